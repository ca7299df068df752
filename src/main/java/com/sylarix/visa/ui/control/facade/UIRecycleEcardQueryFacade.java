/*
 * Runs a paged query over recycle records for a list page. After the session check, the EditType
 * parameter chooses which UIVsRecycleAction method builds the condition string. The matching rows
 * are counted, and the query is refused when the count exceeds the configured limit. Otherwise one
 * page is fetched, and the rows, paging data and edit type go into the request. The forward name
 * is the EditType value itself, so every value used must be a defined forward, and a UserException
 * from any step goes to the error page instead.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIRecycleEcardQueryFacade extends Action {

    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response) throws Exception{
    	   //自动发放查询条件
        String conditions = "";	
        String repolicyNo = "";
        // EditType chooses both the condition builder and the forward taken at the end.
        String EditType = request.getParameter("EditType"); //判断页面是录入还是修改打印页面
        //翻页变量定义
        int pageNo = 0;
        int rowsPerPage =0;
        int count = 0;

        request.getSession();
        
        Collection collection = null;
        PageRecord pageRecord = null;

        UIVsRecycleAction uIVsRecycleAction = new UIVsRecycleAction();
        PageDto pageDto = new PageDto();
        
        try{
        //判断是否超时
        if(((String) request.getSession().getAttribute("userCode")) == null){
        	request.setAttribute(Globals.EXCEPTION_KEY, new UserException(-98, -1200,
        	"UIRecycleQueryFacade",BaseResources.formatMessage("exception.CommonSessionOvertime")));
        	return mapping.findForward("AdminTimeOut");
        }
         // "show" uses the common query conditions; any other value uses the storage conditions.
         if(EditType.equals("show")){
        	 conditions = uIVsRecycleAction.requestCommonQueryConditions(request);
         }else{
        	 conditions = uIVsRecycleAction.requestStorageQueryConditions(request);
        } 
        
        // Rows are counted before the fetch, so an oversized result is refused without being
        // loaded.
        count = uIVsRecycleAction.getRowsCount(conditions);
        //检查查询记录数是否超过系统允许最大值
        if(count > Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT"))){
        	String[] args = {AppConfig.get("sysconst.QUERY_LIMIT_COUNT")};
        	request.setAttribute(Globals.EXCEPTION_KEY,
                new UserException(-98, -1200, "UIRecycleQueryFacade",
                        BaseResources.formatMessage("exception.Common02", args)));
		    return mapping.findForward("error");
        }
        
        // An absent pageNo means page 1 and an absent rowsPerPage means the configured default. A
        // non-numeric value throws NumberFormatException, which the catch below does not handle.
        if(request.getParameter("pageNo") != null){
			pageNo = Integer.parseInt(request.getParameter("pageNo"));
		}else{
			pageNo = 1;
		}
        if(request.getParameter("rowsPerPage") != null){
			rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
		}else{
			rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
		}
		pageRecord = uIVsRecycleAction.findByConditions(conditions,pageNo,rowsPerPage);
        
        collection = pageRecord.getResult();
        request.setAttribute("recycleQueryListview",collection); 

		pageDto.setPageNo(pageNo);
		// The total page count comes from the PageRecord, not from the count taken above.
		pageDto.setTotalPage(pageRecord.getTotalPageCount());
		pageDto.setRowsPerPage(rowsPerPage);
		request.setAttribute("pageDto",pageDto);
        request.setAttribute("editType", EditType); //将页面录入还是修改传递给页面
        
        }catch(UserException userex){    	
            request.setAttribute(Globals.EXCEPTION_KEY, userex);
            return mapping.findForward("error");
           }   
        
         return mapping.findForward(EditType);
    }
}
