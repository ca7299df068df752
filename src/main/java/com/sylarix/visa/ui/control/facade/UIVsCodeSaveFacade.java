/*
 * Applies edits submitted from the document-type form: creating a type with its company links,
 * updating it, deleting selected types, or writing them off. EditType picks the branch. Each
 * branch reads its data through UIVsCodeAction helpers and runs its checks by counting matching
 * rows before it calls the persisting action. A failed check or a thrown UserException stores a
 * UserException under the Struts exception key and forwards to error. Otherwise the request
 * forwards to success, even when EditType matches none of the branches.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsCodeCompanyAction;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.ui.control.viewhelper.VsCodeViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
**@ 类名UIVsCodeSaveFacade
**@ 描述 : 单证类型内容保存
**/
public class UIVsCodeSaveFacade extends Action {
	private static Logger logger = Logger.getLogger(UIVsCodeSaveFacade.class);

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
						  		HttpServletRequest httpServletRequest, 
						  		HttpServletResponse httpServletResponse) throws Exception {
	    String forward = "success";
	    String EditType = httpServletRequest.getParameter("EditType");
        String conditions = "";

        String[] ArrVisaCode = null;
        String[] ArrComCode = null;
        int i=0;
        
	    VsCodeDto vsCodeDto = new VsCodeDto();
	    UIVsCodeAction uIVsCodeAction = new UIVsCodeAction();
	    UIVsCodeCompanyAction uiVsCodeCompanyAction = new UIVsCodeCompanyAction();
	    VsCodeViewHelper ViewHelper = new VsCodeViewHelper();
	    UIVsStorageAction uiVsStorageAction = new UIVsStorageAction();
		Collection vsCodeCompanyDtoList = new ArrayList();
		VsCodeCompanyDto vsCodeCompanyDto = new VsCodeCompanyDto();
		
        try {

			//Session超时处理
			if ((String)httpServletRequest.getSession().getAttribute("userCode") == null){
				httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
												new UserException(-98, 
																  -1200,
																  "UIVsCodeSaveFacade", 
																  "用户session超时，请重新登陆！"));
				return actionMapping.findForward("AdminTimeOut");
			}					
			
	       	if(EditType.equals("input"))
	       	{

				vsCodeDto = uIVsCodeAction.getVsCodeInfo(httpServletRequest); //定义界面数据接收类
				conditions = "visacode = '"+escapeSql(vsCodeDto.getVisaCode())+"'";
				// A type code that already exists stops the save before any company link is
				// checked.
				if(uIVsCodeAction.getRowsCount(conditions)>0){
					httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
												new UserException(-98, 
																  -1200,
																  "UIVsCodeSaveFacade", 
																  "此单证类型代码已存在！"));
					return actionMapping.findForward("error");			
				}
				
				// Every company link submitted with the form is checked against the code/company
				// table. The first pair that already exists aborts with both codes in the message,
				// so nothing is saved unless all pairs are new.
				vsCodeCompanyDtoList = uIVsCodeAction.requestToComCode(httpServletRequest);
				Iterator itvsCodeCompanyDto = vsCodeCompanyDtoList.iterator();
				
				while(itvsCodeCompanyDto.hasNext()){
					vsCodeCompanyDto = (VsCodeCompanyDto)itvsCodeCompanyDto.next();
					conditions = "visacode = '"+escapeSql(vsCodeDto.getVisaCode())+"' AND ComCode = '"+escapeSql(vsCodeCompanyDto.getComCode())+"'";
					if(uiVsCodeCompanyAction.getRowsCount(conditions)>0){
						httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
													new UserException(-98, 
																	  -1200,
																	  "UIVsCodeSaveFacade", 
																	  "单证类型代码为"+vsCodeDto.getVisaCode()+",机构代码为"+vsCodeCompanyDto.getComCode()+"在机构对照表中已存在！"));
						return actionMapping.findForward("error");			
					}
				}
				// The type and its company list are saved in one call, which is reached only after
				// both checks pass.
				uIVsCodeAction.UIVsCodeSaveAction(vsCodeDto,vsCodeCompanyDtoList);
	       	}

	       	if(EditType.equals("update"))
	       	{

				// Update makes no existence check here; it writes whatever getVsCodeInfo builds
				// from the request.
				vsCodeDto = uIVsCodeAction.getVsCodeInfo(httpServletRequest);
				uIVsCodeAction.update(vsCodeDto);
	       	}

		  	if(EditType.equals("delete"))
		  	{
		  		// Unlike writeOff, delete checks no storage rows here; the delete list built by
		  		// the query facade already leaves out types that have VsStorage rows.
		  		ArrVisaCode = uIVsCodeAction.getDeleteVisaCode(httpServletRequest);
				uIVsCodeAction.delete(ArrVisaCode);
		  	}

		  	if(EditType.equals("writeOff"))
		  	{
		  		ArrVisaCode = uIVsCodeAction.getwriteOffVisaCode(httpServletRequest);
		  		// Every selected code is checked before any is written off. One storage row for a
		  		// code with a null CheckerCode blocks the whole batch: with codes A and B and an
		  		// unchecked row for B, the request goes to error and A is not changed.
		  		for(i=0;i<ArrVisaCode.length;i++){
			  		if(uiVsStorageAction.getRowsCount("VisaCode='"+escapeSql(ArrVisaCode[i])+"' AND CheckerCode IS NULL")>0){
			  			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
														new UserException(-98, 
																		  -1200,
																		  "UIVsCodeSaveFacade", 
																		  "单证类型代码为："+ArrVisaCode[i]+"有未入库复核的记录不能注销！"));
						return actionMapping.findForward("error");			
			  		}
		  		}
				uIVsCodeAction.WriteOff(ArrVisaCode);
			}
        }
		catch (UserException UEX)
		{
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",UEX);
                return actionMapping.findForward("error");			
		}

        return actionMapping.findForward(forward);
    }

	//SQL字符串字面量中的单引号转义
	private static String escapeSql(String value) {
		// A null value is returned as null, which string concatenation then writes into the
		// condition as the text null.
		return value == null ? null : value.replace("'", "''");
	}
    
}
