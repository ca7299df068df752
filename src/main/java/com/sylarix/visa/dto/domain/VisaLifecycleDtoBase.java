package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Every String setter right-trims its input. The operation date is kept as a String, not a
 * DateTime. day defaults to 0 and accepts any int.
 */
public class VisaLifecycleDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String streamNo = "";           //操作流水号
	private String visaCode = "";           //卡种
	/**
	 * The field name viasKind is used in its getter and setter exactly as spelled. Its values are
	 * the single letters A to E listed in the comment.
	 */
	private String viasKind = "";           //卡种类型（A-有号码卡，B-无号码卡，C-电子卡，D-计次卡，E-电子计次卡）
	private String visaName = "";           //卡种名称
	private String visaSerialNo = "";       //电子卡序列号
	private String statusOld = "";          //老状态
	private String statusNew = "";          //新状态
	/**
	 * Unlike the other DTOs, this date is plain text, so its format is whatever the caller
	 * supplies.
	 */
	private String operDate = "";           //操作日期
	private String operCode = "";           //操作代码
	private String operName = "";           //操作人员
	private String comCodeOld = "";         //老部门代码
	private String comCodeNew = "";         //新部门代码
	private String remark = "";             //备注
	/**
	 * day has no documented meaning here and no range check.
	 */
	private int day = 0;

	public VisaLifecycleDtoBase() {
	}

	/**
	 * Set property 操作流水号
	 */
	public void setStreamNo(String streamNo) {
		this.streamNo = StringUtils.rightTrim(streamNo);
	}

	/**
	 * Get property 操作流水号
	 */
	public String getStreamNo() {
		return streamNo;
	}

	/**
	 * Set property 卡种
	 */
	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	/**
	 * Get property 卡种
	 */
	public String getVisaCode() {
		return visaCode;
	}

	/**
	 * Set property 卡种类型（A-有号码卡，B-无号码卡，C-电子卡，D-计次卡，E-电子计次卡）
	 */
	public void setViasKind(String viasKind) {
		this.viasKind = StringUtils.rightTrim(viasKind);
	}

	/**
	 * Get property 卡种类型（A-有号码卡，B-无号码卡，C-电子卡，D-计次卡，E-电子计次卡）
	 */
	public String getViasKind() {
		return viasKind;
	}

	/**
	 * Set property 卡种名称
	 */
	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	/**
	 * Get property 卡种名称
	 */
	public String getVisaName() {
		return visaName;
	}

	/**
	 * Set property 电子卡序列号
	 */
	public void setVisaSerialNo(String visaSerialNo) {
		this.visaSerialNo = StringUtils.rightTrim(visaSerialNo);
	}

	/**
	 * Get property 电子卡序列号
	 */
	public String getVisaSerialNo() {
		return visaSerialNo;
	}

	/**
	 * Set property 老状态
	 */
	public void setStatusOld(String statusOld) {
		this.statusOld = StringUtils.rightTrim(statusOld);
	}

	/**
	 * Get property 老状态
	 */
	public String getStatusOld() {
		return statusOld;
	}

	/**
	 * Set property 新状态
	 */
	public void setStatusNew(String statusNew) {
		this.statusNew = StringUtils.rightTrim(statusNew);
	}

	/**
	 * Get property 新状态
	 */
	public String getStatusNew() {
		return statusNew;
	}

	/**
	 * Set property 操作日期
	 */
	public void setOperDate(String operDate) {
		this.operDate = StringUtils.rightTrim(operDate);
	}

	/**
	 * Get property 操作日期
	 */
	public String getOperDate() {
		return operDate;
	}

	/**
	 * Set property 操作代码
	 */
	public void setOperCode(String operCode) {
		this.operCode = StringUtils.rightTrim(operCode);
	}

	/**
	 * Get property 操作代码
	 */
	public String getOperCode() {
		return operCode;
	}

	/**
	 * Set property 操作人员
	 */
	public void setOperName(String operName) {
		this.operName = StringUtils.rightTrim(operName);
	}

	/**
	 * Get property 操作人员
	 */
	public String getOperName() {
		return operName;
	}

	/**
	 * Set property 老部门代码
	 */
	public void setComCodeOld(String comCodeOld) {
		this.comCodeOld = StringUtils.rightTrim(comCodeOld);
	}

	/**
	 * Get property 老部门代码
	 */
	public String getComCodeOld() {
		return comCodeOld;
	}

	/**
	 * Set property 新部门代码
	 */
	public void setComCodeNew(String comCodeNew) {
		this.comCodeNew = StringUtils.rightTrim(comCodeNew);
	}

	/**
	 * Get property 新部门代码
	 */
	public String getComCodeNew() {
		return comCodeNew;
	}

	/**
	 * Set property 备注
	 */
	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	/**
	 * Get property 备注
	 */
	public String getRemark() {
		return remark;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
