/*
 * Prepares the page shown before write-off input. After the session check,
 * MarkInputViewHelper.requestBeforeInputIni fills the request, VisaStatus is set to "01", and the
 * request forwards to "init".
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

public class UIWriteOffBeforeInputFacade extends Action {
    public static Logger logger = Logger.getLogger(UIVsDrawBeforeInputFacade.class);
    public UIWriteOffBeforeInputFacade()
    {
    }

    public ActionForward execute(ActionMapping mapping,ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
            Exception {

        MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
        //检查用户是否已经登陆
        if (((String) request.getSession().getAttribute("userCode")) == null) {
            request.setAttribute("org.apache.struts.action.EXCEPTION",
                                 new UserException(-98, -1200,
                    "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));

            return mapping.findForward("AdminTimeOut");
        }
        markInputViewHelper.requestBeforeInputIni(request);

        // Because this is set after the helper call, it replaces any VisaStatus attribute the
        // helper may have stored.
        request.setAttribute("VisaStatus", "01");
        return mapping.findForward("init");
    }


}
