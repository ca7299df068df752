/*
 * Struts action that opens the dossier page. EditType is both the mode and the forward name. For
 * "input" it prepares an empty VsDossierDto through DossierViewHelper; any other value loads the
 * dossier named by DossierNo and exposes it as request attribute vsDossierDto.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsDossierDto;
import com.sylarix.visa.ui.control.action.UIVsDossierAction;
import com.sylarix.visa.ui.control.viewhelper.DossierViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIDossierBeforeInputFacade extends Action {
	public static Logger logger = Logger.getLogger(UIDossierBeforeInputFacade.class);
		public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
			String forward = "";
			VsDossierDto vsDossierDto = new VsDossierDto();
			DossierViewHelper dossierViewHelper = new DossierViewHelper();
			UIVsDossierAction uiVsDossierAction = new UIVsDossierAction();
			forward = httpServletRequest.getParameter("EditType");
			// A request without EditType makes forward null, so this equals call throws
			// NullPointerException.
			if (forward.equals("input"))	{
				dossierViewHelper.DossierIni(httpServletRequest, vsDossierDto);
				}
			else {
				// The empty DTO created above is replaced by the loaded record before it is placed
				// on the request.
				vsDossierDto = uiVsDossierAction.findByPrimaryKey(httpServletRequest.getParameter("DossierNo"));
				httpServletRequest.setAttribute("vsDossierDto", vsDossierDto);
			}
			return (actionMapping.findForward(forward));
	}
}
