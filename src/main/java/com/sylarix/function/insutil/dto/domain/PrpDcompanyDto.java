/*
 * Carries one PrpDcompany row between DBPrpDcompany and its callers: the DAO fills it by column
 * position on select and reads it back on insert and update.
 */
package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpDcompanyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as an empty string, so a dto that was never filled returns "" rather than
	 * null, and update writes "" into any column left unset.
	 */
	private String centerFlag = "";
	private String upperComCode = "";
	private String comLevel = "";
	private String comCode = "";
	private String comCName = "";

	public void setCenterFlag(String centerFlag) {
		this.centerFlag = StringUtils.rightTrim(centerFlag);
	}

	public String getCenterFlag() {
		return centerFlag;
	}

	public void setUpperComCode(String upperComCode) {
		this.upperComCode = StringUtils.rightTrim(upperComCode);
	}

	public String getUpperComCode() {
		return upperComCode;
	}

	public void setComLevel(String comLevel) {
		this.comLevel = StringUtils.rightTrim(comLevel);
	}

	public String getComLevel() {
		return comLevel;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCName(String comCName) {
		this.comCName = StringUtils.rightTrim(comCName);
	}

	public String getComCName() {
		return comCName;
	}
}
