/*
 * Holds a visa code and a user name, both empty strings by default. The setters store input
 * unchanged, so a null passed in is returned as null.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class VsMarkUseQueryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String visaCode = "";
	private String userName = "";

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
