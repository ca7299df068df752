/*
 * Pairs a providelimit with a providedCount for one visaCode and user (userType, userCode), plus
 * operatorCode, inputDate and inputTime, as a Serializable bean. Its String setters store the
 * StringUtils.rightTrim result, and its int and DateTime setters store their argument unchanged.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsLimitDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The accessors are getProvidelimit and setProvidelimit with a lowercase l, so the JavaBeans
	 * property name is providelimit; any lookup by name has to use that spelling.
	 */
	private int providelimit = 0;
	/**
	 * Not checked against providelimit: providedCount 12 with providelimit 10 is stored as given,
	 * and neither value is updated by the other's setter.
	 */
	private int providedCount = 0;
	private DateTime inputDate = new DateTime();
	private DateTime inputTime = new DateTime();
	private String operatorCode = "";
	private String visaCode = "";
	private String userType = "";
	private String userCode = "";

	public void setProvidelimit(int providelimit) {
		this.providelimit = providelimit;
	}

	public int getProvidelimit() {
		return providelimit;
	}

	public void setProvidedCount(int providedCount) {
		this.providedCount = providedCount;
	}

	public int getProvidedCount() {
		return providedCount;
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

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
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
}
