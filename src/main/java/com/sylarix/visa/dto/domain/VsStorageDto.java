/*
 * Serializable holder for twenty-three values, read and written through get/set pairs, with no
 * method depending on another field. String setters pass input through StringUtils.rightTrim,
 * while the two int counts, the double price and the single DateTime are stored as given. Each
 * instance starts with empty strings, zeros and its own new DateTime.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsStorageDto implements Serializable {
	/**
	 * A constant ID keeps default serialization from deriving one from the member list; inputDate
	 * is not transient, so DateTime has to be Serializable for an instance to serialize.
	 */
	private static final long serialVersionUID = 1L;

	private String visaCode = "";
	private String pressBatchNo = "";
	/**
	 * An int count, unlike importquantity below, which is text; the two are not compared or
	 * converted into each other here.
	 */
	private int storageQuantity = 0;
	/**
	 * A String, so setImportquantity accepts any text and it is never parsed to a number here; the
	 * lower-case q gives the bean property importquantity.
	 */
	private String importquantity = "";
	/**
	 * Start and end serial numbers are independent text; neither is checked against
	 * storageQuantity or against the other.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	private String printeryCode = "";
	private int bindPages = 0;
	/**
	 * A double price with no rounding or sign check; no total, such as unitPrice times
	 * storageQuantity, is computed in this class.
	 */
	private double unitPrice = 0;
	private String operatorCode = "";
	private String checkerCode = "";
	/**
	 * The flag is kept as text after rightTrim and is not converted to a boolean.
	 */
	private String paidFlag = "";
	private String comCode = "";
	private String comName = "";
	private String checkerType = "";
	private String checkerName = "";
	private String visaKind = "";
	private String visaName = "";
	private String calcUnit = "";
	private String printeryName = "";
	private DateTime inputDate = new DateTime();
	/**
	 * applyCom* and com* are separate code/name pairs; setting one leaves the other at its empty
	 * default.
	 */
	private String applyComCode = "";
	private String applyComName = "";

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

	public void setStorageQuantity(int storageQuantity) {
		this.storageQuantity = storageQuantity;
	}

	public int getStorageQuantity() {
		return storageQuantity;
	}

	public void setImportquantity(String importquantity) {
		this.importquantity = StringUtils.rightTrim(importquantity);
	}

	public String getImportquantity() {
		return importquantity;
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

	public void setPrinteryCode(String printeryCode) {
		this.printeryCode = StringUtils.rightTrim(printeryCode);
	}

	public String getPrinteryCode() {
		return printeryCode;
	}

	public void setBindPages(int bindPages) {
		this.bindPages = bindPages;
	}

	public int getBindPages() {
		return bindPages;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setCheckerCode(String checkerCode) {
		this.checkerCode = StringUtils.rightTrim(checkerCode);
	}

	public String getCheckerCode() {
		return checkerCode;
	}

	public void setPaidFlag(String paidFlag) {
		this.paidFlag = StringUtils.rightTrim(paidFlag);
	}

	public String getPaidFlag() {
		return paidFlag;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = StringUtils.rightTrim(comName);
	}

	public String getComName() {
		return comName;
	}

	public void setCheckerType(String checkerType) {
		this.checkerType = StringUtils.rightTrim(checkerType);
	}

	public String getCheckerType() {
		return checkerType;
	}

	public void setCheckerName(String checkerName) {
		this.checkerName = StringUtils.rightTrim(checkerName);
	}

	public String getCheckerName() {
		return checkerName;
	}

	public void setVisaKind(String visaKind) {
		this.visaKind = StringUtils.rightTrim(visaKind);
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
	}

	public void setCalcUnit(String calcUnit) {
		this.calcUnit = StringUtils.rightTrim(calcUnit);
	}

	public String getCalcUnit() {
		return calcUnit;
	}

	public void setPrinteryName(String printeryName) {
		this.printeryName = StringUtils.rightTrim(printeryName);
	}

	public String getPrinteryName() {
		return printeryName;
	}

	/**
	 * Stores the caller's DateTime reference, not a copy, replacing the per-instance default;
	 * passing null makes getInputDate return null.
	 */
	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	public void setApplyComCode(String applyComCode) {
		this.applyComCode = StringUtils.rightTrim(applyComCode);
	}

	public String getApplyComCode() {
		return applyComCode;
	}

	public void setApplyComName(String applyComName) {
		this.applyComName = StringUtils.rightTrim(applyComName);
	}

	public String getApplyComName() {
		return applyComName;
	}
}
