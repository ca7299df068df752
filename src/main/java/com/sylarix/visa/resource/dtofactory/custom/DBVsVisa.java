/*
 * Reads visa mark records into VsMarkDto objects from SQL built by the caller, and can wrap that
 * SQL so the database returns only one page. It also counts matching rows by rewriting the query
 * into count(*). The paging wrapper depends on the DBTYPE setting read from SysConfig.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class DBVsVisa {

	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsVisa.class);

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsVisa(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * 直接提供查询条件串，就给出查询结果集合.
	 */
	public Collection findByConditionsMark(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		String statement = "";
		int startNumber = 0;
		int endNumber = 0;
		// pageNo 0 with rowsPerPage 0 runs the SQL as given and returns all rows.
		if (pageNo == 0 && rowsPerPage == 0) {
			statement = conditions;
		} else {
			if (pageNo == 1) {
				startNumber = 1;
			} else {
				// Rows are numbered from 1: pageNo 3 with rowsPerPage 10 gives rows 21 to 30, and
				// the pageNo 1 branch yields 1, the same as the formula.
				startNumber = (pageNo - 1) * rowsPerPage + 1;
			}
			endNumber = pageNo * rowsPerPage;
			String DBType = SysConfig.getProperty("DBTYPE");
			// DB2 numbers rows with row_number() over(), while any other type uses Rownum. The
			// number is added after c.*, so columns 1 to 18 still come from the inner query.
			if (DBType.equals("DB2")) {
				statement = "Select * from (select c.* ,row_number() over() as Linenum from("
						+ conditions
						+ ")c) T  where  Linenum >="
						+ startNumber + " and Linenum<=" + endNumber;
			} else {
				statement = "Select * from (select c.* ,Rownum id from("
						+ conditions + ")c) T  where  id >='" + startNumber
						+ "' and id<='" + endNumber + "'";
			}
		}
		logger.debug(statement);

		Collection collection = new ArrayList();
		VsMarkDto vsMarkDto = null;

		ResultSet resultSet = dbManager.executeQuery(statement);

		while (resultSet.next()) {
			vsMarkDto = new VsMarkDto();

			// The inner query must return the 18 mark columns in this order, from visa prefix to
			// flag.
			vsMarkDto.setVisaPre(dbManager.getString(resultSet, 1));
			vsMarkDto.setVisaSerialNo(dbManager.getString(resultSet, 2));
			vsMarkDto.setVisaCode(dbManager.getString(resultSet, 3));
			vsMarkDto.setVisaName(dbManager.getString(resultSet, 4));
			vsMarkDto.setPressBatchNo(dbManager.getString(resultSet, 5));
			vsMarkDto.setBusinessNo(dbManager.getString(resultSet, 6));
			vsMarkDto.setVisaAmount(dbManager.getDouble(resultSet, 7));
			vsMarkDto.setUseDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 8));
			vsMarkDto.setUserType(dbManager.getString(resultSet, 9));
			vsMarkDto.setUserCode(dbManager.getString(resultSet, 10));
			vsMarkDto.setUserName(dbManager.getString(resultSet, 11));
			vsMarkDto.setVisaStatus(dbManager.getString(resultSet, 12));
			vsMarkDto.setProvideTimes(dbManager.getInt(resultSet, 13));
			vsMarkDto.setRecycleTimes(dbManager.getInt(resultSet, 14));
			vsMarkDto.setVerifiedCancelFlag(dbManager.getString(resultSet, 15));
			vsMarkDto.setBeforeStatus(dbManager.getString(resultSet, 16));
			vsMarkDto.setRemark(dbManager.getString(resultSet, 17));
			vsMarkDto.setFlag(dbManager.getString(resultSet, 18));
			
			collection.add(vsMarkDto);
		}

		resultSet.close();

		logger.info("DBVsVisa.findByConditions() success!");
		return collection;
	}

	/**
	 * 依照给定条件，得到结果集大小.
	 */
	public int getCount(String conditions) throws Exception {
		int count = -1;

		// The text from SqlUtils must contain "From" with exactly this case, because indexOf is
		// case-sensitive and a missing match makes substring throw. Everything before "From" is
		// replaced by select count(*).
		String statement = SqlUtils.getWherePartForGetCount(conditions);
		statement = statement.substring(statement.indexOf("From"));
		statement = "select count(*) " + statement;
		logger.debug(statement);

		ResultSet resultSet = dbManager.executeQuery(statement);

		// count(*) yields one row, so next() is called once without checking its result.
		resultSet.next();
		count = dbManager.getInt(resultSet, 1);
		resultSet.close();

		logger.info("DBVsVisa.getCount() success!");
		return count;
	}
}
