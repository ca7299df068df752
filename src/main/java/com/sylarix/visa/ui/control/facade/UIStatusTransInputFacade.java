/*
 * Handles a status-transfer submission. After checking that the session still holds a user code,
 * it turns the request into a list of MarkInputDto rows and checks each row against the database.
 * Only if every row passes does it hand the whole list to UIMarkSaveAction.StatusTransSaveTrans in
 * one call. A failed check, or a UserException from the save, sends the request to the "error"
 * forward with the exception stored under the Struts exception key; other exceptions propagate.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.bl.facade.BLVsMarkFacade;
import com.sylarix.visa.bl.facade.BLVsUnUsedMarkFacade;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIStatusTransInputFacade extends Action {

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		String forward = "false";
		
		Collection MarkInputDtoList = new ArrayList();
		int vsmarkQuantity = 0;
		int vsunusedmarkQuantity = 0;
		String sql = "";
		
		  UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
		  MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
		  MarkInputDto markInputDto = new MarkInputDto();
		  
		  // 判断是否超时
		  if ((String) httpServletRequest.getSession().getAttribute("userCode") == null) {
			  httpServletRequest.setAttribute(Globals.EXCEPTION_KEY, new UserException(-98, -1200, "UIStatusTransInputFacade",
					  BaseResources.formatMessage("exception.CommonSessionOvertime")));
			  return actionMapping.findForward("error");
		  }
		  MarkInputDtoList = markInputViewHelper.requestStatusTransToDtoList(httpServletRequest);
		  Iterator itMarkInputDto = MarkInputDtoList.iterator();
		  while (itMarkInputDto.hasNext()){ 
			  markInputDto = (MarkInputDto)itMarkInputDto.next();
		  
			  BLVsMarkFacade blVsMarkFacade = new BLVsMarkFacade();
			  BLVsUnUsedMarkFacade blVsUnUsedMarkFacade = new BLVsUnUsedMarkFacade();
		  
			  // Builds a WHERE fragment that matches the row's visa code, its serial range
			  // (inclusive at both ends, as SQL BETWEEN is) and a VisaStatus equal to the row's
			  // getPressBatchNo value; every value passes through escapeSql.
			  sql = " VisaCode = '"+escapeSql(markInputDto.getVisaCode())+"' "
			  + " And VisaSerialNo Between '"+escapeSql(markInputDto.getStartSerialNo())+"' And '"+escapeSql(markInputDto.getEndSerialNo())+"' "
			  + " And VisaStatus = '"+escapeSql(markInputDto.getPressBatchNo())+"' ";
			  vsmarkQuantity = blVsMarkFacade.getCount(sql);
			  vsunusedmarkQuantity = blVsUnUsedMarkFacade.getCount(sql);
			  // Marks may sit in either the mark table or the unused-mark table, so both counts
			  // are added. For a row of quantity 100, 60 + 40 passes, while 60 + 39 stops the
			  // whole request before anything is saved.
			  if((vsmarkQuantity+vsunusedmarkQuantity)!=markInputDto.getQuantity()){
				  httpServletRequest.setAttribute(Globals.EXCEPTION_KEY,new UserException(-98, -2003, "单证状态转换"));
				  return actionMapping.findForward("error");
			  }
		  }
		  
		  try{   
			  uIMarkSaveAction.StatusTransSaveTrans(MarkInputDtoList); 
			  forward = "success";
		  }catch (UserException userex) {
			  httpServletRequest.setAttribute(Globals.EXCEPTION_KEY,userex); 
			  return actionMapping.findForward("error"); 
		  }catch (Exception ex) {
			  throw ex;       
		  }
		  return actionMapping.findForward(forward); 
	  
	}

	// doubles single quotes so a value cannot end the SQL string literal
	private static String escapeSql(String value) {
		// A null value stays null, and string concatenation then writes it into the SQL as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

}
