/*
 * Lets callers insert, update and look up printery records without handling a DBManager. Each call
 * creates a fresh DBManager and BLVsPrinteryAction, opens the connection named by the AppConfig
 * key sysconst.VISA_JNDI, delegates once, and closes in finally. Insert and update run between
 * beginTransaction and commitTransaction, and on any exception they roll back and rethrow. The two
 * read methods start no transaction. No connection is shared between calls, so two writes made
 * through this class never share a transaction.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsPrinteryAction;
import com.sylarix.visa.dto.domain.VsPrinteryDto;

/**
 * Each method opens its own DBManager, runs one BLVsPrinteryAction call (writes in a transaction) and closes it.
 */
public class BLVsPrinteryFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsPrinteryFacadeBase.class);

    public void insert(VsPrinteryDto vsPrinteryDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsPrinteryAction blVsPrinteryAction = new BLVsPrinteryAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The transaction starts only after open succeeds, and commit is the last step of the
            // try, so an exception from the action skips the commit and goes to the rollback.
            dbManager.beginTransaction();
            blVsPrinteryAction.insert(dbManager, vsPrinteryDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Also reached when open or beginTransaction throws, before any write; the original
            // exception is then rethrown to the caller.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsPrinteryDto vsPrinteryDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsPrinteryAction blVsPrinteryAction = new BLVsPrinteryAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsPrinteryAction.update(dbManager, vsPrinteryDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsPrinteryDto findByPrimaryKey(String printeryCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsPrinteryAction blVsPrinteryAction = new BLVsPrinteryAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The action's result is evaluated before finally closes the DBManager, so the
            // returned DTO is built while the connection is still open.
            return blVsPrinteryAction.findByPrimaryKey(dbManager, printeryCode);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsPrinteryAction blVsPrinteryAction = new BLVsPrinteryAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // conditions, pageNo and rowsPerPage go to the action unchanged, and this read runs
            // outside any transaction.
            return blVsPrinteryAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }
}
