package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsCancel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class provide simple functionalities to access VsCancelDto
 */
public class BLVsCancelActionBase {
	private static Logger logger = Logger.getLogger(BLVsCancelActionBase.class);

	public BLVsCancelActionBase() {
	}

	/**
	 * Insert vscancel information
	 * 
	 * @param dbManager
	 *            a manager for database connection
	 * @param vsCancelDto
	 *            information to insert
	 * @see VsCancelDto
	 * @exception Exception
	 *                if system error(in db)happen
	 */
	public void insert(DBManager dbManager, VsCancelDto vsCancelDto)
			throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		dbVsCancel.insert(vsCancelDto);
	}

	/**
	 * Delete vscancel information
	 * 
	 * @param dbManager
	 *            a manager for database connection
	 * @param cancelID
	 *            pk of vscancel
	 * @exception Exception
	 *                if system error(in db)happen
	 */
	public void delete(DBManager dbManager, String cancelID) throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		dbVsCancel.delete(cancelID);
	}

	/**
	 * Conditional delete of vscancel information
	 * 
	 * @param dbManager
	 *            a manager for database connection
	 * @param conditions
	 *            conditions in sql string when find, conditions is SQL part
	 *            "where"
	 * @exception Exception
	 *                if system error(in db)happen
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		dbVsCancel.deleteByConditions(conditions);
	}

	/**
	 * Update vscancel information
	 * 
	 * @param dbManager
	 *            a manager for database connection
	 * @param vsCancelDto
	 *            information to update
	 * @see VsCancelDto
	 * @exception Exception
	 *                if system error(in db)happen
	 */
	public void update(DBManager dbManager, VsCancelDto vsCancelDto)
			throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		dbVsCancel.update(vsCancelDto);
	}

	/**
	 * Find vscancel information by primary key
	 * 
	 * @param dbManager
	 *            a manager for database connection
	 * @param cancelID
	 *            pk for VsCancelDto
	 * @see VsCancelDto
	 * @exception Exception
	 *                if system error(in db)happen
	 * @return VsCancelDto
	 */
	public VsCancelDto findByPrimaryKey(DBManager dbManager, String cancelID)
			throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		VsCancelDto vsCancelDto = null;
		vsCancelDto = dbVsCancel.findByPrimaryKey(cancelID);
		return vsCancelDto;
	}

	/**
	 * Page search vscancel information by searching criteria
	 * 
	 * @param dbManager
	 *            a manager for database connection
	 * @param conditions
	 *            conditions in sql string when find, conditions is SQL part
	 *            "where"
	 * @param pageNo
	 *            current page
	 * @param rowsPerPage
	 *            rows of per page
	 * @see VsCancelDto
	 * @exception Exception
	 *                if system error(in db)happen
	 * @return PageRecord
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		Collection collection = new ArrayList();
		// A blank condition becomes "1=1", so the where part matches every row instead of forming
		// invalid SQL. A null condition throws NullPointerException on trim.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}

		// The total is counted apart from the page fetch, so PageRecord carries the count of all
		// matching rows, not only the rows on this page.
		int count = dbVsCancel.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		collection = dbVsCancel.findByConditions(conditions, pageNo, rowsPerPage);
		PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
				collection);
		return pageRecord;
	}
	
	/**
	 * conditional search vscancel information
	 * 
	 * @param dbManager
	 *            a manager for database connection
	 * @param conditions
	 *            conditions in sql string when find, conditions is SQL part
	 *            "where"
	 * @see VsCancelDto
	 * @exception Exception
	 *                if system error(in db)happen
	 * @return Collection
	 */
	public Collection findByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}

		// Zero page and zero rows per page are passed to the paged finder for an unpaged search.
		collection = dbVsCancel.findByConditions(conditions, 0, 0);
		return collection;
	}

	/**
	 * get vscancel count of specified criteria of search
	 * 
	 * @param dbManager
	 *            the manager for database connection
	 * @param conditions
	 *            conditions in sql string when find, conditions is SQL part
	 *            "where"
	 * @exception Exception
	 *                if system error(in db)happen
	 * @return int
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBVsCancel dbVsCancel = new DBVsCancel(dbManager);
		// Unlike the paged search, the condition goes to getCount as given, without
		// SqlUtils.getWherePartForGetCount.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbVsCancel.getCount(conditions);
		return count;
	}

}
