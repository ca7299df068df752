/*
 * Business-layer access to visa code-set rows, keyed by the five values visaCode, riskCode,
 * certiType, comCode and rationType, which delete and findByPrimaryKey take in that order. The
 * class keeps no state between calls apart from the logger. Any transaction or connection is the
 * one the caller's DBManager carries.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCodeSetDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsCodeSet;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsCodeSet on the caller's DBManager and forwards one call to it.
 */
public class BLVsCodeSetAction {
    private static Logger logger = Logger.getLogger(BLVsCodeSetAction.class);

    public void insert(DBManager dbManager, VsCodeSetDto vsCodeSetDto) throws Exception {
        DBVsCodeSet dbVsCodeSet = new DBVsCodeSet(dbManager);
        dbVsCodeSet.insert(vsCodeSetDto);
    }

    public void delete(DBManager dbManager, String visaCode, String riskCode, String certiType, String comCode, String rationType) throws Exception {
        DBVsCodeSet dbVsCodeSet = new DBVsCodeSet(dbManager);
        dbVsCodeSet.delete(visaCode, riskCode, certiType, comCode, rationType);
    }

    public void update(DBManager dbManager, VsCodeSetDto vsCodeSetDto) throws Exception {
        DBVsCodeSet dbVsCodeSet = new DBVsCodeSet(dbManager);
        dbVsCodeSet.update(vsCodeSetDto);
    }

    public VsCodeSetDto findByPrimaryKey(DBManager dbManager, String visaCode, String riskCode, String certiType, String comCode, String rationType) throws Exception {
        DBVsCodeSet dbVsCodeSet = new DBVsCodeSet(dbManager);
        return dbVsCodeSet.findByPrimaryKey(visaCode, riskCode, certiType, comCode, rationType);
    }

    /**
     * Builds one listing page: the total count of matching rows, plus the rows of page pageNo with
     * rowsPerPage rows each, wrapped in a PageRecord.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsCodeSet dbVsCodeSet = new DBVsCodeSet(dbManager);
        // Blank or whitespace-only conditions become 1=1, so both queries still get a valid WHERE
        // clause and match every row. A null conditions string throws NullPointerException at
        // trim.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total is counted on the where part that SqlUtils.getWherePartForGetCount takes from
        // the same conditions, so the total and the page describe one filter.
        int count = dbVsCodeSet.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsCodeSet.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }
}
