package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBVsProvideStorageQuery;

import java.util.Collection;

/**
 * 按机构统计收发存的业务逻辑
 */
public class BLVsProvideStorageQueryAction
{
    private static Logger logger = Logger.getLogger(BLVsProvideStorageQueryAction.class);

    public BLVsProvideStorageQueryAction()
    {
    }

    /**
     * 按单证汇总的收发存
     * @param dbManager DBManager
     * @param statement 汇总语句
     * @param pageNo 第几页(0:不分页)
     * @param rowsPerPage 每页行数
     * @return PageRecord
     * @throws Exception
     */
    public PageRecord collectByInstitution(DBManager dbManager, String statement,
            int pageNo, int rowsPerPage) throws Exception
    {
        DBVsProvideStorageQuery dbVsProvideStorageQuery = new DBVsProvideStorageQuery(dbManager);
        int count = dbVsProvideStorageQuery.getCount(statement);
        Collection collection = dbVsProvideStorageQuery.collectByInstitution(statement, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    /**
     * 某一单证按机构分列的收发存
     * @param dbManager DBManager
     * @param statement 汇总语句
     * @param visaName 单证名称
     * @param pageNo 第几页(0:不分页)
     * @param rowsPerPage 每页行数
     * @return PageRecord
     * @throws Exception
     */
    public PageRecord detailByInstitution(DBManager dbManager, String statement, String visaName,
            int pageNo, int rowsPerPage) throws Exception
    {
        DBVsProvideStorageQuery dbVsProvideStorageQuery = new DBVsProvideStorageQuery(dbManager);
        int count = dbVsProvideStorageQuery.getDetailCount(statement, visaName);
        Collection collection = dbVsProvideStorageQuery.detailByInstitution(statement, visaName, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }
}
