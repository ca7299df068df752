/*
 * Holds one PrpUserGrade row as DBPrpDuser.getUserGrade reads it: a task code, a check code and a
 * grade value.
 */
package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpUserGradeDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String taskCode = "";
	private String checkCode = "";
	/**
	 * Filled from the GradeValue column, the third column of that select, so the names differ only
	 * here.
	 */
	private String value = "";

	public void setTaskCode(String taskCode) {
		this.taskCode = StringUtils.rightTrim(taskCode);
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = StringUtils.rightTrim(checkCode);
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setValue(String value) {
		this.value = StringUtils.rightTrim(value);
	}

	public String getValue() {
		return value;
	}
}
