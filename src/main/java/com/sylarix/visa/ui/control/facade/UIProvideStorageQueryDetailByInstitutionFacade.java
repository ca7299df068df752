/*
 * Handles a Struts request for a per-institution storage query and picks its work from the
 * EditType parameter. "prepareQuery" only fills default dates, and "excel" and "list" rerun the
 * stored conditions without paging. Any other value runs a paged query. On a first search, the
 * action's GetQuerySQL builds the conditions and stores them in the session under CONDITIONS_KEY.
 * Later page, export and list requests reuse them through storedConditions. Results, the date and
 * name parameters and the paging data go back as request attributes for the forwarded view.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIProvideStorageQueryDetailByInstitutionAction;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIProvideStorageQueryDetailByInstitutionFacade extends Action {

	/**
	 * Session key that the first-search branch writes and storedConditions reads; both must use
	 * the same key or page turns and exports lose the search.
	 */
	private static final String CONDITIONS_KEY = "UIProvideStorageQueryDetailByInstitutionFacade.conditions";

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception,
			UserException, SQLException {

		//initialize variables
		String conditions = "";
		String visaName = "";
		int pageNo = 0;
		int rowsPerPage = 0;

		Collection collection = null;
		PageRecord pageRecord = null;
		UIProvideStorageQueryDetailByInstitutionAction uIProvideStorageQueryDetailByInstitutionAction = new UIProvideStorageQueryDetailByInstitutionAction();
		PageDto pageDto = new PageDto();

		// Default forward for the paged query path; each of the three EditType branches replaces
		// it and returns early.
		String forward = "query";
		
		String EditType = httpServletRequest.getParameter("EditType");
		if ("prepareQuery".equals(EditType)) {
			forward = "prepareQuery";
			String endDate = getDate("yyyy-MM-dd");
			// With a yyyy-MM-dd date, the first eight characters keep the year, the month and the
			// second dash, so appending 01 gives the first day of the current month as the default
			// start.
			String startDate = endDate.substring(0,8)+"01";
			httpServletRequest.setAttribute("startDate",startDate);
			httpServletRequest.setAttribute("endDate",endDate);
			return actionMapping.findForward(forward);
		} else if ("excel".equals(EditType)) {
			forward = "excel";

			// Export reuses the conditions of the last search so its rows match the listed ones;
			// pageNo and rowsPerPage are still 0 when passed here.
			conditions = storedConditions(httpServletRequest, uIProvideStorageQueryDetailByInstitutionAction);
			
			pageRecord = uIProvideStorageQueryDetailByInstitutionAction
			.findByCondition(conditions, pageNo, rowsPerPage);
	        collection = pageRecord.getResult();
	        
	        httpServletRequest.setAttribute("provideStorageQueryListView", collection);
	        httpServletRequest.setAttribute("StartDate", httpServletRequest.getParameter("StartDate"));
	        httpServletRequest.setAttribute("EndDate", httpServletRequest.getParameter("EndDate"));
	        httpServletRequest.setAttribute("strComName", httpServletRequest.getParameter("strComName"));
			
			return actionMapping.findForward(forward);
		} else if ("list".equals(EditType)) {
			forward = "list";
			
			conditions = storedConditions(httpServletRequest, uIProvideStorageQueryDetailByInstitutionAction);
			
			System.out.println("*********");
			System.out.println(conditions);
			System.out.println("*********");
			
			visaName = httpServletRequest.getParameter("visaName");
			// The visa name is appended after a colon, so findStorageDetailByCondition gets the
			// stored conditions and the name in one string; a missing parameter is concatenated as
			// the text "null".
			conditions += ":" + visaName;
			
	        pageRecord = uIProvideStorageQueryDetailByInstitutionAction
	        .findStorageDetailByCondition(conditions, pageNo, rowsPerPage);
	        collection = pageRecord.getResult();
	        
	        httpServletRequest.setAttribute("storageDetailQueryListView", collection);
	        httpServletRequest.setAttribute("StartDate", httpServletRequest.getParameter("StartDate"));
	        httpServletRequest.setAttribute("EndDate", httpServletRequest.getParameter("EndDate"));
	        httpServletRequest.setAttribute("strComName", httpServletRequest.getParameter("strComName"));
	        httpServletRequest.setAttribute("visaName", visaName);
			
			return actionMapping.findForward(forward);
		}
		
		//--------- 翻页 --------------
		// request passing parameters
		if (httpServletRequest.getParameter("pageNo") != null) {
			// A pageNo parameter marks a page turn, which reuses the session conditions instead of
			// rebuilding them; a non-numeric value makes parseInt throw NumberFormatException.
			pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
			// 取得查询时保存在session中的查询条件
			conditions = storedConditions(httpServletRequest, uIProvideStorageQueryDetailByInstitutionAction);
			httpServletRequest.setAttribute("StartDate", httpServletRequest.getParameter("StartDate"));
	        httpServletRequest.setAttribute("EndDate", httpServletRequest.getParameter("EndDate"));
	        httpServletRequest.setAttribute("strComName", httpServletRequest.getParameter("strComName"));
		} else {
			// A first search starts at page 1, builds conditions from the submitted fields and
			// stores them so later page turns, exports and list requests see the same search.
			pageNo = 1;
			conditions = uIProvideStorageQueryDetailByInstitutionAction
					.GetQuerySQL(httpServletRequest);
			httpServletRequest.getSession().setAttribute(CONDITIONS_KEY, conditions);
			httpServletRequest.setAttribute("StartDate", httpServletRequest.getParameter("StartDate"));
	        httpServletRequest.setAttribute("EndDate", httpServletRequest.getParameter("EndDate"));
		}
		if (httpServletRequest.getParameter("rowsPerPage") != null) {
			rowsPerPage = Integer.parseInt(httpServletRequest
					.getParameter("rowsPerPage"));
		} else {
			// Without a rowsPerPage parameter the page size comes from the MARKQUERY_ROWS_PERPAGE
			// setting, which must parse as an integer.
			rowsPerPage = Integer.parseInt(AppConfig
					.get("sysconst.MARKQUERY_ROWS_PERPAGE"));
		}
		
		httpServletRequest.setAttribute("conditions", conditions);
		pageRecord = uIProvideStorageQueryDetailByInstitutionAction
				.findByCondition(conditions, pageNo, rowsPerPage);
		collection = pageRecord.getResult();
		httpServletRequest.setAttribute("provideStorageQueryListView",
				collection); // 把查询结果传到页面上去
		// 翻页
		pageDto.setPageNo(pageNo);
		pageDto.setRowsPerPage(rowsPerPage);
		// The total page count from the query result lets the view bound its page links.
		pageDto.setTotalPage(pageRecord.getTotalPageCount());
		httpServletRequest.setAttribute("pageDto", pageDto);
		
		return actionMapping.findForward(forward);
	}
	
	// 查询时保存的条件；没有时按请求重新生成
	private static String storedConditions(HttpServletRequest httpServletRequest,
			UIProvideStorageQueryDetailByInstitutionAction action) throws Exception {
		// The cast relies on only strings being stored under CONDITIONS_KEY, which the
		// first-search branch of execute does.
		String conditions = (String) httpServletRequest.getSession().getAttribute(CONDITIONS_KEY);
		return conditions != null ? conditions : action.GetQuerySQL(httpServletRequest);
	}

	/**
	 * Formats the current time with the given SimpleDateFormat pattern; a new formatter is built
	 * per call because SimpleDateFormat instances are not thread-safe.
	 */
	public String getDate(String dateFormat) {
		String gRtnStr = null;
		Date date = null;
		Calendar MyDate = Calendar.getInstance();
		MyDate.setTime(new Date());
		date = MyDate.getTime();
		SimpleDateFormat lFormat = new SimpleDateFormat(dateFormat);
		gRtnStr = lFormat.format(date);
		return gRtnStr;
	}
}
