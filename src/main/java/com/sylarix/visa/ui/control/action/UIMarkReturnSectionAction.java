/*
 * Builds the condition text, ordering and table list for a mark usage section query, keeps the
 * conditions in the session, and runs count, paged and statistics queries.
 * requestDetailQueryConditions builds fresh conditions only when EditType is "input"; otherwise it
 * starts from the session value MarkReturnSectionConditions. Either way it appends status filters
 * and writes the result back under the same key, so a later non-input call adds its status group
 * to text that may already carry one. getCount, findByConditions and statusSectionStatAll take the
 * tableType and conditions it produced and wrap them in MarkReturnSectionGetCountCommand or
 * MarkReturnSectionCommand.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.model.MarkReturnSectionCommand;
import com.sylarix.visa.ui.model.MarkReturnSectionGetCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 描述：处理 印章使用状况区段查询 Action 的类 功能：设置用户提交的查询参数条件，放入 request 中；
 * 汇总合计， 执行查询操作，把 按条件查询的结果放入 request 中，转向相应的jsp页面进行显示操作
 */

public class UIMarkReturnSectionAction {

	/**
	 * @function 使用状况区段查询 设置用户提交的查询参数条件；放入 request 中， 转向相应的jsp页面进行显示操作
	 * @param httpServletRequest
	 * @throws UserException
	 *             抛出异常，并被控制器捕获，跳转到错误页面
	 * @return 查询条件
	 */
	public String requestDetailQueryConditions(HttpServletRequest httpServletRequest)
			throws UserException, Exception {
		String conditions = "";
		String parameters[] = new String[8];
		String datatypes[] = new String[8];
		String tags[] = new String[8];
		String values[] = new String[8];
		String arrVisaStatus[] = httpServletRequest
				.getParameterValues("VisaStatus"); // 已使用状态
		String[] arrUnUsedVisaStatus = httpServletRequest
				.getParameterValues("UnUsedVisaStatus");// 未使用状态
		String UserType = httpServletRequest.getParameter("UserType");
		String StartSerialNo = httpServletRequest.getParameter("StartSerialNo");
		String EndSerialNo = httpServletRequest.getParameter("EndSerialNo");
		String ComRange = httpServletRequest.getParameter("ComRange");
		String UserCode = httpServletRequest.getParameter("UserCode");
		String OrderWay = httpServletRequest.getParameter("OrderWay");
		String orderWay = "";
		String EditType = httpServletRequest.getParameter("EditType");
		String DZSYS = null;
		String ComCode = "";
		UIQueryAction action = new UIQueryAction();
		int i = 0;
		int index = 0;
		HttpSession session = httpServletRequest.getSession();
		// DZSYS stays null when the session lacks it; only the value "1" changes the user code
		// filter below.
		if (session.getAttribute("DZSYS") != null) {
			DZSYS = (String) session.getAttribute("DZSYS");
		}
		ComCode = (String) session.getAttribute("comCode");

		System.out.println("===========session comcode---------" + ComCode);
				

		// EditType must be present. Only "input" rebuilds the conditions; any other value reuses
		// the session text, and orderWay then stays empty.
		if (EditType.equals("input")) {
			parameters[i] = "VisaCode";
			datatypes[i++] = "0";
			parameters[i] = "VisaName";
			datatypes[i++] = "0";
			parameters[i] = "ProvideTimes";
			datatypes[i++] = "1";
			parameters[i] = "RecycleTimes";
			datatypes[i++] = "1";
			parameters[i] = "PressBatchNo";
			datatypes[i++] = "0";
			parameters[i] = "UseDate";
			datatypes[i++] = "2";
			parameters[i] = "BusinessNo";
			datatypes[i++] = "0";
			parameters[i] = "UserName";
			datatypes[i++] = "0";

			tags = action.getTags(httpServletRequest, parameters);
			values = action.getValues(httpServletRequest, parameters);

			System.out.println("parameters.length==" + parameters.length);
			System.out.println("datatypes.length==" + datatypes.length);

			conditions = action.getConditions(httpServletRequest, parameters,
					datatypes, tags, values);
			// 序列号查询条件
			if (StartSerialNo != null && EndSerialNo != null
					&& StartSerialNo.trim().length() > 0
					&& EndSerialNo.trim().length() > 0) {
				conditions += " AND VisaSerialNo Between '" + escapeSql(StartSerialNo)
						+ "' AND '" + escapeSql(EndSerialNo) + "'";
			}

			// 用户代码查询条件
			if (!UserCode.equals("")) {
				if ("1".equals(DZSYS)) {
					conditions += " AND UserType ='1' AND UserCode= '"
							+ escapeSql(UserCode) + "'";
				} else if (UserType.equals("1")) {
					conditions += " AND UserType = '" + UserType
							+ "' AND UserCode= '" + escapeSql(UserCode) + "'";
				} else
					conditions += " AND ComCode ='" + escapeSql(UserCode) + "'";

			} else {
				// With a blank user code, only UserType "1" or "0" adds a filter; other values add
				// none.
				if (UserType.equals("1")) {
					conditions += " AND UserType = '1'";
				} else if (UserType.equals("0")) {
					conditions += " AND UserType ='0'";
				}
			}

			// The first list feeds range "1" and the second feeds range "2"; both are keyed on the
			// session organisation.
			Collection ComLowerList = new UICodeAction().codeQuery("LowerComCode","", "code", "PUB", "","0000000000",ComCode,"select","");
			Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerComCode1","", "code", "PUB", "","0000000000",ComCode,"select","");
			System.out.println("ComLowerList------------" + ComLowerList.size());
			System.out.println("ComSelfLowerList--------"
					+ ComSelfLowerList.size());

			// For the root organisation, range "1" excludes only the root and range "2" adds no
			// organisation filter at all, so every organisation matches.
			if (ComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))
					&& ComRange.equals("1")) {
				conditions += " AND ComCode <>'" + ComCode + "'";
			} else if (ComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))
					&& ComRange.equals("2")) {
				// 根机构查询本级及下级时不加机构条件
			} else {
				if (ComRange.equals("0")) {
					conditions += " AND ComCode ='" + ComCode + "'";
				} else if (ComRange.equals("1")) {
					if (ComLowerList != null) {
						// Unlike range "1" for the root, this list does not explicitly exclude the
						// organisation itself. "1=0" lets each entry start with OR, so lower codes
						// A and B give " AND( 1=0 OR ComCode='A' OR ComCode='B')".
						conditions += " AND( 1=0";
						Iterator iter = ComLowerList.iterator();
						while (iter.hasNext()) {
							CodeNameDto codeNameDto = (CodeNameDto) iter
									.next();
							conditions += " OR ComCode='"
									+ codeNameDto.getCodeCode() + "'";
						}
						conditions += ")";
					}
				} else if (ComRange.equals("2")) {
					if (ComSelfLowerList != null) {
						conditions += " AND( 1=0";
						Iterator iter = ComSelfLowerList.iterator();
						while (iter.hasNext()) {
							CodeNameDto codeNameDto = (CodeNameDto) iter
									.next();
							conditions += " OR ComCode='"
									+ codeNameDto.getCodeCode() + "'";
						}
						conditions += ")";
					}
				}
			}

			// Here the visa-type sort is selected by "1", not by a name; an unmatched value leaves
			// orderWay empty.
			if (OrderWay.equals("1")) {
				orderWay = " ORDER BY visaType,userCode,useDate";
			} else if (OrderWay.equals("userCode")) {
				orderWay = " ORDER BY userCode,visaType,useDate";
			} else if (OrderWay.equals("useDate")) {
				orderWay = " ORDER BY useDate,visaType,userCode";
			}

		} else {
			conditions = (String) session.getAttribute("MarkReturnSectionConditions");

		}

		// Statuses from both lists are ORed into one group seeded with 1=0, so unused status X and
		// used status Y give " AND (1=0  OR VisaStatus='X' OR VisaStatus='Y' )".
		if (arrUnUsedVisaStatus != null || arrVisaStatus != null) {
			conditions += " AND (1=0 ";
			if (arrUnUsedVisaStatus != null) { // 未使用状态表
				for (index = 0; index < arrUnUsedVisaStatus.length; index++) {

					conditions += " OR VisaStatus='"
							+ escapeSql(arrUnUsedVisaStatus[index]) + "'";
				}
			}
			if (arrVisaStatus != null) { // 已使用状态表

				for (index = 0; index < arrVisaStatus.length; index++) {

					conditions += " OR VisaStatus='" + escapeSql(arrVisaStatus[index])
							+ "'";
				}
			}
			conditions += " )";

		}
		// Only unused statuses select VsUnUsedMark, only used statuses select VsMark|VsMarkHis,
		// and both or neither select all three tables.
		String tableType = "";
		if (arrUnUsedVisaStatus == null) {
			if (arrVisaStatus == null) {
				tableType = "VsUnUsedMark|VsMark|VsMarkHis";
			} else {// 不查未使用状态表，只查使用过的印章
				tableType = "VsMark|VsMarkHis";
			}
		} else {
			if (arrVisaStatus == null) {// 只查未使用状态,只有一种表
				tableType = "VsUnUsedMark";

			} else {// 两种表都查
				tableType = "VsUnUsedMark|VsMark|VsMarkHis";
			}
		}

		httpServletRequest.setAttribute("tableType", tableType);
		httpServletRequest.setAttribute("orderWay", orderWay);
		System.out.println("--------------  tableType------" + tableType);
		System.out.println("--------------  orderWay------" + orderWay);
		// Writing the combined text back makes it the starting point for the next non-input
		// request in this session.
		session.setAttribute("MarkReturnSectionConditions", conditions);
		httpServletRequest.setAttribute("conditions", conditions);
		return conditions;
	}

	/**
	 * 根据查询条件，获取该条件下的结果总数
	 * @param tableType 需要查询的表
	 * @param conditions 查询条件
	 * @return 结果总数
	 */
	public int getCount(String tableType, String conditions,
			HttpServletRequest httpServletRequest) throws UserException,Exception {
		String EditType = httpServletRequest.getParameter("EditType");

		System.out
				.println("-----UIMarkDetailQueryAction  getRowsCount()---------  tableType------"
						+ tableType);
		// Only tableType and conditions reach the count command; no ordering is passed.
		MarkReturnSectionGetCountCommand command = new MarkReturnSectionGetCountCommand( 
				tableType, conditions);
		Integer intObject = (Integer) command.execute();
		return intObject.intValue();
	}

	/**
	 * 根据查询条件，获取查询结果
	 * @param tableType 需要查询的表
	 * @param conditions 查询条件
	 * @param httpServletRequest
	 * @return PageRecord 分页数据集
	 */
	public PageRecord findByConditions(String tableType, String conditions,
			HttpServletRequest httpServletRequest) throws UserException,Exception {
		String EditType = httpServletRequest.getParameter("EditType");
		int pageNo = 0;
		int rowsPerPage = 0;
		int count = 0;
		PageRecord pageRecord = null;
		PageDto pageDto = new PageDto();
		// A missing pageNo means page 1; a non-numeric value makes parseInt throw
		// NumberFormatException.
		if (httpServletRequest.getParameter("pageNo") != null) {
			pageNo = (Integer.parseInt(httpServletRequest
					.getParameter("pageNo")));
		} else {
			pageNo = 1;
		}
		if (httpServletRequest.getParameter("rowsPerPage") != null) {
			rowsPerPage = (Integer.parseInt(httpServletRequest
					.getParameter("rowsPerPage")));
		} else {
			// Without a rowsPerPage parameter, the page size comes from the configured
			// MARKQUERY_ROWS_PERPAGE value.
			rowsPerPage = (Integer.parseInt(AppConfig
					.get("sysconst.MARKQUERY_ROWS_PERPAGE")));
		}

		// The four-argument form pages the result. The page number, the total page count and the
		// page size are then stored on the request as pageDto.
		MarkReturnSectionCommand command = new MarkReturnSectionCommand( 
				tableType, conditions, pageNo, rowsPerPage);
		pageRecord = (PageRecord) command.execute();
		pageDto.setPageNo(pageNo);
		pageDto.setTotalPage(pageRecord.getTotalPageCount());
		pageDto.setRowsPerPage(rowsPerPage);
		httpServletRequest.setAttribute("pageDto", pageDto);
		return pageRecord;

	}

	/**
	 * 对查询条件下的结果进行统计
	 * @param tableType 需要查询的表
	 * @param conditions 查询条件
	 * @param httpServletRequest
	 * @return Collection 统计结果集
	 */
	public Collection statusSectionStatAll(String tableType, String conditions,
			HttpServletRequest httpServletRequest) throws UserException,Exception {
		String EditType = httpServletRequest.getParameter("EditType");

		Collection collection = null;

		// The two-argument form has no paging arguments, so it returns the statistics over all
		// matching rows as one Collection.
		MarkReturnSectionCommand command = new MarkReturnSectionCommand( 
				tableType, conditions);

		collection = (Collection) command.execute();
		return collection;

	}

	// 转义 SQL 字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its literal, so O'Neil becomes O''Neil; null
		// passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
