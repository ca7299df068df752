/*
 * Handles document code records, keyed by visaCode alone, through BLVsCodeAction. The two writes,
 * delete and update, each run their action call inside a transaction that commits on success and
 * rolls back on any exception before rethrowing. The key lookup, the paged read and the count only
 * open a connection, call the action and close it in finally. Each method owns its connection, so
 * one call's work is never part of another's transaction.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCodeAction;
import com.sylarix.visa.dto.domain.VsCodeDto;

/**
 * Each method opens its own DBManager, runs one BLVsCodeAction call (writes in a transaction) and closes it.
 */
public class BLVsCodeFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsCodeFacadeBase.class);

    /**
     * One transaction covers the delete; a failure rolls it back and the exception reaches the
     * caller.
     */
    public void delete(String visaCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsCodeAction.delete(dbManager, visaCode);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Rollback comes before the rethrow, and finally then closes the connection whichever
            // way the method leaves.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsCodeDto vsCodeDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // The whole DTO goes to the action, which is given the record to write; the facade
            // itself checks nothing.
            blVsCodeAction.update(dbManager, vsCodeDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsCodeDto findByPrimaryKey(String visaCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // No transaction is begun here, so nothing is rolled back if the read throws.
            return blVsCodeAction.findByPrimaryKey(dbManager, visaCode);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsCodeAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The count is returned from inside try; finally closes the connection before the
            // value reaches the caller.
            return blVsCodeAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
