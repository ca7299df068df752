/*
 * Saves a cancel record. The request is turned into a VsCancelDto by CancelViewHelper and passed
 * to CancelSave, which returns error text. Non-empty text is thrown as a UserException carrying
 * that message, while an empty string leads to the "success" forward.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.ui.control.action.UIVsCancelAction;
import com.sylarix.visa.ui.control.viewhelper.CancelViewHelper;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICancelSaveFacade extends Action {
	private static Logger logger = Logger.getLogger(UICancelSaveFacade.class);

	public ActionForward execute(
		ActionMapping actionMapping,
		ActionForm actionForm,
		HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse)
		throws Exception, UserException,SQLException {
		String forward = "success";
		String strErrorMessage = "";// 错误信息

		VsCancelDto vsCancelDto = new VsCancelDto();
		CancelViewHelper cancelViewHelper = new CancelViewHelper();
		UIVsCancelAction uiVsCancelAction = new UIVsCancelAction();

		vsCancelDto = cancelViewHelper.requestToDto(httpServletRequest);
		// CancelSave reports problems through its return value rather than an exception, so the
		// result must be checked below.
		strErrorMessage = uiVsCancelAction.CancelSave(vsCancelDto);
		// An empty string means the save succeeded. A null return would throw NullPointerException
		// here.
		if (strErrorMessage.length() > 0) {
			throw new UserException(
				-98,
				-9999,
				"UICancelSaveFacade",
				strErrorMessage);
		}

		return (actionMapping.findForward(forward));
	}
}
