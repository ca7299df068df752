/*
 * Carries one findID record as a Serializable bean. It holds a visaCode and visaName, a
 * startSerialNo to endSerialNo range with a quantity, the user and comCode it concerns, the
 * operator, inputDate, inputTime and a remark. String setters keep the StringUtils.rightTrim
 * result and DateTime setters store their argument as given.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsFindDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "", so an object never given a findID looks the same as one explicitly set to an
	 * empty string.
	 */
	private String findID = "";
	private String visaCode = "";
	private String visaName = "";
	private String startSerialNo = "";
	private String endSerialNo = "";
	/**
	 * Only an int setter exists, unlike VsExhaustDto; a long argument needs an explicit cast here,
	 * because Java does not narrow long to int implicitly.
	 */
	private int quantity = 0;
	private String userType = "";
	private String userCode = "";
	private String userName = "";
	private String comCode = "";
	private String operatorCode = "";
	private DateTime inputDate = new DateTime();
	/**
	 * A separate DateTime from inputDate with its own default; neither is derived from the other.
	 */
	private DateTime inputTime = new DateTime();
	private String remark = "";

	public void setFindID(String findID) {
		this.findID = StringUtils.rightTrim(findID);
	}

	public String getFindID() {
		return findID;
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

	public void setStartSerialNo(String startSerialNo) {
		this.startSerialNo = StringUtils.rightTrim(startSerialNo);
	}

	public String getStartSerialNo() {
		return startSerialNo;
	}

	public void setEndSerialNo(String endSerialNo) {
		this.endSerialNo = StringUtils.rightTrim(endSerialNo);
	}

	public String getEndSerialNo() {
		return endSerialNo;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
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

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setInputDate(DateTime inputDate) {
		// Assigned directly, without a copy or a null check.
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

	public void setRemark(String remark) {
		// The remark is kept only after StringUtils.rightTrim, so reading it back may not give the
		// exact string passed in.
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}
}
