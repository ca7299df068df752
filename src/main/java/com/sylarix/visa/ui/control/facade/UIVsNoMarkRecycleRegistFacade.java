/*
 * Handles the no-mark recycle registration screen by branching on the UIAction request parameter,
 * but only after it confirms that the session still holds a user code. For input, cominput and
 * useinput it prepares a blank record dated today. inputSave hands the request to
 * UIVsNoMarkRecycleRegistAction. deletequery lists one page of matching records, and delete
 * removes the selected records one by one. queryDetail loads one record and turns its type codes
 * into labels for display. Each branch puts a view helper on the request and sets the forward
 * name, and any other command forwards to "initial".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIVsNoMarkRecycleRegistAction;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkRecycleConfirmViewHelper;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkRecycleRegistViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsNoMarkRecycleRegistFacade extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
    {
    	// Stays "initial" when UIAction is null or matches no branch below.
    	String strNext = "initial"; //初始页面
    	String UIAction=""; 
    	String operatorcode="";
    	String comcode="";
    	
        HttpSession session = request.getSession();
        // Filled by the input branch (one blank row) or the deletequery branch (one page of
        // records). The command values differ, so at most one of these branches runs per request.
        List NoMarkRecycleRegistList = new ArrayList();
        
        // 如果操作员代码没有，则说明session已经过期了
		if( (String)request.getSession().getAttribute("userCode") == null )
		{
			// Errors are stored under the Struts exception key so the forwarded page can show
			// them. Every error path below uses the same key.
			request.setAttribute("org.apache.struts.action.EXCEPTION",
			                     new UserException(-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！") );	
			return  mapping.findForward("AdminTimeOut");
		}
    	    	
		UIVsNoMarkRecycleRegistAction uiVsNoMarkRecycleRegistAction = new UIVsNoMarkRecycleRegistAction();
		// 取出操作员代码
		operatorcode = (String)session.getAttribute("userCode");
		comcode=(String)session.getAttribute("comCode");
		System.out.println("=========opertatorcode is"+operatorcode);

		// 取出本次action事件
		UIAction = request.getParameter("UIAction");
		System.out.println("++++++httpServletRequest.getParameter is"+request.getParameter("UIAction"));
		// DZSYS is passed from the session to the page, and the input branch below also uses it as
		// the submit type.
		request.setAttribute("DZSYS",(String)session.getAttribute("DZSYS"));
		// 根据不同的命令进行处理
		// -------------------------开始动作处理部分----------------------------//
    	if ( "input".equals(UIAction) || "cominput".equals(UIAction) ||"useinput".equals(UIAction))
    	{
    		VsNoMarkRecycleRegistViewHelper vsNoMarkRecycleRegistViewHelper = new VsNoMarkRecycleRegistViewHelper();
      		VsRecycleDto vsRecycleDto = new VsRecycleDto();

      		// Built from today's date formatted as yyyy-MM-dd, so the value is given no time of
      		// day.
      		DateTime submitDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
      		System.out.println("======submit datetime is ===="+submitDate);
      	
      		  
      		vsRecycleDto.setSubmitDate(submitDate);
      		
      		vsRecycleDto.setSubmitType((String)session.getAttribute("DZSYS"));
     		System.out.println("submitType is ===="+vsRecycleDto.getSubmitType() );
    		System.out.println("====submitDate is ===="+vsRecycleDto.getSubmitDate());
    		vsNoMarkRecycleRegistViewHelper.setVsRecycleDto(vsRecycleDto);
      		vsNoMarkRecycleRegistViewHelper.setOperateType("inputSave");
      		// The one blank DTO becomes the only row of the input list and is also the helper's
      		// current DTO.
      		NoMarkRecycleRegistList.add(vsRecycleDto);
      		vsNoMarkRecycleRegistViewHelper.setVsRecycleDtoList(NoMarkRecycleRegistList);
     		vsNoMarkRecycleRegistViewHelper.setVsRecycleDto(vsRecycleDto);
     		request.setAttribute("comcode",session.getAttribute("comCode"));
    		request.setAttribute("comname",session.getAttribute("comName"));
    		request.setAttribute("usercode",session.getAttribute("userCode"));
    		request.setAttribute("username",session.getAttribute("userName"));
      		
      		request.setAttribute("vsNoMarkRecycleRegistViewHelper" , vsNoMarkRecycleRegistViewHelper);
      		// The forward name is the command itself, so the mapping needs forwards named input,
      		// cominput and useinput.
      		strNext = UIAction;
    	}
    	
    	if ("inputSave".equals(UIAction)){
    		try{
    			// The forward name comes from the action. A UserException goes to "error", and any
    			// other exception leaves execute.
    			strNext = uiVsNoMarkRecycleRegistAction.inputSaveRecycleDto(request);
    		}catch(UserException usee) {
            	System.err.println(usee.getMessage());
            	System.out.println(usee.getErrorNo());
            	request.setAttribute("org.apache.struts.action.EXCEPTION",
				usee);
            	System.out.println("test ===");	
            	return mapping.findForward("error");
            }
    	}
    	
    	if ("deletequery".equals(UIAction)) {
    		VsNoMarkRecycleConfirmViewHelper vsNoMarkRecycleConfirmViewHelper = new VsNoMarkRecycleConfirmViewHelper();
    		// Limits the list to records submitted under either the operator's user code or the
    		// operator's company code. Both codes are put straight into the condition text.
    		String conditions="VisaKind = '1' AND  visaStatus = '07' AND (submitCode = '"+operatorcode+"' OR submitCode = '"+comcode+"')";
    		PageRecord pageRecord = null; //返回页面记录
           	int pageNo = 0;
        	int rowsPerPage = 0; //每页返回行数
        	//初始化页面信息
        	if(request.getParameter("pageNo") == null)
        		pageNo = 1;
        	else
        		pageNo = Integer.parseInt(request.getParameter("pageNo"));
        	// rowsPerPage falls back to sysconst.ROWS_PERPAGE, and pageNo falls back to 1. A value
        	// that is not numeric throws NumberFormatException out of execute.
        	if(request.getParameter("rowsPerPage")!= null)
        		rowsPerPage= Integer.parseInt(request.getParameter("rowsPerPage"));
        	else
        		rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
    		pageRecord = uiVsNoMarkRecycleRegistAction.findByRecycleConditions(conditions,pageNo,rowsPerPage);
    		// The helper gets the page number that the PageRecord reports, not the one the request
    		// asked for.
    		pageNo = pageRecord.getPageNo();
    		int totalPageCount = pageRecord.getTotalPageCount();
    		Collection collNoMarkRecyclelList = pageRecord.getResult();
    		Iterator it = collNoMarkRecyclelList.iterator();
       
    		while(it.hasNext()) {
    			VsRecycleDto vsRecycleDto = (VsRecycleDto)it.next();
    			NoMarkRecycleRegistList.add(vsRecycleDto);
    		}
    		vsNoMarkRecycleConfirmViewHelper.setVsRecycleDtoList(NoMarkRecycleRegistList);
    		// The conditions are kept on the helper. queryDetail later reads conditions, pageNo
    		// and totalPage back as request parameters to rebuild this list.
    		vsNoMarkRecycleConfirmViewHelper.setConditions(conditions);
       		vsNoMarkRecycleConfirmViewHelper.setPageNo(pageNo);
       		vsNoMarkRecycleConfirmViewHelper.setTotalPage(totalPageCount);
       	
    		strNext = UIAction;
    		request.setAttribute("vsNoMarkRecycleConfirmViewHelper",vsNoMarkRecycleConfirmViewHelper);
    	}
    	    if("delete".equals(UIAction))//删除        
    	    {
    	    	// The loop below starts at index 1, so the first submitted recycleID value is
    	    	// never looked up. For example, with three values only indexes 1 and 2 are
    	    	// processed.
    	    	String[] recycleID = request.getParameterValues("recycleID");
    	    	int i =0;
    	    	String strMessage="";
    	    	// Each record's outcome becomes one line of strMessage, ended by the platform line
    	    	// separator.
    	    	final String LINE_SEPARATOR = System.getProperty("line.separator");    	   
    	    	try{
    	    		    for(i = 1;i < recycleID.length;i++)
    	    		    {	System.out.println("delete recycleID is " + recycleID[i]);		 
    			        VsRecycleDto vsRecycleDto = uiVsNoMarkRecycleRegistAction.findRecycleByPrimaryKey(recycleID[i]);        
       			         String strResult = uiVsNoMarkRecycleRegistAction.deletRecycleRegist(vsRecycleDto);
       			         // A non-null, non-empty result means the delete failed. Processing stops
       			         // at the first failure and forwards to "error". The message lists the IDs
       			         // already reported as deleted plus the failed one.
       			         if(strResult != null && (!strResult.equals(""))){    
    	   	           		strMessage += "' "+recycleID[i]+"' 删除失败！！"+LINE_SEPARATOR;
    	   	                request.setAttribute("org.apache.struts.action.EXCEPTION",
    	   				    new UserException(-98, -9999, "UIVsNoMarkRecycleRegistFacade.delete" ,
    	   					strMessage )
    	   				    );
    	   	                System.out.println("message is ===="+strMessage);
    	   				  	return mapping.findForward("error");
    	   	           } 
       			         else{
       			        	 strMessage += "' "+recycleID[i]+" '删除成功！！"+LINE_SEPARATOR;
       			         }
    	    		   }

    	    	    System.out.println("message is ===="+strMessage);
    	    	}
    	    		catch(UserException usee) {
    	    			// A UserException from the lookup or the delete is reported like a failed
    	    			// delete, for the ID at the current index. Any other exception is
    	    			// rethrown.
    	    			strMessage += "' "+recycleID[i]+"' 删除失败！！"+LINE_SEPARATOR;
    	                request.setAttribute("org.apache.struts.action.EXCEPTION",
    	    			new UserException(-98, -9999, "UIVsNoMarkRecycleRegistFacade.delete" ,
    					strMessage )
    					);
    	                System.out.println("message is ===="+strMessage);
    	    	  	return mapping.findForward("error");
            }
                catch(Exception e)
               {
                   throw e;
               }  
             	  // Reached only after every ID from index 1 on was deleted. The collected
             	  // messages are printed only and are not placed on the request.
             	  strNext ="success";     
       }
    	    
    	  if ("queryDetail".equals(UIAction)) {
    		  String recycleID=request.getParameter("recycleID");
    		  VsRecycleDto vsRecycleDto = new VsRecycleDto();
    		  vsRecycleDto =  uiVsNoMarkRecycleRegistAction.findRecycleByPrimaryKey(recycleID);
    		  VsNoMarkRecycleConfirmViewHelper vsNoMarkRecycleConfirmViewHelper = new VsNoMarkRecycleConfirmViewHelper();
    		  // pageNo and totalPage must both be present and numeric, or parseInt throws.
    		  vsNoMarkRecycleConfirmViewHelper.setPageNo(Integer.parseInt(request.getParameter("pageNo")));
    		  vsNoMarkRecycleConfirmViewHelper.setTotalPage(Integer.parseInt(request.getParameter("totalPage")));
    		  vsNoMarkRecycleConfirmViewHelper.setConditions(request.getParameter("conditions"));
    		  // A code of "0" is shown as 部门 and any other value as 员工. The DTO is changed in
    		  // place before it goes to the helper.
    		  if(vsRecycleDto.getSubmitType().equals("0")){
     			  vsRecycleDto.setSubmitType("部门");
    		  }else{
    			  vsRecycleDto.setSubmitType("员工");
    		  }
    		  if(vsRecycleDto.getConfirmType().equals("0")){
     			  vsRecycleDto.setConfirmType("部门");
    		  }else{
    			  vsRecycleDto.setConfirmType("员工");
    		  }
    		  vsNoMarkRecycleConfirmViewHelper.setVsRecycleDto(vsRecycleDto);
    		  request.setAttribute("vsNoMarkRecycleConfirmViewHelper", vsNoMarkRecycleConfirmViewHelper);
    		  strNext = "queryDetail";	
    	  }
    	  
    	System.out.println("forward is : "+strNext);    
    	return mapping.findForward(strNext);		
    }

}
