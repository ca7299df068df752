/*
 * Holds a result row of visa code and name, user code and name, and five long counters, each 0
 * until its setter is called. Values are stored as given, and the counters are not linked to one
 * another.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class VsReturnQueryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String visaCode = "";
	private String userCode = "";
	private String userName = "";
	private String visaName = "";
	/**
	 * The field and accessor names keep a capital first letter. JavaBeans introspection leaves a
	 * name whose first two letters are capitals as it is, so it reports the property as
	 * BNoReturnQuantity, not bNoReturnQuantity. The same holds for ENoReturnQuantity.
	 */
	private long BNoReturnQuantity = 0;
	/**
	 * The three Between counters are plain longs, and nothing here adds them up or derives
	 * ENoReturnQuantity from them.
	 */
	private long inBetweenQuantity = 0;
	private long outBetweenQuantity = 0;
	private long returnBetweenQuantity = 0;
	private long ENoReturnQuantity = 0;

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

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setVisaName(String visaName) {
		this.visaName = visaName;
	}

	public String getVisaName() {
		return visaName;
	}

	public void setBNoReturnQuantity(long BNoReturnQuantity) {
		this.BNoReturnQuantity = BNoReturnQuantity;
	}

	public long getBNoReturnQuantity() {
		return BNoReturnQuantity;
	}

	public void setInBetweenQuantity(long inBetweenQuantity) {
		this.inBetweenQuantity = inBetweenQuantity;
	}

	public long getInBetweenQuantity() {
		return inBetweenQuantity;
	}

	public void setOutBetweenQuantity(long outBetweenQuantity) {
		this.outBetweenQuantity = outBetweenQuantity;
	}

	public long getOutBetweenQuantity() {
		return outBetweenQuantity;
	}

	public void setReturnBetweenQuantity(long returnBetweenQuantity) {
		this.returnBetweenQuantity = returnBetweenQuantity;
	}

	public long getReturnBetweenQuantity() {
		return returnBetweenQuantity;
	}

	public void setENoReturnQuantity(long ENoReturnQuantity) {
		this.ENoReturnQuantity = ENoReturnQuantity;
	}

	public long getENoReturnQuantity() {
		return ENoReturnQuantity;
	}
}
