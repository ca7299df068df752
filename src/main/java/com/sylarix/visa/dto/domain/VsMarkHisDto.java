/*
 * Serializable mutable holder for eighteen values, each read and written only through its own
 * get/set pair, with no logic that ties one field to another. Every String setter stores the
 * result of StringUtils.rightTrim instead of the raw argument, while the double, int and DateTime
 * setters store exactly what they are given. Fields start as empty strings, zeros and a fresh
 * DateTime, so a new instance returns non-null values until a setter replaces them, and setters
 * may be called in any order.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsMarkHisDto implements Serializable {
	/**
	 * Pinned so Java serialization does not derive a new ID when members change, though removing
	 * or retyping a field still affects streams already written; useDate is not transient, so
	 * serializing an instance needs DateTime to be Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String remark = "";
	private String visaSerialNo = "";
	private String visaCode = "";
	private String verifiedCancelFlag = "";
	private String visaPre = "";
	private String visaName = "";
	private String pressBatchNo = "";
	private String businessNo = "";
	/**
	 * Plain double with no range check or rounding applied here; a negative or fractional value
	 * such as 12.5 is stored and read back unchanged.
	 */
	private double visaAmount = 0;
	/**
	 * Each instance builds its own DateTime through the no-arg constructor, so two fresh objects
	 * do not share this default.
	 */
	private DateTime useDate = new DateTime();
	private String userType = "";
	private String userCode = "";
	private String userName = "";
	private String visaStatus = "";
	private int provideTimes = 0;
	private int recycleTimes = 0;
	private String flag = "";
	private String beforeStatus = "";

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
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

	public void setVerifiedCancelFlag(String verifiedCancelFlag) {
		this.verifiedCancelFlag = StringUtils.rightTrim(verifiedCancelFlag);
	}

	public String getVerifiedCancelFlag() {
		return verifiedCancelFlag;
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

	public void setPressBatchNo(String pressBatchNo) {
		this.pressBatchNo = StringUtils.rightTrim(pressBatchNo);
	}

	public String getPressBatchNo() {
		return pressBatchNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = StringUtils.rightTrim(businessNo);
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setVisaAmount(double visaAmount) {
		this.visaAmount = visaAmount;
	}

	public double getVisaAmount() {
		return visaAmount;
	}

	/**
	 * Keeps the caller's reference as it is, with no rightTrim and no copy; null is accepted,
	 * after which getUseDate returns null.
	 */
	public void setUseDate(DateTime useDate) {
		this.useDate = useDate;
	}

	public DateTime getUseDate() {
		return useDate;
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

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = StringUtils.rightTrim(visaStatus);
	}

	public String getVisaStatus() {
		return visaStatus;
	}

	public void setProvideTimes(int provideTimes) {
		this.provideTimes = provideTimes;
	}

	public int getProvideTimes() {
		return provideTimes;
	}

	public void setRecycleTimes(int recycleTimes) {
		this.recycleTimes = recycleTimes;
	}

	public int getRecycleTimes() {
		return recycleTimes;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setBeforeStatus(String beforeStatus) {
		this.beforeStatus = StringUtils.rightTrim(beforeStatus);
	}

	public String getBeforeStatus() {
		return beforeStatus;
	}
}
