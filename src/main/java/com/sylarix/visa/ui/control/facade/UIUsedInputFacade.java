/*
 * Handles the use-entry submit: MarkInputViewHelper builds mark DTOs from the request,
 * UIVsMarkAction checks them in "Used" mode, and only checked lists go to
 * UIMarkSaveAction.UsedSaveTrans. A UserException leads to the "error" forward with the exception
 * stored on the request, and other exceptions propagate to Struts.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 签证系统使用录入Facade
 */
public class UIUsedInputFacade extends Action{
	public static Logger logger = Logger.getLogger(UIUsedInputFacade.class);
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        // Stays "error" unless the save returns normally.
        String forward = "error";
        Collection MarkInputDtoList = new ArrayList();
        UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
        UIVsMarkAction uIVsMarkAction = new UIVsMarkAction();
        MarkInputViewHelper markInputViewHelper=new MarkInputViewHelper();
        // Built outside the try, so exceptions while reading the request go straight to Struts.
        MarkInputDtoList=markInputViewHelper.requestToDtoList(request);
        try {
          // "Used" is the mode string passed to the check; a false result is raised as a
          // UserException, so it is reported the same way as save errors.
          if(!uIVsMarkAction.checkDetail(MarkInputDtoList,"Used")){
              throw new UserException(-98, -1200, "UIUsedInputFacade",
              "单证校验不通过，请查实流水号的状态及使用人");
          }
          // Runs only when every DTO in the list has passed the check above.
          uIMarkSaveAction.UsedSaveTrans(MarkInputDtoList);
          forward = "success";
        }
        catch (UserException userex) {
            // Failures are reported through the Struts exception key, and the user lands on the
            // "error" forward.
            request.setAttribute(Globals.EXCEPTION_KEY,userex);
            return mapping.findForward("error");
        }
        catch (Exception ex) {
           // Anything other than a UserException is rethrown unchanged.
           throw ex;
        }
        return mapping.findForward(forward);
    }
}
