/*
 * Holds one result row of user code and name, visa code and name, and two long counters for in and
 * out quantities. Strings default to empty and counters to 0, and values are stored exactly as
 * given.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class VsOutInStorageQueryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName = "";
	private String visaCode = "";
	private String userCode = "";
	private String visaName = "";
	/**
	 * The two counters are independent longs with no net figure kept, so a caller needing in minus
	 * out, such as 12 - 5 = 7, computes it itself.
	 */
	private long inQuantity = 0;
	private long outQuantity = 0;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setVisaName(String visaName) {
		this.visaName = visaName;
	}

	public String getVisaName() {
		return visaName;
	}

	public void setInQuantity(long inQuantity) {
		this.inQuantity = inQuantity;
	}

	public long getInQuantity() {
		return inQuantity;
	}

	public void setOutQuantity(long outQuantity) {
		this.outQuantity = outQuantity;
	}

	public long getOutQuantity() {
		return outQuantity;
	}
}
