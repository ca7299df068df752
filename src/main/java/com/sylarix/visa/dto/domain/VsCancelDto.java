/*
 * Holds one record with a canceler and an accepter along with their comCodes and names, a visa
 * kind, code and name, and a serial-number range with an int quantity. It also holds an
 * explanation, a remark, an operator code, a cancel ID and three DateTime fields. Every String
 * setter stores StringUtils.rightTrim of its argument, whereas setQuantity and the DateTime
 * setters store values unchanged. Strings start empty, quantity at 0 and each DateTime as a new
 * instance, so a freshly built object has no null fields.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsCancelDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String visaKind = "";
	/**
	 * Canceler details are split across type, code, name, comCode and comName fields, each set
	 * independently, so changing cancelerCode leaves cancelerName and cancelerComCode as they
	 * were.
	 */
	private String cancelerType = "";
	private String cancelerCode = "";
	private String cancelerName = "";
	private DateTime submitDate = new DateTime();
	private String operatorCode = "";
	private String cancelID = "";
	private String visaCode = "";
	private String visaName = "";
	/**
	 * startSerialNo and endSerialNo are strings, so a range like 0001 to 0050 keeps its leading
	 * zeros. quantity is not derived from them, so setting it to 50 for that range is up to the
	 * caller.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	private int quantity = 0;
	/**
	 * The accepter group mirrors the canceler group field for field, again with no link between a
	 * code and its name.
	 */
	private String accepterType = "";
	private String accepterCode = "";
	private String accepterName = "";
	private String cancelerComCode = "";
	private String cancelerComName = "";
	private String accepterComCode = "";
	private String accepterComName = "";
	/**
	 * cancelExplain and remark are separate text fields, and both are trimmed on set the same way.
	 */
	private String cancelExplain = "";
	/**
	 * inputDate and inputTime are both DateTime objects held separately, and nothing here keeps
	 * them on the same day. Each setter stores the caller's reference rather than a copy.
	 */
	private DateTime inputDate = new DateTime();
	private DateTime inputTime = new DateTime();
	private String remark = "";

	public void setVisaKind(String visaKind) {
		this.visaKind = StringUtils.rightTrim(visaKind);
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setCancelerType(String cancelerType) {
		this.cancelerType = StringUtils.rightTrim(cancelerType);
	}

	public String getCancelerType() {
		return cancelerType;
	}

	public void setCancelerCode(String cancelerCode) {
		this.cancelerCode = StringUtils.rightTrim(cancelerCode);
	}

	public String getCancelerCode() {
		return cancelerCode;
	}

	public void setCancelerName(String cancelerName) {
		this.cancelerName = StringUtils.rightTrim(cancelerName);
	}

	public String getCancelerName() {
		return cancelerName;
	}

	public void setSubmitDate(DateTime submitDate) {
		this.submitDate = submitDate;
	}

	public DateTime getSubmitDate() {
		return submitDate;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setCancelID(String cancelID) {
		this.cancelID = StringUtils.rightTrim(cancelID);
	}

	public String getCancelID() {
		return cancelID;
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

	/**
	 * setQuantity accepts any int, including 0 or a negative value, since no setter in this class
	 * validates its input.
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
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

	public void setCancelerComCode(String cancelerComCode) {
		this.cancelerComCode = StringUtils.rightTrim(cancelerComCode);
	}

	public String getCancelerComCode() {
		return cancelerComCode;
	}

	public void setCancelerComName(String cancelerComName) {
		this.cancelerComName = StringUtils.rightTrim(cancelerComName);
	}

	public String getCancelerComName() {
		return cancelerComName;
	}

	public void setAccepterComCode(String accepterComCode) {
		this.accepterComCode = StringUtils.rightTrim(accepterComCode);
	}

	public String getAccepterComCode() {
		return accepterComCode;
	}

	public void setAccepterComName(String accepterComName) {
		this.accepterComName = StringUtils.rightTrim(accepterComName);
	}

	public String getAccepterComName() {
		return accepterComName;
	}

	public void setCancelExplain(String cancelExplain) {
		this.cancelExplain = StringUtils.rightTrim(cancelExplain);
	}

	public String getCancelExplain() {
		return cancelExplain;
	}

	public void setInputDate(DateTime inputDate) {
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

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}
}
