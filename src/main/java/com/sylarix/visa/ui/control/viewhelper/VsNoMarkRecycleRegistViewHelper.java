package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.visa.dto.domain.VsRecycleDto;

import java.util.List;

/**
 * 无号单证回收登记数据: the recycle rows read from the form (UIVsNoMarkRecycleRegistAction), the
 * submitter, and the original status of each row, which BLNoMarkVsRecycleFacade.insert reads; for
 * the form, the default row and the action it posts next.
 */
public class VsNoMarkRecycleRegistViewHelper {
	private String operateType = "";
	private String submitType = "";
	private String submitCode = "";
	private String[] visaStatusCollction = null;
	private VsRecycleDto vsRecycleDto = null;
	private List vsRecycleDtoList = null;

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setSubmitType(String submitType) {
		this.submitType = submitType;
	}

	public String getSubmitType() {
		return submitType;
	}

	public void setSubmitCode(String submitCode) {
		this.submitCode = submitCode;
	}

	public String getSubmitCode() {
		return submitCode;
	}

	public void setVisaStatusCollction(String[] visaStatusCollction) {
		this.visaStatusCollction = visaStatusCollction;
	}

	public String[] getVisaStatusCollction() {
		return visaStatusCollction;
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
