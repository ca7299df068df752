/*
 * Serves the two per-institution send/receive/stock reports through BLVsProvideStorageQueryAction.
 * Each method creates a DBManager, opens the connection named by sysconst.VISA_JNDI, passes the
 * prebuilt statement and paging arguments to the action and closes in finally. detailByInstitution
 * takes the same statement as collectByInstitution plus a visa name, so the summary and its
 * drill-down come from one query text. Neither method begins a transaction.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLVsProvideStorageQueryAction;

/**
 * 按机构统计收发存的业务门面：每个方法打开自己的DBManager，调用BLVsProvideStorageQueryAction后关闭。
 */
public class BLVsProvideStorageQueryFacade {
    private static Logger logger = Logger.getLogger(BLVsProvideStorageQueryFacade.class);

    public BLVsProvideStorageQueryFacade() {
    }

    /**
     * 按单证汇总的收发存
     * @param statement 汇总查询语句(UIProvideStorageQueryCollectByInstitutionAction.GetQuerySQL)
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 分页结果
     * @throws Exception
     */
    public PageRecord collectByInstitution(String statement, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsProvideStorageQueryAction blVsProvideStorageQueryAction = new BLVsProvideStorageQueryAction();
        PageRecord pageRecord = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // The statement is passed through untouched; any narrowing or grouping is left to the
            // action.
            pageRecord = blVsProvideStorageQueryAction.collectByInstitution(dbManager, statement, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // Rethrows the caught exception unchanged; the finally block still closes the
            // connection first.
            throw exception;
        } finally {
            dbManager.close();
        }
        // pageRecord is still null only if the action itself returned null, since an exception
        // never reaches this return.
        return pageRecord;
    }

    /**
     * 某一单证按机构分列的收发存
     * @param statement 汇总查询语句(UIProvideStorageQueryCollectByInstitutionAction.GetQuerySQL)
     * @param visaName 单证名称
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 分页结果
     * @throws Exception
     */
    public PageRecord detailByInstitution(String statement, String visaName, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsProvideStorageQueryAction blVsProvideStorageQueryAction = new BLVsProvideStorageQueryAction();
        PageRecord pageRecord = null;
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // visaName is handed to the action alongside the statement to pick out one visa's rows
            // per institution.
            pageRecord = blVsProvideStorageQueryAction.detailByInstitution(dbManager, statement, visaName, pageNo, rowsPerPage);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return pageRecord;
    }
}
