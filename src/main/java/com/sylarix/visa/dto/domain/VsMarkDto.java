/*
 * Holds one visaSerialNo record as a Serializable bean. It carries status texts (visaStatus,
 * beforeStatus, verifiedCancelFlag, flag), the user and company, three counters, a double
 * visaAmount and several text fields. provideTimes, recycleTimes and markCount each have an int
 * setter and a double setter, and the double one truncates into the same int field. String setters
 * keep the StringUtils.rightTrim result, and setUseDate stores its argument unchanged.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsMarkDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userCode = "";
	private String userName = "";
	private String visaStatus = "";
	private String comCode = "";
	private DateTime useDate = new DateTime();
	private String businessNo = "";
	private String userType = "";
	private String visaCode = "";
	private String visaSerialNo = "";
	private String visaName = "";
	/**
	 * These counters stay ints even when set from a double, so fractional parts are dropped on the
	 * way in.
	 */
	private int provideTimes = 0;
	private int recycleTimes = 0;
	private String visaPre = "";
	private String pressBatchNo = "";
	/**
	 * A plain double with no rounding, so sums drift in binary floating point: 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double visaAmount = 0;
	private String verifiedCancelFlag = "";
	private String remark = "";
	private String flag = "";
	/**
	 * Kept apart from visaStatus; setting visaStatus does not copy the old value here.
	 */
	private String beforeStatus = "";
	private int markCount = 0;
	private String insuredName = "";
	/**
	 * sumPremium and planTimes are held as text; their setters only trim, so no parsing or number
	 * format check happens in this class.
	 */
	private String sumPremium = "";
	private String invoiceNo = "";
	private String planTimes = "";
	private String certiType = "";
	/**
	 * startVisaSerialNo and endVisaSerialNo sit beside visaSerialNo as three independent strings;
	 * nothing keeps visaSerialNo inside that range.
	 */
	private String endVisaSerialNo = "";
	private String startVisaSerialNo = "";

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

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setUseDate(DateTime useDate) {
		// Stores the reference as given, with no copy or null check.
		this.useDate = useDate;
	}

	public DateTime getUseDate() {
		return useDate;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = StringUtils.rightTrim(businessNo);
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setUserType(String userType) {
		this.userType = StringUtils.rightTrim(userType);
	}

	public String getUserType() {
		return userType;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setVisaSerialNo(String visaSerialNo) {
		this.visaSerialNo = StringUtils.rightTrim(visaSerialNo);
	}

	public String getVisaSerialNo() {
		return visaSerialNo;
	}

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
	}

	public void setProvideTimes(int provideTimes) {
		// Java picks this overload for int arguments. A long argument cannot narrow to int
		// implicitly, so it widens to double and selects the overload below.
		this.provideTimes = provideTimes;
	}

	public void setProvideTimes(double provideTimes) {
		// The cast truncates toward zero, so 2.9 stores 2 and -2.9 stores -2. NaN stores 0, and
		// values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
		this.provideTimes = (int) provideTimes;
	}

	public int getProvideTimes() {
		return provideTimes;
	}

	public void setRecycleTimes(int recycleTimes) {
		this.recycleTimes = recycleTimes;
	}

	public void setRecycleTimes(double recycleTimes) {
		// Same truncation as the double setter for provideTimes: 3.99 stores 3.
		this.recycleTimes = (int) recycleTimes;
	}

	public int getRecycleTimes() {
		return recycleTimes;
	}

	public void setVisaPre(String visaPre) {
		this.visaPre = StringUtils.rightTrim(visaPre);
	}

	public String getVisaPre() {
		return visaPre;
	}

	public void setPressBatchNo(String pressBatchNo) {
		this.pressBatchNo = StringUtils.rightTrim(pressBatchNo);
	}

	public String getPressBatchNo() {
		return pressBatchNo;
	}

	public void setVisaAmount(double visaAmount) {
		this.visaAmount = visaAmount;
	}

	public double getVisaAmount() {
		return visaAmount;
	}

	public void setVerifiedCancelFlag(String verifiedCancelFlag) {
		this.verifiedCancelFlag = StringUtils.rightTrim(verifiedCancelFlag);
	}

	public String getVerifiedCancelFlag() {
		return verifiedCancelFlag;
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

	public void setBeforeStatus(String beforeStatus) {
		this.beforeStatus = StringUtils.rightTrim(beforeStatus);
	}

	public String getBeforeStatus() {
		return beforeStatus;
	}

	public void setMarkCount(int markCount) {
		this.markCount = markCount;
	}

	public void setMarkCount(double markCount) {
		// Truncates and clamps like the other double setters: 1e10 stores 2147483647 and 0.5
		// stores 0.
		this.markCount = (int) markCount;
	}

	public int getMarkCount() {
		return markCount;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = StringUtils.rightTrim(insuredName);
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setSumPremium(String sumPremium) {
		this.sumPremium = StringUtils.rightTrim(sumPremium);
	}

	public String getSumPremium() {
		return sumPremium;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = StringUtils.rightTrim(invoiceNo);
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setPlanTimes(String planTimes) {
		this.planTimes = StringUtils.rightTrim(planTimes);
	}

	public String getPlanTimes() {
		return planTimes;
	}

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

	public void setEndVisaSerialNo(String endVisaSerialNo) {
		this.endVisaSerialNo = StringUtils.rightTrim(endVisaSerialNo);
	}

	public String getEndVisaSerialNo() {
		return endVisaSerialNo;
	}

	public void setStartVisaSerialNo(String startVisaSerialNo) {
		this.startVisaSerialNo = StringUtils.rightTrim(startVisaSerialNo);
	}

	public String getStartVisaSerialNo() {
		return startVisaSerialNo;
	}
}
