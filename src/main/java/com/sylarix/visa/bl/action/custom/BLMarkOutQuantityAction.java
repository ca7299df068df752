/*
 * Wraps DBMarkOutQuantity, which takes a company code alongside the conditions, with a paged
 * query, an unpaged query and a count. Each method replaces blank conditions with "1=1", so
 * conditions must be non-null.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBMarkOutQuantity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 已使用销售标签的分公司查询
 */
public class BLMarkOutQuantityAction {
	
	// construct 
	public BLMarkOutQuantityAction(){
	}
	
	private static Logger logger = Logger.getLogger(BLMarkOutQuantityAction.class);
	
	/**
	 * The count gets only the where part from SqlUtils.getWherePartForGetCount, while the page
	 * fetch gets the full conditions; both feed the PageRecord.
	 */
	public PageRecord findByConditions(DBManager dbManager, String ComCode,
                String conditions,int pageNo,int rowsPerPage)throws Exception{
		DBMarkOutQuantity dbMarkOutQuantity = new DBMarkOutQuantity(dbManager);
		Collection collection = new ArrayList();
		PageRecord  pageRecord = null;
		if(conditions.trim().length() == 0) conditions ="1=1";
		int count = dbMarkOutQuantity.getCount(ComCode,SqlUtils.getWherePartForGetCount(conditions));
		collection = dbMarkOutQuantity.findByConditions(ComCode, conditions,pageNo,rowsPerPage);
		pageRecord = new PageRecord(count,pageNo,1,rowsPerPage,collection);
		return pageRecord;
	}

	public Collection findByConditions(DBManager dbManager, String ComCode,
                String conditions)throws Exception{
		DBMarkOutQuantity dbMarkOutQuantity = new DBMarkOutQuantity(dbManager);
		Collection collection = new ArrayList();
		if(conditions.trim().length() == 0) conditions ="1=1";
		// A page number and page size of 0 are passed for the unpaged fetch.
		collection = dbMarkOutQuantity.findByConditions(ComCode, conditions,0,0);
		return collection;
	}
	
	public int getCount(DBManager dbManager, String ComCode,String conditions)throws Exception{
		DBMarkOutQuantity dbMarkOutQuantity = new DBMarkOutQuantity(dbManager);
		if(conditions.trim().length() == 0) conditions ="1=1";
		// Unlike the paged method, this count receives the conditions without where-part
		// extraction.
		int count = dbMarkOutQuantity.getCount(ComCode, conditions);
		return count;
	}
}
