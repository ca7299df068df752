/*
 * Data-access forwarding for recycle records on a DBManager the caller owns; nothing here opens,
 * commits or closes, so writes share the caller's transaction. The paged query counts and then
 * fetches on the same DBManager. Both condition methods turn a blank filter into the always-true
 * 1=1, so it selects every row.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsRecycle;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsRecycle on the caller's DBManager and forwards one call to it.
 */
public class BLVsRecycleAction {
    private static Logger logger = Logger.getLogger(BLVsRecycleAction.class);

    public void insert(DBManager dbManager, VsRecycleDto vsRecycleDto) throws Exception {
        DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);
        dbVsRecycle.insert(vsRecycleDto);
    }

    public void delete(DBManager dbManager, String recycleID) throws Exception {
        DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);
        dbVsRecycle.delete(recycleID);
    }

    public void update(DBManager dbManager, VsRecycleDto vsRecycleDto) throws Exception {
        DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);
        dbVsRecycle.update(vsRecycleDto);
    }

    public VsRecycleDto findByPrimaryKey(DBManager dbManager, String recycleID) throws Exception {
        DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);
        return dbVsRecycle.findByPrimaryKey(recycleID);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);
        // Whitespace-only means no filter; null throws NullPointerException before any query runs.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total for PageRecord comes from its own count query over the where part SqlUtils
        // derives, not from the page size.
        int count = dbVsRecycle.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsRecycle.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);
        if (conditions.trim().length() == 0) {
            // Here the filter reaches getCount directly, with no SqlUtils step, after the same
            // blank-to-1=1 substitution.
            conditions = "1=1";
        }
        return dbVsRecycle.getCount(conditions);
    }
}
