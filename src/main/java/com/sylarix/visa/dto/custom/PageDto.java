/*
 * Holds three int paging values, each starting at 0.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

public class PageDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The setters store whatever they are given, so no range check or link between page number and
	 * total pages is enforced, and an unset object reads as page 0 of 0.
	 */
	private int pageNo = 0;
	private int totalPage = 0;
	private int rowsPerPage = 0;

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

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}
}
