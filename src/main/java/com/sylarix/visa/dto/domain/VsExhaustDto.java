/*
 * Holds one exhaustID record as a Serializable bean. It carries a visaCode, visaName and visaKind,
 * a startSerialNo to endSerialNo range with a quantity, the user and company, approver, handler
 * and operator involved, two DateTime stamps and an explanation. quantity has two setters, one
 * taking int and one taking long, and both write the same int field. The other setters store the
 * StringUtils.rightTrim result for strings and assign DateTime values directly.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsExhaustDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String exhaustID = "";
	private String operateStatus = "";
	private String visaCode = "";
	private String visaName = "";
	private String visaKind = "";
	/**
	 * The range ends are strings with no check against quantity or against each other.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	/**
	 * Stays an int even when set through the long overload, so getQuantity only ever returns
	 * values in the int range.
	 */
	private int quantity = 0;
	private String operatorCode = "";
	private DateTime inputDate = new DateTime();
	private DateTime inputTime = new DateTime();
	private String operateExplain = "";
	private String userType = "";
	private String userCode = "";
	private String userName = "";
	private String comCode = "";
	private String approverCode = "";
	private String approverName = "";
	private String handlerCode = "";
	private String handlerName = "";

	public void setExhaustID(String exhaustID) {
		this.exhaustID = StringUtils.rightTrim(exhaustID);
	}

	public String getExhaustID() {
		return exhaustID;
	}

	public void setOperateStatus(String operateStatus) {
		this.operateStatus = StringUtils.rightTrim(operateStatus);
	}

	public String getOperateStatus() {
		return operateStatus;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
	}

	public void setVisaKind(String visaKind) {
		this.visaKind = StringUtils.rightTrim(visaKind);
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setStartSerialNo(String startSerialNo) {
		this.startSerialNo = StringUtils.rightTrim(startSerialNo);
	}

	public String getStartSerialNo() {
		return startSerialNo;
	}

	public void setEndSerialNo(String endSerialNo) {
		this.endSerialNo = StringUtils.rightTrim(endSerialNo);
	}

	public String getEndSerialNo() {
		return endSerialNo;
	}

	public void setQuantity(int quantity) {
		// Java picks this overload for int, short, byte and char arguments; a long value selects
		// the overload below instead.
		this.quantity = quantity;
	}

	public void setQuantity(long quantity) {
		// The narrowing cast keeps only the low 32 bits with no range check, so 4294967297L stores
		// 1 and 2147483648L stores -2147483648.
		this.quantity = (int) quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setInputDate(DateTime inputDate) {
		// No null check: null replaces the default instance, and getInputDate then returns null.
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	public void setInputTime(DateTime inputTime) {
		this.inputTime = inputTime;
	}

	public DateTime getInputTime() {
		return inputTime;
	}

	public void setOperateExplain(String operateExplain) {
		this.operateExplain = StringUtils.rightTrim(operateExplain);
	}

	public String getOperateExplain() {
		return operateExplain;
	}

	public void setUserType(String userType) {
		this.userType = StringUtils.rightTrim(userType);
	}

	public String getUserType() {
		return userType;
	}

	public void setUserCode(String userCode) {
		this.userCode = StringUtils.rightTrim(userCode);
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserName(String userName) {
		this.userName = StringUtils.rightTrim(userName);
	}

	public String getUserName() {
		return userName;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = StringUtils.rightTrim(approverCode);
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setApproverName(String approverName) {
		this.approverName = StringUtils.rightTrim(approverName);
	}

	public String getApproverName() {
		return approverName;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = StringUtils.rightTrim(handlerCode);
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = StringUtils.rightTrim(handlerName);
	}

	public String getHandlerName() {
		return handlerName;
	}
}
