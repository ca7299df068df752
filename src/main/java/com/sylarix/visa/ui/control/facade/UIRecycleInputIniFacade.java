/*
 * Loads one recycle record by the recycleID parameter and hands it to
 * RecycleConfirmInputViewHelper, which puts it on the request. The request then goes to the view
 * named by the EditType parameter. A request whose session has no userCode goes to AdminTimeOut. A
 * UserException from the lookup or the helper is stored under the Struts exception key and sent to
 * the error forward.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;
import com.sylarix.visa.ui.control.viewhelper.RecycleConfirmInputViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIRecycleInputIniFacade extends Action {

	private static Logger logger = Logger
			.getLogger(UIRecycleInputIniFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		String RecycleID = httpServletRequest.getParameter("recycleID");
		String EditType = httpServletRequest.getParameter("EditType");
		VsRecycleDto vsRecycleDto = new VsRecycleDto();
		UIVsRecycleAction uiVsRecycleAction = new UIVsRecycleAction();
		RecycleConfirmInputViewHelper recycleConfirmInputViewHelper = new RecycleConfirmInputViewHelper();
		try {
			// 判断session是否有用户
			if ((String) httpServletRequest.getSession().getAttribute(
					"userCode") == null) {
				// Storing the exception under the Struts exception attribute lets the AdminTimeOut
				// view show its message.
				httpServletRequest.setAttribute(
						"org.apache.struts.action.EXCEPTION", new UserException(
								-98, -1200, "UIRecycleQueryFacade",
								"用户session超时，请重新登陆！"));
				return actionMapping.findForward("AdminTimeOut");
			}
			// 根据退费单号进行查询
			vsRecycleDto = uiVsRecycleAction.findByPrimaryKey(RecycleID);
			// 将退费单发送到页面上
			recycleConfirmInputViewHelper.RecycleConfirmInputView(
					httpServletRequest, vsRecycleDto);
		} catch (UserException userex) {
			// 如果是自定义错误，则提示发生的错误消息
			httpServletRequest.setAttribute(
					"org.apache.struts.action.EXCEPTION", userex);
			return actionMapping.findForward("error");
		}

		// The forward name comes straight from EditType, so each value the page sends needs a
		// matching forward in the mapping.
		return actionMapping.findForward(EditType);
	}
}
