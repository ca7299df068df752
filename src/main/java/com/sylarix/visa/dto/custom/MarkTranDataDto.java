/*
 * Serializable holder for a visa code, a start and end serial number and a visa status, all kept
 * as strings. Every field starts as an empty string, so the getters return non-null values until a
 * setter is given null.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class MarkTranDataDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String visaCode = "";
	/**
	 * Serial numbers are stored as strings, so any ordering or range comparison between start and
	 * end is left to the code using them.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	private String visaStatus = "";

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setStartSerialNo(String startSerialNo) {
		this.startSerialNo = startSerialNo;
	}

	public String getStartSerialNo() {
		return startSerialNo;
	}

	public void setEndSerialNo(String endSerialNo) {
		this.endSerialNo = endSerialNo;
	}

	public String getEndSerialNo() {
		return endSerialNo;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = visaStatus;
	}

	public String getVisaStatus() {
		return visaStatus;
	}
}
