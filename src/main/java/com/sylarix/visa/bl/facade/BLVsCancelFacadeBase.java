/*
 * Looks up one cancellation record by cancelID through BLVsCancelAction on a connection opened
 * from the VISA_JNDI setting. The connection is closed in finally before the record is returned.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCancelAction;
import com.sylarix.visa.dto.domain.VsCancelDto;

/**
 * Each method opens its own DBManager, runs one BLVsCancelAction call (writes in a transaction) and closes it.
 */
public class BLVsCancelFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsCancelFacadeBase.class);

    public VsCancelDto findByPrimaryKey(String cancelID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCancelAction blVsCancelAction = new BLVsCancelAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Whatever the action returns for the key, null included, is passed straight back to
            // the caller.
            return blVsCancelAction.findByPrimaryKey(dbManager, cancelID);
        } finally {
            dbManager.close();
        }
    }
}
