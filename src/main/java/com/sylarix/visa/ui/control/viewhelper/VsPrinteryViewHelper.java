/*
 * A serializable bean that carries one printery record's text fields, paging counters, a result
 * list, a message, edit and operation types and a condition string between requests and pages. Its
 * no-argument getVsPrinteryDto returns a DTO stored by a caller. Its one-argument overload builds
 * a new VsPrinteryDto straight from request parameters and the session. Both setOpperateType and
 * setOperateType write the same operateType field, so either property name fills it.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.dto.domain.VsPrinteryDto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class VsPrinteryViewHelper implements Serializable {
	/**
	 * The text fields start as empty strings, so their getters return "" rather than null until a
	 * setter runs; printeryList, msMasage, vsPrinteryDto and operateType have no initial value and
	 * stay null.
	 */
	private String printerycode = "";
	private String printeryname = "";
	private String postaddress = "";
	private String postcode = "";
	private String linkername = "";
	private String phonenumber = "";
	private String validstatus = "";
	private String remark = "";
	private String flag = "";

	/**
	 * The paging counters start at 0; nothing in this class computes them, so callers must set
	 * pageNo, rowsPerPage and totalPage.
	 */
	private int pageNo = 0;

	private int rowsPerPage = 0;

	private int totalPage = 0;
	
	//该属性为显示查询结果的集合
	private List printeryList;
	
	private String msMasage;
	//该属性构建输入界面的DTO
	private VsPrinteryDto vsPrinteryDto;
	//该属性接收具体的操作
	private String operateType;
	
	/**
	 * editType and conditions start empty, like the record fields.
	 */
	private String editType = "";
	
	private String conditions = "";

	public VsPrinteryViewHelper() {
	}

	public void setPrinterycode(String printerycode) {
		this.printerycode = printerycode;
	}

	public String getPrinterycode() {
		return printerycode;
	}

	public void setPrinteryname(String printeryname) {
		this.printeryname = printeryname;
	}

	public String getPrinteryname() {
		return printeryname;
	}

	public void setPostaddress(String postaddress) {
		this.postaddress = postaddress;
	}

	public String getPostaddress() {
		return postaddress;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setLinkername(String linkername) {
		this.linkername = linkername;
	}

	public String getLinkername() {
		return linkername;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setValidstatus(String validstatus) {
		this.validstatus = validstatus;
	}

	public String getValidstatus() {
		return validstatus;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	/**
	 * Builds a fresh DTO on each call and leaves the stored vsPrinteryDto field alone; any
	 * parameter absent from the request reaches the DTO as null, because getParameter returns null
	 * for it.
	 */
	public VsPrinteryDto getVsPrinteryDto(HttpServletRequest httpServletRequest) {
		VsPrinteryDto vsPrinteryDto = new VsPrinteryDto();
		vsPrinteryDto.setPrinteryCode(httpServletRequest.getParameter("vsPrinteryPrinteryCode"));
		vsPrinteryDto.setPrinteryName(httpServletRequest.getParameter("vsPrinteryPrinteryName"));
		vsPrinteryDto.setPostAddress(httpServletRequest.getParameter("vsPrinteryPostAddress"));
		vsPrinteryDto.setPostCode(httpServletRequest.getParameter("vsPrinteryPostCode"));
		vsPrinteryDto.setLinkerName(httpServletRequest.getParameter("vsPrinteryLinkerName"));
		vsPrinteryDto.setPhoneNumber(httpServletRequest.getParameter("vsPrinteryPhoneNumber"));
		// Parameter names follow no single pattern: most carry the "vsPrintery" prefix, but status
		// is read from "validStatus" and remark from "vsPrinteryDto.remark", so form field names
		// must match these exactly.
		vsPrinteryDto.setValidStatus(httpServletRequest.getParameter("validStatus"));
		vsPrinteryDto.setRemark(httpServletRequest.getParameter("vsPrinteryDto.remark"));
		// getSession() creates a session if none exists; the operator code is whatever String the
		// login step stored under "userCode", or null.
		vsPrinteryDto.setOperatorCode((String) httpServletRequest.getSession().getAttribute("userCode"));
		// The current date is formatted as yyyy-MM-dd and parsed back into a DateTime, so the
		// operate date holds only today's day, with no time of day.
		vsPrinteryDto.setOperateDate(new DateTime(new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date())));
		return vsPrinteryDto;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setPrinteryList(List printeryList) {
		this.printeryList = printeryList;
	}

	public List getPrinteryList() {
		return printeryList;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setMsMasage(String msMasage) {
		this.msMasage = msMasage;
	}

	public String getMsMasage() {
		return msMasage;
	}
	
	public void setVsPrinteryDto(VsPrinteryDto vsPrinteryDto){
		this.vsPrinteryDto = vsPrinteryDto;
	}
	
	public VsPrinteryDto getVsPrinteryDto(){
		return vsPrinteryDto;
	}
	
	/**
	 * Same assignment as setOperateType, so binding either property name sets operateType.
	 */
	public void setOpperateType(String operateType){
		this.operateType = operateType;
	}
	
	public void setOperateType(String operateType){
		this.operateType = operateType;
	}
	
	public String getOperateType(){
		return operateType;
	}

	public void setEditType(String editType) {
		this.editType = editType;
	}

	public String getEditType() {
		return editType;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getConditions() {
		return conditions;
	}
}
