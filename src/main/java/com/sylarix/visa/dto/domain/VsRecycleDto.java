/*
 * Serializable holder of thirty-four values, each reached only through its own get/set pair, with
 * no method reading a second field. String setters store StringUtils.rightTrim of the argument.
 * The quantity int and the four DateTime setters keep the argument as passed, including references
 * and null. Three fields use all-capital names, which carries through to their accessor and bean
 * property names.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsRecycleDto implements Serializable {
	/**
	 * Held constant so adding or reordering members does not change the stream ID; serializing
	 * still needs DateTime to be Serializable, since none of the four DateTime fields is
	 * transient.
	 */
	private static final long serialVersionUID = 1L;

	private String recycleID = "";
	private String visaCode = "";
	/**
	 * Start and end serial numbers are stored as separate text values; nothing here checks their
	 * order or derives quantity from them.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	/**
	 * No link to any other object is kept; this is only a String passed through rightTrim by its
	 * setter.
	 */
	private String provideID = "";
	private String submitType = "";
	private String confirmType = "";
	private String visaStatus = "";
	/**
	 * The upper-case names carry into the accessors: getACCOUNTNAME gives the JavaBeans property
	 * ACCOUNTNAME unchanged, because Introspector keeps a name whose first two letters are
	 * capitals, and renaming the field alone does not change that property.
	 */
	private String ACCOUNTNAME = "";
	/**
	 * The same rule applies here: getBANK and getACCOUNT yield the properties BANK and ACCOUNT, so
	 * any mapping keyed by property name must use the capital forms.
	 */
	private String BANK = "";
	private String ACCOUNT = "";
	/**
	 * Each DateTime default is built per instance by the no-arg constructor; the setters later
	 * replace it with the caller's reference without copying.
	 */
	private DateTime submitDate = new DateTime();
	private DateTime inputDate = new DateTime();
	private DateTime inputTime = new DateTime();
	/**
	 * operatorCon* and operatorSubmit* are two separate code/name pairs; setting one pair leaves
	 * the other at its empty-string default.
	 */
	private String operatorConCode = "";
	private String operatorConName = "";
	private DateTime confirmDate = new DateTime();
	private String visaName = "";
	private String visaKind = "";
	/**
	 * Starts at 0; setQuantity accepts any int, negatives included, and nothing recomputes it from
	 * the serial range.
	 */
	private int quantity = 0;
	private String submitCode = "";
	private String submitName = "";
	private String submitComCode = "";
	private String submitComName = "";
	private String confirmCode = "";
	private String confirmName = "";
	private String approverCode = "";
	private String approverName = "";
	private String handlerCode = "";
	private String handlerName = "";
	private String recycleExplain = "";
	/**
	 * Stored as text after rightTrim with no boolean conversion, so callers compare the returned
	 * String themselves.
	 */
	private String tempStopFlag = "";
	private String operatorSubmitCode = "";
	private String operatorSubmitName = "";

	public void setRecycleID(String recycleID) {
		this.recycleID = StringUtils.rightTrim(recycleID);
	}

	public String getRecycleID() {
		return recycleID;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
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

	public void setProvideID(String provideID) {
		this.provideID = StringUtils.rightTrim(provideID);
	}

	public String getProvideID() {
		return provideID;
	}

	public void setSubmitType(String submitType) {
		this.submitType = StringUtils.rightTrim(submitType);
	}

	public String getSubmitType() {
		return submitType;
	}

	public void setConfirmType(String confirmType) {
		this.confirmType = StringUtils.rightTrim(confirmType);
	}

	public String getConfirmType() {
		return confirmType;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = StringUtils.rightTrim(visaStatus);
	}

	public String getVisaStatus() {
		return visaStatus;
	}

	public void setACCOUNTNAME(String ACCOUNTNAME) {
		this.ACCOUNTNAME = StringUtils.rightTrim(ACCOUNTNAME);
	}

	public String getACCOUNTNAME() {
		return ACCOUNTNAME;
	}

	public void setBANK(String BANK) {
		this.BANK = StringUtils.rightTrim(BANK);
	}

	public String getBANK() {
		return BANK;
	}

	public void setACCOUNT(String ACCOUNT) {
		this.ACCOUNT = StringUtils.rightTrim(ACCOUNT);
	}

	public String getACCOUNT() {
		return ACCOUNT;
	}

	public void setSubmitDate(DateTime submitDate) {
		this.submitDate = submitDate;
	}

	public DateTime getSubmitDate() {
		return submitDate;
	}

	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	/**
	 * Kept apart from inputDate: neither setter touches the other field, so both must be set if
	 * both are needed.
	 */
	public void setInputTime(DateTime inputTime) {
		this.inputTime = inputTime;
	}

	public DateTime getInputTime() {
		return inputTime;
	}

	public void setOperatorConCode(String operatorConCode) {
		this.operatorConCode = StringUtils.rightTrim(operatorConCode);
	}

	public String getOperatorConCode() {
		return operatorConCode;
	}

	public void setOperatorConName(String operatorConName) {
		this.operatorConName = StringUtils.rightTrim(operatorConName);
	}

	public String getOperatorConName() {
		return operatorConName;
	}

	/**
	 * No ordering is checked against submitDate or inputDate; any DateTime, or null, is stored.
	 */
	public void setConfirmDate(DateTime confirmDate) {
		this.confirmDate = confirmDate;
	}

	public DateTime getConfirmDate() {
		return confirmDate;
	}

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
	}

	public void setVisaKind(String visaKind) {
		this.visaKind = StringUtils.rightTrim(visaKind);
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setSubmitCode(String submitCode) {
		this.submitCode = StringUtils.rightTrim(submitCode);
	}

	public String getSubmitCode() {
		return submitCode;
	}

	public void setSubmitName(String submitName) {
		this.submitName = StringUtils.rightTrim(submitName);
	}

	public String getSubmitName() {
		return submitName;
	}

	public void setSubmitComCode(String submitComCode) {
		this.submitComCode = StringUtils.rightTrim(submitComCode);
	}

	public String getSubmitComCode() {
		return submitComCode;
	}

	public void setSubmitComName(String submitComName) {
		this.submitComName = StringUtils.rightTrim(submitComName);
	}

	public String getSubmitComName() {
		return submitComName;
	}

	public void setConfirmCode(String confirmCode) {
		this.confirmCode = StringUtils.rightTrim(confirmCode);
	}

	public String getConfirmCode() {
		return confirmCode;
	}

	public void setConfirmName(String confirmName) {
		this.confirmName = StringUtils.rightTrim(confirmName);
	}

	public String getConfirmName() {
		return confirmName;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = StringUtils.rightTrim(approverCode);
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setApproverName(String approverName) {
		this.approverName = StringUtils.rightTrim(approverName);
	}

	public String getApproverName() {
		return approverName;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = StringUtils.rightTrim(handlerCode);
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = StringUtils.rightTrim(handlerName);
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setRecycleExplain(String recycleExplain) {
		this.recycleExplain = StringUtils.rightTrim(recycleExplain);
	}

	public String getRecycleExplain() {
		return recycleExplain;
	}

	public void setTempStopFlag(String tempStopFlag) {
		this.tempStopFlag = StringUtils.rightTrim(tempStopFlag);
	}

	public String getTempStopFlag() {
		return tempStopFlag;
	}

	public void setOperatorSubmitCode(String operatorSubmitCode) {
		this.operatorSubmitCode = StringUtils.rightTrim(operatorSubmitCode);
	}

	public String getOperatorSubmitCode() {
		return operatorSubmitCode;
	}

	public void setOperatorSubmitName(String operatorSubmitName) {
		this.operatorSubmitName = StringUtils.rightTrim(operatorSubmitName);
	}

	/**
	 * Returns the field as stored: the empty string until setOperatorSubmitName runs, and that
	 * setter's rightTrim result after it.
	 */
	public String getOperatorSubmitName() {
		return operatorSubmitName;
	}
}
