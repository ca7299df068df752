/*
 * Business-layer access to exhaust records: inserting one, and fetching all rows that match a
 * caller-written WHERE condition.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsExhaust;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsExhaust on the caller's DBManager and forwards one call to it.
 */
public class BLVsExhaustAction {
    private static Logger logger = Logger.getLogger(BLVsExhaustAction.class);

    public void insert(DBManager dbManager, VsExhaustDto vsExhaustDto) throws Exception {
        DBVsExhaust dbVsExhaust = new DBVsExhaust(dbManager);
        dbVsExhaust.insert(vsExhaustDto);
    }

    /**
     * Blank conditions are replaced by 1=1, so the query then returns every row, unpaged. Null
     * conditions throw NullPointerException at trim.
     */
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsExhaust dbVsExhaust = new DBVsExhaust(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsExhaust.findByConditions(conditions);
    }
}
