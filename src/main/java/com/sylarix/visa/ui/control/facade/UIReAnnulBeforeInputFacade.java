/*
 * Opens the entry page for cancelling voids. Without a session userCode, a session-timeout
 * UserException is stored under the Struts exception key and control goes to "AdminTimeOut".
 * Otherwise MarkInputViewHelper prepares the request, VisaStatus is set to "06" for the page, and
 * control goes to "init".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: UIReAnnulBeforeInputFacade</p>
 * <p>Description: 取消作废前台业务层</p>
 */

public class UIReAnnulBeforeInputFacade extends Action {

    public static Logger logger = Logger.getLogger(UIAnnulBeforeInputFacade.class);
    public UIReAnnulBeforeInputFacade() {

    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
        if ((String) request.getSession().getAttribute("userCode") == null) {
            request.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -1200, "UIUseReadyInputFacade",
                                 BaseResources.formatMessage("exception.CommonSessionOvertime")));
            return mapping.findForward("AdminTimeOut");
        }
        markInputViewHelper.requestBeforeInputIni(request);
        request.setAttribute("VisaStatus", "06");
        return mapping.findForward("init");
    }


}
