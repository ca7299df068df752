/*
 * Prepares the use-entry page: a session without "userCode" is sent to the "AdminTimeOut" forward
 * with a UserException on the request, and otherwise MarkInputViewHelper initialises the request
 * before the "init" forward.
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

/**
 * <p>使用录入 预处理</p>
 */
public class UIUsedBeforeInputFacade extends Action {
  public static Logger logger = Logger.getLogger(UIVsDrawBeforeInputFacade.class);
  public ActionForward execute(ActionMapping mapping, ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response)
    throws Exception {
    MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
    // The check runs first, so requestBeforeInputIni only ever sees requests from a logged-in
    // session.
    if ( (String) request.getSession().getAttribute("userCode") == null) {
        request.setAttribute(Globals.EXCEPTION_KEY, new UserException( -98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
        return mapping.findForward("AdminTimeOut");
    }
    //录入前初始化
    markInputViewHelper.requestBeforeInputIni(request);
    // The "init" view relies on the request state set up by the call above.
    return mapping.findForward("init");
  }
}
