/*
 * Describes one unit under a company (comCode and comName, unitType, unitCode, unitName and
 * unitEName, the ints levelNo and manageLevel, validStatus, remark and flag) as a Serializable
 * bean whose String setters all store the StringUtils.rightTrim result; unlike its neighbours it
 * has no DateTime field.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class VsLevelDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String comCode = "";
	private String comName = "";
	private String unitType = "";
	private String unitCode = "";
	private String unitName = "";
	/**
	 * levelNo and manageLevel are independent ints defaulting to 0 with no bounds. A default 0
	 * cannot be told from an explicit 0, and nothing relates one to the other.
	 */
	private int levelNo = 0;
	private int manageLevel = 0;
	private String validStatus = "";
	/**
	 * unitEName is trimmed like unitName but kept in its own field; setting one leaves the other
	 * untouched.
	 */
	private String unitEName = "";
	private String remark = "";
	/**
	 * Free text after trimming, with no fixed set of flag values in this class.
	 */
	private String flag = "";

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

	public void setUnitType(String unitType) {
		this.unitType = StringUtils.rightTrim(unitType);
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = StringUtils.rightTrim(unitCode);
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitName(String unitName) {
		this.unitName = StringUtils.rightTrim(unitName);
	}

	public String getUnitName() {
		return unitName;
	}

	public void setLevelNo(int levelNo) {
		this.levelNo = levelNo;
	}

	public int getLevelNo() {
		return levelNo;
	}

	public void setManageLevel(int manageLevel) {
		this.manageLevel = manageLevel;
	}

	public int getManageLevel() {
		return manageLevel;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = StringUtils.rightTrim(validStatus);
	}

	public String getValidStatus() {
		return validStatus;
	}

	public void setUnitEName(String unitEName) {
		this.unitEName = StringUtils.rightTrim(unitEName);
	}

	public String getUnitEName() {
		return unitEName;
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
}
