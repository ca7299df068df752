/*
 * Holds one record that pairs a visa type's storage figures (quantity plus start and end serial
 * numbers) with its provide figures, along with the operator's code and name, free text and a
 * flag. Every String setter stores the value returned by StringUtils.rightTrim rather than the raw
 * argument, while the int and Date setters store their arguments unchanged. String fields start as
 * "" and counts as 0, so a fresh instance reads back empty values instead of null, except for
 * drawDate.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.util.Date;
import java.io.Serializable;

public class VsStorageProvideDto implements Serializable {
	/**
	 * Serialization version; changing it makes previously serialized instances fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

	private String visaCode = "";
	private String visaName = "";
	/**
	 * The only field without a default: it stays null until setDrawDate is called, so readers must
	 * handle null.
	 */
	private Date drawDate;
	private int storageQuantity = 0;
	private String stoStartSerialNo = "";
	private String stoEndSerialNo = "";
	/**
	 * Kept independently of storageQuantity and of the serial-number range; no setter checks one
	 * against another, so a quantity of 5 with a range spanning 10 numbers is stored as given.
	 */
	private int provideQuantity = 0;
	/**
	 * Accessors for this field are setProStratSerialNo and getProStratSerialNo, matching the field
	 * name exactly.
	 */
	private String proStratSerialNo = "";
	private String proEndSerialNo = "";
	private String userCode = "";
	private String userName = "";
	private String text = "";
	private String flag = "";

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setVisaName(String visaName) {
		this.visaName = StringUtils.rightTrim(visaName);
	}

	public String getVisaName() {
		return visaName;
	}

	public void setDrawDate(Date drawDate) {
		this.drawDate = drawDate;
	}

	public Date getDrawDate() {
		return drawDate;
	}

	public void setStorageQuantity(int storageQuantity) {
		this.storageQuantity = storageQuantity;
	}

	public int getStorageQuantity() {
		return storageQuantity;
	}

	public void setStoStartSerialNo(String stoStartSerialNo) {
		this.stoStartSerialNo = StringUtils.rightTrim(stoStartSerialNo);
	}

	public String getStoStartSerialNo() {
		return stoStartSerialNo;
	}

	public void setStoEndSerialNo(String stoEndSerialNo) {
		this.stoEndSerialNo = StringUtils.rightTrim(stoEndSerialNo);
	}

	public String getStoEndSerialNo() {
		return stoEndSerialNo;
	}

	public void setProvideQuantity(int provideQuantity) {
		this.provideQuantity = provideQuantity;
	}

	public int getProvideQuantity() {
		return provideQuantity;
	}

	public void setProStratSerialNo(String proStratSerialNo) {
		this.proStratSerialNo = StringUtils.rightTrim(proStratSerialNo);
	}

	public String getProStratSerialNo() {
		return proStratSerialNo;
	}

	public void setProEndSerialNo(String proEndSerialNo) {
		this.proEndSerialNo = StringUtils.rightTrim(proEndSerialNo);
	}

	public String getProEndSerialNo() {
		return proEndSerialNo;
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

	public void setText(String text) {
		this.text = StringUtils.rightTrim(text);
	}

	public String getText() {
		return text;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
