/*
 * Serializable holder for thirty-eight values, each with a get/set pair and no other methods.
 * Every String setter stores StringUtils.rightTrim of its argument. The int, double and five
 * DateTime setters store the argument unchanged, so each DateTime object is shared by reference
 * with the caller. Nothing compares fields with each other: the serial bounds, the counts and the
 * amount are independent and can be set in any order.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsProvideDto implements Serializable {
	/**
	 * Fixed so Java serialization does not compute a new ID from the member list; the five
	 * DateTime fields are not transient, so serializing requires DateTime to be Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String flag = "";
	/**
	 * Start and end serial numbers are text and are not parsed, so no range length is derived from
	 * them; quantity is a separate int that nothing here recomputes from the pair.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	private int quantity = 0;
	private String operateExplain = "";
	private String settledFlag = "";
	/**
	 * A double with no rounding, no sign check and no link to settledFlag; whatever the caller
	 * sets is returned exactly, for example 99.5 reads back as 99.5.
	 */
	private double settleAmount = 0;
	/**
	 * A second int count kept apart from quantity; neither setter touches the other, so keeping
	 * the two consistent is up to whoever fills the object.
	 */
	private int calcUnitQuantity = 0;
	private String pressBatchNo = "";
	private String confirmStatus = "";
	private String accepterCode = "";
	private String accepterName = "";
	/**
	 * Each DateTime field, like this one, starts as its own no-arg DateTime, so a fresh object
	 * does not return null for it until a setter stores null.
	 */
	private DateTime inputDate = new DateTime();
	/**
	 * The accessors getProvideID/setProvideID give the JavaBeans property name provideID, because
	 * Introspector only lower-cases the first letter of ProvideID; drawID and accountID follow the
	 * same pattern.
	 */
	private String provideID = "";
	private String confirmCode = "";
	private String confirmName = "";
	private DateTime confirmDate = new DateTime();
	private String remark = "";
	private DateTime payEndDate = new DateTime();
	private String visaCode = "";
	private String visaName = "";
	private String drawID = "";
	private String visaKind = "";
	private String accepterType = "";
	private String providerType = "";
	private String providerCode = "";
	private String providerName = "";
	private String accepterComCode = "";
	private String accepterComName = "";
	private String approverCode = "";
	private String approverName = "";
	private String handlerCode = "";
	private String handlerName = "";
	private DateTime operateDate = new DateTime();
	private String operatorCode = "";
	/**
	 * inputTime and inputDate are two separate DateTime fields with no code linking them; setting
	 * one leaves the other at its default.
	 */
	private DateTime inputTime = new DateTime();
	private String operatorName = "";
	private String accountID = "";

	/**
	 * Like every String setter here, the stored value is the rightTrim result, so getFlag can
	 * return something other than the exact argument passed in.
	 */
	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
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

	public void setOperateExplain(String operateExplain) {
		this.operateExplain = StringUtils.rightTrim(operateExplain);
	}

	public String getOperateExplain() {
		return operateExplain;
	}

	public void setSettledFlag(String settledFlag) {
		this.settledFlag = StringUtils.rightTrim(settledFlag);
	}

	public String getSettledFlag() {
		return settledFlag;
	}

	public void setSettleAmount(double settleAmount) {
		this.settleAmount = settleAmount;
	}

	public double getSettleAmount() {
		return settleAmount;
	}

	public void setCalcUnitQuantity(int calcUnitQuantity) {
		this.calcUnitQuantity = calcUnitQuantity;
	}

	public int getCalcUnitQuantity() {
		return calcUnitQuantity;
	}

	public void setPressBatchNo(String pressBatchNo) {
		this.pressBatchNo = StringUtils.rightTrim(pressBatchNo);
	}

	public String getPressBatchNo() {
		return pressBatchNo;
	}

	public void setConfirmStatus(String confirmStatus) {
		this.confirmStatus = StringUtils.rightTrim(confirmStatus);
	}

	public String getConfirmStatus() {
		return confirmStatus;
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

	/**
	 * No copy is made: the object keeps the caller's DateTime, so if DateTime is mutable, a later
	 * change to that instance shows through getInputDate.
	 */
	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	public void setProvideID(String provideID) {
		this.provideID = StringUtils.rightTrim(provideID);
	}

	public String getProvideID() {
		return provideID;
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

	public void setConfirmDate(DateTime confirmDate) {
		this.confirmDate = confirmDate;
	}

	public DateTime getConfirmDate() {
		return confirmDate;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Stores the reference unchanged; nothing checks it against inputDate or any other date, so an
	 * earlier or a later value is accepted.
	 */
	public void setPayEndDate(DateTime payEndDate) {
		this.payEndDate = payEndDate;
	}

	public DateTime getPayEndDate() {
		return payEndDate;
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

	public void setDrawID(String drawID) {
		this.drawID = StringUtils.rightTrim(drawID);
	}

	public String getDrawID() {
		return drawID;
	}

	public void setVisaKind(String visaKind) {
		this.visaKind = StringUtils.rightTrim(visaKind);
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setAccepterType(String accepterType) {
		this.accepterType = StringUtils.rightTrim(accepterType);
	}

	public String getAccepterType() {
		return accepterType;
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

	public void setOperateDate(DateTime operateDate) {
		this.operateDate = operateDate;
	}

	public DateTime getOperateDate() {
		return operateDate;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setInputTime(DateTime inputTime) {
		this.inputTime = inputTime;
	}

	public DateTime getInputTime() {
		return inputTime;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = StringUtils.rightTrim(operatorName);
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setAccountID(String accountID) {
		this.accountID = StringUtils.rightTrim(accountID);
	}

	/**
	 * Returns the stored field directly, so callers see either the empty-string default or the
	 * rightTrim result saved by setAccountID.
	 */
	public String getAccountID() {
		return accountID;
	}
}
