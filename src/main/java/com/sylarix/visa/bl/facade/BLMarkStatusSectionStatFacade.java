/*
 * Query-only facade for usage-status section statistics: no method writes or begins a transaction.
 * Every method opens the data source named under sysconst.VISA_JNDI and forwards the table list
 * and filter unchanged to a fresh BLMarkStatusSectionStatAction. It closes the connection in
 * finally and returns the local result afterwards.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLMarkStatusSectionStatAction;

import java.util.Collection;

/**
 * 使用状况区段查询的业务门面：每个方法打开自己的DBManager，调用BLMarkStatusSectionStatAction后关闭。
 */
public class BLMarkStatusSectionStatFacade {
    private static Logger logger = Logger.getLogger(BLMarkStatusSectionStatFacade.class);

    public BLMarkStatusSectionStatFacade() {
    }

    /**
     * 分页查询使用状况区段
     * @param tableType 需要查询的表，用"|"分隔
     * @param conditions 查询条件
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 分页结果
     * @throws Exception
     */
    public PageRecord findByConditions(String tableType, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkStatusSectionStatAction blMarkStatusSectionStatAction = new BLMarkStatusSectionStatAction();
        // This stays null only when the action throws, in which case the exception reaches the
        // caller instead.
        PageRecord pageRecord = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // pageNo and rowsPerPage are passed as given; checking them is left to the action.
            pageRecord = blMarkStatusSectionStatAction.findByConditions(dbManager, tableType, conditions, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // Rethrown as is; reads hold no transaction to undo, and finally still closes the
            // connection.
            throw exception;
        } finally {
            // Close runs whether the query returned or threw, so no connection outlives the call.
            dbManager.close();
        }
        return pageRecord;
    }

    /**
     * 不分页查询使用状况区段
     * @param tableType 需要查询的表，用"|"分隔
     * @param conditions 查询条件
     * @return 结果集
     * @throws Exception
     */
    public Collection findByConditions(String tableType, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkStatusSectionStatAction blMarkStatusSectionStatAction = new BLMarkStatusSectionStatAction();
        Collection collection = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The whole result set comes back at once and is read before the connection closes.
            collection = blMarkStatusSectionStatAction.findByConditions(dbManager, tableType, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return collection;
    }

    /**
     * 使用状况区段的行数
     * @param tableType 需要查询的表，用"|"分隔
     * @param conditions 查询条件
     * @return 记录数
     * @throws Exception
     */
    public int getCount(String tableType, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkStatusSectionStatAction blMarkStatusSectionStatAction = new BLMarkStatusSectionStatAction();
        int count = 0;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The count ignores paging; a failure throws instead of leaving the initial 0.
            count = blMarkStatusSectionStatAction.getCount(dbManager, tableType, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return count;
    }
}
