/*
 * Carries one PrpDuser row: DBPrpDuser fills every field from a select and writes every field back
 * on insert and on update, where userCode is the key.
 */
package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpDuserDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the Password column exactly as the DAO reads or writes it. Because fields default to
	 * "", a partly filled dto passed to update blanks the columns it lacks.
	 */
	private String password = "";
	private String userCode = "";
	private String userName = "";
	private String comCode = "";
	private String userEName = "";

	public void setPassword(String password) {
		this.password = StringUtils.rightTrim(password);
	}

	public String getPassword() {
		return password;
	}

	public void setUserCode(String userCode) {
		this.userCode = StringUtils.rightTrim(userCode);
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserName(String userName) {
		this.userName = StringUtils.rightTrim(userName);
	}

	public String getUserName() {
		return userName;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setUserEName(String userEName) {
		this.userEName = StringUtils.rightTrim(userEName);
	}

	public String getUserEName() {
		return userEName;
	}
}
