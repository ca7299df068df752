/*
 * Exposes insert, update, composite-key lookup, paged search and count for storage records through
 * BLVsStorageAction. Each method opens a DBManager on the connection named by sysconst.VISA_JNDI,
 * makes one action call and closes in finally. Insert and update run inside a transaction that
 * commits after the action returns and rolls back on any exception, which is then rethrown. Reads
 * start no transaction. Since every call has its own DBManager, a read-then-update done by a
 * caller spans two connections and two units of work.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsStorageAction;
import com.sylarix.visa.dto.domain.VsStorageDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsStorageAction call (writes in a transaction) and closes it.
 */
public class BLVsStorageFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsStorageFacadeBase.class);

    public void insert(VsStorageDto vsStorageDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsStorageAction blVsStorageAction = new BLVsStorageAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // beginTransaction follows a successful open, so the commit and the rollback below act
            // on this method's own connection.
            dbManager.beginTransaction();
            blVsStorageAction.insert(dbManager, vsStorageDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Reached for failures in open, begin, the action or commit, after which the exception
            // is rethrown unchanged.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsStorageDto vsStorageDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsStorageAction blVsStorageAction = new BLVsStorageAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Same transactional wrapping as insert, applied to one update call.
            dbManager.beginTransaction();
            blVsStorageAction.update(dbManager, vsStorageDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsStorageDto findByPrimaryKey(String visaCode, String pressBatchNo) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsStorageAction blVsStorageAction = new BLVsStorageAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The key has two parts, visaCode and pressBatchNo, passed to the action in that
            // order.
            return blVsStorageAction.findByPrimaryKey(dbManager, visaCode, pressBatchNo);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsStorageAction blVsStorageAction = new BLVsStorageAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Paging arguments go to the action unchanged, and no transaction is opened for this
            // read.
            return blVsStorageAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsStorageAction blVsStorageAction = new BLVsStorageAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Returns the action's count directly, opening and closing a DBManager just for this
            // call.
            return blVsStorageAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
