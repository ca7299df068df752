/*
 * Holds a result row with visa code and name, comCode and comName, a start and end serial number,
 * user code and name, an int quantity and five long counters. It only stores what callers set,
 * with strings defaulting to empty and numbers to 0. No counter is computed from the others, so
 * any balance among them has to be kept by whoever fills the object.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class VsMarkStorageQueryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String visaCode = "";
	private String visaName = "";
	private String comCode = "";
	private String comName = "";
	/**
	 * Serial numbers are strings, and nothing here checks that startSerialNo comes before
	 * endSerialNo.
	 */
	private String startSerialNo = "";
	private String endSerialNo = "";
	/**
	 * quantity is an int while the five counters below are long, so copying a counter into it
	 * needs an explicit narrowing cast and can lose values above Integer.MAX_VALUE
	 * (2,147,483,647).
	 */
	private int quantity = 0;
	private String userName = "";
	private String userCode = "";
	/**
	 * The five counters (in, out, storage, recycle, useReady) are independent fields, and setting
	 * one never updates another. For example, storageQuantity stays 0 after setting inQuantity to
	 * 10 and outQuantity to 4.
	 */
	private long inQuantity = 0;
	private long outQuantity = 0;
	private long storageQuantity = 0;
	private long recycleQuantity = 0;
	private long useReadyQuantity = 0;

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

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getComName() {
		return comName;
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

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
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

	public void setStorageQuantity(long storageQuantity) {
		this.storageQuantity = storageQuantity;
	}

	public long getStorageQuantity() {
		return storageQuantity;
	}

	public void setRecycleQuantity(long recycleQuantity) {
		this.recycleQuantity = recycleQuantity;
	}

	public long getRecycleQuantity() {
		return recycleQuantity;
	}

	public void setUseReadyQuantity(long useReadyQuantity) {
		this.useReadyQuantity = useReadyQuantity;
	}

	public long getUseReadyQuantity() {
		return useReadyQuantity;
	}
}
