/*
 * Handles the no-mark write-off screen by branching on the UIAction request parameter, once it has
 * confirmed that the session still holds a user code. input gives the page one blank row whose
 * user type comes from the session's DZSYS value. inputSave builds the rows from the request
 * through UIVsNoMarkWriteOffAction and checks their quantities. It then saves all rows, or reports
 * the first row that failed. Any other command forwards to "initial".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.dto.custom.NoMarkWriteOffVsExhaustDto;
import com.sylarix.visa.ui.control.action.UIVsNoMarkWriteOffAction;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkWriteOffViewHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsNoMarkWriteOffFacade extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
    {
    	String strNext = "initial"; //初始页面
    	String UIAction=""; 
    	String operatorcode="";
    	
        HttpSession session = request.getSession();
        // Holds the one blank row that the input branch adds for the page.
        List NoMarkRecycleRegistList = new ArrayList();
        
        // 如果操作员代码没有，则说明session已经过期了
		if( (String)request.getSession().getAttribute("userCode") == null )
		{
			request.setAttribute("org.apache.struts.action.EXCEPTION",
			                     new UserException(-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！") );	
			return  mapping.findForward("AdminTimeOut");
		}
    	    	
		request.setAttribute("DZSYS",(String)session.getAttribute("DZSYS"));
		
		UIVsNoMarkWriteOffAction uiVsNoMarkWriteOffAction = new UIVsNoMarkWriteOffAction();
		// 取出操作员代码
		operatorcode = (String)session.getAttribute("userCode");
		System.out.println("=========opertatorcode is"+operatorcode);

		// 取出本次action事件
		UIAction = request.getParameter("UIAction");
		System.out.println("++++++httpServletRequest.getParameter is"+request.getParameter("UIAction"));
		// 根据不同的命令进行处理
		// -------------------------开始动作处理部分----------------------------//
    	if ("input".equals(UIAction))
    	{
    		VsNoMarkWriteOffViewHelper vsNoMarkWriteOffViewHelper = new VsNoMarkWriteOffViewHelper();
      		NoMarkWriteOffVsExhaustDto noMarkWriteOffVsExhaustDto = new NoMarkWriteOffVsExhaustDto();
      	  
      		// The helper marks the page's next submit as inputSave.
      		vsNoMarkWriteOffViewHelper.setOperateType("inputSave");
      		noMarkWriteOffVsExhaustDto.setUserType((String)session.getAttribute("DZSYS"));
      		NoMarkRecycleRegistList.add(noMarkWriteOffVsExhaustDto);
      		vsNoMarkWriteOffViewHelper.setNoMarkWritOffList(NoMarkRecycleRegistList);
     		vsNoMarkWriteOffViewHelper.setNoMarkWriteOffVsExhaustDto(noMarkWriteOffVsExhaustDto);
      		request.setAttribute("vsNoMarkWriteOffViewHelper" , vsNoMarkWriteOffViewHelper);
      		strNext = UIAction;
    	}
    	    	if ("inputSave".equals(UIAction))
    	{ 
    		VsNoMarkWriteOffViewHelper vsNoMarkWriteOffViewHelper = new VsNoMarkWriteOffViewHelper();
    		try{
    			List noMarkWriteOffList = new ArrayList();
    			noMarkWriteOffList = uiVsNoMarkWriteOffAction.getNoMarkWriteOffList(request);
    			// When the result equals the list size, every row is treated as passing. Otherwise
    			// the result is read as the zero-based index of the first failing row and is shown
    			// counting from 1. For example, a result of 2 in a list of 5 reports row 3.
    			int temp = uiVsNoMarkWriteOffAction.isQantity(noMarkWriteOffList);
    			if(temp!=noMarkWriteOffList.size()){
    				temp++;
    				request.setAttribute("org.apache.struts.action.EXCEPTION",
    				   	 	  new UserException(-98, -9999, "UIVsNoMarkWriteOffFacade" ,
    				   	 	  "第 "+temp+"条记录的数量不满足要求，此人这类单证没有这么多的数量可以操作请仔细检查!!" ));
    				return mapping.findForward("error");	  
    			}else{
    				// Reached only when every row passed, so nothing is saved if any row fails the
    				// check.
    				uiVsNoMarkWriteOffAction.inputSaveNoMarkWriteOffList(noMarkWriteOffList);
    				strNext = "success";
    				
    			}
    			
    				
            } catch(UserException usee)    {
            	// Each catch rethrows unchanged, so every failure leaves execute for Struts to
            	// handle.
            	throw usee;
            }catch(SQLException sqle){
            	throw sqle;
            }catch(Exception e){  
            	throw e;
            }   
    	}
    	     
    	System.out.println("forward is : "+strNext);    
    	return mapping.findForward(strNext);		
    }

}
