/*
 * Provides read-only access to unused-mark records through BLVsUnUsedMarkAction: lookup by a
 * two-part key, paged and unpaged search, and count. Four of the methods create, open and close
 * their own DBManager on the connection named by sysconst.VISA_JNDI. The overload that takes a
 * DBManager uses the caller's instead. No method here begins, commits or rolls back a transaction.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsUnUsedMarkAction;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsUnUsedMarkAction query and closes it, except
 * findByConditions(DBManager, String), which runs on the caller's DBManager.
 */
public class BLVsUnUsedMarkFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsUnUsedMarkFacadeBase.class);

    public VsUnUsedMarkDto findByPrimaryKey(String visaSerialNo, String visaCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The key is passed as visaSerialNo then visaCode, and the result is evaluated before
            // finally closes the DBManager.
            return blVsUnUsedMarkAction.findByPrimaryKey(dbManager, visaSerialNo, visaCode);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Paged variant: it returns a PageRecord for the requested page instead of a plain
            // Collection.
            return blVsUnUsedMarkAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Unpaged variant: the action returns every matching row as one Collection, which is
            // fully materialised before close runs.
            return blVsUnUsedMarkAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The count runs on its own connection, separate from any search call made with the
            // same conditions.
            return blVsUnUsedMarkAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    /**
     * Runs on the caller's DBManager, so the query joins the caller's connection and transaction.
     */
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        // Neither opens nor closes dbManager, so the caller must open it beforehand and close it
        // afterwards.
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        return blVsUnUsedMarkAction.findByConditions(dbManager, conditions);
    }
}
