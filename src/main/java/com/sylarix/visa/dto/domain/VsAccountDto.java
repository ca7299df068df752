/*
 * Holds one record with an account ID and type, receipt and paid comCodes and names, three double
 * amounts, a settle status, an operator code, an operator DateTime and a settle DateTime, a pay
 * mode, a remark and a flag. Every String setter stores StringUtils.rightTrim of its argument,
 * while the double and DateTime setters store the value unchanged, so only the text fields are
 * changed on the way in. Strings start empty, amounts at 0, and each DateTime field as its own new
 * DateTime instance.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsAccountDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String accountID = "";
	private String accountType = "";
	private String receiptComCode = "";
	private String paidComCode = "";
	/**
	 * The three amounts are separate doubles, and settleAmount is not computed from
	 * settlePrintAmount and settleCarryAmount. As binary floating point, a sum like 0.1 + 0.2 is
	 * held as 0.30000000000000004.
	 */
	private double settlePrintAmount = 0;
	private double settleCarryAmount = 0;
	private double settleAmount = 0;
	private String settleStatus = "";
	private String operatorCode = "";
	/**
	 * Each instance gets its own DateTime objects here, so two fresh DTOs never share a date
	 * object. setOperatorDate and setSettleDate then store the caller's reference, not a copy.
	 */
	private DateTime operatorDate = new DateTime();
	private DateTime settleDate = new DateTime();
	private String payMode = "";
	private String remark = "";
	private String flag = "";
	/**
	 * The two name fields follow the same rightTrim rule as the code fields beside them.
	 */
	private String receiptComName = "";
	private String paidComName = "";

	public void setAccountID(String accountID) {
		this.accountID = StringUtils.rightTrim(accountID);
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountType(String accountType) {
		this.accountType = StringUtils.rightTrim(accountType);
	}

	public String getAccountType() {
		return accountType;
	}

	public void setReceiptComCode(String receiptComCode) {
		this.receiptComCode = StringUtils.rightTrim(receiptComCode);
	}

	public String getReceiptComCode() {
		return receiptComCode;
	}

	public void setPaidComCode(String paidComCode) {
		this.paidComCode = StringUtils.rightTrim(paidComCode);
	}

	public String getPaidComCode() {
		return paidComCode;
	}

	public void setSettlePrintAmount(double settlePrintAmount) {
		this.settlePrintAmount = settlePrintAmount;
	}

	public double getSettlePrintAmount() {
		return settlePrintAmount;
	}

	public void setSettleCarryAmount(double settleCarryAmount) {
		this.settleCarryAmount = settleCarryAmount;
	}

	public double getSettleCarryAmount() {
		return settleCarryAmount;
	}

	public void setSettleAmount(double settleAmount) {
		this.settleAmount = settleAmount;
	}

	public double getSettleAmount() {
		return settleAmount;
	}

	public void setSettleStatus(String settleStatus) {
		this.settleStatus = StringUtils.rightTrim(settleStatus);
	}

	public String getSettleStatus() {
		return settleStatus;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorDate(DateTime operatorDate) {
		this.operatorDate = operatorDate;
	}

	public DateTime getOperatorDate() {
		return operatorDate;
	}

	public void setSettleDate(DateTime settleDate) {
		this.settleDate = settleDate;
	}

	public DateTime getSettleDate() {
		return settleDate;
	}

	public void setPayMode(String payMode) {
		this.payMode = StringUtils.rightTrim(payMode);
	}

	public String getPayMode() {
		return payMode;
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

	public void setReceiptComName(String receiptComName) {
		this.receiptComName = StringUtils.rightTrim(receiptComName);
	}

	public String getReceiptComName() {
		return receiptComName;
	}

	public void setPaidComName(String paidComName) {
		this.paidComName = StringUtils.rightTrim(paidComName);
	}

	public String getPaidComName() {
		return paidComName;
	}
}
