/*
 * Gives callers insert and condition queries on exhaust records without handling connections: each
 * call builds a fresh DBManager and BLVsExhaustAction, opens the data source named by the
 * sysconst.VISA_JNDI setting, delegates, and closes the connection in finally. The insert runs
 * between begin and commit, so a failure rolls it back before the connection closes.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsExhaustAction;
import com.sylarix.visa.dto.domain.VsExhaustDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsExhaustAction call (writes in a transaction) and closes it.
 */
public class BLVsExhaustFacade {
    private static Logger logger = Logger.getLogger(BLVsExhaustFacade.class);

    public void insert(VsExhaustDto vsExhaustDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsExhaustAction.insert(dbManager, vsExhaustDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Rollback runs before the finally close, so the failed insert's changes are rolled
            // back first; the original exception is then rethrown unchanged.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsExhaustAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
