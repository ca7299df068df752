/*
 * Queries DBMarkStorageQuantity for a given ComCode. It returns the results as one page in a
 * PageRecord, as a full Collection, or as a row count. Each method creates a new
 * DBMarkStorageQuantity on the supplied DBManager and keeps no fields, so the caller owns the
 * connection and any transaction.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBMarkStorageQuantity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 自定义业务逻辑层
 */
public class BLMarkStorageQuantityAction
{
    private static Logger logger = Logger.getLogger(BLMarkStorageQuantityAction.class);

    public PageRecord findByConditions(DBManager dbManager, String ComCode,
    		String conditions, int pageNo, int rowsPerPage)
            throws Exception
    {
        DBMarkStorageQuantity dbMarkStorageQuantity = new DBMarkStorageQuantity(dbManager);
        Collection collection = new ArrayList();

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // Two queries share the connection. The count runs over the where part that
        // SqlUtils.getWherePartForGetCount takes from conditions, and the fetch runs with the full
        // conditions. Blank conditions become 1=1 so the WHERE stays valid, and null conditions
        // throw at trim.
        int count = dbMarkStorageQuantity.getCount(ComCode, SqlUtils.getWherePartForGetCount(conditions));
        collection = dbMarkStorageQuantity.findByConditions(ComCode, conditions, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);

        return pageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String ComCode,
    		String conditions)
            throws Exception
    {
        DBMarkStorageQuantity dbMarkStorageQuantity = new DBMarkStorageQuantity(dbManager);
        Collection collection = new ArrayList();

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // The 0, 0 page arguments are the only difference from the paged call.
        collection = dbMarkStorageQuantity.findByConditions(ComCode, conditions, 0, 0);
        return collection;
    }

    public int getCount(DBManager dbManager, String ComCode,
    		String conditions)
            throws Exception
    {
        DBMarkStorageQuantity dbMarkStorageQuantity = new DBMarkStorageQuantity(dbManager);

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // Conditions go to getCount as given, with no getWherePartForGetCount step.
        int count = dbMarkStorageQuantity.getCount(ComCode, conditions);

        return count;
    }
}
