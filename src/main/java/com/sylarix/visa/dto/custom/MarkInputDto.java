/*
 * Carries the inputs of a visa stock-in request as plain fields with getters and setters: code,
 * name and kind, serial range and quantity, user, approver, handler, batch and business numbers.
 * No setter checks or derives anything, so the start and end serial numbers, quantity and
 * visaNoLength are kept consistent only if the caller sets them in agreement. Because the fields
 * have no initializers, unset String fields read as null and unset int fields read as 0. The class
 * is Serializable, so all of these fields travel with an instance when it is serialized.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

/**
 * 定义用于接收版本入库信息的自定义dto类型
 */
public class MarkInputDto implements Serializable {

	/**
	 * This stays 0 until it is set, so any code that pads or checks serial numbers against this
	 * length gets 0 from an unset instance.
	 */
	private int visaNoLength;

	private String visaCode;

	private String visaName;

	private String visaKind;

	/**
	 * This is an int, so the long setter below has to narrow its argument to fit.
	 */
	private int quantity;

	private String userType;

	private String userCode;

	private String userName;

	/**
	 * Serial numbers are kept as strings, which preserves leading zeros such as 000123.
	 */
	private String startSerialNo;

	private String endSerialNo;

	private String useDate;

	private String inputTime;

	private String exhaustID;

	private String operatorCode;

	private String visaStatus;

	/**
	 * These fields keep their capitalized names, and their accessors use the same names after get
	 * and set.
	 */
	private String OperateExplain;

	private String ApproverCode;

	private String ApproverName;

	private String HandlerCode;

	private String HandlerName;

	private String pressBatchNo;// 印刷批号

	private String businessNo;// 业务号

	public void setVisaNoLength(int iVisaNoLength) {
		this.visaNoLength = iVisaNoLength;
	}

	public void setVisaCode(String iVisaCode) {
		this.visaCode = iVisaCode;
	}

	public void setVisaName(String iVisaName) {
		this.visaName = iVisaName;
	}

	public void setVisaKind(String iVisaKind) {
		this.visaKind = iVisaKind;
	}

	/**
	 * The int overload stores the value unchanged.
	 */
	public void setQuantity(int iDoUsedQuantity) {
		this.quantity = iDoUsedQuantity;
	}

	/**
	 * The cast keeps only the low 32 bits, so values beyond the int range wrap: 4294967297L is
	 * stored as 1 and 2147483648L as -2147483648.
	 */
	public void setQuantity(long iDoUsedQuantity) {
		this.quantity = (int) iDoUsedQuantity;
	}

	/**
	 * The argument is stored directly as userType, whatever its parameter name suggests.
	 */
	public void setUserType(String iVsUnUsedMarkUserType) {
		this.userType = iVsUnUsedMarkUserType;
	}

	public void setUserCode(String iUserCode) {
		this.userCode = iUserCode;
	}

	public void setUserName(String iUserName) {
		this.userName = iUserName;
	}

	public void setStartSerialNo(String iStartSerialNo) {
		this.startSerialNo = iStartSerialNo;
	}

	public void setEndSerialNo(String iEndSerialNo) {
		this.endSerialNo = iEndSerialNo;
	}

	public void setUseDate(String iUseDate) {
		this.useDate = iUseDate;
	}

	public void setInputTime(String iInputTime) {
		this.inputTime = iInputTime;
	}

	public void setExhaustID(String iExhaustID) {
		this.exhaustID = iExhaustID;
	}

	public void setOperatorCode(String iOperatorCode) {
		this.operatorCode = iOperatorCode;
	}

	public void setVisaStatus(String iVisaStatus) {
		this.visaStatus = iVisaStatus;
	}

	public void setOperateExplain(String iOperateExplain) {
		this.OperateExplain = iOperateExplain;
	}

	public void setApproverCode(String iApproverCode) {
		this.ApproverCode = iApproverCode;
	}

	public void setApproverName(String iApproverName) {
		this.ApproverName = iApproverName;
	}

	public void setHandlerCode(String iHandlerCode) {
		this.HandlerCode = iHandlerCode;
	}

	public void setHandlerName(String iHandlerName) {
		this.HandlerName = iHandlerName;
	}

	/**
	 * setPressBatchNo
	 * 
	 * @param iPressBatchNo
	 *            String
	 */
	public void setPressBatchNo(String iPressBatchNo) {
		this.pressBatchNo = iPressBatchNo;
	}

	/**
	 * setBusinessNo
	 * 
	 * @param iBusinessNo
	 *            String
	 */
	public void setBusinessNo(String iBusinessNo) {
		this.businessNo = iBusinessNo;
	}

	/**
	 * The getters return the stored values as they are, with no defaults substituted, so unset
	 * strings come back as null.
	 */
	public int getVisaNoLength() {
		return visaNoLength;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public String getVisaName() {
		return visaName;
	}

	public String getVisaKind() {
		return visaKind;
	}

	/**
	 * This returns the narrowed int, so a long that wrapped in its setter cannot be recovered
	 * here.
	 */
	public int getQuantity() {
		return quantity;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	public String getStartSerialNo() {
		return startSerialNo;
	}

	public String getEndSerialNo() {
		return endSerialNo;
	}

	public String getUseDate() {
		return useDate;
	}

	public String getInputTime() {
		return inputTime;
	}

	public String getExhaustID() {
		return exhaustID;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public String getVisaStatus() {
		return visaStatus;
	}

	public String getOperateExplain() {
		return OperateExplain;
	}

	public String getApproverCode() {
		return ApproverCode;
	}

	public String getApproverName() {
		return ApproverName;
	}

	public String getHandlerCode() {
		return HandlerCode;
	}

	public String getHandlerName() {
		return HandlerName;
	}

	/**
	 * getPressBatchNo
	 * 
	 * @return String
	 */
	public String getPressBatchNo() {
		return pressBatchNo;
	}

	/**
	 * getBusinessNo
	 * 
	 * @return String
	 */
	public String getBusinessNo() {
		return businessNo;
	}

}
