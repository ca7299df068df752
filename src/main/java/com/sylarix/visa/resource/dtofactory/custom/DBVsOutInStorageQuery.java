/*
 * Reads each row of a caller-built in/out statement into its own VsOutInStorageQueryDto, with no
 * merging. getResultDto then sorts and pages that list in memory. It reports the full row count,
 * and the two-argument overload returns every row.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.dto.custom.VsOutInStorageQueryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * 出入库统计查询：执行UIVsOutInStorageQueryAction.GetQuerySQL生成的语句，
 * 每行(机构、单证、入库数量、出库数量)放入一个VsOutInStorageQueryDto。
 */
public class DBVsOutInStorageQuery {

	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsOutInStorageQuery.class);

	/**
	 * Used for the order key "VisaCode"; the next field serves "StatisCode".
	 */
	public static final Comparator vsOutInStorageVisaCodeComparator = new VsOutInStorageVisaCodeComparator();

	public static final Comparator vsOutInStorageUserNameComparator = new VsOutInStorageUserNameComparator();

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsOutInStorageQuery(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * 执行查询语句，排序后返回指定页的结果及总行数.
	 * 
	 * @param conditions
	 *            完整的查询语句
	 * @param strOrderWay
	 *            排序方式(VisaCode/StatisCode)
	 * @param pageNo
	 *            第几页(0:不分页)
	 * @param rowsPerPage
	 *            每页行数
	 * @return VisaResultDto
	 */
	public VisaResultDto getResultDto(String conditions, String strOrderWay,
			int pageNo, int rowsPerPage) throws UserException, Exception {
		String statement = conditions;
		logger.debug(statement);
		ArrayList collection = new ArrayList();
		Collection pageCollection = new ArrayList();
		VsOutInStorageQueryDto vsOutInStorageQueryDto = null;

		// The full result is read before sorting and paging, so every call loads all rows whatever
		// page is asked for.
		ResultSet resultSet = dbManager.executeQuery(statement);
		while (resultSet.next()) {
			vsOutInStorageQueryDto = new VsOutInStorageQueryDto();
			vsOutInStorageQueryDto.setUserCode(dbManager.getString(resultSet, "UserCode"));
			vsOutInStorageQueryDto.setUserName(dbManager.getString(resultSet, "UserName"));
			vsOutInStorageQueryDto.setVisaCode(dbManager.getString(resultSet, "VisaCode"));
			vsOutInStorageQueryDto.setVisaName(dbManager.getString(resultSet, "VisaName"));
			// Quantities arrive as doubles and are truncated to long, so 7.6 becomes 7.
			vsOutInStorageQueryDto.setInQuantity((long) dbManager.getDouble(resultSet,
					"InQuantity"));
			vsOutInStorageQueryDto.setOutQuantity((long) dbManager.getDouble(resultSet,
					"OutQuantity"));
			collection.add(vsOutInStorageQueryDto);
		}
		resultSet.close();

		// 排序
		if ("VisaCode".equals(strOrderWay)) {
			Collections.sort(collection, vsOutInStorageVisaCodeComparator);
		} else if ("StatisCode".equals(strOrderWay)) {
			Collections.sort(collection, vsOutInStorageUserNameComparator);
		}

		// 分页
		int resultSize = collection.size();
		int count = 0;
		// Page 3 with 20 rows per page starts at index 40 and takes up to 20 rows. Page 0 gives a
		// negative start, skips those indexes and applies no limit, so it returns every row.
		for (int i = rowsPerPage * (pageNo - 1); i < resultSize; i++) {
			if (i < 0) {
				continue;
			}
			count++;
			if (pageNo > 0 && count > rowsPerPage) {
				break;
			}
			pageCollection.add(collection.get(i));
		}

		VisaResultDto visaResultDto = new VisaResultDto();
		// Total before paging, not the size of the page returned.
		visaResultDto.setRowsCount(resultSize);
		visaResultDto.setCollection(pageCollection);
		logger.info("DBVsOutInStorageQuery.getResultDto() success!");
		return visaResultDto;
	}

	public VisaResultDto getResultDto(String conditions, String strOrderWay)
			throws UserException, Exception {
		return getResultDto(conditions, strOrderWay, 0, 0);
	}
}
