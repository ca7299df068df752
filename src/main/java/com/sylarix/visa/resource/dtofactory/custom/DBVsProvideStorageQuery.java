/*
 * Builds per-document receive/issue/balance rows from a caller-built summary statement. It also
 * builds per-institution rows for one document by rewriting that statement. collectByInstitution
 * runs the statement as given. detailByInstitution cuts out its parenthesised subquery, wraps it
 * in a new query grouped by institution and filtered by document name, and binds that name as a
 * parameter. Both pass their result set to getPage, which skips earlier pages on the cursor, maps
 * the rows and closes the set; the count methods call the same paths with page 0.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VsProvideStorageQueryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 按机构统计收发存。汇总语句由UIProvideStorageQueryCollectByInstitutionAction.GetQuerySQL生成：
 * "select visaName as VisaName, sum(earlyBalance) ..., laterBalance from (各机构收发明细) group by visaname"。
 * 按单证汇总时直接执行该语句；某一单证按机构分列时取出其中的"(各机构收发明细)"，
 * 只取该单证名称的记录，按机构、单证分组。
 */
public class DBVsProvideStorageQuery {

	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsProvideStorageQuery.class);

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsProvideStorageQuery(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * 执行汇总语句，每个单证一行.
	 * 
	 * @param statement
	 *            汇总语句
	 * @param pageNo
	 *            第几页(0:不分页)
	 * @param rowsPerPage
	 *            每页行数
	 * @return VsProvideStorageQueryDto集合
	 */
	public Collection collectByInstitution(String statement, int pageNo, int rowsPerPage)
			throws Exception {
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// false: summary rows carry no ComCode or VisaCode, so those DTO fields stay unset.
		Collection collection = getPage(resultSet, pageNo, rowsPerPage, false);
		logger.info("DBVsProvideStorageQuery.collectByInstitution() success!");
		return collection;
	}

	/**
	 * 汇总语句的行数.
	 * 
	 * @param statement
	 *            汇总语句
	 * @return 行数
	 */
	public int getCount(String statement) throws Exception {
		// Reads and maps every summary row only to take the size.
		return collectByInstitution(statement, 0, 0).size();
	}

	/**
	 * 某一单证按机构分列的收发存.
	 * 
	 * @param statement
	 *            汇总语句
	 * @param visaName
	 *            单证名称
	 * @param pageNo
	 *            第几页(0:不分页)
	 * @param rowsPerPage
	 *            每页行数
	 * @return VsProvideStorageQueryDto集合
	 */
	public Collection detailByInstitution(String statement, String visaName, int pageNo,
			int rowsPerPage) throws Exception {
		// 汇总语句中 "from (" 与 " group by visaname" 之间是各机构的收发明细
		String strDetail = statement.substring(statement.indexOf("from (") + 5,
				statement.lastIndexOf(" group by visaname"));
		// strDetail runs from the "(" after the first "from (" to just before the last " group by
		// visaname". The +5 keeps the paren, because "from (" is six characters long. For "...
		// from (X) group by visaname" it is "(X)", closing paren included, and "D" aliases it.
		// Both markers must appear in exactly this lowercase form; without the group-by marker
		// lastIndexOf returns -1 and substring throws. laterBalance is recomputed from the sums:
		// early 100, in 50 and out 30 give 120.
		String strStatement = "select comCode as ComCode,visaCode as VisaCode,visaName as VisaName,"
				+ "sum(earlyBalance) as earlyBalance,"
				+ "sum(inQuantity) as inQuantity,"
				+ "sum(outQuantity) as outQuantity,"
				+ "(sum(earlyBalance)+ sum(inQuantity)-sum(outQuantity)) as laterBalance "
				+ "from " + strDetail + " D where visaName = ? "
				+ "group by comCode,visaCode,visaName order by comCode,visaCode";
		logger.debug(strStatement);
		dbManager.prepareStatement(strStatement);
		// The document name is bound as parameter 1 instead of being spliced into the SQL text.
		dbManager.setString(1, visaName);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// true: detail rows also carry ComCode and VisaCode.
		Collection collection = getPage(resultSet, pageNo, rowsPerPage, true);
		logger.info("DBVsProvideStorageQuery.detailByInstitution() success!");
		return collection;
	}

	/**
	 * 某一单证按机构分列的行数.
	 */
	public int getDetailCount(String statement, String visaName) throws Exception {
		// Same full read as getCount, but for the detail query.
		return detailByInstitution(statement, visaName, 0, 0).size();
	}

	/**
	 * 读出第pageNo页的记录(pageNo为0时全部)并关闭结果集.
	 */
	private Collection getPage(ResultSet resultSet, int pageNo, int rowsPerPage,
			boolean detail) throws Exception {
		Collection collection = new ArrayList();
		VsProvideStorageQueryDto vsProvideStorageQueryDto = null;
		int count = 0;
		// Pages 0 and 1 start at the first row. Page 3 with 20 rows per page passes 40 to locate,
		// the number of rows on the earlier pages.
		if (pageNo > 1) {
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		while (resultSet.next()) {
			count++;
			// Page 0 has no limit. Otherwise the row after the last row of the page is fetched but
			// not mapped, and the loop ends.
			if (pageNo > 0 && count > rowsPerPage) {
				break;
			}
			vsProvideStorageQueryDto = new VsProvideStorageQueryDto();
			if (detail) {
				vsProvideStorageQueryDto.setComCode(dbManager.getString(resultSet, "ComCode"));
				vsProvideStorageQueryDto.setVisaCode(dbManager.getString(resultSet, "VisaCode"));
			}
			vsProvideStorageQueryDto.setVisaName(dbManager.getString(resultSet, "VisaName"));
			// Each sum is read as a double and truncated to long.
			vsProvideStorageQueryDto.setEarlyBalance((long) dbManager.getDouble(resultSet,
					"earlyBalance"));
			vsProvideStorageQueryDto.setInQuantity((long) dbManager.getDouble(resultSet,
					"inQuantity"));
			vsProvideStorageQueryDto.setOutQuantity((long) dbManager.getDouble(resultSet,
					"outQuantity"));
			vsProvideStorageQueryDto.setLaterBalance((long) dbManager.getDouble(resultSet,
					"laterBalance"));
			collection.add(vsProvideStorageQueryDto);
		}
		resultSet.close();
		return collection;
	}
}
