/*
 * Serializable value holder with nine fields and no behaviour beyond get/set pairs; String setters
 * pass input through StringUtils.rightTrim, and the int and DateTime setters assign directly.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsNoMarkDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0 and accepts any int, negatives included; nothing here relates it to the other
	 * fields.
	 */
	private int quantity = 0;
	private String visaStatus = "";
	private String visaCode = "";
	private String pressBatchNo = "";
	private String userType = "";
	private String userCode = "";
	private String visaName = "";
	private String userName = "";
	/**
	 * A new DateTime is built for each instance; setUseDate replaces it with the caller's
	 * reference, null included, without copying.
	 */
	private DateTime useDate = new DateTime();

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * Stored after rightTrim, so getVisaStatus can differ from the argument passed in, and
	 * comparisons should use the getter's value.
	 */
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

	public void setPressBatchNo(String pressBatchNo) {
		this.pressBatchNo = StringUtils.rightTrim(pressBatchNo);
	}

	public String getPressBatchNo() {
		return pressBatchNo;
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

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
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
}
