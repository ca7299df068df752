/*
 * Business-layer access to limit rows keyed by visaCode, userType and userCode, with insert,
 * update, delete, key lookup and a counted page query. The methods share no state beyond the
 * logger, and each call works through the DBManager handed in.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsLimit;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsLimit on the caller's DBManager and forwards one call to it.
 */
public class BLVsLimitAction {
    private static Logger logger = Logger.getLogger(BLVsLimitAction.class);

    public void insert(DBManager dbManager, VsLimitDto vsLimitDto) throws Exception {
        DBVsLimit dbVsLimit = new DBVsLimit(dbManager);
        dbVsLimit.insert(vsLimitDto);
    }

    /**
     * The three key parts go in the order visaCode, userType, userCode, the same order
     * findByPrimaryKey uses.
     */
    public void delete(DBManager dbManager, String visaCode, String userType, String userCode) throws Exception {
        DBVsLimit dbVsLimit = new DBVsLimit(dbManager);
        dbVsLimit.delete(visaCode, userType, userCode);
    }

    public void update(DBManager dbManager, VsLimitDto vsLimitDto) throws Exception {
        DBVsLimit dbVsLimit = new DBVsLimit(dbManager);
        dbVsLimit.update(vsLimitDto);
    }

    public VsLimitDto findByPrimaryKey(DBManager dbManager, String visaCode, String userType, String userCode) throws Exception {
        DBVsLimit dbVsLimit = new DBVsLimit(dbManager);
        return dbVsLimit.findByPrimaryKey(visaCode, userType, userCode);
    }

    /**
     * For example, pageNo 2 with rowsPerPage 20 asks DBVsLimit for that page of rows, while
     * getCount reports the total of all matching rows. Both use the same conditions, and blank
     * conditions mean 1=1.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsLimit dbVsLimit = new DBVsLimit(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsLimit.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsLimit.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }
}
