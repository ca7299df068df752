/*
 * Reads and writes rows of the VsMark table through a DBManager given at construction, mapping the
 * table's nineteen columns to and from VsMarkDto. The key-based methods (insert, update, delete,
 * findByPrimaryKey) bind values as prepared-statement parameters and use the VisaSerialNo and
 * VisaCode pair to pick a row. The condition-based methods paste a caller-written WHERE clause
 * straight into the SQL text, and the paged finder walks the result set to cut out a single page.
 * All of these run on the shared dbManager, one statement at a time. updateP alone opens its own
 * DbPool connection and writes to prpcmain or prpphead instead of VsMark.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.SysConst;
import com.sylarix.utility.database.DbPool;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * VsMark表数据访问基类
 */
public class DBVsMarkBase {

	/**
	 * Comes from the constructor and is used by every method except updateP. Each call prepares a
	 * new statement on it, so a caller must finish one call before starting the next.
	 */
	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsMarkBase.class);

	public DBVsMarkBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Adds one row. The nineteen "?" placeholders follow the column list order, so index N binds
	 * the Nth column named in sOracleSql.
	 */
	public void insert(VsMarkDto vsmarkSchema) throws Exception {
		String sOracleSql = " Insert Into VsMark ( "
				+ "VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag, ComCode";
		sOracleSql += ")";
		String sSql = sOracleSql
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The debug text puts each value in quotes only so it can be read in the log. The real
		// statement sends the values as bound parameters.
		if (logger.isDebugEnabled()) {
			logger.debug(sOracleSql
					+ " values("
					+ "'"
					+ vsmarkSchema.getVisaPre()
					+ "',"
					+ "'"
					+ vsmarkSchema.getVisaSerialNo()
					+ "',"
					+ "'"
					+ vsmarkSchema.getVisaCode()
					+ "',"
					+ "'"
					+ vsmarkSchema.getVisaName()
					+ "',"
					+ "'"
					+ vsmarkSchema.getPressBatchNo()
					+ "',"
					+ "'"
					+ vsmarkSchema.getBusinessNo()
					+ "',"
					+ "'"
					+ vsmarkSchema.getVisaAmount()
					+ "',"
					+ "'"
					+ vsmarkSchema.getUseDate()
					+ "',"
					+ "'"
					+ vsmarkSchema.getUserType()
					+ "',"
					+ "'"
					+ vsmarkSchema.getUserCode()
					+ "',"
					+ "'"
					+ vsmarkSchema.getUserName()
					+ "',"
					+ "'"
					+ vsmarkSchema.getVisaStatus()
					+ "',"
					+ "'"
					+ vsmarkSchema.getProvideTimes()
					+ "',"
					+ "'"
					+ vsmarkSchema.getRecycleTimes()
					+ "',"
					+ "'"
					+ vsmarkSchema.getVerifiedCancelFlag()
					+ "',"
					+ "'"
					+ vsmarkSchema.getBeforeStatus()
					+ "',"
					+ "'"
					+ vsmarkSchema.getRemark()
					+ "',"
					+ "'"
					+ vsmarkSchema.getFlag()
					+ "',"
					+ "'"
					+ vsmarkSchema.getComCode() + "')");
		}

		dbManager.prepareStatement(sSql);
		dbManager.setString(1, vsmarkSchema.getVisaPre());
		dbManager.setString(2, vsmarkSchema.getVisaSerialNo());
		dbManager.setString(3, vsmarkSchema.getVisaCode());
		dbManager.setString(4, vsmarkSchema.getVisaName());
		dbManager.setString(5, vsmarkSchema.getPressBatchNo());
		dbManager.setString(6, vsmarkSchema.getBusinessNo());
		// VisaAmount, ProvideTimes and RecycleTimes are bound as doubles and UseDate as a
		// DateTime. All other columns are bound as strings.
		dbManager.setDouble(7, vsmarkSchema.getVisaAmount());
		dbManager.setDateTime(8, vsmarkSchema.getUseDate());
		dbManager.setString(9, vsmarkSchema.getUserType());
		dbManager.setString(10, vsmarkSchema.getUserCode());
		dbManager.setString(11, vsmarkSchema.getUserName());
		dbManager.setString(12, vsmarkSchema.getVisaStatus());
		dbManager.setDouble(13, vsmarkSchema.getProvideTimes());
		dbManager.setDouble(14, vsmarkSchema.getRecycleTimes());
		dbManager.setString(15, vsmarkSchema.getVerifiedCancelFlag());
		dbManager.setString(16, vsmarkSchema.getBeforeStatus());
		dbManager.setString(17, vsmarkSchema.getRemark());
		dbManager.setString(18, vsmarkSchema.getFlag());
		dbManager.setString(19, vsmarkSchema.getComCode());
		dbManager.executePreparedUpdate();
		logger.info("DBVsMarkBase.insert() success!");
	}

	/**
	 * Calls insert once per element in iterator order. An element that is not a VsMarkDto throws
	 * ClassCastException. The first failure stops the loop, and rows inserted before it are not
	 * undone here.
	 */
	public void insertAll(Collection vsmarkSchemas) throws Exception {
		Iterator iterator = vsmarkSchemas.iterator();
		VsMarkDto vsmarkSchema = null;
		while (iterator.hasNext()) {
			vsmarkSchema = (VsMarkDto) iterator.next();
			this.insert(vsmarkSchema);
		}
	}

	/**
	 * Removes the row matched by the key pair. A key with no matching row changes nothing and
	 * raises no error here.
	 */
	public void delete(String VisaSerialNo, String VisaCode) throws Exception {
		String sOracleSql = " Delete From VsMark Where " + " VisaSerialNo = ?"
				+ " And " + " VisaCode = ?";

		if (logger.isDebugEnabled()) {
			logger.debug("Delete From VsMark Where " + " VisaSerialNo = '"
					+ VisaSerialNo + "' And " + " VisaCode = '" + VisaCode + "'");
		}
		dbManager.prepareStatement(sOracleSql);
		dbManager.setString(1, VisaSerialNo);
		dbManager.setString(2, VisaCode);
		dbManager.executePreparedUpdate();
		logger.info("DBVsMarkBase.delete() success!");
	}

	/**
	 * Rewrites all seventeen non-key columns of the row found by VisaSerialNo and VisaCode. Those
	 * two key columns are not changed.
	 */
	public void update(VsMarkDto vsmarkSchema) throws Exception {
		String sOracleSql = " Update VsMark Set" + " VisaPre = ?,"
				+ " VisaName = ?," + " PressBatchNo = ?,"
				+ " BusinessNo = ?," + " VisaAmount = ?," + " UseDate = ?,"
				+ " UserType = ?," + " UserCode = ?," + " UserName = ?,"
				+ " VisaStatus = ?," + " ProvideTimes = ?,"
				+ " RecycleTimes = ?," + " VerifiedCancelFlag = ?,"
				+ " BeforeStatus = ?," + " Remark = ?," + " Flag = ?,"
				+ " ComCode = ?" + " Where " + " VisaSerialNo = ?" + " And "
				+ " VisaCode = ?";

		if (logger.isDebugEnabled()) {
			logger.debug("Update VsMark Set " + " VisaPre = '"
					+ vsmarkSchema.getVisaPre() + "'," + " VisaSerialNo = '"
					+ vsmarkSchema.getVisaSerialNo() + "'," + " VisaCode = '"
					+ vsmarkSchema.getVisaCode() + "'," + " VisaName = '"
					+ vsmarkSchema.getVisaName() + "'," + " PressBatchNo = '"
					+ vsmarkSchema.getPressBatchNo() + "'," + " BusinessNo = '"
					+ vsmarkSchema.getBusinessNo() + "'," + " VisaAmount = '"
					+ vsmarkSchema.getVisaAmount() + "'," + " UseDate = '"
					+ vsmarkSchema.getUseDate() + "'," + " UserType = '"
					+ vsmarkSchema.getUserType() + "'," + " UserCode = '"
					+ vsmarkSchema.getUserCode() + "'," + " UserName = '"
					+ vsmarkSchema.getUserName() + "'," + " VisaStatus = '"
					+ vsmarkSchema.getVisaStatus() + "'," + " ProvideTimes = '"
					+ vsmarkSchema.getProvideTimes() + "'," + " RecycleTimes = '"
					+ vsmarkSchema.getRecycleTimes() + "',"
					+ " VerifiedCancelFlag = '"
					+ vsmarkSchema.getVerifiedCancelFlag() + "',"
					+ " BeforeStatus = '" + vsmarkSchema.getBeforeStatus() + "',"
					+ " Remark = '" + vsmarkSchema.getRemark() + "'," + " Flag = '"
					+ vsmarkSchema.getFlag() + "'," + " ComCode = '"
					+ vsmarkSchema.getComCode() + "'" + " Where "
					+ " VisaSerialNo = '" + vsmarkSchema.getVisaSerialNo() + "'"
					+ " And " + " VisaCode = '" + vsmarkSchema.getVisaCode() + "'");
		}
		// The bind indexes follow sOracleSql, not the insert order. For example, VisaName is 2
		// here but 4 in insert, so adding a column means renumbering every index after it.
		dbManager.prepareStatement(sOracleSql);
		dbManager.setString(1, vsmarkSchema.getVisaPre());
		dbManager.setString(2, vsmarkSchema.getVisaName());
		dbManager.setString(3, vsmarkSchema.getPressBatchNo());
		dbManager.setString(4, vsmarkSchema.getBusinessNo());
		dbManager.setDouble(5, vsmarkSchema.getVisaAmount());
		dbManager.setDateTime(6, vsmarkSchema.getUseDate());
		dbManager.setString(7, vsmarkSchema.getUserType());
		dbManager.setString(8, vsmarkSchema.getUserCode());
		dbManager.setString(9, vsmarkSchema.getUserName());
		dbManager.setString(10, vsmarkSchema.getVisaStatus());
		dbManager.setDouble(11, vsmarkSchema.getProvideTimes());
		dbManager.setDouble(12, vsmarkSchema.getRecycleTimes());
		dbManager.setString(13, vsmarkSchema.getVerifiedCancelFlag());
		dbManager.setString(14, vsmarkSchema.getBeforeStatus());
		dbManager.setString(15, vsmarkSchema.getRemark());
		dbManager.setString(16, vsmarkSchema.getFlag());
		dbManager.setString(17, vsmarkSchema.getComCode());

		// Where
		dbManager.setString(18, vsmarkSchema.getVisaSerialNo());
		// Indexes 18 and 19 fill the WHERE placeholders, which come after the seventeen SET
		// placeholders.
		dbManager.setString(19, vsmarkSchema.getVisaCode());
		dbManager.executePreparedUpdate();
		logger.info("DBVsMarkBase.update() success!");
	}

	/**
	 * Returns null when no row matches. Otherwise only the first row is mapped, with columns read
	 * by position in the order of the select list.
	 */
	public VsMarkDto findByPrimaryKey(String VisaSerialNo, String VisaCode)
			throws Exception {

		String sOracleSql = " Select VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, "
				+ "VerifiedCancelFlag, BeforeStatus, Remark, Flag, ComCode"
				+ " From VsMark";
		String sSql = sOracleSql + " Where " + " VisaSerialNo = ?" + " And "
				+ " VisaCode = ?";

		VsMarkDto vsmarkSchema = null;

		if (logger.isDebugEnabled()) {
			logger.debug(sOracleSql + " Where " + " VisaSerialNo = '"
					+ VisaSerialNo + "' And " + " VisaCode = '" + VisaCode + "'");
		}

		dbManager.prepareStatement(sSql);
		dbManager.setString(1, VisaSerialNo);
		dbManager.setString(2, VisaCode);
		ResultSet rs = dbManager.executePreparedQuery();
		if (rs.next()) {
			vsmarkSchema = new VsMarkDto();
			vsmarkSchema.setVisaPre(dbManager.getString(rs, 1));
			vsmarkSchema.setVisaSerialNo(dbManager.getString(rs, 2));
			vsmarkSchema.setVisaCode(dbManager.getString(rs, 3));
			vsmarkSchema.setVisaName(dbManager.getString(rs, 4));
			vsmarkSchema.setPressBatchNo(dbManager.getString(rs, 5));
			vsmarkSchema.setBusinessNo(dbManager.getString(rs, 6));
			vsmarkSchema.setVisaAmount(dbManager.getDouble(rs, 7));
			// UseDate is read back with YEAR_TO_DAY precision, so any time-of-day part stored in
			// the column is not kept on the DTO.
			vsmarkSchema.setUseDate(dbManager.getDateTime(rs, DateTime.YEAR_TO_DAY, 8));
			vsmarkSchema.setUserType(dbManager.getString(rs, 9));
			vsmarkSchema.setUserCode(dbManager.getString(rs, 10));
			vsmarkSchema.setUserName(dbManager.getString(rs, 11));
			vsmarkSchema.setVisaStatus(dbManager.getString(rs, 12));
			vsmarkSchema.setProvideTimes(dbManager.getDouble(rs, 13));
			vsmarkSchema.setRecycleTimes(dbManager.getDouble(rs, 14));
			vsmarkSchema.setVerifiedCancelFlag(dbManager.getString(rs, 15));
			vsmarkSchema.setBeforeStatus(dbManager.getString(rs, 16));
			vsmarkSchema.setRemark(dbManager.getString(rs, 17));
			vsmarkSchema.setFlag(dbManager.getString(rs, 18));
			vsmarkSchema.setComCode(dbManager.getString(rs, 19));
		}
		// The result set is closed on the normal path only. If an exception is thrown after the
		// query, this line is skipped.
		rs.close();
		logger.info("DBVsMarkBase.findByPrimaryKey() success!");
		return vsmarkSchema;
	}

	/**
	 * 根据分页条件查询
	 * 
	 * @param strCondition
	 *            查询条件
	 * @param nPageIndex
	 *            页码
	 * @param nPageSize
	 *            页面大小
	 * @return 分页对象集合
	 */
	public Collection findByConditions(String strCondition,
			final int nPageIndex, final int nPageSize) throws Exception {

		// strCondition becomes everything after WHERE exactly as given. For example,
		// "VisaCode='A1'" is appended as it stands, so it must be valid SQL on its own.
		String sOracleSql = "Select VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag, ComCode"
				+ " From VsMark" + " Where " + strCondition;

		logger.debug(sOracleSql);

		Collection cVsMark = new ArrayList();

		VsMarkDto vsmarkSchema = null;

		ResultSet rs = dbManager.executeQuery(sOracleSql);

		int nCount = 0;

		// Pages are numbered from 1. For nPageIndex 3 and nPageSize 10, locate receives 20, the
		// number of rows on the earlier pages. Pages 0 and 1 skip this step.
		if (nPageIndex > 1) {
			dbManager.locate(rs, nPageSize * (nPageIndex - 1));
		}
		while (rs.next()) {
			nCount++;
			// A page index of 0 or less turns off the size limit and every remaining row is
			// returned. With a positive index, reading stops when the (nPageSize+1)th row is
			// reached, so a page of size 10 holds at most 10 DTOs.
			if (nPageIndex > 0) {
				if (nCount > nPageSize) // 取第nPageIndex页的数据
				{
					break;
				}
			}
			vsmarkSchema = new VsMarkDto();
			vsmarkSchema.setVisaPre(dbManager.getString(rs, 1));
			vsmarkSchema.setVisaSerialNo(dbManager.getString(rs, 2));
			vsmarkSchema.setVisaCode(dbManager.getString(rs, 3));
			vsmarkSchema.setVisaName(dbManager.getString(rs, 4));
			vsmarkSchema.setPressBatchNo(dbManager.getString(rs, 5));
			vsmarkSchema.setBusinessNo(dbManager.getString(rs, 6));
			vsmarkSchema.setVisaAmount(dbManager.getDouble(rs, 7));
			vsmarkSchema.setUseDate(dbManager.getDateTime(rs, DateTime.YEAR_TO_DAY, 8));
			vsmarkSchema.setUserType(dbManager.getString(rs, 9));
			vsmarkSchema.setUserCode(dbManager.getString(rs, 10));
			vsmarkSchema.setUserName(dbManager.getString(rs, 11));
			vsmarkSchema.setVisaStatus(dbManager.getString(rs, 12));
			vsmarkSchema.setProvideTimes(dbManager.getDouble(rs, 13));
			vsmarkSchema.setRecycleTimes(dbManager.getDouble(rs, 14));
			vsmarkSchema.setVerifiedCancelFlag(dbManager.getString(rs, 15));
			vsmarkSchema.setBeforeStatus(dbManager.getString(rs, 16));
			vsmarkSchema.setRemark(dbManager.getString(rs, 17));
			vsmarkSchema.setFlag(dbManager.getString(rs, 18));
			vsmarkSchema.setComCode(dbManager.getString(rs, 19));
			cVsMark.add(vsmarkSchema);
		}
		rs.close();
		logger.info("DBVsMarkBase.findByConditions() success!");
		return cVsMark;
	}

	/**
	 * 根据条件查询
	 * 
	 * @param strCondition
	 *            查询条件
	 * @return 查询出的集合
	 */
	public Collection findByConditions(String strCondition) throws Exception {
		// Index 0 and size 0 mean no offset and no limit, so every matching row comes back.
		return findByConditions(strCondition, 0, 0);
	}

	/**
	 * 根据条件删除，返回删除的记录数
	 * 
	 * @param strCondition
	 *            查询条件
	 * @return 删除的记录数
	 */
	public int deleteByConditions(String strCondition) throws Exception {
		String sOracleSql = "Delete From VsMark" + " Where " + strCondition;

		logger.debug(sOracleSql);
		// Returns the row count reported by executeUpdate. It is 0 when the condition matches
		// nothing.
		int nCount = dbManager.executeUpdate(sOracleSql);
		logger.info("DBVsMarkBase.deleteByConditions() success!");
		return nCount;
	}

	public int getCount(String strCondition) throws Exception {
		// The -1 start value is always overwritten by the count read below.
		int nCount = -1;
		String sOracleSql = "Select count(*) from VsMark" + " Where "
				+ strCondition;

		System.out.println(sOracleSql);
		logger.debug(sOracleSql);

		ResultSet rs = dbManager.executeQuery(sOracleSql);
		// A count(*) query yields exactly one row, so the return value of next() is not checked
		// before reading column 1.
		rs.next();
		nCount = dbManager.getInt(rs, 1);
		rs.close();
		logger.info("DBVsMarkBase.getCount() success!");
		return nCount;
	}

	/**
	 * Writes the print number to the policy or endorsement table chosen by the first character of
	 * businessNo. An empty businessNo makes substring throw, and a null one throws
	 * NullPointerException.
	 */
	public void updateP(String businessNo, String printno, String visaCode) throws Exception {
		String flag = businessNo.substring(0, 1);
		String strSQL = "";

		// A leading "2" updates prpcmain by policyno and sets both printno and visacode.
		if ("2".equals(flag)) {
			strSQL = "update prpcmain t set t.printno='" + escapeSql(printno)
					+ "',t.visacode='" + escapeSql(visaCode) + "' where t.policyno='"
					+ escapeSql(businessNo) + "'";
		}
		// A leading "3" updates prpphead by endorseno and sets printno only. The visaCode argument
		// is not used on this path.
		if ("3".equals(flag)) {
			strSQL = "update prpphead t set t.printno='" + escapeSql(printno)
					+ "' where  t.endorseno='" + escapeSql(businessNo) + "'";
		}

		// Any other leading character leaves strSQL empty. The method then logs the businessNo and
		// returns without opening a connection.
		if ("".equals(strSQL)) {
			logger.info("DBVsMarkBase.updateP() skipped, unsupported businessNo: " + businessNo);
			return;
		}
		// Uses a separate pool connection on the DDCCDATASOURCE data source rather than dbManager,
		// so this write does not run on the connection the other methods share.
		DbPool dbpool = new DbPool();
		dbpool.open(SysConst.getProperty("DDCCDATASOURCE"));
		try {
			ResultSet rs = dbpool.query(strSQL);
			rs.close();
		} catch (Exception e) {

			throw e;
		} finally {
			// The pool is closed whether the query succeeds or throws. The catch block rethrows
			// the same exception unchanged.
			dbpool.close();
		}
	}

	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value) {
		// Doubles each single quote, so for example O'Neil becomes O''Neil inside the quoted SQL
		// literal. A null value is passed through as null.
		return value == null ? null : value.replace("'", "''");
	}

}
