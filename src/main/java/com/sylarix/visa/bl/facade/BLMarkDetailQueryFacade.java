/*
 * Query-only facade for mark detail lookups: no method begins a transaction or writes. Each method
 * opens the data source named by sysconst.VISA_JNDI and passes its arguments unchanged to a fresh
 * BLMarkDetailQueryAction. It closes the connection in finally before returning the result held in
 * a local variable.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLMarkDetailQueryAction;

import java.util.Collection;

/**
 * 标签明细查询的业务门面：每个方法打开自己的DBManager，调用BLMarkDetailQueryAction后关闭。
 * MarkDetailQuery*Command按类名反射调用本类，需保留公有无参构造函数。
 */
public class BLMarkDetailQueryFacade {
    private static Logger logger = Logger.getLogger(BLMarkDetailQueryFacade.class);

    public BLMarkDetailQueryFacade() {
    }

    /**
     * 分页查询
     * @param tableType 需要查询的表，用"|"分隔
     * @param orderWay 排序子句
     * @param conditions 查询条件
     * @param paymentFlag 是否走缴费(1:附带缴费信息)
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数
     * @return PageRecord
     * @throws Exception
     */
    public PageRecord findByConditions(String tableType, String orderWay, String conditions,
            String paymentFlag, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkDetailQueryAction blMarkDetailQueryAction = new BLMarkDetailQueryAction();
        // This stays null only if the action throws, and in that case the exception leaves the
        // method and the null is never returned.
        PageRecord pageRecord = null;
        try {
            // The data source name is looked up in configuration on every call.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            pageRecord = blMarkDetailQueryAction.findByConditions(dbManager, tableType, orderWay,
                    conditions, paymentFlag, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // Rethrows unchanged; with no transaction there is nothing to roll back, and finally
            // still closes the connection.
            throw exception;
        } finally {
            dbManager.close();
        }
        // Returned after close, so the caller receives results that were read while the connection
        // was open.
        return pageRecord;
    }

    /**
     * 不分页查询
     * @param tableType 需要查询的表，用"|"分隔
     * @param orderWay 排序子句
     * @param conditions 查询条件
     * @param paymentFlag 是否走缴费(1:附带缴费信息)
     * @return Collection
     * @throws Exception
     */
    public Collection findByConditions(String tableType, String orderWay, String conditions,
            String paymentFlag) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkDetailQueryAction blMarkDetailQueryAction = new BLMarkDetailQueryAction();
        // As with the paged query, a null here is never returned, since only a thrown exception
        // leaves it unset.
        Collection collection = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            collection = blMarkDetailQueryAction.findByConditions(dbManager, tableType, orderWay,
                    conditions, paymentFlag);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return collection;
    }

    /**
     * 查询符合条件的记录数
     * @param tableType 需要查询的表，用"|"分隔
     * @param orderWay 排序子句
     * @param conditions 查询条件
     * @param paymentFlag 是否走缴费(1:附带缴费信息)
     * @return 记录数
     * @throws Exception
     */
    public int getCount(String tableType, String orderWay, String conditions, String paymentFlag)
            throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkDetailQueryAction blMarkDetailQueryAction = new BLMarkDetailQueryAction();
        // Zero is only the initial value; a failed count throws rather than returning 0.
        int count = 0;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // orderWay is forwarded even though only a count is requested; how it is used is left
            // to the action.
            count = blMarkDetailQueryAction.getCount(dbManager, tableType, orderWay, conditions,
                    paymentFlag);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return count;
    }
}
