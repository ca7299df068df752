/*
 * Runs the storage out/in query. The action builds the filter conditions from the request, and
 * results are sorted by StatisCode. With EditType excel, the whole result is put on the request
 * unpaged and forwarded to "excel". Otherwise one page is fetched, a total above the configured
 * limit throws, and the list goes to "success" with page data in a PageDto.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.control.action.UIVsOutInStorageQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsOutInStorageQueryFacade extends Action {
	
	    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
	      HttpServletRequest request, HttpServletResponse response) 
	      throws Exception, UserException,SQLException	    
	    {
		
	    	String forward = "";
	    	String EditType=null;
	    	String conditions="";
	    	String strOrderBy;
	    	int pageNo = 0;
	    	int rowsPerPage = 0; //每页返回行数
	    	Collection collstr = null ;
	    	UIVsOutInStorageQueryAction uiVsOutInStorageQueryAction = new UIVsOutInStorageQueryAction();
		  	PageDto pageDto = new PageDto();
	    	 
		 VisaResultDto visaResultDto = null;
		forward = "success";
		
			EditType = request.getParameter("EditType");
			strOrderBy = "StatisCode";
			// Built before the branch, so the export and the paged list use the same filter.
			conditions = uiVsOutInStorageQueryAction.GetQuerySQL(request);
			if (request.getParameter("pageNo") != null)
				pageNo = Integer.parseInt(request.getParameter("pageNo"));
	        else
	        	pageNo = 1;
	        // Falls back to sysconst.MARKQUERY_ROWS_PERPAGE when the request gives no size.
	        if(request.getParameter("rowsPerPage")!= null)
	        	rowsPerPage= Integer.parseInt(request.getParameter("rowsPerPage"));
	        else
	        	rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.MARKQUERY_ROWS_PERPAGE"));	
	        if("excel".equals(EditType)){
	        	System.out.println("------------进入------- 导出excel ------------");
	        	forward = "excel";
	        	// The export uses the overload with no paging and skips the row limit check below.
	        	visaResultDto = uiVsOutInStorageQueryAction.getResultDto(conditions,strOrderBy);   	 
	        	Collection vsOutInStorageQueryListviewAll = visaResultDto.getCollection();
		        request.setAttribute("vsOutInStorageQueryListviewAll", vsOutInStorageQueryListviewAll);
		        return actionMapping.findForward(forward);
	        }
			visaResultDto = uiVsOutInStorageQueryAction.getResultDto(conditions,strOrderBy,pageNo,rowsPerPage);   	 
			// The limit applies to the total row count reported with the page. Going over it
			// throws instead of forwarding.
			if(visaResultDto.getRowsCount()>Integer.parseInt(AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))){
				throw new UserException(-98, -1200, "UIVsOutInStorageQuery",  "查询记录超过"+AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT") +"条，请增加查询条件！");
			}
			collstr =  visaResultDto.getCollection();
	        
			request.setAttribute("vsOutInStorageQueryListview",collstr);
			pageDto.setPageNo(pageNo);
			//总页码数
			int pageCount = 1;
			// Rounds up. For example, 45 rows at 20 per page gives 45/20+1 = 3 pages, 40 rows
			// gives 2, and 0 rows gives 0.
			if(visaResultDto.getRowsCount()%rowsPerPage == 0) 
				pageCount = visaResultDto.getRowsCount()/rowsPerPage;	
			else 
				pageCount = visaResultDto.getRowsCount()/rowsPerPage+1 ;
			pageDto.setTotalPage(pageCount);
			pageDto.setRowsPerPage(rowsPerPage);
			pageDto.setRowsPerPage(rowsPerPage);	
			request.setAttribute("pageDto",pageDto);
			
			
	        //跳转到相应的界面	
			return actionMapping.findForward(forward);
	    }
}
