/*
 * Handles the company assignments of document codes, keyed by visaCode together with comCode,
 * through BLVsCodeCompanyAction. Insert, delete and update each wrap their single action call in
 * beginTransaction and commitTransaction, and roll back and rethrow on any exception. The
 * primary-key read, both condition reads and the count run without a transaction. Every method
 * opens its own connection from the VISA_JNDI setting and closes it in finally, so no two calls
 * share one. Callers wanting several writes to succeed or fail together cannot get that from this
 * class, since each write commits alone.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCodeCompanyAction;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsCodeCompanyAction call (writes in a transaction) and closes it.
 */
public class BLVsCodeCompanyFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsCodeCompanyFacadeBase.class);

    public void insert(VsCodeCompanyDto vsCodeCompanyDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The insert runs in its own transaction, so it is committed as soon as this method
            // returns normally.
            dbManager.beginTransaction();
            blVsCodeCompanyAction.insert(dbManager, vsCodeCompanyDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Rolls back the insert when the action or the commit fails, then rethrows so the
            // caller still sees the failure.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The row is named by both parts of its key; the pair passes to the action in the same order,
     * visaCode then comCode.
     */
    public void delete(String visaCode, String comCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsCodeCompanyAction.delete(dbManager, visaCode, comCode);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsCodeCompanyDto vsCodeCompanyDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // The DTO carries both the key and the new values; it goes to the action unchanged.
            blVsCodeCompanyAction.update(dbManager, vsCodeCompanyDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Read by the same two-part key as delete, without a transaction.
     */
    public VsCodeCompanyDto findByPrimaryKey(String visaCode, String comCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsCodeCompanyAction.findByPrimaryKey(dbManager, visaCode, comCode);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Paged read; pageNo and rowsPerPage go to the action unchanged.
            return blVsCodeCompanyAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Overload without page numbers that returns every matching row at once.
            return blVsCodeCompanyAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    /**
     * A separate connection from the page reads, so the count reflects the data at the moment of
     * this call.
     */
    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsCodeCompanyAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
