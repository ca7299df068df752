/*
 * Saves a reversal of a stock operation. Marks from the request are validated with checkDetail in
 * "UseReadyOver" mode and then saved through UseReadyOverSaveTrans. A failed check raises a
 * UserException, which is attached to the request and sends the user to "error"; other exceptions
 * propagate. No session check happens in this action.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: UIReUseReadyOverInputFacade</p>
 * <p>Description: 反出库入库前台业务层</p>
 */

public class UIReUseReadyOverInputFacade extends Action {
    public static Logger logger = Logger.getLogger(UIVsDrawBeforeInputFacade.class);

    public UIReUseReadyOverInputFacade() {

    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        // Stays "error" unless the save below completes.
        String strReturn = "error";
        Collection MarkInputDtoList = new ArrayList();
        UIMarkSaveAction uiMarkSaveAction = new UIMarkSaveAction();
        UIVsMarkAction uiVsMarkAction = new UIVsMarkAction();

        MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
        MarkInputDtoList = markInputViewHelper.requestToDtoList(request);

        try {
            boolean bruResult = uiVsMarkAction.checkDetail(MarkInputDtoList,
                    "UseReadyOver");

            if (!bruResult) {
                throw new UserException(-98, -1200, "UIUseReadyOverInputFacade",
                                        BaseResources.formatMessage(
                                                "exception.Common01"));
            }
            // Runs only after validation passed for the whole list.
            uiMarkSaveAction.UseReadyOverSaveTrans(MarkInputDtoList);
            strReturn = "success";
        } catch (UserException ex) {
            request.setAttribute("org.apache.struts.action.EXCEPTION", ex);
            return mapping.findForward("error");
        } catch (Exception ex) {
            throw ex;
        }
        return mapping.findForward(strReturn);
    }


}
