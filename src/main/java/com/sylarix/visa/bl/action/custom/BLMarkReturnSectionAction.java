/*
 * Wraps DBMarkReturnSection queries around a DBManager that the caller supplies. It offers a paged
 * search that returns a PageRecord, an unpaged search that returns the raw Collection, and a bare
 * row count. Each call builds a new DBMarkReturnSection on that connection and keeps no state
 * between calls, so opening, transactions and closing belong to the caller.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBMarkReturnSection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 自定义业务逻辑层
 */
public class BLMarkReturnSectionAction
{
	private static Logger logger = Logger.getLogger(
			BLMarkDetailQueryAction.class);

    /**
     * Runs two queries on the same connection. First it counts over the where part that
     * SqlUtils.getWherePartForGetCount takes from conditions, then it fetches the page with the
     * full conditions. Blank conditions become the always-true 1=1 so the SQL still has a
     * predicate, and null conditions throw NullPointerException at trim.
     */
    public PageRecord findByConditions(DBManager dbManager, String tableType,
    		String conditions, int pageNo, int rowsPerPage)
            throws Exception
    {
        DBMarkReturnSection dbMarkReturnSection = new DBMarkReturnSection(dbManager);
        Collection collection = new ArrayList();

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        int count = dbMarkReturnSection.getCount(tableType, SqlUtils.getWherePartForGetCount(conditions));
        collection = dbMarkReturnSection.findByConditions(tableType, conditions, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);

        return pageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String tableType,
    		String conditions)
            throws Exception
    {
        DBMarkReturnSection dbMarkReturnSection = new DBMarkReturnSection(dbManager);
        Collection collection = new ArrayList();

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // Page number 0 and rows per page 0 are the only arguments that set this call apart from
        // the paged fetch.
        collection = dbMarkReturnSection.findByConditions(tableType, conditions, 0, 0);
        return collection;
    }

    public int getCount(DBManager dbManager, String tableType,
    		String conditions)
            throws Exception
    {
        DBMarkReturnSection dbMarkReturnSection = new DBMarkReturnSection(dbManager);

        if(conditions.trim().length() == 0)
            conditions = "1=1";

        // Here conditions go to getCount unchanged, without the getWherePartForGetCount step used
        // in the paged search.
        int count = dbMarkReturnSection.getCount(tableType, conditions);

        return count;
    }
}
