/*
 * Struts action that annuls marks. It turns the request into a list of mark DTOs and splits it by
 * visa status into two lists. It checks one list with UIVsUnUsedMarkAction and the other with
 * UIVsMarkAction, both in "Annul" mode, and only when both pass does it save the whole original
 * list through AnnulSaveTrans. A failed check becomes a UserException that is stored on the
 * request and forwarded to "error"; any other exception propagates to Struts.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIAnnulInputFacade extends Action {
	public static Logger logger = Logger.getLogger(UIVsDrawBeforeInputFacade.class);

	public ActionForward execute(
		ActionMapping actionMapping,
		ActionForm actionForm,
		HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse)
		throws Exception {
		String forward = "false";
		boolean result1 = false;
		boolean result2 = false;
		Collection MarkInputDtoList = new ArrayList();
		Collection MarkInputDtoList1 = new ArrayList();
		Collection MarkInputDtoList2 = new ArrayList();

		UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
		UIVsUnUsedMarkAction uIVsUnUsedMarkAction =
			new UIVsUnUsedMarkAction();
		UIVsMarkAction uIVsMarkAction = new UIVsMarkAction();
		MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
		MarkInputDtoList = markInputViewHelper.requestToDtoList(httpServletRequest);
		// The helper fills the two pre-created lists in place. List 1 goes to the unused-mark
		// check and list 2 to the mark check.
		markInputViewHelper.seperateByVisaStatus(MarkInputDtoList,MarkInputDtoList1, MarkInputDtoList2);

		try {
			if (MarkInputDtoList1 == null
				|| (MarkInputDtoList1 != null
					&& uIVsUnUsedMarkAction.checkDetail(
						MarkInputDtoList1,
						"Annul"))) {
				result1 = true;
			}
			if (MarkInputDtoList2 == null
				|| (MarkInputDtoList2 != null
					&& uIVsMarkAction.checkDetail(MarkInputDtoList2, "Annul"))) {
				result2 = true;
			}
			// Both checks must pass. The save gets the full unsplit list, so every entered mark is
			// annulled in one call.
			if (result1 == true && result2 == true) {
				uIMarkSaveAction .AnnulSaveTrans(MarkInputDtoList);
				forward="success";
			} else {
				throw new UserException(
					-98,
					-1200,
					"UIAnnulInputFacade",
					"单证校验不通过，请查实流水号的状态及使用人");
			}
		} catch (UserException userex) {
			// A UserException, whether from a check or the one thrown just above, is shown on the
			// error page instead of propagating.
			httpServletRequest.setAttribute(
				"org.apache.struts.action.EXCEPTION",
				userex);
			return (actionMapping.findForward("error"));
		} catch (Exception ex) {
			// Non-user exceptions are rethrown unchanged, so Struts exception handling deals with
			// them.
			throw ex;
		}
		return (actionMapping.findForward(forward));
	}
}
