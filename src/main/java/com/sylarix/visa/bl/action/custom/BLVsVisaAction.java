/*
 * Runs detail queries on numbered visas over the caller's DBManager and wraps the rows into a
 * PageRecord together with a total count. The count and the page come from two separate statements
 * sent through one DBVsVisa, so both run on the caller's connection.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBVsVisa;

import java.util.Collection;

/**
 * 有号单证明细查询（导出用）：在调用方的DBManager上通过DBVsVisa执行完整的查询语句。
 */
public class BLVsVisaAction {
    private static Logger logger = Logger.getLogger(BLVsVisaAction.class);

    public BLVsVisaAction() {
    }

    /**
     * 按完整的查询语句分页查询（pageNo与rowsPerPage均为0时返回全部）
     * @param conditions 完整的Select语句，可带Order By
     * @return 分页结果，元素为VsMarkDto
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsVisa dbVsVisa = new DBVsVisa(dbManager);
        // The count covers the whole statement rather than the page, so the PageRecord carries the
        // total across all pages.
        int count = dbVsVisa.getCount(conditions);
        Collection collection = dbVsVisa.findByConditionsMark(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    /**
     * 未发放（VsUnUsedMark）与已发放（VsMark）两个查询语句合并查询：先未发放、后已发放
     * @param unUsedMarkConditions 查询VsUnUsedMark的完整语句
     * @param markConditions 查询VsMark的完整语句
     * @return 分页结果，元素为VsMarkDto
     */
    public PageRecord findByConditionAll(DBManager dbManager, String unUsedMarkConditions, String markConditions,
                                         int pageNo, int rowsPerPage) throws Exception {
        DBVsVisa dbVsVisa = new DBVsVisa(dbManager);
        // The total is the sum of both counts, which equals the UNION ALL row count because UNION
        // ALL keeps duplicates; for example, 3 unused rows and 5 issued rows give 8.
        int count = dbVsVisa.getCount(unUsedMarkConditions) + dbVsVisa.getCount(markConditions);
        // Each statement is wrapped as a derived table. For the union to work, both must select
        // the same number of columns, with compatible types, in the same order.
        String statement = "Select * From (" + unUsedMarkConditions + ") U Union All Select * From ("
                + markConditions + ") M";
        Collection collection = dbVsVisa.findByConditionsMark(statement, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }
}
