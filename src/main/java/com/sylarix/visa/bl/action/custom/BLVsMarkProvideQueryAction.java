package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.resource.dtofactory.custom.DBVsMarkProvideQuery;

import java.util.Collection;

/**
 * 发放统计查询的业务逻辑
 */
public class BLVsMarkProvideQueryAction
{
    private static Logger logger = Logger.getLogger(BLVsMarkProvideQueryAction.class);

    public BLVsMarkProvideQueryAction()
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
        DBVsMarkProvideQuery dbVsMarkProvideQuery = new DBVsMarkProvideQuery(dbManager);
        return dbVsMarkProvideQuery.getResultDto(conditions, strOrderWay, pageNo, rowsPerPage);
    }

    public VisaResultDto getResultDto(DBManager dbManager, String conditions,
            String strOrderWay) throws Exception
    {
        DBVsMarkProvideQuery dbVsMarkProvideQuery = new DBVsMarkProvideQuery(dbManager);
        return dbVsMarkProvideQuery.getResultDto(conditions, strOrderWay);
    }

    /**
     * 分页查询：总数与当页结果
     * @param dbManager DBManager
     * @param conditions 完整的查询语句
     * @param strOrderWay 排序方式
     * @param strProvideStyle 发放方式(Accept/Provide/ALL)
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数
     * @return PageRecord
     * @throws Exception
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, String strOrderWay,
            String strProvideStyle, int pageNo, int rowsPerPage) throws Exception
    {
        DBVsMarkProvideQuery dbVsMarkProvideQuery = new DBVsMarkProvideQuery(dbManager);
        // 只计该发放方式的记录
        int count = dbVsMarkProvideQuery.findByConditions(conditions, strOrderWay, strProvideStyle, 0, 0).size();
        Collection collection = dbVsMarkProvideQuery.findByConditions(conditions, strOrderWay, strProvideStyle, pageNo, rowsPerPage);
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
        DBVsMarkProvideQuery dbVsMarkProvideQuery = new DBVsMarkProvideQuery(dbManager);
        return dbVsMarkProvideQuery.getCount(conditions);
    }
}
