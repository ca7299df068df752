package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.visa.dto.custom.NoMarkWriteOffVsExhaustDto;

import java.util.List;

/**
 * 无号单证核销/审批作废页面数据: the rows of the form, its default row and the action the form
 * posts next. UIVsNoMarkWriteOffFacade and UIVsNoMarkAnnulFacade put it into the request as
 * vsNoMarkWriteOffViewHelper.
 */
public class VsNoMarkWriteOffViewHelper {
	private String operateType = "";
	private List noMarkWritOffList = null;
	private NoMarkWriteOffVsExhaustDto noMarkWriteOffVsExhaustDto = null;

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setNoMarkWritOffList(List noMarkWritOffList) {
		this.noMarkWritOffList = noMarkWritOffList;
	}

	public List getNoMarkWritOffList() {
		return noMarkWritOffList;
	}

	public void setNoMarkWriteOffVsExhaustDto(NoMarkWriteOffVsExhaustDto noMarkWriteOffVsExhaustDto) {
		this.noMarkWriteOffVsExhaustDto = noMarkWriteOffVsExhaustDto;
	}

	public NoMarkWriteOffVsExhaustDto getNoMarkWriteOffVsExhaustDto() {
		return noMarkWriteOffVsExhaustDto;
	}
}
