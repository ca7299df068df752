/*
 * Serializable holder for a press batch number, a new and an old quantity, and a visa status. Both
 * quantities start at 0 and both strings start empty.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class NoMarkQuantityDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pressBatchNo = "";
	/**
	 * Plain int, so the DTO keeps any value it is given, including a negative one.
	 */
	private int newQuantity = 0;
	private int oldQuantity = 0;
	private String visaStatus = "";

	public void setPressBatchNo(String pressBatchNo) {
		this.pressBatchNo = pressBatchNo;
	}

	public String getPressBatchNo() {
		return pressBatchNo;
	}

	public void setNewQuantity(int newQuantity) {
		this.newQuantity = newQuantity;
	}

	public int getNewQuantity() {
		return newQuantity;
	}

	public void setOldQuantity(int oldQuantity) {
		this.oldQuantity = oldQuantity;
	}

	public int getOldQuantity() {
		return oldQuantity;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = visaStatus;
	}

	public String getVisaStatus() {
		return visaStatus;
	}
}
