/*
 * Serves the numbered-visa detail queries used for export through BLVsVisaAction. Both methods
 * create a DBManager, open the connection named by sysconst.VISA_JNDI, make one action call and
 * close in finally without a transaction. findByConditionAll takes two separate condition strings
 * and returns them as one PageRecord.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLVsVisaAction;

/**
 * 有号单证明细查询（导出用）的业务门面：每个方法打开自己的DBManager，调用BLVsVisaAction后关闭。
 */
public class BLVsVisaFacade {
    private static Logger logger = Logger.getLogger(BLVsVisaFacade.class);

    public BLVsVisaFacade() {
    }

    /**
     * 按完整的查询语句分页查询
     */
    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsVisaAction blVsVisaAction = new BLVsVisaAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The full query text and paging arguments go to the action untouched.
            return blVsVisaAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    /**
     * 未发放与已发放合并查询
     */
    public PageRecord findByConditionAll(String unUsedMarkConditions, String markConditions, int pageNo,
                                         int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsVisaAction blVsVisaAction = new BLVsVisaAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Both condition strings go to the action in one call on the same connection, so one
            // PageRecord covers both kinds of rows.
            return blVsVisaAction.findByConditionAll(dbManager, unUsedMarkConditions, markConditions, pageNo,
                                                     rowsPerPage);
        } finally {
            dbManager.close();
        }
    }
}
