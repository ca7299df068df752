/*
 * Collects the values of one drawID record into a Serializable bean. These are the provider and
 * accepter sides (type, code, name, and the accepter's company), the approver, handler and
 * operator, a visaCode with its quantity and provideLimit, status and explanation texts, and three
 * DateTime stamps. String setters pass their argument through StringUtils.rightTrim, while the int
 * and DateTime setters store it unchanged. Fields start as "", 0 or a new DateTime, so getters
 * return non-null until a setter is handed null.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsDrawDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String operatorCode = "";
	private String visaKind = "";
	/**
	 * Free text after trimming; the class defines no allowed operateStatus values and no
	 * transitions between them.
	 */
	private String operateStatus = "";
	/**
	 * Provider and accepter each keep a type, code and name in parallel fields. No code is linked
	 * to its name here, so updating providerCode leaves providerName as it was.
	 */
	private String providerType = "";
	private String providerCode = "";
	private String providerName = "";
	private String accepterType = "";
	private String accepterCode = "";
	private String accepterName = "";
	private String approverCode = "";
	private String approverName = "";
	private String handlerCode = "";
	private String handlerName = "";
	private String operateExplain = "";
	/**
	 * operateDate, inputDate and inputTime each get their own default instance; none is derived
	 * from another.
	 */
	private DateTime operateDate = new DateTime();
	private DateTime inputDate = new DateTime();
	private DateTime inputTime = new DateTime();
	private String agreementNo = "";
	/**
	 * drawID and collectID are independent strings; setting one never touches the other.
	 */
	private String drawID = "";
	private String provideRefuseView = "";
	private String flag = "";
	private String notion = "";
	private String visaCode = "";
	/**
	 * quantity and provideLimit are plain ints that nothing here compares, so quantity 50 with
	 * provideLimit 20 is stored as given.
	 */
	private int quantity = 0;
	private String visaKindName = "";
	private String accountName = "";
	private String accepterComCode = "";
	private String accepterComName = "";
	private String visaName = "";
	private String collectID = "";
	private String operatorName = "";
	/**
	 * The property here is provideLimit with an uppercase L, while VsLimitDto spells its accessors
	 * getProvidelimit and setProvidelimit. Name-based lookups therefore see two different property
	 * names.
	 */
	private int provideLimit = 0;

	public void setOperatorCode(String operatorCode) {
		// Keeps the StringUtils.rightTrim result, not the raw argument; all String setters below
		// work the same way.
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setVisaKind(String visaKind) {
		this.visaKind = StringUtils.rightTrim(visaKind);
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setOperateStatus(String operateStatus) {
		this.operateStatus = StringUtils.rightTrim(operateStatus);
	}

	public String getOperateStatus() {
		return operateStatus;
	}

	public void setProviderType(String providerType) {
		this.providerType = StringUtils.rightTrim(providerType);
	}

	public String getProviderType() {
		return providerType;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = StringUtils.rightTrim(providerCode);
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderName(String providerName) {
		this.providerName = StringUtils.rightTrim(providerName);
	}

	public String getProviderName() {
		return providerName;
	}

	public void setAccepterType(String accepterType) {
		this.accepterType = StringUtils.rightTrim(accepterType);
	}

	public String getAccepterType() {
		return accepterType;
	}

	public void setAccepterCode(String accepterCode) {
		this.accepterCode = StringUtils.rightTrim(accepterCode);
	}

	public String getAccepterCode() {
		return accepterCode;
	}

	public void setAccepterName(String accepterName) {
		this.accepterName = StringUtils.rightTrim(accepterName);
	}

	public String getAccepterName() {
		return accepterName;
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

	public void setOperateExplain(String operateExplain) {
		this.operateExplain = StringUtils.rightTrim(operateExplain);
	}

	public String getOperateExplain() {
		return operateExplain;
	}

	public void setOperateDate(DateTime operateDate) {
		// Stores the reference as given, without a copy; null is accepted, and getOperateDate then
		// returns null.
		this.operateDate = operateDate;
	}

	public DateTime getOperateDate() {
		return operateDate;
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

	public void setAgreementNo(String agreementNo) {
		this.agreementNo = StringUtils.rightTrim(agreementNo);
	}

	public String getAgreementNo() {
		return agreementNo;
	}

	public void setDrawID(String drawID) {
		this.drawID = StringUtils.rightTrim(drawID);
	}

	public String getDrawID() {
		return drawID;
	}

	public void setProvideRefuseView(String provideRefuseView) {
		this.provideRefuseView = StringUtils.rightTrim(provideRefuseView);
	}

	public String getProvideRefuseView() {
		return provideRefuseView;
	}

	public void setFlag(String flag) {
		// flag is free text after trimming; the class gives it no fixed set of values.
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setNotion(String notion) {
		this.notion = StringUtils.rightTrim(notion);
	}

	public String getNotion() {
		return notion;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setVisaKindName(String visaKindName) {
		this.visaKindName = StringUtils.rightTrim(visaKindName);
	}

	public String getVisaKindName() {
		return visaKindName;
	}

	public void setAccountName(String accountName) {
		this.accountName = StringUtils.rightTrim(accountName);
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccepterComCode(String accepterComCode) {
		this.accepterComCode = StringUtils.rightTrim(accepterComCode);
	}

	public String getAccepterComCode() {
		return accepterComCode;
	}

	public void setAccepterComName(String accepterComName) {
		this.accepterComName = StringUtils.rightTrim(accepterComName);
	}

	public String getAccepterComName() {
		return accepterComName;
	}

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
	}

	public void setCollectID(String collectID) {
		this.collectID = StringUtils.rightTrim(collectID);
	}

	public String getCollectID() {
		return collectID;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = StringUtils.rightTrim(operatorName);
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setProvideLimit(int provideLimit) {
		this.provideLimit = provideLimit;
	}

	public int getProvideLimit() {
		return provideLimit;
	}
}
