/*
 * Struts action that opens the cancel page. The EditType parameter is both the mode and the
 * forward name. For "input" it prepares an empty VsCancelDto through CancelViewHelper; any other
 * value loads the record named by CancelID and exposes it as request attribute vsCancelDto.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.ui.control.action.UIVsCancelAction;
import com.sylarix.visa.ui.control.viewhelper.CancelViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICancelBeforeInputFacade extends Action {
	public static Logger logger =
		Logger.getLogger(UICancelBeforeInputFacade.class);

	public ActionForward execute(
		ActionMapping actionMapping,
		ActionForm actionForm,
		HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse)
		throws Exception {
		String forward = "";
		VsCancelDto vsCancelDto = new VsCancelDto();
		CancelViewHelper CancelViewHelper = new CancelViewHelper();
		UIVsCancelAction uiVsCancelAction = new UIVsCancelAction();
		forward = httpServletRequest.getParameter("EditType");
		// A request without EditType makes forward null, so this equals call throws
		// NullPointerException.
		if (forward.equals("input")) {
			CancelViewHelper.CancelIni(httpServletRequest, vsCancelDto);
		} else {
			// The empty DTO built above is replaced by the loaded record, and the page receives it
			// under vsCancelDto.
			vsCancelDto =
				uiVsCancelAction.findByPrimaryKey(
					httpServletRequest.getParameter("CancelID"));
			httpServletRequest.setAttribute("vsCancelDto", vsCancelDto);
		}
		return (actionMapping.findForward(forward));
	}

}
