/*
 * Holds one document's record for an interface exchange: the document type and number, a status
 * and error text, and the business, branch, user and policy identifiers that go with it. Each
 * field is a plain string that starts as "" instead of null and is read and written only through
 * its own getter and setter. An unset field therefore reads back as an empty string, never null.
 */
package com.sylarix.visa.utility.dto.custom;

import java.io.Serializable;

public class VisaInterfaceDto implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String documentType = "";
	private String documentNo = "";
	private String status = "";
	private String error = "";
	private String businessNo = "";
	private String branchCode = "";
	private String userID = "";
	private String userEname = "";
	private String policyNo = "";

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserEname(String userEname) {
		this.userEname = userEname;
	}

	public String getUserEname() {
		return userEname;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
