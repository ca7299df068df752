/*
 * Handles VsNoMark records through BLVsNoMarkAction, with one connection per call from the
 * sysconst.VISA_JNDI data source, closed in finally. insert and update each run in a transaction
 * that is committed on success and rolled back, then rethrown, on failure; the lookup and both
 * findByConditions forms start no transaction. A record is addressed by five values: visa code,
 * press batch number, user type, user code and visa status.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsNoMarkAction;
import com.sylarix.visa.dto.domain.VsNoMarkDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsNoMarkAction call (writes in a transaction) and closes it.
 */
public class BLVsNoMarkFacade {
    private static Logger logger = Logger.getLogger(BLVsNoMarkFacade.class);

    public void insert(VsNoMarkDto vsNoMarkDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsNoMarkAction.insert(dbManager, vsNoMarkDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsNoMarkDto vsNoMarkDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // update and insert are separate calls, so a caller changing a row must know whether
            // it exists; each call commits on its own.
            blVsNoMarkAction.update(dbManager, vsNoMarkDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsNoMarkDto findByPrimaryKey(String visaCode, String pressBatchNo, String userType, String userCode, String visaStatus) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // visaStatus is part of the key, so the same visa code, batch and user with a
            // different status is a different record.
            return blVsNoMarkAction.findByPrimaryKey(dbManager, visaCode, pressBatchNo, userType, userCode, visaStatus);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The paged form returns a PageRecord; the overload below returns every match as a
            // Collection.
            return blVsNoMarkAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Returned before finally closes the connection, so the Collection is whatever the
            // action built while the connection was open.
            return blVsNoMarkAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
