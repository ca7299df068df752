/*
 * Applies a batch action to the draw applications picked by the ID parameters, with the EditType
 * parameter choosing the action. The plain actions (submit, delete, approve, back) call
 * UIVsDrawPrintAction directly and lead to the "success" forward. The collect actions first build
 * a DTO list through VsDrawViewHelper and store it in the session under "DrawDtoList" for the next
 * page. They then call the matching collect action and lead to "collectsuccess".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIVsDrawPrintAction;
import com.sylarix.visa.ui.control.viewhelper.VsDrawViewHelper;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsDrawPrintSubmitFacade extends Action
{
    public static Logger logger = Logger.getLogger(UIVsDrawPrintSubmitFacade.class);

    /**
     * Submits, deletes, approves, sends back or collects draw applications
     * depending on the EditType parameter.
     * @param actionMapping
     * @param actionForm
     * @param httpServletRequest
     * @param httpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward execute(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest httpServletRequest,
                                 HttpServletResponse httpServletResponse)
            throws Exception {
        String forward = "";
        String strEditType = httpServletRequest.getParameter("EditType");
        String usercode = (String) httpServletRequest.getSession().
                          getAttribute("userCode");
        String upperComCode = (String) httpServletRequest.getSession().
                        getAttribute("upperComCode");
        // Holds every selected row ID, and the same array goes to whichever action runs;
        // getParameterValues gives null when no ID was sent.
        String[] strID = httpServletRequest.getParameterValues("ID");
        UIVsDrawPrintAction uiVsDrawPrintAction = new UIVsDrawPrintAction();
        VsDrawViewHelper vsDrawViewHelper = new VsDrawViewHelper();

        try {

            // The branches are separate ifs tested against fixed strings, so at most one of them
            // matches. "collectsubmit" reuses the plain submit and passes the session's upper
            // company code.
            if (strEditType != null &&
                (strEditType.equals("submit") || strEditType.equals("collectsubmit"))) {
                uiVsDrawPrintAction.printSubmit(strID,upperComCode);
            }
            if (strEditType != null && strEditType.equals("delete")) {
                uiVsDrawPrintAction.printDelete(strID);
            }
            if (strEditType != null && strEditType.equals("approve")) {
                uiVsDrawPrintAction.printApprove(strID);
            }
            if (strEditType != null && strEditType.equals("back")) {
                uiVsDrawPrintAction.printBack(strID);
            }
            // This is set after the plain actions and before the collect branches, so those
            // branches can override it. An EditType that matches nothing, or is missing, still
            // ends at "success" without any action being called.
            forward = "success";
            if (strEditType != null &&
                (strEditType.equals("collectsave") ||
                 strEditType.equals("collectsavesubmit") ||
                 strEditType.equals("collectsaveprint"))) {
                // Turns the collect edit type into the mode word that getCollectSave receives; for
                // example, "collectsavesubmit" becomes "submit".
                String strType = "";
                if (strEditType.equals("collectsave")) strType = "save";
                if (strEditType.equals("collectsavesubmit")) strType =
                        "submit";
                if (strEditType.equals("collectsaveprint")) strType = "print";

                Collection vsDrawListDto = vsDrawViewHelper.getCollectSave(
                        httpServletRequest, strType);
                // The list is stored in the request and the session before printCollectSave runs,
                // so the session keeps it even if that call throws.
                httpServletRequest.setAttribute("CollectDrawDto", vsDrawListDto);
                httpServletRequest.getSession().setAttribute("DrawDtoList",vsDrawListDto);
                uiVsDrawPrintAction.printCollectSave(vsDrawListDto);
                forward = "collectsuccess";
            }
            if (strEditType != null &&
                (strEditType.equals("collectprint") || strEditType.equals("collectcancel")

                 )) {
                // Rewrites strEditType in place so that printCollectPC receives "print" or
                // "cancel" rather than the raw request value.
                if (strEditType.equals("collectprint"))   strEditType = "print";
                else if (strEditType.equals("collectcancel"))   strEditType = "cancel";

                List vsDrawListDto = vsDrawViewHelper.getCollectPrint(strID);
                httpServletRequest.getSession().setAttribute("DrawDtoList",
                        vsDrawListDto);
                uiVsDrawPrintAction.printCollectPC(strID,strEditType);
                forward = "collectsuccess";
            }

        } catch (UserException userex) {
            // A business error is stored under the attribute name Struts reads for the exception
            // and goes to the "error" forward. Any other exception is rethrown to the container.
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                             userex);
            return actionMapping.findForward("error");
        } catch (Exception ex) {
            throw ex;
        }
        return actionMapping.findForward(forward);
    }
}
