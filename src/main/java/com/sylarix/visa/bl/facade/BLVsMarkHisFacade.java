/*
 * Reads visa mark history through BLVsMarkHisAction on a fresh connection from the
 * sysconst.VISA_JNDI data source per call, closed in finally, and neither method begins a
 * transaction. findByConditions returns one page as a PageRecord and getCount a total, each on its
 * own connection, so the two are not read at the same moment.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsMarkHisAction;

/**
 * Each method opens its own DBManager, runs one BLVsMarkHisAction query and closes it.
 */
public class BLVsMarkHisFacade {
    private static Logger logger = Logger.getLogger(BLVsMarkHisFacade.class);

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkHisAction blVsMarkHisAction = new BLVsMarkHisAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsMarkHisAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkHisAction blVsMarkHisAction = new BLVsMarkHisAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Returned before finally closes the connection, so the count is fixed while the
            // connection is still open.
            return blVsMarkHisAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
