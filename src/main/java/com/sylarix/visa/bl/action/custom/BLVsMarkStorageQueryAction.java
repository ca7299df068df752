package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.resource.dtofactory.custom.DBVsMarkStorageQuery;

import java.util.Collection;

/**
 * 库存统计查询的业务逻辑
 */
public class BLVsMarkStorageQueryAction
{
    private static Logger logger = Logger.getLogger(BLVsMarkStorageQueryAction.class);

    public BLVsMarkStorageQueryAction()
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
        DBVsMarkStorageQuery dbVsMarkStorageQuery = new DBVsMarkStorageQuery(dbManager);
        return dbVsMarkStorageQuery.getResultDto(conditions, strOrderWay, pageNo, rowsPerPage);
    }

    public VisaResultDto getResultDto(DBManager dbManager, String conditions,
            String strOrderWay) throws Exception
    {
        DBVsMarkStorageQuery dbVsMarkStorageQuery = new DBVsMarkStorageQuery(dbManager);
        return dbVsMarkStorageQuery.getResultDto(conditions, strOrderWay);
    }

    /**
     * 分页查询：总数与当页结果
     * @param dbManager DBManager
     * @param conditions 完整的查询语句
     * @param strOrderWay 排序方式
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数
     * @return PageRecord
     * @throws Exception
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, String strOrderWay,
            int pageNo, int rowsPerPage) throws Exception
    {
        DBVsMarkStorageQuery dbVsMarkStorageQuery = new DBVsMarkStorageQuery(dbManager);
        int count = dbVsMarkStorageQuery.getCount(conditions);
        Collection collection = dbVsMarkStorageQuery.findByConditions(conditions, strOrderWay, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    /**
     * 查询结果的行数
     * @param dbManager DBManager
     * @param conditions 完整的查询语句
     * @return 行数
     * @throws Exception
     */
    public int getCount(DBManager dbManager, String conditions) throws Exception
    {
        DBVsMarkStorageQuery dbVsMarkStorageQuery = new DBVsMarkStorageQuery(dbManager);
        return dbVsMarkStorageQuery.getCount(conditions);
    }
}
