/*
 * Serves lost, voided and cancelled visa queries by handing caller-supplied query text to
 * BLVsMarkCancelQueryAction on a connection opened by the literal name visaDataSource, not through
 * the sysconst.VISA_JNDI setting the domain facades use. No method starts a transaction; each
 * closes its connection in finally. The getResultDto overloads return rows with a total count, for
 * one page or for all rows, while findByConditions returns a PageRecord and getCount a bare count.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLVsMarkCancelQueryAction;
import com.sylarix.visa.dto.custom.VisaResultDto;

/**
 * 遗失、作废、注销单证查询的业务门面：每个方法打开自己的DBManager，调用BLVsMarkCancelQueryAction后关闭。
 */
public class BLVsMarkCancelQueryFacade {
    private static Logger logger = Logger.getLogger(BLVsMarkCancelQueryFacade.class);

    public BLVsMarkCancelQueryFacade() {
    }

    /**
     * 执行查询语句，返回指定页的结果及总行数
     * @param conditions 完整的查询语句
     * @param strOrderWay 排序方式
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 结果集及总行数
     * @throws Exception
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkCancelQueryAction blVsMarkCancelQueryAction = new BLVsMarkCancelQueryAction();
        VisaResultDto visaResultDto = null;
        try {
            // The name is a literal, so changing the VISA_JNDI setting does not redirect these
            // queries.
            dbManager.open("visaDataSource");
            visaResultDto = blVsMarkCancelQueryAction.getResultDto(dbManager, conditions, strOrderWay, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // Rethrows the same exception unchanged; no transaction was begun, so there is no
            // rollback step before finally closes the connection.
            throw exception;
        } finally {
            dbManager.close();
        }
        // Reached only when the action returned normally, so the null initial value is never
        // handed back because of a failure.
        return visaResultDto;
    }

    /**
     * 执行查询语句，返回全部结果及总行数
     * @param conditions 完整的查询语句
     * @param strOrderWay 排序方式
     * @return 结果集及总行数
     * @throws Exception
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkCancelQueryAction blVsMarkCancelQueryAction = new BLVsMarkCancelQueryAction();
        VisaResultDto visaResultDto = null;
        try {
            dbManager.open("visaDataSource");
            // Same flow as the paged overload, but no page arguments go to the action, so it is
            // asked for every row.
            visaResultDto = blVsMarkCancelQueryAction.getResultDto(dbManager, conditions, strOrderWay);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return visaResultDto;
    }

    /**
     * 分页查询
     * @param conditions 完整的查询语句
     * @param strOrderWay 排序方式
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数(0:不分页)
     * @return 分页结果
     * @throws Exception
     */
    public PageRecord findByConditions(String conditions, String strOrderWay, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkCancelQueryAction blVsMarkCancelQueryAction = new BLVsMarkCancelQueryAction();
        PageRecord pageRecord = null;
        try {
            dbManager.open("visaDataSource");
            pageRecord = blVsMarkCancelQueryAction.findByConditions(dbManager, conditions, strOrderWay, pageNo, rowsPerPage);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return pageRecord;
    }

    /**
     * 查询结果的行数
     * @param conditions 完整的查询语句
     * @return 记录数
     * @throws Exception
     */
    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkCancelQueryAction blVsMarkCancelQueryAction = new BLVsMarkCancelQueryAction();
        int count = 0;
        try {
            dbManager.open("visaDataSource");
            count = blVsMarkCancelQueryAction.getCount(dbManager, conditions);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        // The initial 0 comes back only if the action itself reports 0; on failure the exception
        // propagates instead.
        return count;
    }
}
