/*
 * Maintains the document code settings, each keyed by visaCode, riskCode, certiType, comCode and
 * rationType together, through BLVsCodeSetAction. Insert, delete and update each commit their one
 * action call in a transaction of their own and roll it back on any exception before rethrowing
 * it. The key lookup and the paged read open a connection without a transaction. Every method
 * closes its connection in finally, whichever way it ends.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCodeSetAction;
import com.sylarix.visa.dto.domain.VsCodeSetDto;

/**
 * Each method opens its own DBManager, runs one BLVsCodeSetAction call (writes in a transaction) and closes it.
 */
public class BLVsCodeSetFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsCodeSetFacadeBase.class);

    /**
     * A new DBManager per call, so this insert commits independently of any other write through
     * the facade.
     */
    public void insert(VsCodeSetDto vsCodeSetDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeSetAction blVsCodeSetAction = new BLVsCodeSetAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsCodeSetAction.insert(dbManager, vsCodeSetDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Undoes the insert when the action or the commit throws; the exception is then passed
            // on unchanged.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The five key parts must name exactly one setting row; they reach the action in this same
     * order.
     */
    public void delete(String visaCode, String riskCode, String certiType, String comCode, String rationType) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeSetAction blVsCodeSetAction = new BLVsCodeSetAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Delete, begin and commit share one connection, so the delete is visible to others
            // only after commit.
            blVsCodeSetAction.delete(dbManager, visaCode, riskCode, certiType, comCode, rationType);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsCodeSetDto vsCodeSetDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeSetAction blVsCodeSetAction = new BLVsCodeSetAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // The DTO supplies both the five key values and the new fields for the action.
            blVsCodeSetAction.update(dbManager, vsCodeSetDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Takes the same five key parts as delete, in the same order, and reads without a transaction.
     */
    public VsCodeSetDto findByPrimaryKey(String visaCode, String riskCode, String certiType, String comCode, String rationType) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeSetAction blVsCodeSetAction = new BLVsCodeSetAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsCodeSetAction.findByPrimaryKey(dbManager, visaCode, riskCode, certiType, comCode, rationType);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeSetAction blVsCodeSetAction = new BLVsCodeSetAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Paged read without a transaction; the page numbers pass to the action unchanged.
            return blVsCodeSetAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }
}
