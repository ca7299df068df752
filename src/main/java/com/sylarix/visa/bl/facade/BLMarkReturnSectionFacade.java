/*
 * Query-only facade for held or issued serial ranges: no method writes or begins a transaction.
 * Each call opens the data source configured under sysconst.VISA_JNDI and passes the table list
 * and filter unchanged to a new BLMarkReturnSectionAction. It closes the connection in finally,
 * and then returns the value kept in a local variable.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLMarkReturnSectionAction;

import java.util.Collection;

/**
 * 持有或领用号段查询的业务门面：每个方法打开自己的DBManager，调用BLMarkReturnSectionAction后关闭。
 */
public class BLMarkReturnSectionFacade {
    private static Logger logger = Logger.getLogger(BLMarkReturnSectionFacade.class);

    public BLMarkReturnSectionFacade() {
    }

    /**
     * 分页查询持有或领用号段
     * @param tableType 需要查询的表，用"|"分隔
     * @param conditions 查询条件
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 分页结果
     * @throws Exception
     */
    public PageRecord findByConditions(String tableType, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkReturnSectionAction blMarkReturnSectionAction = new BLMarkReturnSectionAction();
        // The null remains only if the action throws, and in that case the exception, not null,
        // reaches the caller.
        PageRecord pageRecord = null;
        try {
            // The configuration lookup happens on every call, so each query uses the data source
            // name current at that moment.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // tableType is not parsed here; splitting it is left to the action.
            pageRecord = blMarkReturnSectionAction.findByConditions(dbManager, tableType, conditions, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // Rethrown unchanged; there is nothing to roll back, and finally still closes the
            // connection.
            throw exception;
        } finally {
            dbManager.close();
        }
        return pageRecord;
    }

    /**
     * 不分页查询持有或领用号段
     * @param tableType 需要查询的表，用"|"分隔
     * @param conditions 查询条件
     * @return 结果集
     * @throws Exception
     */
    public Collection findByConditions(String tableType, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkReturnSectionAction blMarkReturnSectionAction = new BLMarkReturnSectionAction();
        Collection collection = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // One Collection holding every matching row, read before the connection is closed.
            collection = blMarkReturnSectionAction.findByConditions(dbManager, tableType, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return collection;
    }

    /**
     * 持有或领用号段的行数
     * @param tableType 需要查询的表，用"|"分隔
     * @param conditions 查询条件
     * @return 记录数
     * @throws Exception
     */
    public int getCount(String tableType, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkReturnSectionAction blMarkReturnSectionAction = new BLMarkReturnSectionAction();
        int count = 0;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // A thrown exception bypasses the return, so a returned 0 always came from the action.
            count = blMarkReturnSectionAction.getCount(dbManager, tableType, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return count;
    }
}
