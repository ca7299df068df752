/*
 * Opens the status transfer entry form once the session is known to hold a userCode.
 * MarkInputViewHelper.requestBeforeInputIni fills the request, VisaStatus is set to "04", and the
 * request goes to the init forward.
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

public class UIStatusTransBeforeInputFacade extends Action {
	
public static Logger logger = Logger.getLogger(UIAnnulBeforeInputFacade.class);

public ActionForward execute(ActionMapping actionMapping,
		ActionForm actionForm, HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse) throws Exception {

	MarkInputViewHelper markInputViewHelper=new MarkInputViewHelper();
	
	// 判断session是否有用户
	if ((String) httpServletRequest.getSession().getAttribute("userCode") == null) {
		httpServletRequest
				.setAttribute(
						"org.apache.struts.action.EXCEPTION",
						new UserException(
								-98,
								-1200,
								"UIUseReadyInputFacade",
								"用户session超时，请重新登陆！"));
		return actionMapping.findForward("AdminTimeOut");
	}
	
	markInputViewHelper.requestBeforeInputIni(httpServletRequest);
	// Set after the helper runs, so this value replaces any VisaStatus attribute the helper placed
	// on the request.
	httpServletRequest.setAttribute("VisaStatus","04");
	return actionMapping.findForward("init");
}

}
