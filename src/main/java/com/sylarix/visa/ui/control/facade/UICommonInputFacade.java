/*
 * Shared Struts action that forwards straight to the forward named by the UIAction parameter and
 * does nothing else. The mapping must define a forward for every UIAction value the pages send.
 */
package com.sylarix.visa.ui.control.facade;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonInputFacade extends Action { // 共享的INPUT(进入修改页面)

	public ActionForward execute(
		ActionMapping actionMapping,
		ActionForm actionForm,
		HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse)
		throws Exception {
			String forward=httpServletRequest.getParameter("UIAction");
		return (actionMapping.findForward(forward));
	}
}
