/*
 * Forwards log-record operations to DBVslog. Each method makes a new DBVslog on the caller's
 * DBManager, so the caller owns the connection and transaction. The condition reads replace a
 * blank condition with "1=1". The paged read combines a count query and a page query into a
 * PageRecord.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VslogDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVslog;

import java.util.ArrayList;
import java.util.Collection;

public class BLVslogActionBase {

	private static Logger logger = Logger
			.getLogger(BLVslogActionBase.class);

	public BLVslogActionBase() {

	}

	public void insert(DBManager dbManager, VslogDto vslogDto)
			throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		dbVslog.insert(vslogDto);
	}

	public void delete(DBManager dbManager, String id)
			throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		dbVslog.delete(id);
	}

	/**
	 * The conditions string goes to the DB layer unchanged; no blank-to-"1=1" substitution is made
	 * here.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		dbVslog.deleteByConditions(conditions);
	}

	/**
	 * Returns nothing, so callers cannot see how many rows DBVslog changed.
	 */
	public void update(DBManager dbManager, VslogDto vslogDto)
			throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		dbVslog.update(vslogDto);
	}

	public VslogDto findByPrimaryKey(DBManager dbManager, String id)
			throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		VslogDto vslogDto = null;
		vslogDto = dbVslog.findByPrimaryKey(id);
		return vslogDto;
	}

	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		Collection collection = new ArrayList();
		// Null conditions throw NullPointerException at trim(); blank conditions become "1=1",
		// which matches every log row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count uses the getWherePartForGetCount form of conditions, while the page fetch uses
		// the full string.
		int count = dbVslog.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		collection = dbVslog
				.findByConditions(conditions, pageNo, rowsPerPage);
		PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
				collection);
		return pageRecord;
	}

	public Collection findByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		collection = dbVslog.findByConditions(conditions);
		return collection;
	}

	/**
	 * Counts with the conditions string as given, not with the getWherePartForGetCount form used
	 * by the paged finder.
	 */
	public int getCount(DBManager dbManager, String conditions)
			throws Exception {
		DBVslog dbVslog = new DBVslog(dbManager);
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbVslog.getCount(conditions);
		return count;
	}

}
