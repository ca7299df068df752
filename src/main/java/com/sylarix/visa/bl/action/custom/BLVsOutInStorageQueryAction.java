/*
 * Forwards stock-in and stock-out statistics queries to a DBVsOutInStorageQuery built on the
 * caller's DBManager. Nothing here opens, commits or closes the connection, so the caller owns it
 * and any transaction. Both overloads take a complete statement plus an ordering, and one of them
 * also takes page selection.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.resource.dtofactory.custom.DBVsOutInStorageQuery;

/**
 * 出入库统计查询的业务逻辑
 */
public class BLVsOutInStorageQueryAction
{
    private static Logger logger = Logger.getLogger(BLVsOutInStorageQueryAction.class);

    public BLVsOutInStorageQueryAction()
    {
    }

    /**
     * 执行查询语句，返回指定页的结果及总行数
     * @param dbManager DBManager
     * @param conditions 完整的查询语句
     * @param strOrderWay 排序方式
     * @param pageNo 第几页(0:不分页)
     * @param rowsPerPage 每页行数
     * @return VisaResultDto
     * @throws Exception
     */
    public VisaResultDto getResultDto(DBManager dbManager, String conditions,
            String strOrderWay, int pageNo, int rowsPerPage) throws Exception
    {
        // A new query object is built for each call, so no state carries from one call to the
        // next.
        DBVsOutInStorageQuery dbVsOutInStorageQuery = new DBVsOutInStorageQuery(dbManager);
        return dbVsOutInStorageQuery.getResultDto(conditions, strOrderWay, pageNo, rowsPerPage);
    }

    /**
     * The same query without page arguments. What it returns instead of a page is decided by
     * DBVsOutInStorageQuery.
     */
    public VisaResultDto getResultDto(DBManager dbManager, String conditions,
            String strOrderWay) throws Exception
    {
        DBVsOutInStorageQuery dbVsOutInStorageQuery = new DBVsOutInStorageQuery(dbManager);
        return dbVsOutInStorageQuery.getResultDto(conditions, strOrderWay);
    }
}
