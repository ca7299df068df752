/*
 * Hand-over records (VsAgHandOver) are inserted, updated, deleted, fetched by key or paged by a
 * WHERE clause. Every method forwards one call to a fresh DBVsAgHandOver on the caller's
 * DBManager, so commit, rollback and close belong to the caller.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsAgHandOver;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsAgHandOver on the caller's DBManager and forwards one call to it.
 */
public class BLVsAgHandOverAction {
    private static Logger logger = Logger.getLogger(BLVsAgHandOverAction.class);

    public void insert(DBManager dbManager, VsAgHandOverDto vsAgHandOverDto) throws Exception {
        DBVsAgHandOver dbVsAgHandOver = new DBVsAgHandOver(dbManager);
        dbVsAgHandOver.insert(vsAgHandOverDto);
    }

    public void delete(DBManager dbManager, String handOverID) throws Exception {
        DBVsAgHandOver dbVsAgHandOver = new DBVsAgHandOver(dbManager);
        dbVsAgHandOver.delete(handOverID);
    }

    public void update(DBManager dbManager, VsAgHandOverDto vsAgHandOverDto) throws Exception {
        DBVsAgHandOver dbVsAgHandOver = new DBVsAgHandOver(dbManager);
        dbVsAgHandOver.update(vsAgHandOverDto);
    }

    public VsAgHandOverDto findByPrimaryKey(DBManager dbManager, String handOverID) throws Exception {
        DBVsAgHandOver dbVsAgHandOver = new DBVsAgHandOver(dbManager);
        return dbVsAgHandOver.findByPrimaryKey(handOverID);
    }

    /**
     * Returns one page plus the count of all matching rows.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsAgHandOver dbVsAgHandOver = new DBVsAgHandOver(dbManager);
        // A blank clause becomes 1=1 so that both statements select every row; a null clause
        // throws NullPointerException at trim.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The count goes through SqlUtils.getWherePartForGetCount, while the page query gets the
        // clause unchanged. Both must come from the same conditions so that the total matches the
        // pages.
        int count = dbVsAgHandOver.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsAgHandOver.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }
}
