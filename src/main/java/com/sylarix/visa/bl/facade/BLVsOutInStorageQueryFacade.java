/*
 * Runs in/out-of-storage statistics queries through BLVsOutInStorageQueryAction, each on a
 * DBManager that the method creates, opens and closes itself. Both overloads open the literal data
 * source name "visaDataSource", unlike the sibling facades that read it from AppConfig. They pass
 * the caller's full query text and order string straight through to the action. Neither method
 * begins a transaction, and nothing is shared between calls.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLVsOutInStorageQueryAction;
import com.sylarix.visa.dto.custom.VisaResultDto;

/**
 * 出入库统计查询的业务门面：每个方法打开自己的DBManager，调用BLVsOutInStorageQueryAction后关闭。
 */
public class BLVsOutInStorageQueryFacade {
    private static Logger logger = Logger.getLogger(BLVsOutInStorageQueryFacade.class);

    public BLVsOutInStorageQueryFacade() {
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
        BLVsOutInStorageQueryAction blVsOutInStorageQueryAction = new BLVsOutInStorageQueryAction();
        VisaResultDto visaResultDto = null;
        try {
            // The data source name is fixed here, so changing the sysconst.VISA_JNDI setting does
            // not redirect this facade.
            dbManager.open("visaDataSource");
            visaResultDto = blVsOutInStorageQueryAction.getResultDto(dbManager, conditions, strOrderWay, pageNo, rowsPerPage);
        } catch (Exception exception) {
            // Rethrows the same exception unchanged; the finally block still closes the DBManager
            // before it propagates.
            throw exception;
        } finally {
            dbManager.close();
        }
        // visaResultDto is returned only when the try completes normally, because an exception
        // leaves the method before this line.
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
        BLVsOutInStorageQueryAction blVsOutInStorageQueryAction = new BLVsOutInStorageQueryAction();
        VisaResultDto visaResultDto = null;
        try {
            dbManager.open("visaDataSource");
            // Same open, call and close sequence as the paged overload, with no page arguments
            // handed to the action.
            visaResultDto = blVsOutInStorageQueryAction.getResultDto(dbManager, conditions, strOrderWay);
        } catch (Exception exception) {
            throw exception;
        } finally {
            dbManager.close();
        }
        return visaResultDto;
    }
}
