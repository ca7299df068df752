/*
 * Serializable holder pairing a visa code and name with a list of com codes. visacode and visaname
 * start as empty strings, while comCodeList stays null until setComCodeList is called.
 */
package com.sylarix.visa.dto.custom;

import java.util.List;
import java.io.Serializable;

public class ComConfigDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Raw List with no element type, and the getter returns the same list object that was set.
	 */
	private List comCodeList;
	private String visacode = "";
	private String visaname = "";

	public void setComCodeList(List comCodeList) {
		this.comCodeList = comCodeList;
	}

	public List getComCodeList() {
		return comCodeList;
	}

	public void setVisacode(String visacode) {
		this.visacode = visacode;
	}

	public String getVisacode() {
		return visacode;
	}

	public void setVisaname(String visaname) {
		this.visaname = visaname;
	}

	public String getVisaname() {
		return visaname;
	}
}
