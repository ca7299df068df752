/*
 * Carries to the dump and serial-number selection pages either the number ranges a query found or
 * the detail of one visa; both stay null until set.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.visa.dto.domain.VsMarkDto;

import java.io.Serializable;
import java.util.List;

/**
 * 单证转储及流水号选择页面的显示对象：号段列表，或一个单证的明细。
 */
public class VsDataTransViewHelper implements Serializable {
	//该属性为显示查询结果的号段集合
	private List markList;

	//该属性为显示的单证明细
	private VsMarkDto vsMarkDto;

	public VsDataTransViewHelper() {
	}

	public void setMarkList(List markList) {
		this.markList = markList;
	}

	public List getMarkList() {
		return markList;
	}

	public void setVsMarkDto(VsMarkDto vsMarkDto) {
		this.vsMarkDto = vsMarkDto;
	}

	public VsMarkDto getVsMarkDto() {
		return vsMarkDto;
	}
}
