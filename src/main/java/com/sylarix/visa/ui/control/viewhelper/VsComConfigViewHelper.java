/*
 * Carries the state of the visa type / company configuration screens: the edited row, the
 * operation, an error message, paging, the rows and the conditions. It also turns the posted input
 * rows into VsCodeCompanyDto objects. getCodeCompanyDtoList is the only method that reads the
 * request; the other members only hold values set by callers. Strings start empty and page numbers
 * at 0, while the row and the list stay null until set.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * View state of the visa type / company configuration (VsCodeCompany) screens, and the reader of its input rows.
 */
public class VsComConfigViewHelper implements Serializable {
	private VsCodeCompanyDto vsCodeCompanyDto;
	private String operateType = "";
	private String erroMessage = "";
	private int pageNo = 0;
	private int totalPage = 0;
	private List codeCompanyList;
	private String conditions = "";

	public VsComConfigViewHelper() {
	}

	public void setVsCodeCompanyDto(VsCodeCompanyDto vsCodeCompanyDto) {
		this.vsCodeCompanyDto = vsCodeCompanyDto;
	}

	public VsCodeCompanyDto getVsCodeCompanyDto() {
		return vsCodeCompanyDto;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setErroMessage(String erroMessage) {
		this.erroMessage = erroMessage;
	}

	public String getErroMessage() {
		return erroMessage;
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

	public void setCodeCompanyList(List codeCompanyList) {
		this.codeCompanyList = codeCompanyList;
	}

	public List getCodeCompanyList() {
		return codeCompanyList;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getConditions() {
		return conditions;
	}

	/**
	 * The rows of the input form, read from index 1 (index 0 is the hidden template row):
	 * vsCodeCompanyVisaCode[], vsCodeCompanyVisaName[], vsCodeCompanyComCode[],
	 * vsCodeCompanyComName[]; operator is the session user, operate date today.
	 */
	public Collection getCodeCompanyDtoList(HttpServletRequest httpServletRequest) {
		// The four arrays are matched by index, so vsCodeCompanyVisaCode must be posted and the
		// other three must hold at least as many values, since each loop pass reads all four at
		// the same index.
		String[] visaCode = httpServletRequest.getParameterValues("vsCodeCompanyVisaCode");
		String[] visaName = httpServletRequest.getParameterValues("vsCodeCompanyVisaName");
		String[] comCode = httpServletRequest.getParameterValues("vsCodeCompanyComCode");
		String[] comName = httpServletRequest.getParameterValues("vsCodeCompanyComName");
		String operatorCode = (String) httpServletRequest.getSession().getAttribute("userCode");
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, and this one DateTime
		// object is shared by every row built below.
		DateTime operateDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		Collection codeCompanyDtoList = new ArrayList();
		// Starting at 1 skips the template row: three posted visa codes give rows 1 and 2, so two
		// DTOs, and a single posted value gives an empty collection.
		for (int i = 1; i < visaCode.length; i++) {
			VsCodeCompanyDto vsCodeCompanyDto = new VsCodeCompanyDto();
			vsCodeCompanyDto.setVisaCode(visaCode[i]);
			vsCodeCompanyDto.setVisaName(visaName[i]);
			vsCodeCompanyDto.setComCode(comCode[i]);
			vsCodeCompanyDto.setComName(comName[i]);
			vsCodeCompanyDto.setOperatorCode(operatorCode);
			vsCodeCompanyDto.setOperateDate(operateDate);
			codeCompanyDtoList.add(vsCodeCompanyDto);
		}
		return codeCompanyDtoList;
	}
}
