/*
 * Holds one record with a single visaSerialNo plus comcode, visaCode, visaName, visaPre, a status,
 * logon, keyout and keyin comcodes, operator name and code, a remark, a flag and three DateTime
 * fields. String setters store StringUtils.rightTrim of their argument, and DateTime setters store
 * the caller's reference. Strings default to empty and each DateTime to its own new instance.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsCallBackDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The field is spelled comcode with a lowercase c, unlike comCode in the other DTOs, so its
	 * accessors are getComcode and setComcode and bean property mapping uses comcode.
	 */
	private String comcode = "";
	private DateTime useEndDate = new DateTime();
	private String visaStatus = "";
	private String logon = "";
	/**
	 * Only one serial number is held, not a start and end range, so each instance describes a
	 * single serial.
	 */
	private String visaSerialNo = "";
	private String visaCode = "";
	private DateTime fromComcodeEndDate = new DateTime();
	private String opUserName = "";
	private String remark = "";
	private String flag = "";
	/**
	 * keyoutComcode and keyinComcode are separate from comcode and from each other, and setting
	 * one leaves the others unchanged.
	 */
	private String keyoutComcode = "";
	private String keyinComcode = "";
	private String visaPre = "";
	private String visaName = "";
	private String opUserCode = "";
	/**
	 * opUserDate, like useEndDate and fromComcodeEndDate, is never null after construction unless
	 * a caller passes null to its setter.
	 */
	private DateTime opUserDate = new DateTime();

	public void setComcode(String comcode) {
		this.comcode = StringUtils.rightTrim(comcode);
	}

	public String getComcode() {
		return comcode;
	}

	public void setUseEndDate(DateTime useEndDate) {
		this.useEndDate = useEndDate;
	}

	public DateTime getUseEndDate() {
		return useEndDate;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = StringUtils.rightTrim(visaStatus);
	}

	public String getVisaStatus() {
		return visaStatus;
	}

	public void setLogon(String logon) {
		this.logon = StringUtils.rightTrim(logon);
	}

	public String getLogon() {
		return logon;
	}

	public void setVisaSerialNo(String visaSerialNo) {
		this.visaSerialNo = StringUtils.rightTrim(visaSerialNo);
	}

	public String getVisaSerialNo() {
		return visaSerialNo;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setFromComcodeEndDate(DateTime fromComcodeEndDate) {
		this.fromComcodeEndDate = fromComcodeEndDate;
	}

	public DateTime getFromComcodeEndDate() {
		return fromComcodeEndDate;
	}

	public void setOpUserName(String opUserName) {
		this.opUserName = StringUtils.rightTrim(opUserName);
	}

	public String getOpUserName() {
		return opUserName;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setKeyoutComcode(String keyoutComcode) {
		this.keyoutComcode = StringUtils.rightTrim(keyoutComcode);
	}

	public String getKeyoutComcode() {
		return keyoutComcode;
	}

	public void setKeyinComcode(String keyinComcode) {
		this.keyinComcode = StringUtils.rightTrim(keyinComcode);
	}

	public String getKeyinComcode() {
		return keyinComcode;
	}

	public void setVisaPre(String visaPre) {
		this.visaPre = StringUtils.rightTrim(visaPre);
	}

	public String getVisaPre() {
		return visaPre;
	}

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
	}

	public void setOpUserCode(String opUserCode) {
		this.opUserCode = StringUtils.rightTrim(opUserCode);
	}

	public String getOpUserCode() {
		return opUserCode;
	}

	public void setOpUserDate(DateTime opUserDate) {
		this.opUserDate = opUserDate;
	}

	public DateTime getOpUserDate() {
		return opUserDate;
	}
}
