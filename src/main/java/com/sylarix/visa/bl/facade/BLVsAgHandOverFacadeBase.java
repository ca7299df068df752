/*
 * Reads and updates hand-over records through BLVsAgHandOverAction, each call on a connection of
 * its own. The update is the only write; it runs between beginTransaction and commit, and any
 * exception rolls it back before being rethrown. The two reads need no transaction and only close
 * their connection in finally.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsAgHandOverAction;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;

/**
 * Each method opens its own DBManager, runs one BLVsAgHandOverAction call (writes in a transaction) and closes it.
 */
public class BLVsAgHandOverFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsAgHandOverFacadeBase.class);

    public void update(VsAgHandOverDto vsAgHandOverDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsAgHandOverAction blVsAgHandOverAction = new BLVsAgHandOverAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The transaction starts only after open succeeds; update and commit share it, so a
            // failing update leaves nothing committed.
            dbManager.beginTransaction();
            blVsAgHandOverAction.update(dbManager, vsAgHandOverDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Runs for any exception in the try, including one from open or beginTransaction, and
            // the original exception is rethrown afterwards.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsAgHandOverDto findByPrimaryKey(String handOverID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsAgHandOverAction blVsAgHandOverAction = new BLVsAgHandOverAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Looks up the record by handOverID on a fresh connection; the DTO is returned after
            // finally closes that connection.
            return blVsAgHandOverAction.findByPrimaryKey(dbManager, handOverID);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsAgHandOverAction blVsAgHandOverAction = new BLVsAgHandOverAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // No transaction is begun for this read, so there is nothing to roll back and an
            // exception just propagates after close.
            return blVsAgHandOverAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }
}
