/*
 * Bundles certiType, visaCode, visaName, riskCode, comCode, comName, rationType, operatorCode,
 * validStatus and an operateDate into one Serializable bean. Each String setter stores what
 * StringUtils.rightTrim returns, and setOperateDate stores its argument unchanged.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsCodeSetDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String certiType = "";
	private String visaCode = "";
	private String visaName = "";
	private String riskCode = "";
	private String comCode = "";
	private String comName = "";
	private String rationType = "";
	private String operatorCode = "";
	/**
	 * Defaults to its own new DateTime so a fresh object returns non-null; setOperateDate(null)
	 * replaces it with null because the setter does no check.
	 */
	private DateTime operateDate = new DateTime();
	/**
	 * Any string is accepted here after trimming; the class defines no set of allowed validStatus
	 * values.
	 */
	private String validStatus = "";

	public void setCertiType(String certiType) {
		// Only the trimmed result is kept; the raw certiType argument is not retained anywhere in
		// the object.
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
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

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = StringUtils.rightTrim(comName);
	}

	public String getComName() {
		return comName;
	}

	public void setRationType(String rationType) {
		this.rationType = StringUtils.rightTrim(rationType);
	}

	public String getRationType() {
		return rationType;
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

	public void setValidStatus(String validStatus) {
		this.validStatus = StringUtils.rightTrim(validStatus);
	}

	public String getValidStatus() {
		return validStatus;
	}
}
