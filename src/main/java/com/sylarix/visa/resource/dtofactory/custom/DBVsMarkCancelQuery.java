/*
 * Runs a complete SQL statement supplied by the caller and turns each row into a
 * VsMarkCancelQueryDto. Callers can take that list in three forms: a total plus one page
 * (getResultDto), an optionally sorted page (findByConditions), or only the count (getCount). All
 * three go through findAll, which loads the whole result into memory, and paging is then done in
 * Java by getPage, so every call re-executes the statement. The two comparators are shared static
 * instances chosen by the strOrderWay name.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.dto.custom.VsMarkCancelQueryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * 遗失、作废、注销单证查询：执行UIVsMarkCancelQueryAction.GetQuerySQL生成的语句，
 * 每个单证号放入一个VsMarkCancelQueryDto。
 */
public class DBVsMarkCancelQuery {

	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsMarkCancelQuery.class);

	/**
	 * Selected by findByConditions when strOrderWay is "VisaCode"; being public and static, other
	 * classes can reuse the same instance.
	 */
	public static final Comparator vsCancelQueryVisaCodeComparator = new VsCancelQueryVisaCodeComparator();

	/**
	 * Selected by findByConditions when strOrderWay is "StatisCode".
	 */
	public static final Comparator vsCancelQueryComCodeComparator = new VsCancelQueryComCodeComparator();

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsMarkCancelQuery(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * 执行查询语句，返回指定页的结果及总行数.
	 * 
	 * @param conditions
	 *            完整的查询语句(已含排序)
	 * @param strOrderWay
	 *            排序方式
	 * @param pageNo
	 *            第几页(0:不分页)
	 * @param rowsPerPage
	 *            每页行数
	 * @return VisaResultDto
	 */
	public VisaResultDto getResultDto(String conditions, String strOrderWay,
			int pageNo, int rowsPerPage) throws UserException, Exception {
		// The row count is taken from the full list before paging, so it reports every match: 45
		// rows at 20 per page give rowsCount 45 and a page of at most 20.
		ArrayList collection = findAll(conditions);

		VisaResultDto visaResultDto = new VisaResultDto();
		visaResultDto.setRowsCount(collection.size());
		visaResultDto.setCollection(getPage(collection, pageNo, rowsPerPage));
		logger.info("DBVsMarkCancelQuery.getResultDto() success!");
		return visaResultDto;
	}

	public VisaResultDto getResultDto(String conditions, String strOrderWay)
			throws UserException, Exception {
		// pageNo 0 makes getPage return every row.
		return getResultDto(conditions, strOrderWay, 0, 0);
	}

	// ======================= 浏览表单查询条件 =================================
	/**
	 * 直接提供查询语句，给出排序、分页后的结果集合.
	 * 
	 * @param conditions
	 *            完整的查询语句
	 * @param strOrderWay
	 *            排序方式(VisaCode/StatisCode)
	 * @param pageNo
	 *            第几页(0:不分页)
	 * @param rowsPerPage
	 *            每页行数
	 * @return VsMarkCancelQueryDto集合
	 */
	public Collection findByConditions(String conditions, String strOrderWay,
			int pageNo, int rowsPerPage) throws Exception {
		ArrayList collectionTmp = findAll(conditions);

		// 排序
		if ("VisaCode".equals(strOrderWay)) {
			Collections.sort(collectionTmp, vsCancelQueryVisaCodeComparator);
		} else if ("StatisCode".equals(strOrderWay)) {
			Collections.sort(collectionTmp, vsCancelQueryComCodeComparator);
		}

		logger.info("DBVsMarkCancelQuery.findByConditions() success!");
		return getPage(collectionTmp, pageNo, rowsPerPage);
	}

	// ================ getCount ==================================
	/**
	 * 得到查询到的数据的个数.
	 * 
	 * @param conditions
	 *            完整的查询语句
	 * @return int 数据个数.
	 */
	public int getCount(String conditions) throws Exception {
		// Counts by loading and mapping every row rather than running a COUNT query.
		int count = findAll(conditions).size();
		logger.info("DBVsMarkCancelQuery.getCount() success!");
		return count;
	}

	/**
	 * 执行查询语句，取出全部记录.
	 */
	private ArrayList findAll(String statement) throws Exception {
		logger.debug(statement);
		ArrayList collection = new ArrayList();
		VsMarkCancelQueryDto vsMarkCancelQueryDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		// Columns are read by name, so the statement may list them in any order but must expose
		// columns with these eight names.
		while (resultSet.next()) {
			vsMarkCancelQueryDto = new VsMarkCancelQueryDto();
			vsMarkCancelQueryDto.setComCode(dbManager.getString(resultSet, "ComCode"));
			vsMarkCancelQueryDto.setVisaCode(dbManager.getString(resultSet, "VisaCode"));
			vsMarkCancelQueryDto.setVisaName(dbManager.getString(resultSet, "VisaName"));
			vsMarkCancelQueryDto.setUserCode(dbManager.getString(resultSet, "UserCode"));
			vsMarkCancelQueryDto.setUserName(dbManager.getString(resultSet, "UserName"));
			vsMarkCancelQueryDto.setVisaSerialNo(dbManager.getString(resultSet,
					"VisaSerialNo"));
			// UseDate is read at DateTime.YEAR_TO_DAY precision.
			vsMarkCancelQueryDto.setUseDate(dbManager.getDateTime(resultSet,
					DateTime.YEAR_TO_DAY, "UseDate"));
			vsMarkCancelQueryDto.setVisaStatus(dbManager.getString(resultSet,
					"VisaStatus"));
			collection.add(vsMarkCancelQueryDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * 取出第pageNo页的记录；pageNo为0时取全部.
	 */
	private Collection getPage(ArrayList collection, int pageNo, int rowsPerPage) {
		Collection pageCollection = new ArrayList();
		int resultSize = collection.size();
		int count = 0;
		// Starts at the page's first index: page 3 at 20 rows begins at index 40. With pageNo 0
		// the start is -rowsPerPage; negative indexes are skipped, and the pageNo > 0 test never
		// breaks, so every row from index 0 on is returned. The same happens for a negative
		// pageNo.
		for (int i = rowsPerPage * (pageNo - 1); i < resultSize; i++) {
			if (i < 0) {
				continue;
			}
			// count grows only for real indexes, and the loop stops once it passes rowsPerPage.
			// Page 3 at 20 rows therefore adds indexes 40 to 59 and stops at 60. A start beyond
			// the list gives an empty page, and so does rowsPerPage 0 with pageNo above 0.
			count++;
			if (pageNo > 0 && count > rowsPerPage) {
				break;
			}
			pageCollection.add(collection.get(i));
		}
		return pageCollection;
	}
}
