/*
 * Stand-in for the maker's application framework (sysframework): one page of a query's rows with
 * the total row count and the page figures.
 */
package com.sylarix.sysframework.common.datatype;

import java.io.Serializable;
import java.util.Collection;

public class PageRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int count;
    private final int pageNo;
    private final int pageCount;
    private final int rowsPerPage;
    private final Collection result;

    /**
     * @param count       rows that match in all
     * @param pageNo      the page these rows are
     * @param pageCount   pages the caller asked for at once
     * @param rowsPerPage rows a page holds (0: all on one page)
     * @param result      this page's rows
     */
    public PageRecord(int count, int pageNo, int pageCount, int rowsPerPage, Collection result) {
        this.count = count;
        this.pageNo = pageNo;
        this.pageCount = pageCount;
        this.rowsPerPage = rowsPerPage;
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getRowsPerPage() {
        return rowsPerPage;
    }

    public int getTotalPageCount() {
        if (rowsPerPage <= 0) {
            return count > 0 ? 1 : 0;
        }
        return (count + rowsPerPage - 1) / rowsPerPage;
    }

    public Collection getResult() {
        return result;
    }
}
