/*
 * Runs a storage-and-provide query. It reads the visa code, visa name, organ code and a statistics
 * date range from the request parameters and passes them unchanged to
 * UIStorageProvideAction.queryStorageProvide. It stores the returned list as the "result" request
 * attribute and always forwards to "success".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.visa.ui.control.action.UIStorageProvideAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIStorageProvideFacade extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String visaCode = request.getParameter("VisaCode");
		String visaName = request.getParameter("VisaName");
		String comCode = request.getParameter("organCode");
		String statStartDate = request.getParameter("statStartDate");
		String statEndDate = request.getParameter("statEndDate");
		UIStorageProvideAction uiStorageProvideAction = new UIStorageProvideAction();
		// Parameters missing from the request arrive as null, and nothing here checks them or
		// fills in defaults.
		List result = uiStorageProvideAction.queryStorageProvide(visaCode,visaName,comCode,statStartDate,statEndDate);
		request.setAttribute("result",result);
		return mapping.findForward("success");
		
	}
}
