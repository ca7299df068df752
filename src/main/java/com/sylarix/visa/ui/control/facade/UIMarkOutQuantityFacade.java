/*
 * Lists out-quantity records for one visaCode under the comCode sent with the request. It builds a
 * SQL condition string, or accepts one the page sent back, and has UIMarkOutQuantityAction count
 * the matching rows. If the count is above the configured limit, the request goes to the "error"
 * forward. Otherwise one page of results is stored, and Excel mode also loads every matching row.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.ui.control.action.UIMarkOutQuantityAction;

import java.util.Collection;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMarkOutQuantityFacade extends Action {

	/**
	 * Matches only the shape the first query builds: a leading space, visaCode=, then one quoted
	 * value in which each inner quote is doubled. For example " visaCode='A''B'" matches, but "
	 * visaCode='A' OR x" does not, because the text must end right after the closing quote.
	 */
	private static final Pattern CONDITIONS_PATTERN = Pattern.compile(" visaCode='(?:[^']|'')*'");

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		System.out.println("--------------进入UIMarkOutQuantityFacade----");
		// 变量声明
		String conditions = "";
		String repolicyNo = "";
		int count = 0;
		Collection outQuantityList = null;
		PageRecord pageRecord = null;
		String visaCode = request.getParameter("visaCode");// 单证类型号
		String comCode = request.getParameter("comCode");// 管理机构号
		request.setAttribute("comCode", comCode);
		String forward = "success";
		String EditType = request.getParameter("EditType");
		if (request.getParameter("conditions") == null) {// 如果conditions
															// 第一次查询
			System.out.println("--------------第一次查询-----------"
					+ request.getParameter("conditions"));
			// String.valueOf turns a missing parameter into the text null instead of failing, and
			// doubling quotes keeps the value inside the literal: O'K becomes " visaCode='O''K'".
			conditions = " visaCode='" + String.valueOf(visaCode).replace("'", "''") + "'";
			if (EditType != null) request.setAttribute(EditType, "list");// 全局变量list 状态设置
			request.setAttribute("conditions", conditions);
		} else {// 非第一次查询
			conditions = request.getParameter("conditions");
			// A sent-back condition is kept only if it still has the first-query shape; anything
			// else is rebuilt from visaCode.
			if (!CONDITIONS_PATTERN.matcher(conditions).matches()) {// 只接受与第一次查询格式一致的条件
				conditions = " visaCode='" + String.valueOf(visaCode).replace("'", "''") + "'";
			}
			request.setAttribute("conditions", conditions);
		}
		
		UIMarkOutQuantityAction uiMarkReturnAction = new UIMarkOutQuantityAction();
		// The count runs before the page query so an oversized result is rejected without loading
		// a page.
		count = uiMarkReturnAction.getCount(comCode, conditions, request);
		System.out.println("------count---"+count);
		// 系统对查询出的最大纪录数的限制
		if (count > Integer.parseInt(AppConfig
				.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
			// 如果查询数大于最大限制数则把异常的放在request中.
			request
					.setAttribute(
							"org.apache.struts.action.EXCEPTION",
							new UserException(
									-98,
									-1200,
									"UIMarkOutQuantityFacade",
									"查询记录超过"
											+ AppConfig
													.get("sysconst.MARKQUERY_LIMIT_COUNT")
											+ "条，请增加查询条件！"));
			return (mapping.findForward("error"));
		}

		pageRecord = uiMarkReturnAction.findByConditions(comCode,
				conditions, request);

		// 页面信息
		outQuantityList = pageRecord.getResult();
		request.setAttribute("markOutQuantityList", outQuantityList);

		// The page list set above stays in the request; Excel mode adds the full result under a
		// second attribute.
		if ("excel".equals(EditType)) {// 如果是EXCEL模式对所有数据进行查询
			forward = "excel";
			System.out.println("----UIMarkOutQuantityFacade----excel--conditions---------"+conditions);

			Collection outQuantityListAll = uiMarkReturnAction
					.OutQuantityAll(comCode, conditions, request);
			request.setAttribute(EditType, "excel");// 全局变量excel 状态设置
			request.setAttribute("markOutQuantityListAll", outQuantityListAll);

		}
		return (mapping.findForward(forward));
	}
}
