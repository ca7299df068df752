/*
 * Prepares the form page for a single document type before it is entered, edited, viewed or
 * written off. The EditType request parameter both picks the branch that fills the request and is
 * reused as the Struts forward name, so each value needs a matching forward in the mapping. For
 * "input" it builds a new DTO carrying the operator, status "1" and the configured number length.
 * For the other modes it loads the type by the visaCode parameter together with its company rows
 * and publishes both as request attributes; input and update also pass them to the view helper.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsCodeCompanyAction;
import com.sylarix.visa.ui.control.viewhelper.VsCodeViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
**@类名UIVsCodeIniFacade
**@描述: 入口类
**/
public class UIVsCodeIniFacade extends Action {
	private static Logger logger = Logger.getLogger(UIVsCodeSaveFacade.class);

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
    							 HttpServletRequest httpServletRequest, 
								 HttpServletResponse httpServletResponse) throws Exception {
    	
	    // EditType is read before the session check; if it is missing, the equals calls below
	    // throw NullPointerException, which is not a UserException and so leaves through the
	    // generic catch.
	    String EditType = httpServletRequest.getParameter("EditType");
	    HttpSession session = httpServletRequest.getSession();		 
	    String userCode = (String)session.getAttribute("userCode");
	    String VisaCode = httpServletRequest.getParameter("visaCode");

        String forward = EditType;
        String conditions = "";
        int pageNo = 1;	
        // Company rows are read as a single page of at most 500 rows, starting at page 1.
        int rowsPerPage = 500;
    	
        VsCodeDto vsCodeDto = new VsCodeDto();
        VsCodeCompanyDto vsCodeCompanyDto = new VsCodeCompanyDto();
	   	UIVsCodeAction uIVsCodeAction  = new UIVsCodeAction();
	   	UIVsCodeCompanyAction uiVsCodeCompanyAction = new UIVsCodeCompanyAction();
	   	VsCodeViewHelper ViewHelper = new VsCodeViewHelper();
	   	Collection vsCodeCompanyview = null;	
	   	PageRecord objPageRecord = null;

		try {
			//Session超时处理
			if ((String)httpServletRequest.getSession().getAttribute("userCode") == null){
				httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
												new UserException(-98, 
																  -1200,
																  "UIRecycleQueryFacade", 
																  "用户session超时，请重新登陆！"));
				return actionMapping.findForward("AdminTimeOut");
			}				
			
			if(EditType.equals("input")){
				
				vsCodeDto.setOperatorCode(userCode);
				vsCodeDto.setValidStatus("1");	
				// Throws NumberFormatException if sysconst.VISALENGTH is absent or not an integer,
				// and the generic catch rethrows it.
				int VisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));	
				vsCodeDto.setVisaNoLength(VisaNoLength);
				httpServletRequest.setAttribute("vsCodeDto",vsCodeDto);
				
				// A new type has no company rows yet, so the page receives an empty list rather
				// than null.
				vsCodeCompanyview = new ArrayList();
				httpServletRequest.setAttribute("vsCodeCompanyview",vsCodeCompanyview);
				ViewHelper.VersionRegistView(httpServletRequest,EditType,vsCodeDto);
			}
			
			if(EditType.equals("update")){

				// If the lookup yields null, the getVisaCode call in the condition below throws.
				vsCodeDto = uIVsCodeAction.findByPrimaryKey(VisaCode);
				httpServletRequest.setAttribute("vsCodeDto",vsCodeDto);
										
				// Single quotes are doubled so the code fits inside the SQL string literal, e.g.
				// O'K becomes visacode='O''K'.
				conditions = "visacode='"+vsCodeDto.getVisaCode().replace("'", "''")+"'";
				objPageRecord = uiVsCodeCompanyAction.findByConditions(conditions,pageNo,rowsPerPage);
				vsCodeCompanyview = objPageRecord.getResult();
				
				httpServletRequest.setAttribute("vsCodeCompanyview",vsCodeCompanyview);
				ViewHelper.VersionRegistView(httpServletRequest,EditType,vsCodeDto);
			}
			
			// Show and writeOff load the same data as update but do not call the view helper.
			if(EditType.equals("show")||EditType.equals("writeOff")){
				
				vsCodeDto = uIVsCodeAction.findByPrimaryKey(VisaCode);
				httpServletRequest.setAttribute("vsCodeDto",vsCodeDto);
										
				conditions = "visacode='"+vsCodeDto.getVisaCode().replace("'", "''")+"'";
				objPageRecord = uiVsCodeCompanyAction.findByConditions(conditions,pageNo,rowsPerPage);
				vsCodeCompanyview = objPageRecord.getResult();
				
				httpServletRequest.setAttribute("vsCodeCompanyview",vsCodeCompanyview);				
			}
			
			// Returned to the target page so it knows which mode it is rendering.
			httpServletRequest.setAttribute("EditType",EditType);
		}
		catch (UserException UEX)
		{
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",UEX);
                return actionMapping.findForward("error");			
		}
		catch (Exception EX)
		{
			throw EX;
		}

        // The forward equals EditType, so EditType=show goes to the forward named show.
        return actionMapping.findForward(forward);

    }

}
