/*
 * Serializable holder for ten values: nine Strings, each passed through StringUtils.rightTrim by
 * its setter, and one DateTime stored by reference. No method reads another field, so setters may
 * be called in any order and no cross-field rule is checked.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsPrinteryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String validStatus = "";
	private String printeryCode = "";
	private String printeryName = "";
	private String postAddress = "";
	/**
	 * Kept as text rather than a number, so no numeric parsing or format check happens here; the
	 * phone number is handled the same way.
	 */
	private String postCode = "";
	private String linkerName = "";
	private String phoneNumber = "";
	private String remark = "";
	private String operatorCode = "";
	/**
	 * Initialised per instance with the no-arg DateTime constructor; setOperateDate overwrites it
	 * with the passed reference, which may be null.
	 */
	private DateTime operateDate = new DateTime();

	/**
	 * Only rightTrim is applied and any value is accepted, so limiting the status to known codes
	 * does not happen in this class.
	 */
	public void setValidStatus(String validStatus) {
		this.validStatus = StringUtils.rightTrim(validStatus);
	}

	public String getValidStatus() {
		return validStatus;
	}

	public void setPrinteryCode(String printeryCode) {
		this.printeryCode = StringUtils.rightTrim(printeryCode);
	}

	public String getPrinteryCode() {
		return printeryCode;
	}

	public void setPrinteryName(String printeryName) {
		this.printeryName = StringUtils.rightTrim(printeryName);
	}

	public String getPrinteryName() {
		return printeryName;
	}

	public void setPostAddress(String postAddress) {
		this.postAddress = StringUtils.rightTrim(postAddress);
	}

	public String getPostAddress() {
		return postAddress;
	}

	public void setPostCode(String postCode) {
		this.postCode = StringUtils.rightTrim(postCode);
	}

	public String getPostCode() {
		return postCode;
	}

	public void setLinkerName(String linkerName) {
		this.linkerName = StringUtils.rightTrim(linkerName);
	}

	public String getLinkerName() {
		return linkerName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = StringUtils.rightTrim(phoneNumber);
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperateDate(DateTime operateDate) {
		this.operateDate = operateDate;
	}

	public DateTime getOperateDate() {
		return operateDate;
	}
}
