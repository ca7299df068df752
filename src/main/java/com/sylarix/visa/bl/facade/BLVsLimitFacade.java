/*
 * Exposes limit records, keyed by visa code, user type and user code, through BLVsLimitAction with
 * one connection per call from the sysconst.VISA_JNDI data source. insert, delete and update each
 * run in their own transaction, committing on success and rolling back and rethrowing on failure;
 * findByPrimaryKey and the paged findByConditions start no transaction. Two writes made through
 * separate calls are never atomic together, since each one commits before it returns.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsLimitAction;
import com.sylarix.visa.dto.domain.VsLimitDto;

/**
 * Each method opens its own DBManager, runs one BLVsLimitAction call (writes in a transaction) and closes it.
 */
public class BLVsLimitFacade {
    private static Logger logger = Logger.getLogger(BLVsLimitFacade.class);

    public void insert(VsLimitDto vsLimitDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsLimitAction.insert(dbManager, vsLimitDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void delete(String visaCode, String userType, String userCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // The three key parts go to the action in the same order that findByPrimaryKey takes
            // them; the commit happens only if the action returns without throwing.
            blVsLimitAction.delete(dbManager, visaCode, userType, userCode);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsLimitDto vsLimitDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // update is a separate call from insert, so a caller that does not know whether the
            // row exists must pick one; the facade itself does not look the row up first.
            blVsLimitAction.update(dbManager, vsLimitDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsLimitDto findByPrimaryKey(String visaCode, String userType, String userCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsLimitAction.findByPrimaryKey(dbManager, visaCode, userType, userCode);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // pageNo and rowsPerPage are passed through unchanged, and the PageRecord is built by
            // the action before finally closes the connection.
            return blVsLimitAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }
}
