/*
 * Builds the condition text, ORDER BY text and table list for a mark detail query, then runs
 * count, paged and full queries with them. requestDetailQueryConditions builds fresh conditions
 * from generic field filters, the serial range, the user code and the organisation range. It does
 * this only when EditType is "input" or "list"; otherwise it reuses the string in the session
 * under UIMarkDetailQueryFacade.conditions. In both cases it adds status filters and stores
 * tableType, orderWay, conditions and paymentFlag on the request. Callers pass those values to
 * getRowsCount, MarkQueryfindByConditions or findByConditions, which only wrap them in command
 * objects.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.model.MarkDetailQueryFindByConditionsCommand;
import com.sylarix.visa.ui.model.MarkDetailQueryGetRowsCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 处理 印章明细查询 Action 的类 
 * 功能：设置用户提交的查询参数条件； 提交给 Model 执行 Command 的 execute 方法；
 * 把 按条件查询的结果放入 request 中，转向相应的jsp页面进行显示操作
 * */
public class UIMarkDetailQueryAction {

	/**
	 * @function 印章明细查询 设置用户提交的查询参数条件；放入 request 中， 转向相应的jsp页面进行显示操作
	 * @param httpServletRequest
	 * @throws UserException
	 *             抛出异常，并被控制器捕获，跳转到错误页面
	 * @return 查询条件
	 */
	public String requestDetailQueryConditions(HttpServletRequest httpServletRequest)
			throws UserException, Exception {
		// There is one slot for each of the eight generic fields filled below; the arrays must be
		// at least as long as that field list.
		String parameters[] = new String[8];
		String datatypes[] = new String[8];
		String tags[] = new String[8];
		String values[] = new String[8];
		String arrVisaStatus[] = httpServletRequest
				.getParameterValues("VisaStatus");
		String[] arrUnUsedVisaStatus = httpServletRequest
				.getParameterValues("UnUsedVisaStatus");
		String conditions = "";
		String StartSerialNo = httpServletRequest.getParameter("StartSerialNo");
		String EndSerialNo = httpServletRequest.getParameter("EndSerialNo");
		String ComRange = httpServletRequest.getParameter("ComRange");
		String UserCode = httpServletRequest.getParameter("UserCode");
		String OrderWay = httpServletRequest.getParameter("OrderWay");
		String orderWay = "";
		String comCode = httpServletRequest.getParameter("ComCode1");
		String EditType = httpServletRequest.getParameter("EditType");
		String ComCode = "";
		int i = 0;
		int index = 0;
		UIQueryAction action = new UIQueryAction();
		HttpSession session = httpServletRequest.getSession();
		ComCode = (String) session.getAttribute("comCode");
		// Any other EditType, including a missing one, takes the session branch, and orderWay then
		// stays empty.
		if ("input".equals(EditType) || "list".equals(EditType)) {
			// Each field name is paired with a datatype code at the same index; getConditions
			// receives both arrays together with the tags and values read for those names.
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
			if (UserCode != null && !UserCode.equals("")) {
				conditions += " AND UserCode= '" + escapeSql(UserCode) + "'";
			}
			// 查询条件
			if (comCode != null && !comCode.equals("")) {
				// An explicit ComCode1 parameter replaces the session organisation for the lookups
				// and range filters below.
				ComCode = comCode;
			}
		
			// Two lookups for the same organisation: the first list feeds range "1", the second
			// feeds range "2".
			Collection ComLowerList = new UICodeAction().codeQuery("LowerAgentCode","", "code", "PUB", "","0000000000",ComCode,"select","");
			Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerAgentCode1","", "code", "PUB", "","0000000000",ComCode,"select","");
			// For the root organisation, range "1" only excludes the root itself and lists no
			// lower codes.
			if (ComCode != null && ComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE")) && ComRange.equals("1")) {
				conditions += " AND ComCode <>'" + escapeSql(ComCode) + "'";
			} else if (ComRange.equals("0")) {
				conditions += " AND ComCode ='" + escapeSql(ComCode) + "'"; 
			} else if (ComRange.equals("1")) {
				if (ComLowerList != null) {
					// The filter excludes the organisation itself and matches any listed lower
					// code. "1=0" seeds the OR chain, so each entry can begin with OR and an empty
					// list matches nothing. Codes A and B give " AND( 1=0 OR ComCode='A' OR
					// ComCode='B')".
					conditions += " and comcode != '" + escapeSql(ComCode) + "'"+" AND( 1=0";
					Iterator iter = ComLowerList.iterator();
					while (iter.hasNext()) {
						CodeNameDto codeNameDto = (CodeNameDto) iter.next();
						conditions += " OR ComCode='"
								+ codeNameDto.getCodeCode() + "'";
					}
					conditions += ")";
				}
			} else if (ComRange.equals("2")) {
				if (ComSelfLowerList != null) {
					conditions += " AND( 1=0 ";
					Iterator iter = ComSelfLowerList.iterator();
					while (iter.hasNext()) {
						CodeNameDto codeNameDto = (CodeNameDto) iter.next();
						conditions += " OR ComCode='"
								+ codeNameDto.getCodeCode() + "'";
					}
					conditions += ")";
				}
			}

			// An unrecognised or missing OrderWay leaves orderWay empty, so no sort is requested.
			if (OrderWay != null && OrderWay.equals("visaCode")) {
				orderWay = " ORDER BY visaCode,visaSerialno,userCode,useDate";
			} else if ("userCode".equals(OrderWay)) {
				orderWay = " ORDER BY userCode,visaCode,visaSerialno,useDate";
			} else if ("useDate".equals(OrderWay)) {
				orderWay = " ORDER BY useDate,visaCode,visaSerialno,userCode";
			}

		} else {
			// The stored text is reused as it is; the status group below is appended to it on
			// every call.
			conditions = (String) session.getAttribute("UIMarkDetailQueryFacade.conditions");
		}

		// Statuses from both parameter lists are ORed into one group: unused status X and used
		// status Y give " AND (1=0  OR VisaStatus='X' OR VisaStatus='Y' )".
		if (arrUnUsedVisaStatus != null || arrVisaStatus != null) {
			conditions += " AND (1=0 ";
			if (arrUnUsedVisaStatus != null) {
				for (index = 0; index < arrUnUsedVisaStatus.length; index++) {

					conditions += " OR VisaStatus='" + escapeSql(arrUnUsedVisaStatus[index])
							+ "'";
				}
			}
			if (arrVisaStatus != null) {

				for (index = 0; index < arrVisaStatus.length; index++) {

					conditions += " OR VisaStatus='" + escapeSql(arrVisaStatus[index]) + "'";
				}
			}
			conditions += " )";
		}
		// tableType is a pipe-separated list. Only unused statuses give VsUnUsedMark, only used
		// statuses give VsMark|VsMarkHis, and both or neither give all three tables.
		String tableType = "";
		if (arrUnUsedVisaStatus == null) {
			if (arrVisaStatus == null) {
				tableType = "VsUnUsedMark|VsMark|VsMarkHis";
			} else {
				tableType = "VsMark|VsMarkHis";
			}
		} else {
			if (arrVisaStatus == null) {
				tableType = "VsUnUsedMark";
			} else {
				tableType = "VsUnUsedMark|VsMark|VsMarkHis";
			}
		}
		httpServletRequest.setAttribute("tableType", tableType);
		httpServletRequest.setAttribute("orderWay", orderWay);
		httpServletRequest.setAttribute("conditions", conditions);
		// PaymentFlag is not read into the conditions; it is only handed on to the query commands.
		String paymentFlag = httpServletRequest.getParameter("PaymentFlag");
		httpServletRequest.setAttribute("paymentFlag", paymentFlag);
		
		return conditions;
	}

	/**
	 * 根据用户录入的条件判断查询结果数量
	 * @param tableType 需要连接查询的表
	 * @param orderWay 排序方式
	 * @param conditions 查询条件
	 * @param paymentFlag 页面提交的 PaymentFlag 参数
	 * @return 结果总数
	 * @throws UserException
	 *             抛出异常，并被控制器捕获，跳转到错误页面
	 */
	public int getRowsCount(String tableType, String orderWay,
			String conditions, String paymentFlag) throws UserException,Exception {
		MarkDetailQueryGetRowsCountCommand command = new MarkDetailQueryGetRowsCountCommand(tableType,orderWay,conditions, paymentFlag); 
		// The count command returns an Integer, which is unboxed here.
		Integer intObject = (Integer) command.execute();
		return intObject.intValue();
	}

	/**
	 * 根据用户录入的条件查询数据
	 * @param tableType 需要连接查询的表
	 * @param orderWay 排序方式
	 * @param conditions 查询条件
	 * @param paymentFlag 页面提交的 PaymentFlag 参数
	 * @param httpServletRequest
	 * @return PageRecord 分页数据集 
	 */
	 
	public PageRecord MarkQueryfindByConditions(String tableType, String orderWay,
			String conditions, String paymentFlag,
			HttpServletRequest httpServletRequest) throws UserException,Exception {
		int pageNo = 0;
		int rowsPerPage = 0;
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
		// The six-argument form pages the result, while findByConditions below uses the
		// four-argument form and returns every row.
		MarkDetailQueryFindByConditionsCommand command = new MarkDetailQueryFindByConditionsCommand(
				tableType, orderWay, conditions, paymentFlag, pageNo,
				rowsPerPage);
		pageRecord = (PageRecord) command.execute();
		// The page number, the record's total page count and the page size are stored on the
		// request as pageDto for the paging controls.
		pageDto.setPageNo(pageNo);
		pageDto.setTotalPage(pageRecord.getTotalPageCount());
		pageDto.setRowsPerPage(rowsPerPage);
		httpServletRequest.setAttribute("pageDto", pageDto);
		return pageRecord;
	}

	/**
	 * 根据用户录入的条件查询全部数据
	 * @param tableType 需要连接查询的表
	 * @param orderWay 排序方式
	 * @param conditions 查询条件
	 * @param paymentFlag 页面提交的 PaymentFlag 参数
	 * @return Collection 查询结果集
	 */
	public Collection findByConditions(String tableType, String orderWay,
			String conditions, String paymentFlag)throws UserException,Exception {
		Collection collection = null;
		MarkDetailQueryFindByConditionsCommand command = new MarkDetailQueryFindByConditionsCommand(
				tableType, orderWay, conditions, paymentFlag);
		// The unpaged command returns a Collection rather than a PageRecord.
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
