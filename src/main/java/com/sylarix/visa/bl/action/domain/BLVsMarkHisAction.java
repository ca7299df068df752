/*
 * Business-layer access to the history rows of marked visas, keyed by visaSerialNo and visaCode.
 * It offers insert, update, key lookup, a counted page and a bare count. Any state lives in the
 * caller's DBManager only.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsMarkHisDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsMarkHis;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsMarkHis on the caller's DBManager and forwards one call to it.
 */
public class BLVsMarkHisAction {
    private static Logger logger = Logger.getLogger(BLVsMarkHisAction.class);

    public void insert(DBManager dbManager, VsMarkHisDto vsMarkHisDto) throws Exception {
        DBVsMarkHis dbVsMarkHis = new DBVsMarkHis(dbManager);
        dbVsMarkHis.insert(vsMarkHisDto);
    }

    public void update(DBManager dbManager, VsMarkHisDto vsMarkHisDto) throws Exception {
        DBVsMarkHis dbVsMarkHis = new DBVsMarkHis(dbManager);
        dbVsMarkHis.update(vsMarkHisDto);
    }

    /**
     * The key is the serial number first, then the visa code. Swapping the two strings looks up a
     * different row or none.
     */
    public VsMarkHisDto findByPrimaryKey(DBManager dbManager, String visaSerialNo, String visaCode) throws Exception {
        DBVsMarkHis dbVsMarkHis = new DBVsMarkHis(dbManager);
        return dbVsMarkHis.findByPrimaryKey(visaSerialNo, visaCode);
    }

    /**
     * Blank conditions become 1=1. The total comes from SqlUtils.getWherePartForGetCount of the
     * conditions, and the rows come from the full conditions for page pageNo of rowsPerPage.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsMarkHis dbVsMarkHis = new DBVsMarkHis(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsMarkHis.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsMarkHis.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    /**
     * Counts directly on the conditions, not through SqlUtils.getWherePartForGetCount as the
     * paging method does. Blank conditions count every row.
     */
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsMarkHis dbVsMarkHis = new DBVsMarkHis(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsMarkHis.getCount(conditions);
    }
}
