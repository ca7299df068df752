package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: 单证交接前台数据处理类</p>
 * <p>Description: reads the agent hand-over forms (UIVsAgHandOverFacade) into VsAgHandOverDto and
 * builds the query conditions. Hand-over rows are posted as arrays read from index 1 (index 0 is
 * the form's template row); the query fields are posted under the column names (VisaCode,
 * VisaCodeTag, ...) as UIQueryAction reads them.</p>
 */
public class VsAgHandOverViewHelper {

	/** Query fields: column, type for UIQueryAction (0 text, 1 number, 2 date). */
	private static final String[] QUERY_FIELDS = { "HandOverID", "VisaCode", "VisaName",
			"VisaStatus", "StartSerialNo", "EndSerialNo", "SubmitCode", "AccepterCode",
			"ConfirmCode", "ConfirmDate" };
	private static final String[] QUERY_TYPES = { "0", "0", "0", "0", "0", "0", "0", "0", "0",
			"2" };

	/**
	 * 录入提交: one VsAgHandOverDto per posted row, hand-over type "0" (submitted), with the
	 * submitter, accepter, approver and handler of the form and the session user as operator.
	 * Fields: vsAgHandOverVisaCode[], vsAgHandOverVisaName[], vsAgHandOverVisaStatus[],
	 * vsAgHandOverStartSerialNo[], vsAgHandOverEndSerialNo[], vsAgHandOverQuantity[];
	 * vsAgHandOverVisaKind, submitType, vsAgHandOverSubmitCode, accepterType,
	 * vsAgHandOverAccepterCode, vsAgHandOverAccepterName, vsAgHandOverApproverCode/Name,
	 * vsAgHandOverHandlerCode/Name.
	 */
	public List getVsAgHandOverDtoSubmitList(HttpServletRequest httpServletRequest)
			throws UserException, Exception {
		HttpSession session = httpServletRequest.getSession();
		String comCode = (String) session.getAttribute("comCode");
		String[] arrVisaCode = httpServletRequest.getParameterValues("vsAgHandOverVisaCode");
		String[] arrVisaName = httpServletRequest.getParameterValues("vsAgHandOverVisaName");
		String[] arrVisaStatus = httpServletRequest.getParameterValues("vsAgHandOverVisaStatus");
		String[] arrStartSerialNo = httpServletRequest
				.getParameterValues("vsAgHandOverStartSerialNo");
		String[] arrEndSerialNo = httpServletRequest.getParameterValues("vsAgHandOverEndSerialNo");
		String[] arrQuantity = httpServletRequest.getParameterValues("vsAgHandOverQuantity");

		// 交接单号 = "H" + comcode + 系统时间(毫秒)，逐行加1
		long calendarTime = new GregorianCalendar().getTime().getTime();
		List handOverList = new ArrayList();
		for (int i = 1; i < arrVisaCode.length; i++) {
			VsAgHandOverDto vsAgHandOverDto = new VsAgHandOverDto();
			calendarTime = calendarTime + 1;
			vsAgHandOverDto.setHandOverID("H" + comCode + Long.toString(calendarTime));
			vsAgHandOverDto.setHandOverType("0");
			vsAgHandOverDto.setVisaCode(arrVisaCode[i]);
			vsAgHandOverDto.setVisaName(arrVisaName[i]);
			vsAgHandOverDto.setVisaStatus(arrVisaStatus[i]);
			vsAgHandOverDto.setStartSerialNo(arrStartSerialNo[i]);
			vsAgHandOverDto.setEndSerialNo(arrEndSerialNo[i]);
			vsAgHandOverDto.setQuantity(Integer.parseInt(arrQuantity[i]));
			requestToCommonFields(httpServletRequest, vsAgHandOverDto);
			handOverList.add(vsAgHandOverDto);
		}
		return handOverList;
	}

	/**
	 * 修改提交: the hand-over handOverId as posted on the modify form (the fields of the submit
	 * form, one row, without the array index), still of hand-over type "0".
	 */
	public VsAgHandOverDto getModifyHandOverDto(HttpServletRequest httpServletRequest)
			throws UserException, Exception {
		VsAgHandOverDto vsAgHandOverDto = new VsAgHandOverDto();
		vsAgHandOverDto.setHandOverID(httpServletRequest.getParameter("handOverId"));
		vsAgHandOverDto.setHandOverType("0");
		vsAgHandOverDto.setVisaCode(httpServletRequest.getParameter("vsAgHandOverVisaCode"));
		vsAgHandOverDto.setVisaName(httpServletRequest.getParameter("vsAgHandOverVisaName"));
		vsAgHandOverDto.setVisaStatus(httpServletRequest.getParameter("vsAgHandOverVisaStatus"));
		vsAgHandOverDto.setStartSerialNo(httpServletRequest
				.getParameter("vsAgHandOverStartSerialNo"));
		vsAgHandOverDto.setEndSerialNo(httpServletRequest.getParameter("vsAgHandOverEndSerialNo"));
		vsAgHandOverDto.setQuantity(Integer.parseInt(httpServletRequest
				.getParameter("vsAgHandOverQuantity")));
		requestToCommonFields(httpServletRequest, vsAgHandOverDto);
		return vsAgHandOverDto;
	}

	/**
	 * 确认提交: one VsAgHandOverDto per checked handOverId, confirmed by the session user today.
	 */
	public List getVsAgHandOverDtoConFirmList(HttpServletRequest httpServletRequest)
			throws UserException, Exception {
		String userCode = (String) httpServletRequest.getSession().getAttribute("userCode");
		String[] arrHandOverID = httpServletRequest.getParameterValues("handOverId");
		DateTime confirmDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		List handOverList = new ArrayList();
		for (int i = 0; arrHandOverID != null && i < arrHandOverID.length; i++) {
			if (arrHandOverID[i] == null || arrHandOverID[i].equals("")) {
				continue;
			}
			VsAgHandOverDto vsAgHandOverDto = new VsAgHandOverDto();
			vsAgHandOverDto.setHandOverID(arrHandOverID[i]);
			vsAgHandOverDto.setConfirmCode(userCode);
			vsAgHandOverDto.setConfirmDate(confirmDate);
			handOverList.add(vsAgHandOverDto);
		}
		return handOverList;
	}

	/**
	 * Conditions of the confirm list: the query fields, and hand-overs whose accepter is the
	 * session user or the session company. Ends with a space so the caller can append "AND ...".
	 */
	public String getConfirmConditions(HttpServletRequest httpServletRequest) throws Exception {
		HttpSession session = httpServletRequest.getSession();
		String userCode = escapeSql((String) session.getAttribute("userCode"));
		String comCode = escapeSql((String) session.getAttribute("comCode"));
		return getQueryCondidtions(httpServletRequest) + " AND (AccepterCode = '" + userCode
				+ "' OR AccepterCode = '" + comCode + "') ";
	}

	/**
	 * Conditions of the delete and modify lists: the query fields (the caller adds the operator
	 * and the hand-over type).
	 */
	public String getDeleteConditions(HttpServletRequest httpServletRequest) throws Exception {
		return getQueryCondidtions(httpServletRequest);
	}

	/**
	 * Conditions of the hand-over query: "1=1 " followed by one " AND ..." per query field filled
	 * in (HandOverID, VisaCode, VisaName, VisaStatus, StartSerialNo, EndSerialNo, SubmitCode,
	 * AccepterCode, ConfirmCode as text, ConfirmDate as a date; each with an optional ...Tag), and
	 * HandOverType unless it is empty or "2" (no filter).
	 */
	public String getQueryCondidtions(HttpServletRequest httpServletRequest) throws Exception {
		UIQueryAction uiQueryAction = new UIQueryAction();
		String[] tags = uiQueryAction.getTags(httpServletRequest, QUERY_FIELDS);
		String[] values = uiQueryAction.getValues(httpServletRequest, QUERY_FIELDS);
		String conditions = uiQueryAction.getConditions(httpServletRequest, QUERY_FIELDS,
				QUERY_TYPES, tags, values);
		String handOverType = httpServletRequest.getParameter("HandOverType");
		if (handOverType != null && !handOverType.equals("") && !handOverType.equals("2")) {
			conditions = conditions + " AND HandOverType = '" + escapeSql(handOverType) + "' ";
		}
		return conditions;
	}

	/**
	 * The fields a hand-over row shares with the others of its form.
	 */
	private void requestToCommonFields(HttpServletRequest httpServletRequest,
			VsAgHandOverDto vsAgHandOverDto) {
		vsAgHandOverDto.setVisaKind(httpServletRequest.getParameter("vsAgHandOverVisaKind"));
		vsAgHandOverDto.setSubmitType(httpServletRequest.getParameter("submitType"));
		vsAgHandOverDto.setSubmitCode(httpServletRequest.getParameter("vsAgHandOverSubmitCode"));
		vsAgHandOverDto.setAccepterType(httpServletRequest.getParameter("accepterType"));
		vsAgHandOverDto.setAccepterCode(httpServletRequest.getParameter("vsAgHandOverAccepterCode"));
		vsAgHandOverDto.setAccepterName(httpServletRequest.getParameter("vsAgHandOverAccepterName"));
		vsAgHandOverDto.setApproverCode(httpServletRequest.getParameter("vsAgHandOverApproverCode"));
		vsAgHandOverDto.setApproverName(httpServletRequest.getParameter("vsAgHandOverApproverName"));
		vsAgHandOverDto.setHandlerCode(httpServletRequest.getParameter("vsAgHandOverHandlerCode"));
		vsAgHandOverDto.setHandlerName(httpServletRequest.getParameter("vsAgHandOverHandlerName"));
		vsAgHandOverDto.setOperatorCode((String) httpServletRequest.getSession().getAttribute(
				"userCode"));
	}

	/** Doubles single quotes so a value stays inside its SQL literal; null stays null. */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
