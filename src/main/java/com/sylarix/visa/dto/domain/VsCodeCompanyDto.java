/*
 * Carries the comCode, comName, visaCode, visaName and operatorCode strings together with an
 * operateDate as one Serializable bean; each String setter stores what StringUtils.rightTrim
 * returns, not the raw argument, while setOperateDate stores its argument unchanged.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsCodeCompanyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String comCode = "";
	private String visaCode = "";
	private String visaName = "";
	private String comName = "";
	private String operatorCode = "";
	/**
	 * Starts as its own new DateTime, so getOperateDate returns non-null on a fresh object until
	 * setOperateDate is handed null, which the setter stores without a check or copy.
	 */
	private DateTime operateDate = new DateTime();

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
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

	public void setComName(String comName) {
		this.comName = StringUtils.rightTrim(comName);
	}

	public String getComName() {
		return comName;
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
