/*
 * Fronts DBMarkStatusStat with a paged search, an unpaged search and a count. Unlike its sibling
 * actions, each call also passes orderWay through to the data class. Every call builds a new
 * DBMarkStatusStat on the caller's DBManager and keeps no state, so the caller opens and closes
 * the connection.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBMarkStatusStat;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 自定义业务逻辑层
 */
public class BLMarkStatusStatAction
{
    private static Logger logger = Logger.getLogger(BLMarkStatusStatAction.class);

    public PageRecord findByConditions(DBManager dbManager, String tableType,
    		String orderWay, String conditions, int pageNo, int rowsPerPage)
            throws Exception
    {
        DBMarkStatusStat dbMarkStatusStat = new DBMarkStatusStat(dbManager);
        Collection collection = new ArrayList();

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // The count uses the where part from SqlUtils.getWherePartForGetCount while the fetch uses
        // the full conditions, and both receive the same orderWay. Blank conditions are replaced
        // by 1=1 so the SQL keeps a predicate, and null conditions throw at trim.
        int count = dbMarkStatusStat.getCount(tableType, orderWay, SqlUtils.getWherePartForGetCount(conditions));
        collection = dbMarkStatusStat.findByConditions(tableType, orderWay, conditions, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);

        return pageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String tableType,
    		String orderWay, String conditions)
            throws Exception
    {
        DBMarkStatusStat dbMarkStatusStat = new DBMarkStatusStat(dbManager);
        Collection collection = new ArrayList();

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // Page number 0 and rows per page 0 are the only arguments that differ from the paged
        // fetch.
        collection = dbMarkStatusStat.findByConditions(tableType, orderWay, conditions, 0, 0);
        return collection;
    }

    public int getCount(DBManager dbManager, String tableType,
    		String orderWay, String conditions)
            throws Exception
    {
    	DBMarkStatusStat dbMarkStatusStat = new DBMarkStatusStat(dbManager);

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // Conditions pass to getCount unchanged here, unlike the paged method.
        int count = dbMarkStatusStat.getCount(tableType, orderWay, conditions);

        return count;
    }
}
