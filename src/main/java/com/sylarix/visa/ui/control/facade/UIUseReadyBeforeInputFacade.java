/*
 * Prepares an input page. If the session has no userCode, it stores a timeout UserException and
 * forwards to "AdminTimeOut". Otherwise it lets MarkInputViewHelper.requestBeforeInputIni fill the
 * request and forwards to "init".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;


public class UIUseReadyBeforeInputFacade extends Action
{
	
	public static Logger logger = Logger.getLogger(UIVsDrawBeforeInputFacade.class);

	public UIUseReadyBeforeInputFacade(){
	}
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception
	{
		MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();

		if (httpServletRequest.getSession().getAttribute("userCode") == null)
		{
			httpServletRequest.setAttribute(Globals.EXCEPTION_KEY,
					new UserException(-98, -1200, "UIUseReadyInputFacade",
							"用户session超时，请重新登陆！"));
			return actionMapping.findForward("AdminTimeOut");
		}
		// Initialisation comes after the session check, so the helper runs only for a session that
		// holds a userCode.
		markInputViewHelper.requestBeforeInputIni(httpServletRequest);
		return actionMapping.findForward("init");
	}
}
