/*
 * Carries the provide-quota screens' state from the code that fills it to the page: the VsLimit
 * row being edited, the operation and edit type, the current and total page, the result rows and
 * the query conditions. The strings start empty and the page numbers at 0, so they can be shown
 * before being set; the row and the list stay null until their setters are called.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.visa.dto.domain.VsLimitDto;

import java.io.Serializable;
import java.util.List;

/**
 * View state of the provide-quota (VsLimit) screens.
 */
public class VsLimitViewHelper implements Serializable {
	private VsLimitDto vsLimitDto;
	private String operateType = "";
	private String editType = "";
	private int pageNo = 0;
	private int totalPage = 0;
	private List limitList;
	private String conditions = "";

	public VsLimitViewHelper() {
	}

	public void setVsLimitDto(VsLimitDto vsLimitDto) {
		this.vsLimitDto = vsLimitDto;
	}

	public VsLimitDto getVsLimitDto() {
		return vsLimitDto;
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

	public void setLimitList(List limitList) {
		this.limitList = limitList;
	}

	public List getLimitList() {
		return limitList;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getConditions() {
		return conditions;
	}
}
