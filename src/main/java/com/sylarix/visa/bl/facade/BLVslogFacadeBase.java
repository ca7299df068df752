/*
 * Lets callers insert, delete, bulk-delete, update, look up, search and count log records through
 * BLVslogAction. Each method creates its own DBManager, opens the connection named by
 * sysconst.VISA_JNDI, delegates once and closes in finally. The four write methods bracket the
 * action call with beginTransaction and commitTransaction, and on any exception they roll back and
 * rethrow it unchanged. The four read methods use no transaction. No state is kept between calls,
 * so a bulk delete followed by an insert made through this class commits as two separate
 * transactions.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVslogAction;
import com.sylarix.visa.dto.domain.VslogDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVslogAction call (writes in a transaction) and closes it.
 */
public class BLVslogFacadeBase {
    private static Logger logger = Logger.getLogger(BLVslogFacadeBase.class);

    public void insert(VslogDto vslogDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The transaction starts after open succeeds and commits only after the action returns
            // without an exception.
            dbManager.beginTransaction();
            blVslogAction.insert(dbManager, vslogDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Also reached when open or beginTransaction throws, before any write is made; the
            // exception then propagates after close.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void delete(String id) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Removes the single record with this id, committed or rolled back on its own.
            blVslogAction.delete(dbManager, id);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void deleteByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Every row matched by conditions is deleted inside this one transaction, so a failure
            // during the action rolls the whole call back rather than keeping the rows already
            // removed.
            blVslogAction.deleteByConditions(dbManager, conditions);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VslogDto vslogDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Same begin, act and commit wrapping as insert, applied to one update.
            blVslogAction.update(dbManager, vslogDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VslogDto findByPrimaryKey(String id) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The result is evaluated before finally closes the DBManager.
            return blVslogAction.findByPrimaryKey(dbManager, id);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Paged search; conditions, pageNo and rowsPerPage go to the action unchanged.
            return blVslogAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Unpaged search that returns every match as a Collection built before the connection
            // is closed.
            return blVslogAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVslogAction blVslogAction = new BLVslogAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Counts on a separate connection from either search method, even with the same
            // conditions.
            return blVslogAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
