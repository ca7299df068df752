/*
 * Provides read-only access to dossier records through BLVsDossierAction: a key lookup, a paged
 * read, an unpaged detail read and a count. Each method opens a connection from the VISA_JNDI
 * setting, makes one action call and closes the connection in finally. No transaction is begun
 * anywhere in this class.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsDossierAction;
import com.sylarix.visa.dto.domain.VsDossierDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsDossierAction call and closes it.
 */
public class BLVsDossierFacade {
    private static Logger logger = Logger.getLogger(BLVsDossierFacade.class);

    public VsDossierDto findByPrimaryKey(String dossierNo) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDossierAction blVsDossierAction = new BLVsDossierAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Reads one dossier by dossierNo on its own connection; the action's result is
            // returned as is.
            return blVsDossierAction.findByPrimaryKey(dbManager, dossierNo);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDossierAction blVsDossierAction = new BLVsDossierAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The page numbers reach the action unchanged, with no check on their range.
            return blVsDossierAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    /**
     * The dossier rows the conditions select, unpaged.
     */
    public Collection findDetailByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDossierAction blVsDossierAction = new BLVsDossierAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Uses the action's one-argument findByConditions, the unpaged overload, so every
            // matching row is loaded at once.
            return blVsDossierAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    /**
     * Counting, paging and the detail read each use a separate connection, so a count can differ
     * from rows read later if the data changes in between.
     */
    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDossierAction blVsDossierAction = new BLVsDossierAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsDossierAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
