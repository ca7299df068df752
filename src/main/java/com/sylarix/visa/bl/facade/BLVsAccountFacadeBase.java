/*
 * Reads one page of account records through BLVsAccountAction. The condition string and page
 * numbers pass through unchanged on a connection opened from the VISA_JNDI setting. The connection
 * is closed in finally before the page reaches the caller.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsAccountAction;

/**
 * Each method opens its own DBManager, runs one BLVsAccountAction call (writes in a transaction) and closes it.
 */
public class BLVsAccountFacadeBase {
    private static Logger logger = Logger.getLogger(BLVsAccountFacadeBase.class);

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsAccountAction blVsAccountAction = new BLVsAccountAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Returning inside try still runs finally, so close happens only after the action has
            // built its page.
            return blVsAccountAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }
}
