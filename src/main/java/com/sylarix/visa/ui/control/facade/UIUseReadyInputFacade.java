/*
 * Handles the use-registration submit: MarkInputViewHelper turns the request into mark DTOs,
 * UIVsUnUsedMarkAction checks them in "UseReady" mode, and only checked lists reach
 * UIMarkSaveAction.UseReadySaveTrans. User errors and reflection failures go on the request under
 * the Struts exception key and lead to the "error" forward, while other exceptions are rethrown to
 * Struts.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.lang.reflect.InvocationTargetException;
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
 * 签证系统使用登记Facade
 */
public class UIUseReadyInputFacade extends Action{
	public static Logger logger = Logger.getLogger(UIUseReadyInputFacade.class);
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        logger.debug("ttttttttttttttttt");
        String forward = "false";
        Collection MarkInputDtoList = new ArrayList();
        UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
        UIVsUnUsedMarkAction uIVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
        MarkInputViewHelper markInputViewHelper=new MarkInputViewHelper();
        // The list is built before the try, so a failure while reading the request reaches Struts
        // directly instead of the error forward.
        MarkInputDtoList=markInputViewHelper.requestToDtoList(request);
        try {
          // A failed check becomes a UserException, so it takes the same error path as user errors
          // raised by the save.
          if(!uIVsUnUsedMarkAction.checkDetail(MarkInputDtoList,"UseReady")){
              throw new UserException(-98, -1200, "UIUseReadyInputFacade",
              "单证校验不通过，请查实流水号的状态及使用人");
          }
          uIMarkSaveAction.UseReadySaveTrans(MarkInputDtoList);
          forward = "success";
        }
        catch (UserException userex) {
            request.setAttribute(Globals.EXCEPTION_KEY,userex);
            return mapping.findForward("error");
        }
        catch(InvocationTargetException eex)
        {
            //执行中发生错误
            UserException uex = new UserException(-98, -1200, "InvocationTargetException", eex.getTargetException().getMessage());
            // The new UserException carries the target exception's message, so the error page
            // shows the underlying cause rather than the reflection wrapper.
            request.setAttribute(Globals.EXCEPTION_KEY,uex);
            return mapping.findForward("error");
        }

        catch (Exception ex) {
           throw ex;
        }

        // Every failure path has already returned or rethrown, so this is reached only after a
        // successful save, with forward set to "success".
        return mapping.findForward(forward);
    }
}
