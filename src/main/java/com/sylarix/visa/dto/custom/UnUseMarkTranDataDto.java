/*
 * Carries one result row with a visa code and name, start and end serial numbers, a status, user
 * type, code and name, two double counters and a business number. Every field is a private value
 * with a getter and setter. Strings default to the empty string and the counters to 0. The setters
 * store input unchanged, so a null passed in replaces the empty default.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class UnUseMarkTranDataDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String visaCode = "";
	/**
	 * Start and end serial numbers are kept as strings, so nothing here checks that they form an
	 * ordered range.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	private String visaStatus = "";
	private String visaName = "";
	private String userType = "";
	private String userCode = "";
	private String userName = "";
	/**
	 * Both counters are double rather than an integer type, so callers read a whole count back as
	 * a value such as 3.0.
	 */
	private double provideTimes = 0;
	private double recycleTimes = 0;
	private String businessNo = "";

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setStartSerialNo(String startSerialNo) {
		this.startSerialNo = startSerialNo;
	}

	public String getStartSerialNo() {
		return startSerialNo;
	}

	public void setEndSerialNo(String endSerialNo) {
		this.endSerialNo = endSerialNo;
	}

	public String getEndSerialNo() {
		return endSerialNo;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = visaStatus;
	}

	public String getVisaStatus() {
		return visaStatus;
	}

	public void setVisaName(String visaName) {
		this.visaName = visaName;
	}

	public String getVisaName() {
		return visaName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserType() {
		return userType;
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

	public void setProvideTimes(double provideTimes) {
		this.provideTimes = provideTimes;
	}

	public double getProvideTimes() {
		return provideTimes;
	}

	public void setRecycleTimes(double recycleTimes) {
		this.recycleTimes = recycleTimes;
	}

	public double getRecycleTimes() {
		return recycleTimes;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getBusinessNo() {
		return businessNo;
	}
}
