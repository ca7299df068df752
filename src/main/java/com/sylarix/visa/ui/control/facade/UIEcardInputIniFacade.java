/*
 * Struts action that prepares the recycle-confirmation input page. It loads the recycle record
 * named by the recycleID parameter through UIVsRecycleAction and puts the ID and the record into
 * the request. It then lets RecycleConfirmInputViewHelper add its view data and forwards to
 * "success". A UserException from loading or from the helper forwards to "error" instead.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;
import com.sylarix.visa.ui.control.viewhelper.RecycleConfirmInputViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardInputIniFacade extends Action {

    private static Logger logger = Logger.getLogger(UIRecycleInputIniFacade.class);

	/*
	 * @param mapping Action映射关系
	 * @param form ActionForm
	 * @param request 请求对象
	 * @param response 响应对象
	 * @return ActionForward
	 */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        String RecycleID = request.getParameter("recycleID"); //回收确认单号

        VsRecycleDto vsRecycleDto = new VsRecycleDto();
        UIVsRecycleAction uiVsRecycleAction = new UIVsRecycleAction();
        RecycleConfirmInputViewHelper recycleConfirmInputViewHelper = new
                RecycleConfirmInputViewHelper();

        try
        {
        	// The lookup goes straight to the finder with the raw parameter.
        	vsRecycleDto = uiVsRecycleAction.findByPrimaryKey(RecycleID);
            request.setAttribute("RecycleID", RecycleID);
        	// The helper gets the loaded record before "vsRecycleDto" is placed in the request, so
        	// the page can read both the helper's data and the record.
        	recycleConfirmInputViewHelper.RecycleConfirmInputView(request,vsRecycleDto);
            request.setAttribute("vsRecycleDto", vsRecycleDto);
        } catch (UserException userex)
        {
            // Only UserException is handled here; other exceptions propagate out of execute.
            request.setAttribute("org.apache.struts.action.EXCEPTION", userex);
            return mapping.findForward("error");
        }

        return mapping.findForward("success");
    }
}
