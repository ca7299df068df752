/*
 * Gathers one flat set of values around a visaCode (text fields, int counts, double measures and
 * three DateTime values) into a Serializable bean. String setters store the result of
 * StringUtils.rightTrim, while the int, double and DateTime setters store the argument unchanged,
 * with no range or null check. Every field starts at "", 0 or a new DateTime, so a freshly built
 * object never returns null. A zero or empty value still cannot be told apart from one that was
 * never set.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsCodeDto implements Serializable {
	/**
	 * The UID is fixed at 1, so serialized forms stay compatible as fields change. On
	 * deserialization the field initializers below do not run, so a field missing from the stream
	 * comes back as null or 0 rather than "" or a new DateTime.
	 */
	private static final long serialVersionUID = 1L;

	private String visaFlag = "";
	/**
	 * Plain int with no bounds check: setVisaNoLength accepts zero or negative values, and nothing
	 * in this class compares it with the length of visaCode or any other string.
	 */
	private int visaNoLength = 0;
	private String visaCode = "";
	private String visaName = "";
	private String visaKind = "";
	private String operatorCode = "";
	private String validStatus = "";
	/**
	 * parValue, height and width are binary doubles, so a value such as 0.1 is held approximately
	 * and may not round-trip exactly through decimal text.
	 */
	private double parValue = 0;
	private String visaPre = "";
	private String designerCode = "";
	private String designerName = "";
	private String approverCode = "";
	private String approverName = "";
	private double height = 0;
	private double width = 0;
	private String color = "";
	private String pageFormat = "";
	private String calcUnit = "";
	/**
	 * Each of the three dates gets its own new DateTime here, so two fresh objects never share a
	 * date instance through their defaults.
	 */
	private DateTime releaseDate = new DateTime();
	private DateTime startUseDate = new DateTime();
	private DateTime endUseDate = new DateTime();
	private String obverse = "";
	private String verso = "";
	private int warningCount = 0;
	private String comCode = "";
	private String comName = "";
	private String visaIssueFlag = "";
	/**
	 * newVisaCode goes through the same trimming path as visaCode but is kept separately; setting
	 * one leaves the other untouched.
	 */
	private String newVisaCode = "";
	private String remark = "";
	/**
	 * totalSheet, originSheet and copySheet are independent ints. No setter recomputes one from
	 * the others, so for example totalSheet 5 with originSheet 2 and copySheet 2 is stored as
	 * given.
	 */
	private int totalSheet = 0;
	private int originSheet = 0;
	private int copySheet = 0;
	private String riskCode = "";

	public void setVisaFlag(String visaFlag) {
		// Only the result of StringUtils.rightTrim is kept, so getVisaFlag can return a string
		// different from the one passed in; every String setter in this class follows the same
		// rule.
		this.visaFlag = StringUtils.rightTrim(visaFlag);
	}

	public String getVisaFlag() {
		return visaFlag;
	}

	public void setVisaNoLength(int visaNoLength) {
		this.visaNoLength = visaNoLength;
	}

	public int getVisaNoLength() {
		return visaNoLength;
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

	public void setVisaKind(String visaKind) {
		this.visaKind = StringUtils.rightTrim(visaKind);
	}

	public String getVisaKind() {
		return visaKind;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = StringUtils.rightTrim(validStatus);
	}

	public String getValidStatus() {
		return validStatus;
	}

	public void setParValue(double parValue) {
		this.parValue = parValue;
	}

	public double getParValue() {
		return parValue;
	}

	public void setVisaPre(String visaPre) {
		this.visaPre = StringUtils.rightTrim(visaPre);
	}

	public String getVisaPre() {
		return visaPre;
	}

	public void setDesignerCode(String designerCode) {
		this.designerCode = StringUtils.rightTrim(designerCode);
	}

	public String getDesignerCode() {
		return designerCode;
	}

	public void setDesignerName(String designerName) {
		this.designerName = StringUtils.rightTrim(designerName);
	}

	public String getDesignerName() {
		return designerName;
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

	public void setHeight(double height) {
		this.height = height;
	}

	public double getHeight() {
		return height;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getWidth() {
		return width;
	}

	public void setColor(String color) {
		this.color = StringUtils.rightTrim(color);
	}

	public String getColor() {
		return color;
	}

	public void setPageFormat(String pageFormat) {
		this.pageFormat = StringUtils.rightTrim(pageFormat);
	}

	public String getPageFormat() {
		return pageFormat;
	}

	public void setCalcUnit(String calcUnit) {
		this.calcUnit = StringUtils.rightTrim(calcUnit);
	}

	public String getCalcUnit() {
		return calcUnit;
	}

	public void setReleaseDate(DateTime releaseDate) {
		// Stores the passed reference as is: null is accepted, and getReleaseDate then returns
		// null instead of the default instance; setStartUseDate and setEndUseDate behave the same.
		this.releaseDate = releaseDate;
	}

	public DateTime getReleaseDate() {
		return releaseDate;
	}

	public void setStartUseDate(DateTime startUseDate) {
		this.startUseDate = startUseDate;
	}

	public DateTime getStartUseDate() {
		return startUseDate;
	}

	public void setEndUseDate(DateTime endUseDate) {
		this.endUseDate = endUseDate;
	}

	public DateTime getEndUseDate() {
		return endUseDate;
	}

	public void setObverse(String obverse) {
		this.obverse = StringUtils.rightTrim(obverse);
	}

	public String getObverse() {
		return obverse;
	}

	public void setVerso(String verso) {
		this.verso = StringUtils.rightTrim(verso);
	}

	public String getVerso() {
		return verso;
	}

	public void setWarningCount(int warningCount) {
		// No lower bound: a negative warningCount is stored as given, the same as any positive
		// one.
		this.warningCount = warningCount;
	}

	public int getWarningCount() {
		return warningCount;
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

	public void setVisaIssueFlag(String visaIssueFlag) {
		this.visaIssueFlag = StringUtils.rightTrim(visaIssueFlag);
	}

	public String getVisaIssueFlag() {
		return visaIssueFlag;
	}

	public void setNewVisaCode(String newVisaCode) {
		this.newVisaCode = StringUtils.rightTrim(newVisaCode);
	}

	public String getNewVisaCode() {
		return newVisaCode;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	public void setTotalSheet(int totalSheet) {
		this.totalSheet = totalSheet;
	}

	public int getTotalSheet() {
		return totalSheet;
	}

	public void setOriginSheet(int originSheet) {
		this.originSheet = originSheet;
	}

	public int getOriginSheet() {
		return originSheet;
	}

	public void setCopySheet(int copySheet) {
		this.copySheet = copySheet;
	}

	public int getCopySheet() {
		return copySheet;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}
}
