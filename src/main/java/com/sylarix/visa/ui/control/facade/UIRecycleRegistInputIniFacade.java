/*
 * Prepares the recycle registration entry form once the session is known to hold a userCode. It
 * puts today's date as yyyy-MM-dd, the session's company and user codes and names, and a new
 * VsRecycleDto on the request. The DTO's submitType comes from the session's DZSYS attribute. The
 * UIAction parameter is echoed back and, when non-empty, also names the forward; otherwise
 * "success" is used.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsRecycleDto;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIRecycleRegistInputIniFacade extends Action {
	public static Logger logger = Logger
			.getLogger(UIRecycleRegistInputIniFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		VsRecycleDto vsRecycleDto = new VsRecycleDto();
		HttpSession session = httpServletRequest.getSession();
		String strAction = httpServletRequest.getParameter("UIAction");
		String forward = "";
		// 获取用户、签单机构信息
		// 判断session是否有用户
		if ((String) httpServletRequest.getSession()
				.getAttribute("userCode") == null) {
			httpServletRequest.setAttribute(
					"org.apache.struts.action.EXCEPTION", new UserException(-98,
							-1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
			return actionMapping.findForward("AdminTimeOut");
		}		

		// Formatted from the server clock at request time, so the form shows the server's date,
		// not the browser's.
		httpServletRequest.setAttribute("submitDate", new SimpleDateFormat(
				"yyyy-MM-dd").format(new Date()));
		// user
		httpServletRequest.setAttribute("comCode", (String) session
				.getAttribute("comCode"));
		httpServletRequest.setAttribute("comName", (String) session
				.getAttribute("comName"));
		httpServletRequest.setAttribute("userCode", (String) session
				.getAttribute("userCode"));
		httpServletRequest.setAttribute("userName", (String) session
				.getAttribute("userName"));
		// submitType
		vsRecycleDto.setSubmitType((String) session.getAttribute("DZSYS"));

		httpServletRequest.setAttribute("vsRecycleDto", vsRecycleDto);
		httpServletRequest.setAttribute("UIAction", strAction);

		forward = "success";
		// Null and empty UIAction both fall back to success; any other value must match a forward
		// in the mapping.
		if (strAction != null && !strAction.equals(""))
			forward = strAction;

		return actionMapping.findForward(forward);
	}
}
