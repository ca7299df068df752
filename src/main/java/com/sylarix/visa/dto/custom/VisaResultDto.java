/*
 * Pairs a row count with a raw collection of result rows.
 */
package com.sylarix.visa.dto.custom;

import java.util.Collection;
import java.io.Serializable;

public class VisaResultDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private int rowsCount = 0;
	/**
	 * Starts as null, unlike the count, and rowsCount is never derived from its size.
	 */
	private Collection collection;

	public void setRowsCount(int rowsCount) {
		this.rowsCount = rowsCount;
	}

	public int getRowsCount() {
		return rowsCount;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}

	public Collection getCollection() {
		return collection;
	}
}
