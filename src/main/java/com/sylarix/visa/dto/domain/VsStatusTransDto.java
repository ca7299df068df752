/*
 * Serializable holder for fourteen values, each with a get/set pair; String setters store
 * StringUtils.rightTrim of the input, and the int and DateTime setters store the argument
 * unchanged. visaStatus and oldStatus are independent fields, and nothing here copies one into the
 * other when either is set.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsStatusTransDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String transID = "";
	private String visaStatus = "";
	private String visaCode = "";
	private String visaName = "";
	private String visaKind = "";
	/**
	 * The serial range bounds are text and are never parsed or compared here, so quantity is not
	 * derived from them and may disagree with them.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	private int quantity = 0;
	private String userType = "";
	private String userCode = "";
	private String userName = "";
	/**
	 * A new DateTime is built per instance via the no-arg constructor; setUseDate replaces it with
	 * the caller's own reference, which may be null.
	 */
	private DateTime useDate = new DateTime();
	private String remark = "";
	private String oldStatus = "";

	/**
	 * This get/set pair gives the bean property transID, because Introspector only lower-cases the
	 * first letter of TransID.
	 */
	public void setTransID(String transID) {
		this.transID = StringUtils.rightTrim(transID);
	}

	public String getTransID() {
		return transID;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = StringUtils.rightTrim(visaStatus);
	}

	public String getVisaStatus() {
		return visaStatus;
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
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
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

	public void setUseDate(DateTime useDate) {
		this.useDate = useDate;
	}

	public DateTime getUseDate() {
		return useDate;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Only rightTrim is applied; the value is not checked against visaStatus or any list, so equal
	 * old and new statuses are accepted.
	 */
	public void setOldStatus(String oldStatus) {
		this.oldStatus = StringUtils.rightTrim(oldStatus);
	}

	public String getOldStatus() {
		return oldStatus;
	}
}
