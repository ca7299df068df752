/*
 * Struts action for a paged dossier query. It builds SQL conditions from the request, counts the
 * matching rows and refuses the query when the count exceeds sysconst.QUERY_LIMIT_COUNT. It then
 * reads pageNo (default 1) and rowsPerPage (default sysconst.ROWS_PERPAGE) and fetches one page of
 * rows. The rows go on the request as dossierQueryListview, the paging data as pageDto, and the
 * action forwards to "success".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIVsDossierAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIDossierQueryFacade extends Action {
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception, UserException,SQLException {
		String conditions = "";
		int pageNo = 0;
		int rowsPerPage = 0;
		int count = 0;
		// The return value is discarded. Called without arguments, getSession still creates a
		// session when none exists.
		httpServletRequest.getSession();
		Collection collection = null;
		PageRecord pageRecord = null;
		UIVsDossierAction uiVsDossierAction = new UIVsDossierAction();
		PageDto pageDto = new PageDto();
		
		//---------------------获取查询条件------------------------

		conditions = uiVsDossierAction.GetQueryConditions(httpServletRequest);

		//判断查询记录条数
		count = uiVsDossierAction.getRowsCount(conditions);
		// The count is checked before any rows are fetched. If the limit is set to 1000, a count
		// of 1200 throws a UserException asking for more conditions, while exactly 1000 is
		// allowed.
		if (count > Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT"))) {
			throw new UserException(-98,
					-1200, "UICancelQueryFacade",
					"查询记录超过"
							+ AppConfig
									.get("sysconst.QUERY_LIMIT_COUNT")
							+ "条，请增加查询条件！");
		}

		//---------------------获取页面方向键信息和显示数据行数------------------------
		if (httpServletRequest.getParameter("pageNo") != null){
			// A non-numeric pageNo or rowsPerPage makes parseInt throw NumberFormatException.
			pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
		}else {
			pageNo = 1;
		}

		if (httpServletRequest.getParameter("rowsPerPage") != null){
			rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
		}else{
			rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
		}

		//---------------------执行查询------------------------
		pageRecord = uiVsDossierAction.findByConditions(conditions,pageNo,rowsPerPage);
		// Only the requested page is loaded; pageRecord also supplies the total page count used
		// below.
		collection = pageRecord.getResult();

		//设置request的属性
		httpServletRequest.setAttribute("dossierQueryListview", collection);
		// The page number and size from the request are stored together with the total page count,
		// so the page can draw its navigation.
		pageDto.setPageNo(pageNo);
		pageDto.setTotalPage(pageRecord.getTotalPageCount());
		pageDto.setRowsPerPage(rowsPerPage);
		httpServletRequest.setAttribute("pageDto", pageDto);
		return actionMapping.findForward("success");
	}
}
