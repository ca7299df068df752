/*
 * Lets callers insert, delete, look up, page through and count provide records through
 * BLVsProvideAction. Every method builds its own DBManager, opens the connection named by
 * sysconst.VISA_JNDI, makes one action call and closes in finally. insert and delete wrap that
 * call in begin/commit and roll back and rethrow on failure. The find and count methods use no
 * transaction. Because each call has its own connection, a caller pairing getCount with
 * findByConditions makes two separate round trips rather than one consistent read.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsProvideAction;
import com.sylarix.visa.dto.domain.VsProvideDto;

/**
 * Each method opens its own DBManager, runs one BLVsProvideAction call (writes in a transaction) and closes it.
 */
public class BLVsProvideFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsProvideFacadeBase.class);

    public void insert(VsProvideDto vsProvideDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Begins only after open returns, so the insert and its commit happen on the
            // connection opened just above.
            dbManager.beginTransaction();
            blVsProvideAction.insert(dbManager, vsProvideDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Runs for a failure anywhere in the try, including open, then rethrows the same
            // exception once the finally has closed the DBManager.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void delete(String provideID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // A delete by provideID commits or rolls back as a single unit within this method's
            // own transaction.
            blVsProvideAction.delete(dbManager, provideID);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsProvideDto findByPrimaryKey(String provideID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The returned value is evaluated before finally closes the DBManager.
            return blVsProvideAction.findByPrimaryKey(dbManager, provideID);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsProvideAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Counts with the same conditions string format as findByConditions, but on a
            // connection of its own.
            return blVsProvideAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
