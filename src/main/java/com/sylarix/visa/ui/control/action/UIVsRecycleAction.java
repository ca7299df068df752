/*
 * Builds query-condition strings for visa recycle records from request parameters and the
 * session's userCode and comCode. Each condition string is stored in the session, so later
 * requests whose Type is not "input" reuse the last one built, for example when paging. The
 * strings are then passed to getRowsCount and findByConditions, which wrap recycle commands in the
 * same way as the other action classes. An "input" request has to come first; otherwise the stored
 * value is missing.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.model.VsRecycleFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsRecycleFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsRecycleGetCountCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 功能：签证业务 UIVsRecycleAction
 * 
 */
public class UIVsRecycleAction {
	/**
	 * Both Type and, on the input path, EditType must be present; a missing one makes equals throw
	 * NullPointerException.
	 */
	public String requestStorageQueryConditions(HttpServletRequest request) {
		HttpSession session = request.getSession();

		String EditType = request.getParameter("EditType");
		String Type = request.getParameter("Type");

		String[] strFieldName = new String[6];
		String[] strConditionChar = new String[6];
		String[] strHeadName = new String[6];
		String[] strTailName = new String[6];
		String conditions = "";
		String userCode = (String) session.getAttribute("userCode");
		String comCode = (String) session.getAttribute("comCode");

		UIQueryAction action = new UIQueryAction();
		int i = 0;
		if (Type.equals("input")) {
			// 输入查询条件
			strFieldName[i] = "RecycleID";
			// i++ advances after each assignment, so the six fields fill slots 0 to 5 in order;
			// each condition char is passed unchanged to getConditions.
			strConditionChar[i++] = "0";
			strFieldName[i] = "Quantity";
			strConditionChar[i++] = "1";
			strFieldName[i] = "VisaCode";
			strConditionChar[i++] = "0";
			strFieldName[i] = "VisaName";
			strConditionChar[i++] = "0";
			strFieldName[i] = "StartSerialNo";
			strConditionChar[i++] = "0";
			strFieldName[i] = "EndSerialNo";
			strConditionChar[i++] = "0";

			// Tags and values are read from the request for the same field names, in the same
			// order as strFieldName.
			strHeadName = action.getTags(request, strFieldName);
			strTailName = action.getValues(request, strFieldName);

			conditions = action.getConditions(request, strFieldName,
					strConditionChar, strHeadName, strTailName);
			// 额外条件
			if (EditType.equals("confirm")) {
				// In confirm mode, confirmCode may match either the user or the company code; both
				// branches require VisaKind '0' and VisaStatus '07'.
				conditions = conditions + "AND VisaKind = '0' AND ( confirmCode = '" + userCode + "' or confirmCode = '" + comCode + "') AND VisaStatus = '07'";
			} else {
				conditions = conditions + "AND VisaKind = '0' AND OperatorSubmitCode = '" + userCode + "' AND VisaStatus = '07'";
			}
			// The session key has EditType as a suffix, so confirm mode and other modes keep
			// separate stored conditions.
			session.setAttribute("VsRecycleStorageConditions" + EditType, conditions);
		} else {
			// With nothing stored for this EditType, conditions becomes null, and that null is
			// also set on the request.
			conditions = (String) session.getAttribute("VsRecycleStorageConditions" + EditType);
		}

		request.setAttribute("conditions", conditions);

		return conditions;	
	}

	public String requestCommonQueryConditions(HttpServletRequest request) {
		HttpSession session = request.getSession();

		String EditType = request.getParameter("EditType");
		String Type = request.getParameter("Type");

		String[] strFieldName = new String[7];
		String[] strConditionChar = new String[7];
		String[] strHeadName = new String[7];
		String[] strTailName = new String[7];
		String conditions = "";
		String userCode = (String) session.getAttribute("userCode");
		String comCode = (String) session.getAttribute("comCode");
		UIQueryAction action = new UIQueryAction();
		int i = 0;
		// Type is required here too; SubmitType is also read with equals on the input path, so it
		// must be present.
		if (Type.equals("input")) {
			// 输入查询条件
			strFieldName[0] = "RecycleID";
			strConditionChar[0] = "0";
			strFieldName[1] = "Quantity";
			strConditionChar[1] = "1";
			strFieldName[2] = "VisaCode";
			strConditionChar[2] = "0";
			strFieldName[3] = "VisaName";
			strConditionChar[3] = "0";
			strFieldName[4] = "StartSerialNo";
			strConditionChar[4] = "0";
			strFieldName[5] = "EndSerialNo";
			strConditionChar[5] = "0";
			// SubmitCode is one of the fields given to getConditions, so a submitted code is
			// filtered there rather than below.
			strFieldName[6] = "SubmitCode";
			strConditionChar[6] = "0";
			
			 

			strHeadName = action.getTags(request, strFieldName);
			strTailName = action.getValues(request, strFieldName);

			conditions = action.getConditions(request, strFieldName,
					strConditionChar, strHeadName, strTailName);
			String strSubmitType = request.getParameter("SubmitType");
			String strSubmitCode = request.getParameter("SubmitCode");
			// SubmitType "2" stands for the combined case, so it adds no SubmitType clause of its
			// own.
			if (!strSubmitType.equals("2")) {
				// 转义单引号，防止 SQL 注入
				conditions = conditions + " AND SubmitType = '" + strSubmitType.replace("'", "''") + "'";
			}
			// When a SubmitCode was entered, only the VisaKind restriction is added.
			if (strSubmitCode != null && !strSubmitCode.equals("")) {

				conditions = conditions + "AND VisaKind = '0'";
				
			} else {

				// With no SubmitCode, SubmitType picks the owner: "0" uses comCode, "1" uses
				// userCode, "2" allows either; any other value adds no VisaKind clause at all.
				if (strSubmitType.equals("0")) {
					conditions = conditions + "AND VisaKind = '0' AND SubmitCode = '" + comCode + "'";
				}
				if (strSubmitType.equals("1")) {
					conditions = conditions + "AND VisaKind = '0' AND SubmitCode = '" + userCode + "'";
				}
				if (strSubmitType.equals("2")) {
					conditions = conditions + "AND VisaKind = '0' AND ( SubmitCode = '" + userCode + "' or SubmitCode = '" + comCode + "')";
				} 
			}
			// One shared session key, unlike the storage query, so each input search replaces the
			// last.
			session.setAttribute("VsRecycleCommonConditions", conditions);
		} else if (session.getAttribute("VsRecycleCommonConditions") != null) {
			conditions = (String) session.getAttribute("VsRecycleCommonConditions");
		}

		request.setAttribute("conditions", conditions);

		return conditions;	
	}	
	
	public int getRowsCount(String conditions) throws Exception {
		VsRecycleGetCountCommand command = new VsRecycleGetCountCommand(
				conditions);
		// A null count result would make intValue throw NullPointerException.
		Integer intObject = (Integer) command.execute();
		return intObject.intValue();
	}

	public VsRecycleDto findByPrimaryKey(String RecycleID)
			throws java.sql.SQLException, Exception {
		VsRecycleFindByPrimaryKeyCommand command = new VsRecycleFindByPrimaryKeyCommand(
				RecycleID);
		return (VsRecycleDto) command.execute();
	}

	public PageRecord findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		VsRecycleFindByConditionsCommand command = new VsRecycleFindByConditionsCommand(
				conditions, pageNo, rowsPerPage);
		// Paging is left to the command, which gets pageNo and rowsPerPage unchanged.
		return (PageRecord) command.execute();
	}

	public VsRecycleDto getVsRecycleInfo(HttpServletRequest request)
			throws Exception {
		// The request is not read; the method always returns a new, empty VsRecycleDto.
		VsRecycleDto vsrecycleDto = new VsRecycleDto();
		return vsrecycleDto;
	}
	
}
