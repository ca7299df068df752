/*
 * Runs a paged search over recycle records. With EditType "show" the conditions come from
 * requestCommonQueryConditions. Any other value uses requestStorageQueryConditions plus a clause
 * that excludes visa codes having a vscodeset row with validstatus '0'. The row count is checked
 * against QUERY_LIMIT_COUNT before any page is fetched. The page, the paging data and EditType
 * then go on the request, and the request forwards to the view named by EditType.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIRecycleQueryFacade extends Action {
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		// 初始化变量
		String conditions = "";
		String repolicyNo = "";
		String EditType = httpServletRequest.getParameter("EditType");
		int pageNo = 0;
		int rowsPerPage = 0;

		int count = 0;
		httpServletRequest.getSession();

		Collection collection = null;
		PageRecord pageRecord = null;
		UIVsRecycleAction uiVsRecycleAction = new UIVsRecycleAction();
		PageDto pageDto = new PageDto();

		try {
			// 判断session是否有用户
			if ((String) httpServletRequest.getSession().getAttribute(
					"userCode") == null) {
				httpServletRequest.setAttribute(
						"org.apache.struts.action.EXCEPTION", new UserException(
								-98, -1200, "UIRecycleQueryFacade",
								"用户session超时，请重新登陆！"));
				return actionMapping.findForward("AdminTimeOut");
			}
			// 将手动输入的查询条件成为SQL条件语句（条件之间用 and 连接）
			if(EditType.equals("show")){
				conditions = uiVsRecycleAction
				.requestCommonQueryConditions(httpServletRequest);
			}else{
				conditions = uiVsRecycleAction
				.requestStorageQueryConditions(httpServletRequest);
				// The subquery refers to the outer table by the name VsRecycle, so this condition
				// relies on the query that consumes it using that name.
				conditions +=" AND not exists (select 'X' from vscodeset se where se.visacode = VsRecycle.visaCode and se.validstatus = '0')";
			}
			// 查询记录数
			count = uiVsRecycleAction.getRowsCount(conditions);
			if (count > Integer.parseInt(AppConfig
					.get("sysconst.QUERY_LIMIT_COUNT"))) {
				httpServletRequest
						.setAttribute(
								"org.apache.struts.action.EXCEPTION",
								new UserException(
										-98,
										-1200,
										"UIRecycleQueryFacade",
										"查询记录超过"
												+ AppConfig
														.get("sysconst.QUERY_LIMIT_COUNT")
												+ "条，请增加查询条件！"));
				return actionMapping.findForward("error");
			}
			// 翻页
			// 取得页面上提交上来的查询条件
			if (httpServletRequest.getParameter("pageNo") != null) {
				pageNo = Integer.parseInt(httpServletRequest
						.getParameter("pageNo"));
			} else {
				pageNo = 1;
			}
			if (httpServletRequest.getParameter("rowsPerPage") != null) {
				rowsPerPage = Integer.parseInt(httpServletRequest
						.getParameter("rowsPerPage"));
			} else {
				// This page size comes from ROWS_PERPAGE, a different setting from the one the
				// storage query uses.
				rowsPerPage = Integer.parseInt(AppConfig
						.get("sysconst.ROWS_PERPAGE"));
			}

			// 翻页查询
			pageRecord = uiVsRecycleAction.findByConditions(conditions, pageNo,
					rowsPerPage);
			collection = pageRecord.getResult();

			httpServletRequest.setAttribute("recycleQueryListview", collection); // 把查询结果传到页面上去
			// 翻页
			pageDto.setPageNo(pageNo);
			pageDto.setTotalPage(pageRecord.getTotalPageCount());
			pageDto.setRowsPerPage(rowsPerPage);
			httpServletRequest.setAttribute("pageDto", pageDto);
			// Conditions are rebuilt from the request on every call rather than kept in the
			// session, so page turns must resubmit the search fields along with EditType.
			httpServletRequest.setAttribute("editType",EditType);
		} catch (UserException userex) {
			httpServletRequest.setAttribute(
					"org.apache.struts.action.EXCEPTION", userex);
			return actionMapping.findForward("error");
		}

		return actionMapping.findForward(EditType);
	}
}
