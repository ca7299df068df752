/*
 * Serializable record for writing off an unnumbered visa against an exhaust entry: visa identity
 * and kind, quantity and status, the user, approver and handler codes and names, input date and
 * time, and the operator and operate status. Every String field starts empty, quantity starts at
 * 0, and inputDate and inputTime each get their own new DateTime at construction. As a result the
 * getters return non-null values until a setter is given null. The class has no logic beyond plain
 * get/set pairs.
 */
package com.sylarix.visa.dto.custom;

import com.sylarix.sysframework.common.datatype.DateTime;

import java.io.Serializable;

public class NoMarkWriteOffVsExhaustDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userType = "";
	private String exhaustID = "";
	private String visaCode = "";
	private String visaName = "";
	private String visaKind = "";
	/**
	 * Plain int defaulting to 0; the setter keeps any value it is given.
	 */
	private int quantity = 0;
	private String visaStatus = "";
	private String operateExplain = "";
	private String userCode = "";
	private String userName = "";
	private String approverCode = "";
	private String approverName = "";
	private String handlerCode = "";
	private String handlerName = "";
	/**
	 * A separate DateTime instance from inputTime, so changing one object leaves the other
	 * unaffected.
	 */
	private DateTime inputDate = new DateTime();
	private DateTime inputTime = new DateTime();
	private String operatorCode = "";
	private String operateStatus = "";

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserType() {
		return userType;
	}

	public void setExhaustID(String exhaustID) {
		this.exhaustID = exhaustID;
	}

	public String getExhaustID() {
		return exhaustID;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setVisaName(String visaName) {
		this.visaName = visaName;
	}

	public String getVisaName() {
		return visaName;
	}

	public void setVisaKind(String visaKind) {
		this.visaKind = visaKind;
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = visaStatus;
	}

	public String getVisaStatus() {
		return visaStatus;
	}

	public void setOperateExplain(String operateExplain) {
		this.operateExplain = operateExplain;
	}

	public String getOperateExplain() {
		return operateExplain;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = approverCode;
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}

	public String getApproverName() {
		return approverName;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = handlerCode;
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setInputDate(DateTime inputDate) {
		// Stores the given reference itself, so the caller and this DTO then share one DateTime
		// object.
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	public void setInputTime(DateTime inputTime) {
		this.inputTime = inputTime;
	}

	/**
	 * Returns the stored DateTime reference, not a copy.
	 */
	public DateTime getInputTime() {
		return inputTime;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperateStatus(String operateStatus) {
		this.operateStatus = operateStatus;
	}

	public String getOperateStatus() {
		return operateStatus;
	}
}
