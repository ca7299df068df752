/*
 * Holds one record with confirm, hand-over, visa, submit, accepter, approver, handler and operator
 * details, plus an int quantity, a serial-number range and a confirm DateTime. Each String setter
 * passes its argument through StringUtils.rightTrim before storing it, while setQuantity and
 * setConfirmDate store values unchanged. Strings default to empty, quantity to 0 and confirmDate
 * to a new DateTime, so getters return those defaults for any field never set.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsAgHandOverDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String confirmCode = "";
	/**
	 * setConfirmDate keeps the caller's DateTime reference rather than a copy, so later changes to
	 * that object, if DateTime allows any, show through this DTO.
	 */
	private DateTime confirmDate = new DateTime();
	private String handOverID = "";
	private String handOverType = "";
	private String visaCode = "";
	private String submitType = "";
	private String submitCode = "";
	/**
	 * quantity is stored independently of startSerialNo and endSerialNo, and nothing here checks
	 * that it matches the size of that range. For example, a quantity of 5 for serials 0001 to
	 * 0010 is accepted.
	 */
	private int quantity = 0;
	/**
	 * Serial numbers are kept as strings, so a value such as 0001 keeps the leading zeros that an
	 * int field would drop.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	private String visaStatus = "";
	/**
	 * The accepter, approver and handler groups each pair a code with a name in separate fields,
	 * so updating one code does not change its matching name.
	 */
	private String accepterType = "";
	private String accepterCode = "";
	private String accepterName = "";
	private String visaName = "";
	private String visaKind = "";
	private String approverCode = "";
	private String approverName = "";
	private String handlerCode = "";
	private String handlerName = "";
	private String operatorCode = "";

	public void setConfirmCode(String confirmCode) {
		this.confirmCode = StringUtils.rightTrim(confirmCode);
	}

	public String getConfirmCode() {
		return confirmCode;
	}

	public void setConfirmDate(DateTime confirmDate) {
		this.confirmDate = confirmDate;
	}

	public DateTime getConfirmDate() {
		return confirmDate;
	}

	public void setHandOverID(String handOverID) {
		this.handOverID = StringUtils.rightTrim(handOverID);
	}

	public String getHandOverID() {
		return handOverID;
	}

	public void setHandOverType(String handOverType) {
		this.handOverType = StringUtils.rightTrim(handOverType);
	}

	public String getHandOverType() {
		return handOverType;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setSubmitType(String submitType) {
		this.submitType = StringUtils.rightTrim(submitType);
	}

	public String getSubmitType() {
		return submitType;
	}

	public void setSubmitCode(String submitCode) {
		this.submitCode = StringUtils.rightTrim(submitCode);
	}

	public String getSubmitCode() {
		return submitCode;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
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

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = StringUtils.rightTrim(visaStatus);
	}

	public String getVisaStatus() {
		return visaStatus;
	}

	public void setAccepterType(String accepterType) {
		this.accepterType = StringUtils.rightTrim(accepterType);
	}

	public String getAccepterType() {
		return accepterType;
	}

	public void setAccepterCode(String accepterCode) {
		this.accepterCode = StringUtils.rightTrim(accepterCode);
	}

	public String getAccepterCode() {
		return accepterCode;
	}

	public void setAccepterName(String accepterName) {
		this.accepterName = StringUtils.rightTrim(accepterName);
	}

	public String getAccepterName() {
		return accepterName;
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

	/**
	 * Like every String setter in this class, this one stores the rightTrim result, so any later
	 * read of operatorCode sees that result rather than the raw input.
	 */
	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}
}
