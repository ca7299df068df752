/*
 * Data-access forwarding for stock-in batch records, keyed by visa code plus press batch number.
 * The CRUD methods act on a DBManager the caller owns and leave transactions to it, and blank
 * filters become the always-true 1=1. storageDelete manages its own connection: it opens the
 * configured visa data source, deletes each pair through delete inside a single transaction, and
 * either commits all of them or rolls all of them back.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsStorage;

import java.util.Collection;

/**
 * Each CRUD method builds a fresh DBVsStorage on the caller's DBManager and forwards one call to
 * it; storageDelete opens its own DBManager, as its caller BLVsStorageFacade passes none.
 */
public class BLVsStorageAction {
    private static Logger logger = Logger.getLogger(BLVsStorageAction.class);

    public void insert(DBManager dbManager, VsStorageDto vsStorageDto) throws Exception {
        DBVsStorage dbVsStorage = new DBVsStorage(dbManager);
        dbVsStorage.insert(vsStorageDto);
    }

    public void delete(DBManager dbManager, String visaCode, String pressBatchNo) throws Exception {
        DBVsStorage dbVsStorage = new DBVsStorage(dbManager);
        dbVsStorage.delete(visaCode, pressBatchNo);
    }

    public void update(DBManager dbManager, VsStorageDto vsStorageDto) throws Exception {
        DBVsStorage dbVsStorage = new DBVsStorage(dbManager);
        dbVsStorage.update(vsStorageDto);
    }

    public VsStorageDto findByPrimaryKey(DBManager dbManager, String visaCode, String pressBatchNo) throws Exception {
        DBVsStorage dbVsStorage = new DBVsStorage(dbManager);
        return dbVsStorage.findByPrimaryKey(visaCode, pressBatchNo);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsStorage dbVsStorage = new DBVsStorage(dbManager);
        // A blank or whitespace-only filter means all rows; a null filter throws
        // NullPointerException before any query runs.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsStorage.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsStorage.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsStorage dbVsStorage = new DBVsStorage(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsStorage.getCount(conditions);
    }

    /**
     * Deletes the stock-in batches named pairwise by the two arrays (visa code i with press batch
     * number i), all in one transaction.
     */
    public void storageDelete(String[] arrVisaCode, String[] arrPressBatchNo) throws Exception {
        DBManager dbManager = new DBManager();
        try {
            // The data source name is read from configuration under sysconst.VISA_JNDI on each
            // call.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // The loop stops at the shorter array: with three visa codes and two batch numbers,
            // only pairs 0 and 1 are deleted and the third code is ignored; empty arrays commit an
            // empty transaction.
            for (int i = 0; i < arrVisaCode.length && i < arrPressBatchNo.length; i++) {
                this.delete(dbManager, arrVisaCode[i], arrPressBatchNo[i]);
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // A failed delete undoes the earlier deletes of this call, and the original exception
            // is rethrown.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            // Runs on success and failure alike, after the commit or the rollback.
            dbManager.close();
        }
    }
}
