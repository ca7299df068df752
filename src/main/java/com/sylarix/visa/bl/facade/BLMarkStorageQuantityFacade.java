/*
 * Runs the query for the income number ranges of one company's documents inside a connection it
 * owns. The company code and a free condition string go to BLMarkStorageQuantityAction unchanged.
 * Each method opens the connection named by sysconst.VISA_JNDI, makes a single action call and
 * closes the connection in finally, so a failure still releases it. There is no transaction, as
 * all three methods only read.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLMarkStorageQuantityAction;

import java.util.Collection;

/**
 * 机构单证收入号段查询的业务门面：每个方法打开自己的DBManager，调用BLMarkStorageQuantityAction后关闭。
 */
public class BLMarkStorageQuantityFacade {
    private static Logger logger = Logger.getLogger(BLMarkStorageQuantityFacade.class);

    public BLMarkStorageQuantityFacade() {
    }

    /**
     * 分页查询机构单证收入号段
     * @param comCode 机构代码
     * @param conditions 查询条件
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 分页结果
     * @throws Exception
     */
    public PageRecord findByConditions(String comCode, String conditions, int pageNo, int rowsPerPage) throws Exception {
        // A new DBManager per call, so concurrent callers never share a connection through this
        // class.
        DBManager dbManager = new DBManager();
        BLMarkStorageQuantityAction blMarkStorageQuantityAction = new BLMarkStorageQuantityAction();
        PageRecord pageRecord = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The company code goes to the action as a separate argument ahead of the condition
            // string rather than as part of it.
            pageRecord = blMarkStorageQuantityAction.findByConditions(dbManager, comCode, conditions, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // The exception reaches the caller unchanged after finally has closed the connection.
            throw exception;
        } finally {
            dbManager.close();
        }
        return pageRecord;
    }

    /**
     * 不分页查询机构单证收入号段
     * @param comCode 机构代码
     * @param conditions 查询条件
     * @return 结果集
     * @throws Exception
     */
    public Collection findByConditions(String comCode, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkStorageQuantityAction blMarkStorageQuantityAction = new BLMarkStorageQuantityAction();
        Collection collection = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Unpaged form: every row matching comCode and conditions is returned in one
            // collection.
            collection = blMarkStorageQuantityAction.findByConditions(dbManager, comCode, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return collection;
    }

    /**
     * 机构单证收入号段的行数
     * @param comCode 机构代码
     * @param conditions 查询条件
     * @return 记录数
     * @throws Exception
     */
    public int getCount(String comCode, String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLMarkStorageQuantityAction blMarkStorageQuantityAction = new BLMarkStorageQuantityAction();
        int count = 0;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Counts with the same two filters as the finders, so the count can size the pages for
            // the paged call.
            count = blMarkStorageQuantityAction.getCount(dbManager, comCode, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return count;
    }
}
