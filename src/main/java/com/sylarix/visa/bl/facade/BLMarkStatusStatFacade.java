/*
 * Wraps the status-statistics query in connection handling for callers that hold no DBManager. The
 * facade keeps no instance state, so one instance can serve any number of calls. Each method
 * builds a DBManager and an action, opens the connection from the sysconst.VISA_JNDI setting, and
 * hands that connection to the action. It then closes the connection in finally. The paged,
 * unpaged and count methods open separate connections, so a count and the page read after it can
 * disagree if the data changes in between.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLMarkStatusStatAction;

import java.util.Collection;

/**
 * 印章使用状况统计的业务门面：每个方法打开自己的DBManager，调用BLMarkStatusStatAction后关闭。
 */
public class BLMarkStatusStatFacade {
    private static Logger logger = Logger.getLogger(BLMarkStatusStatFacade.class);

    public BLMarkStatusStatFacade() {
    }

    /**
     * 分页查询按单证、使用人、状态统计的数量
     * @param tableType 需要查询的表，用"|"分隔
     * @param orderWay 排序方式
     * @param conditions 查询条件
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 分页结果
     * @throws Exception
     */
    public PageRecord findByConditions(String tableType, String orderWay, String conditions, int pageNo, int rowsPerPage) throws Exception {
        // Both objects are locals, so no connection or action state is shared between calls or
        // threads through this facade.
        DBManager dbManager = new DBManager();
        BLMarkStatusStatAction blMarkStatusStatAction = new BLMarkStatusStatAction();
        PageRecord pageRecord = null;
        try {
            // The data source name is read from configuration on every call; if open throws, the
            // action is never reached but finally still calls close.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            pageRecord = blMarkStatusStatAction.findByConditions(dbManager, tableType, orderWay, conditions, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // Rethrown as is, so the caller sees the action's own exception type; nothing is
            // rolled back because no transaction was begun.
            throw exception;
        } finally {
            // Runs whether the action returns or throws, so the connection is released before the
            // result or the exception leaves the method.
            dbManager.close();
        }
        return pageRecord;
    }

    /**
     * 不分页查询按单证、使用人、状态统计的数量
     * @param tableType 需要查询的表，用"|"分隔
     * @param orderWay 排序方式
     * @param conditions 查询条件
     * @return 结果集
     * @throws Exception
     */
    public Collection findByConditions(String tableType, String orderWay, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkStatusStatAction blMarkStatusStatAction = new BLMarkStatusStatAction();
        Collection collection = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Same arguments as the paged form minus the page numbers, so every matching row comes
            // back in one collection.
            collection = blMarkStatusStatAction.findByConditions(dbManager, tableType, orderWay, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return collection;
    }

    /**
     * 统计结果的行数
     * @param tableType 需要查询的表，用"|"分隔
     * @param orderWay 排序方式
     * @param conditions 查询条件
     * @return 记录数
     * @throws Exception
     */
    public int getCount(String tableType, String orderWay, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkStatusStatAction blMarkStatusStatAction = new BLMarkStatusStatAction();
        int count = 0;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The count is taken on its own connection, separate from the one any later page read
            // uses.
            count = blMarkStatusStatAction.getCount(dbManager, tableType, orderWay, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return count;
    }
}
