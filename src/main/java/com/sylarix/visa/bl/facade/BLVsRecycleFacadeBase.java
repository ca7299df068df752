/*
 * Exposes update, primary-key lookup, paged search and count for recycle records through
 * BLVsRecycleAction. Every method opens its own DBManager on the connection named by
 * sysconst.VISA_JNDI and closes it in finally. Only update runs in a transaction, rolling back and
 * rethrowing on failure. This facade has no insert or delete.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsRecycleAction;
import com.sylarix.visa.dto.domain.VsRecycleDto;

/**
 * Each method opens its own DBManager, runs one BLVsRecycleAction call (writes in a transaction) and closes it.
 */
public class BLVsRecycleFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsRecycleFacadeBase.class);

    public void update(VsRecycleDto vsRecycleDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The transaction wraps only the single action update, so the update either commits
            // whole or is rolled back.
            dbManager.beginTransaction();
            blVsRecycleAction.update(dbManager, vsRecycleDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Also reached if open or beginTransaction fails; the same exception propagates after
            // close.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsRecycleDto findByPrimaryKey(String recycleID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Lookup by recycleID alone; the result is evaluated before the finally closes the
            // DBManager.
            return blVsRecycleAction.findByPrimaryKey(dbManager, recycleID);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsRecycleAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Runs on a separate connection from any findByConditions call, even when given the
            // same conditions.
            return blVsRecycleAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
