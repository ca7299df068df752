/*
 * Serializable holder for one page of results: the row collection, its page number, the total page
 * count and the conditions string. Both ints start at 0 and conditions starts empty, but
 * collection is null until set.
 */
package com.sylarix.visa.dto.custom;

import java.util.Collection;
import java.io.Serializable;

public class HandOverDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Raw Collection with no element type, stored and returned as the same object without copying.
	 */
	private Collection collection;
	private int pageNo = 0;
	private int totalPage = 0;
	private String conditions = "";

	public void setCollection(Collection collection) {
		this.collection = collection;
	}

	public Collection getCollection() {
		return collection;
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

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getConditions() {
		return conditions;
	}
}
