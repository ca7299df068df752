/*
 * Handles the mark storage query request. It asks UIVsMarkStorageQueryAction for the query SQL
 * built from the request and fetches one page of results. It rejects the query when the reported
 * row count exceeds a configured limit. It then stores the page list and a PageDto (page number,
 * total pages, page size) as request attributes. When EditType is "excel" it also fetches the full
 * unpaged result under a second limit and forwards to "excel" instead of "success".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.control.action.UIVsMarkStorageQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsMarkStorageQueryFacade extends Action {

    public UIVsMarkStorageQueryFacade() {
    }

    public ActionForward execute(ActionMapping actionmapping, ActionForm actionform, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
            throws Exception, UserException, SQLException {

    	String strQuerySQL="";
    	int pageNo=0;
    	int rowsPerPage=0 ;
    	int totalsize=0;
    	// Calling getSession creates an HTTP session for the request if none exists yet.
    	httpservletrequest.getSession();
		
		Collection coll=null;
		PageRecord pa=null;
		UIVsMarkStorageQueryAction action = new UIVsMarkStorageQueryAction();//新建UIVsMarkStorageQueryAction的对象action
		PageDto pageDto=new PageDto();//新建页面类PageDto的对象pageDto
		VisaResultDto resultDto = new VisaResultDto(); 
		
		System.out.println("------------进入-------UIVsMarkStorageQueryFacade------------------------");
		
		String strUrl="success";
		String EditType = httpservletrequest.getParameter("EditType");
		String strOrderWay = httpservletrequest.getParameter("OrderWay");
		System.out.println("------------ EditType ------------" + httpservletrequest.getParameter("EditType"));
				
		// The SQL comes from the request parameters through the action and is reused unchanged for
		// both the paged fetch and the full export fetch.
		strQuerySQL = action.GetQuerySQL(httpservletrequest);
		
		//页信息初始化
		if(httpservletrequest.getParameter("pageNo") != null)
		        pageNo = Integer.parseInt(httpservletrequest.getParameter("pageNo"));
		else
				pageNo = 1;
			
  		// A missing rowsPerPage falls back to the configured MARKQUERY_ROWS_PERPAGE; a non-numeric
  		// pageNo or rowsPerPage throws NumberFormatException out of execute.
  		if(httpservletrequest.getParameter("rowsPerPage") != null)
		        rowsPerPage = Integer.parseInt(httpservletrequest.getParameter("rowsPerPage"));
		else
				rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.MARKQUERY_ROWS_PERPAGE"));		
		
		resultDto = action.getResultDto(strQuerySQL,strOrderWay,pageNo,rowsPerPage);
		
		// This check runs before anything is put on the request, so an oversized result leaves the
		// request without list or paging attributes and the UserException propagates.
		if(resultDto.getRowsCount() > Integer.parseInt(AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT")))
			throw new UserException(-98,-1200,"UIVsMarkStorageQuery","查询记录超过"+ AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT") + "条，请增加查询条件！");
		
		coll = resultDto.getCollection();
		
		httpservletrequest.setAttribute("vsMarkStorageQueryListview",coll);
		
		pageDto.setPageNo(pageNo);
		
		//计算总页数
		int pages = 1;
		// Ceiling division: 25 rows at 10 per page gives 25/10 + 1 = 3 pages, 20 rows gives
		// exactly 2, zero rows gives 0, and a rowsPerPage of 0 throws ArithmeticException.
		if(resultDto.getRowsCount()%rowsPerPage == 0)
			pages = resultDto.getRowsCount()/rowsPerPage;
		else
			pages = resultDto.getRowsCount()/rowsPerPage + 1;
		
		pageDto.setTotalPage(pages);
		pageDto.setRowsPerPage(rowsPerPage);
		pageDto.setRowsPerPage(rowsPerPage);
		
		httpservletrequest.setAttribute("pageDto",pageDto);
		
		if ("excel".equals(EditType)){
			System.out.println("------------进入------- 导出excel ------------");
			strUrl = "excel";
			// The export overload takes no paging arguments and is checked against
			// QUERY_LIMIT_COUNT rather than the detail limit; the paged attributes set above also
			// stay on the request.
			resultDto = action.getResultDto(strQuerySQL,strOrderWay);
			if(resultDto.getRowsCount() > Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT")))
			   throw new UserException(-98,-1200,"UIVsMarkStorageQuery","查询记录超过"+ AppConfig.get("sysconst.QUERY_LIMIT_COUNT") + "条，请增加查询条件！");
			Collection vsMarkStorageQueryListviewAll= resultDto.getCollection();
			httpservletrequest.setAttribute("vsMarkStorageQueryListviewAll",vsMarkStorageQueryListviewAll);
		}
		 return actionmapping.findForward(strUrl);
    }
}
