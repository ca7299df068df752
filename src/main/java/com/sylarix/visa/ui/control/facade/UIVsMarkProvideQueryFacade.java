/*
 * Runs a paged query over mark provide records and, when EditType is "excel", a second unpaged
 * query for export. UIVsMarkProvideQueryAction builds the condition string from the request with
 * GetQuerySQL and runs both queries using the OrderWay parameter. The page rows go on the request
 * as vsMarkProvideQueryListview, and paging data goes on as pageDto. An export also adds
 * vsMarkProvideQueryListviewAll and forwards to "excel" instead of "success". Either query
 * returning more rows than its configured limit throws a UserException out of execute.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.control.action.UIVsMarkProvideQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsMarkProvideQueryFacade extends Action {
  public ActionForward execute(ActionMapping mapping, ActionForm form,
		  HttpServletRequest request, HttpServletResponse response) throws Exception, UserException, SQLException {
	    String conditions = ""; //查询条件
	    int pageNo = 0; // 第几页
	    int rowsPerPage = 0; //每页行数
	    int count = 0;
	    request.getSession();
	    Collection collection = null; //总纪录集
	    PageRecord pageRecord = null;
	    UIVsMarkProvideQueryAction uiVsMarkProvideQueryAction = new UIVsMarkProvideQueryAction();
	    PageDto pageDto = new PageDto();
	    VisaResultDto visaResultDto = new VisaResultDto();
	    String forward = "success";
	    
	    System.out.println("----------进入-----------------------");
	    String EditType = request.getParameter("EditType");
	    String strOrderWay = request.getParameter("OrderWay");

	    conditions = uiVsMarkProvideQueryAction.GetQuerySQL(request);
	    /*---------页面查询内容start-------*/
	    if (request.getParameter("pageNo") != null) {
	      pageNo = Integer.parseInt(request.getParameter("pageNo")); //第几页
	    } else {
	      pageNo = 1;
	    }
	    if (request.getParameter("rowsPerPage") != null) {
	      rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage")); //每页多少行
	    } else {
	      // The page size falls back to sysconst.MARKQUERY_ROWS_PERPAGE; it must not be 0, because
	      // it divides the row count below.
	      rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.MARKQUERY_ROWS_PERPAGE"));
	    }
	    visaResultDto = uiVsMarkProvideQueryAction.getResultDto(conditions,
	        strOrderWay, pageNo, rowsPerPage);

	    // The limit check uses the total row count of the paged query and runs before anything is
	    // put on the request, so an oversized result leaves the page without a list.
	    if (visaResultDto.getRowsCount() > Integer.parseInt(AppConfig.get(
	        "sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {

	      throw new UserException(-98,
	          -1200, "UIVsMarkProvideQuery", "查询记录超过" +
	          AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT") + "条，请增加查询条件！");
	    }
	    collection = visaResultDto.getCollection(); //结果集
	    request.setAttribute("vsMarkProvideQueryListview",
				     collection);
	    pageDto.setPageNo(pageNo);
	    
	    int pageCount = 1;
	    // Total pages is the row count divided by the page size, rounded up: 45 rows at 20 per
	    // page gives 2 with remainder 5, so 3 pages; 40 rows gives exactly 2; 0 rows gives 0.
	    if (visaResultDto.getRowsCount() % rowsPerPage == 0) {
	    	pageCount = visaResultDto.getRowsCount() / rowsPerPage;
	    } else {
	    	pageCount = visaResultDto.getRowsCount() / rowsPerPage + 1;
	    }
	    pageDto.setTotalPage(pageCount);
	    
	    pageDto.setRowsPerPage(rowsPerPage);
	    request.setAttribute("pageDto", pageDto);
	    // EditType must be sent; a missing parameter makes this call throw NullPointerException.
	    if (EditType.equals("excel")) {
	      System.out.println("----------导出excel -----------------------");
	      forward = "excel";
	      visaResultDto = uiVsMarkProvideQueryAction.getResultDto(conditions,
	          strOrderWay);
	      // The export is checked against sysconst.QUERY_LIMIT_COUNT, a limit separate from the
	      // one applied to the paged query.
	      if (visaResultDto.getRowsCount() > Integer.parseInt(AppConfig.get(
	          "sysconst.QUERY_LIMIT_COUNT"))) {

	        throw new UserException(-98,
	            -1200, "UIVsMarkProvideQuery", "查询记录超过" +
	            AppConfig.get("sysconst.QUERY_LIMIT_COUNT") + "条，请增加查询条件！");
	      }

	      Collection vsMarkProvideQueryListviewAll = visaResultDto.getCollection();

	      request.setAttribute("vsMarkProvideQueryListviewAll",
	    		  vsMarkProvideQueryListviewAll);

	    }
	    /*---------页面查询内容end-------*/
	    return mapping.findForward(forward);
	  }
}
