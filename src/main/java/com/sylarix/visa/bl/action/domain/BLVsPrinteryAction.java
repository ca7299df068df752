/*
 * Data-access forwarding for printery records on a DBManager the caller owns: nothing here opens,
 * commits, rolls back or closes, so transaction scope and connection lifetime belong to the
 * caller. Both condition queries replace a blank filter with the always-true 1=1, so an empty
 * filter selects every row. The paged query runs a count query and then a page query on the same
 * DBManager, and wraps both results in a PageRecord.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsPrinteryDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsPrintery;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsPrintery on the caller's DBManager and forwards one call to it.
 */
public class BLVsPrinteryAction {
    private static Logger logger = Logger.getLogger(BLVsPrinteryAction.class);

    public void insert(DBManager dbManager, VsPrinteryDto vsPrinteryDto) throws Exception {
        DBVsPrintery dbVsPrintery = new DBVsPrintery(dbManager);
        dbVsPrintery.insert(vsPrinteryDto);
    }

    public void update(DBManager dbManager, VsPrinteryDto vsPrinteryDto) throws Exception {
        DBVsPrintery dbVsPrintery = new DBVsPrintery(dbManager);
        dbVsPrintery.update(vsPrinteryDto);
    }

    public VsPrinteryDto findByPrimaryKey(DBManager dbManager, String printeryCode) throws Exception {
        DBVsPrintery dbVsPrintery = new DBVsPrintery(dbManager);
        return dbVsPrintery.findByPrimaryKey(printeryCode);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsPrintery dbVsPrintery = new DBVsPrintery(dbManager);
        // Whitespace-only input counts as blank; a null filter throws NullPointerException here
        // before any query runs.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total comes from its own count query over the where part SqlUtils extracts, not from
        // the size of the returned page.
        int count = dbVsPrintery.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsPrintery.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsPrintery dbVsPrintery = new DBVsPrintery(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsPrintery.findByConditions(conditions);
    }
}
