/*
 * Holds one row of query data: comCode, visa code and name, user code and name, one serial number,
 * a use date and a status. Strings start empty and useDate starts as a new DateTime, so no getter
 * returns null until a caller sets null. The setters store values unchanged.
 */
package com.sylarix.visa.dto.custom;

import com.sylarix.sysframework.common.datatype.DateTime;

import java.io.Serializable;

public class VsMarkCancelQueryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String comCode = "";
	private String visaCode = "";
	private String visaName = "";
	private String userCode = "";
	private String userName = "";
	private String visaSerialNo = "";
	/**
	 * setUseDate stores the caller's DateTime reference itself, not a copy, so the caller and this
	 * object share it.
	 */
	private DateTime useDate = new DateTime();
	private String visaStatus = "";

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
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

	public void setVisaSerialNo(String visaSerialNo) {
		this.visaSerialNo = visaSerialNo;
	}

	public String getVisaSerialNo() {
		return visaSerialNo;
	}

	public void setUseDate(DateTime useDate) {
		this.useDate = useDate;
	}

	public DateTime getUseDate() {
		return useDate;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = visaStatus;
	}

	public String getVisaStatus() {
		return visaStatus;
	}
}
