/*
 * Wraps DBMarkDetailQuery for the mark detail report with a paged query, an unpaged query and a
 * count, each on its own DBMarkDetailQuery built from the given DBManager. Every method turns
 * blank conditions into "1=1" before use, so conditions must not be null.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBMarkDetailQuery;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 标签明细报表查询
 */
public class BLMarkDetailQueryAction{

	// construct 
	public BLMarkDetailQueryAction(){
	}
	
	/**
	 * The count uses only the where part that SqlUtils.getWherePartForGetCount extracts, while the
	 * page fetch gets the full conditions; both results go into a PageRecord with pageNo and
	 * rowsPerPage.
	 */
	public PageRecord findByConditions(DBManager dbManager, String tableType,
                String orderWay, String conditions,String PaymentFlag,int pageNo,int rowsPerPage)throws Exception{
		DBMarkDetailQuery dbMarkDetailQuery = new DBMarkDetailQuery(dbManager);
		Collection collection = new ArrayList();
		PageRecord  pageRecord = null;
		if(conditions.trim().length() == 0) conditions ="1=1";
		int count = dbMarkDetailQuery.getCount(tableType,
                orderWay,SqlUtils.getWherePartForGetCount(conditions),PaymentFlag);
		collection = dbMarkDetailQuery.findByConditions(tableType,
                orderWay, conditions, PaymentFlag,pageNo,rowsPerPage);
		pageRecord = new PageRecord(count,pageNo,1,rowsPerPage,collection);
		return pageRecord;
	}
	
	public Collection findByConditions(DBManager dbManager, String tableType,
                String orderWay, String conditions,String PaymentFlag)throws Exception{
		DBMarkDetailQuery dbMarkDetailQuery = new DBMarkDetailQuery(dbManager);
		Collection collection = new ArrayList();
		if(conditions.trim().length() == 0) conditions ="1=1";
		// A page number and page size of 0 are passed for the unpaged fetch.
		collection = dbMarkDetailQuery.findByConditions(tableType,
                orderWay, conditions, PaymentFlag,0,0);
		return collection;
	}
	
	
	public int getCount(DBManager dbManager, String tableType,
                String orderWay, String conditions,String PaymentFlag)throws Exception{
		DBMarkDetailQuery dbMarkDetailQuery = new DBMarkDetailQuery(dbManager);
		if(conditions.trim().length() == 0) conditions ="1=1";
		// This count passes the conditions as given, without the where-part extraction the paged
		// method applies.
		int count = dbMarkDetailQuery.getCount(tableType,
                orderWay,conditions,PaymentFlag);
		return count;
	}
}
