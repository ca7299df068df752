/*
 * Struts action that opens the entry page for annulling marks. A request whose session lacks
 * userCode is sent to AdminTimeOut with a timeout error. Otherwise MarkInputViewHelper fills the
 * request and VisaStatus is set to "01". The forward is "init" unless UIAction is "destroyinit",
 * so the same action can also open the destroy page.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIAnnulBeforeInputFacade extends Action {
	public static Logger logger =
		Logger.getLogger(UIAnnulBeforeInputFacade.class);

	public ActionForward execute(
		ActionMapping actionMapping,
		ActionForm actionForm,
		HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse)
		throws Exception {
		MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
		String strUIAction = httpServletRequest.getParameter("UIAction");
		String forward = "init";
		// The session check comes before any helper call, so an expired session never reaches the
		// page setup.
		if ((String) httpServletRequest
			.getSession()
			.getAttribute("userCode")
			== null) { //判断session是否超时
			// The UserException is stored under the standard Struts exception key, where the error
			// page can read it.
			httpServletRequest.setAttribute(
				"org.apache.struts.action.EXCEPTION",
				new UserException(
					-98,
					-1200,
					"UIUseReadyInputFacade",
					"用户session超时，请重新登陆！"));
			return (actionMapping.findForward("AdminTimeOut"));
		}
		markInputViewHelper.requestBeforeInputIni(httpServletRequest);
		httpServletRequest.setAttribute("VisaStatus", "01");
		// Only the exact value destroyinit changes the forward; a missing or other UIAction keeps
		// "init".
		if (strUIAction != null && strUIAction.equals("destroyinit"))
			forward = strUIAction;
		return (actionMapping.findForward(forward));
	}
}
