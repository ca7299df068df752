package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.visa.dto.domain.VsRecycleDto;

import java.util.List;

/**
 * 无号单证回收确认/删除页面数据: one page of recycle records with the conditions and paging that
 * produced it, or the one record shown in detail. UIVsNoMarkRecycleConfirmFacade and
 * UIVsNoMarkRecycleRegistFacade put it into the request as vsNoMarkRecycleConfirmViewHelper.
 */
public class VsNoMarkRecycleConfirmViewHelper {
	private String conditions = "";
	private int pageNo = 0;
	private int totalPage = 0;
	private VsRecycleDto vsRecycleDto = null;
	private List vsRecycleDtoList = null;

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getConditions() {
		return conditions;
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

	public void setVsRecycleDto(VsRecycleDto vsRecycleDto) {
		this.vsRecycleDto = vsRecycleDto;
	}

	public VsRecycleDto getVsRecycleDto() {
		return vsRecycleDto;
	}

	public void setVsRecycleDtoList(List vsRecycleDtoList) {
		this.vsRecycleDtoList = vsRecycleDtoList;
	}

	public List getVsRecycleDtoList() {
		return vsRecycleDtoList;
	}
}
