/*
 * Data-access forwarding for provide records on a DBManager the caller owns, so every write joins
 * whatever transaction the caller began and nothing here commits or closes. Besides plain CRUD it
 * offers counting, a lookup of provides by payment end date, two single-flag writes, and lookups
 * of the provide holding a given serial or serial range. Blank filters become the always-true 1=1
 * before counting or querying.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsProvide;

import java.util.Collection;

/**
 * Provides (VsProvide) on the caller's DBManager. Each method builds a fresh DBVsProvide and forwards
 * one call to it.
 */
public class BLVsProvideAction {
    private static Logger logger = Logger.getLogger(BLVsProvideAction.class);

    public void insert(DBManager dbManager, VsProvideDto vsProvideDto) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        dbVsProvide.insert(vsProvideDto);
    }

    public void delete(DBManager dbManager, String provideID) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        dbVsProvide.delete(provideID);
    }

    public void update(DBManager dbManager, VsProvideDto vsProvideDto) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        dbVsProvide.update(vsProvideDto);
    }

    public VsProvideDto findByPrimaryKey(DBManager dbManager, String provideID) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        return dbVsProvide.findByPrimaryKey(provideID);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        // Whitespace-only means no filter; a null filter throws NullPointerException before any
        // query runs.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total for PageRecord comes from a separate count query on the where part SqlUtils
        // derives; the page itself comes from the next call.
        int count = dbVsProvide.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsProvide.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        // Unlike the paged query, the filter goes to getCount as it is, without passing through
        // SqlUtils.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsProvide.getCount(conditions);
    }

    /** The unpaid e-card provides whose payment end date lies before payEndDate. */
    public Collection findThread(DBManager dbManager, String payEndDate) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        return dbVsProvide.findThread(payEndDate);
    }

    /** Stores the Flag the provide carries. */
    public void Threadupdate(DBManager dbManager, VsProvideDto vsProvideDto) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        // Only ProvideID and Flag are taken from the DTO and the rest of it is not passed on,
        // whereas update hands over the whole DTO.
        dbVsProvide.updateFlag(vsProvideDto.getProvideID(), vsProvideDto.getFlag());
    }

    /** Sets the SettledFlag of one provide. */
    public void updateSettledFlag(DBManager dbManager, String provideID, String settledFlag) throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        // The key and the new value come straight from the caller, so no DTO has to be loaded or
        // built first.
        dbVsProvide.updateSettledFlag(provideID, settledFlag);
    }

    /** The provide provideID to accepterCode of visaCode that holds the serial range; or null. */
    public VsProvideDto findByBetweenSerial(DBManager dbManager, String provideID, String accepterCode,
                                            String visaCode, String startSerialNo, String endSerialNo)
            throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        // All five arguments go through unchanged; the serials are passed as strings, so any range
        // comparison happens inside DBVsProvide.
        return dbVsProvide.findByBetweenSerial(provideID, accepterCode, visaCode, startSerialNo, endSerialNo);
    }

    /** The provide of visaCode against drawID that holds visaSerialNo; or null. */
    public VsProvideDto findBySerial(DBManager dbManager, String visaCode, String visaSerialNo, String drawID)
            throws Exception {
        DBVsProvide dbVsProvide = new DBVsProvide(dbManager);
        return dbVsProvide.findBySerial(visaCode, visaSerialNo, drawID);
    }
}
