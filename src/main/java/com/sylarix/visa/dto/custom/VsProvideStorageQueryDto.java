/*
 * Holds a row with comCode, visa code and visa name plus four long counters, each defaulting to 0
 * and changed only through its own setter.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

/**
 * 按机构统计的单证收发存：期初结存、本期收入、本期发出、期末结存。
 */
public class VsProvideStorageQueryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String comCode = "";
	private String visaCode = "";
	private String visaName = "";
	/**
	 * laterBalance is not computed from the other three counters. If a caller wants it to equal
	 * earlyBalance + inQuantity - outQuantity, for example 100 + 30 - 45 = 85, it must set that
	 * value itself.
	 */
	private long earlyBalance = 0;
	private long inQuantity = 0;
	private long outQuantity = 0;
	/**
	 * setLaterBalance accepts any long, including a negative one, since no setter here validates
	 * its input.
	 */
	private long laterBalance = 0;

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setVisaName(String visaName) {
		this.visaName = visaName;
	}

	public String getVisaName() {
		return visaName;
	}

	public void setEarlyBalance(long earlyBalance) {
		this.earlyBalance = earlyBalance;
	}

	public long getEarlyBalance() {
		return earlyBalance;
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

	public void setLaterBalance(long laterBalance) {
		this.laterBalance = laterBalance;
	}

	public long getLaterBalance() {
		return laterBalance;
	}
}
