/*
 * Wraps BLVsLevelAction so each operation gets its own connection from the sysconst.VISA_JNDI data
 * source, closed in finally whatever happens. insert, delete and insertUpdate begin a transaction,
 * call the action and commit, rolling back and rethrowing on any exception. The lookup, count,
 * overlap check and recursive query run without a transaction. No DBManager or action is kept
 * between calls, so the methods need no particular calling order.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsLevelAction;
import com.sylarix.visa.dto.domain.VsLevelDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsLevelAction call (writes in a transaction) and closes it.
 */
public class BLVsLevelFacade {
    private static Logger logger = Logger.getLogger(BLVsLevelFacade.class);

    public void insert(VsLevelDto vsLevelDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsLevelAction.insert(dbManager, vsLevelDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void delete(String unitType, String unitCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The delete sits inside a transaction so it commits only after the action returns; if
            // the action throws, the rollback undoes any rows it had removed.
            dbManager.beginTransaction();
            blVsLevelAction.delete(dbManager, unitType, unitCode);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsLevelDto findByPrimaryKey(String unitType, String unitCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The return expression is evaluated before finally closes the connection, so the
            // caller gets whatever the action built while the connection was open.
            return blVsLevelAction.findByPrimaryKey(dbManager, unitType, unitCode);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsLevelAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Runs on its own connection, apart from any findByConditions call, so a count and a
            // list query are not read in one transaction and rows committed in between can make
            // them disagree.
            return blVsLevelAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    /**
     * Adds a person or unit, or rewrites it when it exists already (see BLVsLevelAction), in one
     * transaction.
     */
    public VsLevelDto insertUpdate(VsLevelDto vsLevelDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        // Stays null until the action returns; it is returned only after the commit succeeds,
        // because any exception leaves the method through the rethrow.
        VsLevelDto resultDto = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            resultDto = blVsLevelAction.insertUpdate(dbManager, vsLevelDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
        return resultDto;
    }

    public String checkOverlap(VsLevelDto vsLevelDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The check starts no transaction, and the String result from the action is passed
            // back as is.
            return blVsLevelAction.checkOverlap(dbManager, vsLevelDto);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByRecursion(String sql) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLevelAction blVsLevelAction = new BLVsLevelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The sql text is handed straight to the action on an open connection; this facade
            // adds no checks of its own.
            return blVsLevelAction.findByRecursion(dbManager, sql);
        } finally {
            dbManager.close();
        }
    }
}
