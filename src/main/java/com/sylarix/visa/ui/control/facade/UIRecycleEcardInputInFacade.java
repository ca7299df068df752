/*
 * Prepares the entry page for a new recycle record. Once it has confirmed a logged-in session, it
 * puts today's date, the session's company and user fields and a preset VsRecycleDto into the
 * request, then forwards to the view named by the UIAction parameter.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsRecycleDto;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIRecycleEcardInputInFacade extends Action {
	public static Logger logger = Logger.getLogger(UIRecycleEcardInputInFacade.class);
	
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		VsRecycleDto vsRecycleDto = new VsRecycleDto();
		HttpSession session = request.getSession();
		String strAction = request.getParameter("UIAction");
		String forward = "";
		
		// A missing userCode in the session counts as a timed-out login. The exception goes under
		// the Struts exception key so the AdminTimeOut page can show it.
		if(((String) request.getSession().getAttribute("userCode")) == null ){
			request.setAttribute(Globals.EXCEPTION_KEY, new UserException(-98, -1200,"UIUseReadyInputFacade",BaseResources.formatMessage("exception.CommonSessionOvertime")));
			return mapping.findForward("AdminTimeOut");
		}
		
		// The date is written as four-digit year, month and day separated by slashes.
		request.setAttribute("submitDate", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
		request.setAttribute("comCode", (String)session.getAttribute("comCode"));
		request.setAttribute("comName", (String)session.getAttribute("comName"));
		request.setAttribute("userCode", (String)session.getAttribute("userCode"));
		request.setAttribute("userName", (String)session.getAttribute("userName"));
		
		// The form receives a DTO whose submit and confirm types are already "1".
		vsRecycleDto.setSubmitType("1");
		vsRecycleDto.setConfirmType("1");
		request.setAttribute("vsRecycleDto", vsRecycleDto);
		
		request.setAttribute("UIAction", strAction);
		forward = "success";
		// Any non-empty UIAction becomes the forward name, so it must match a forward defined in
		// the mapping. A null or empty value falls back to "success".
		if(strAction != null && !strAction.equals("")){
			forward = strAction;
		}
		return mapping.findForward(forward);
	}
	 
}
