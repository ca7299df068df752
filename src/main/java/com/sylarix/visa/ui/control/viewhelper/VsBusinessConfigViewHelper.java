/*
 * Holds the state of the business-configuration screens between the code that fills it and the
 * page that shows it. That state is the VsCodeSet row being edited, the operation and edit type,
 * paging, the visa, risk, certificate-type, company and ration-type filters, the result rows and
 * the query conditions. Each string starts empty and each page number at 0, so a page can read
 * those fields before anything is set; the row and the list stay null until their setters run.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.visa.dto.domain.VsCodeSetDto;

import java.io.Serializable;
import java.util.List;

/**
 * View state of the business-configuration (VsCodeSet) screens.
 */
public class VsBusinessConfigViewHelper implements Serializable {
	/**
	 * The single VsCodeSet row on the form; its accessors are spelled setvsCodeSetDto and
	 * getvsCodeSetDto with a lower-case v, so callers must use that spelling.
	 */
	private VsCodeSetDto vsCodeSetDto;
	private String operateType = "";
	private String editType = "";
	private int pageNo = 0;
	private int totalPage = 0;
	private String visaCode = "";
	private String riskCode = "";
	private String certiType = "";
	private String comCode = "";
	private String rationType = "";
	/**
	 * Result rows; unlike the string fields it has no default and reads null until
	 * setVsCodeSetList is called.
	 */
	private List vsCodeSetList;
	private String conditions = "";

	public VsBusinessConfigViewHelper() {
	}

	public void setvsCodeSetDto(VsCodeSetDto vsCodeSetDto) {
		this.vsCodeSetDto = vsCodeSetDto;
	}

	public VsCodeSetDto getvsCodeSetDto() {
		return vsCodeSetDto;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setEditType(String editType) {
		this.editType = editType;
	}

	public String getEditType() {
		return editType;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setRationType(String rationType) {
		this.rationType = rationType;
	}

	public String getRationType() {
		return rationType;
	}

	public void setVsCodeSetList(List vsCodeSetList) {
		this.vsCodeSetList = vsCodeSetList;
	}

	public List getVsCodeSetList() {
		return vsCodeSetList;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getConditions() {
		return conditions;
	}
}
