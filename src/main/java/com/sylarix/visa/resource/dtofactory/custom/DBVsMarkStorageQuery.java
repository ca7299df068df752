/*
 * Merges the rows of a caller-built stock statement into one VsMarkStorageQueryDto per document
 * code and user. findAll runs the SQL and adds up the five quantity columns of rows that share a
 * key. The public methods then count, sort or page that merged list. getPage slices the list in
 * memory, so every call re-runs the whole query and merge, and the database never sees a page
 * limit. The caller's DBManager is the only shared state, and each query closes its result set
 * itself.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.dto.custom.VsMarkStorageQueryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * 库存统计查询：执行UIVsMarkStorageQueryAction.GetQuerySQL生成的语句。语句按来源(未使用、已录入、
 * 已回收、调出、交回、入库、签单回收、接收)各给出若干行，本类把同一单证、同一使用人的行合并为一个
 * VsMarkStorageQueryDto，各数量相加。
 */
public class DBVsMarkStorageQuery {

	/**
	 * Supplied by the caller and used by every query here; this class never commits, rolls back or
	 * closes it.
	 */
	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsMarkStorageQuery.class);

	/**
	 * Shared static instance. findByConditions uses this one for the order key "VisaCode" and the
	 * next one for "StatisCode".
	 */
	public static final Comparator vsStorageVisaCodeComparator = new VsStorageVisaCodeComparator();

	public static final Comparator vsStorageUserNameComparator = new VsStorageUserNameComparator();

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsMarkStorageQuery(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * 执行查询语句，返回指定页的合并结果及合并后的总行数.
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
		// rowsCount is the merged size before paging, so a page of 10 rows can come back with a
		// count of 37. Rows follow the order in which each key first appeared in the result set.
		ArrayList collection = findAll(conditions);

		VisaResultDto visaResultDto = new VisaResultDto();
		visaResultDto.setRowsCount(collection.size());
		visaResultDto.setCollection(getPage(collection, pageNo, rowsPerPage));
		logger.info("DBVsMarkStorageQuery.getResultDto() success!");
		return visaResultDto;
	}

	public VisaResultDto getResultDto(String conditions, String strOrderWay)
			throws UserException, Exception {
		// Page 0 disables the page limit in getPage, so the whole merged list is returned.
		return getResultDto(conditions, strOrderWay, 0, 0);
	}

	// ======================= 浏览表单查询条件 =================================
	/**
	 * 直接提供查询语句，给出合并、排序、分页后的结果集合.
	 * 
	 * @param conditions
	 *            完整的查询语句
	 * @param strOrderWay
	 *            排序方式(VisaCode/StatisCode)
	 * @param pageNo
	 *            第几页(0:不分页)
	 * @param rowsPerPage
	 *            每页行数
	 * @return VsMarkStorageQueryDto集合
	 */
	public Collection findByConditions(String conditions, String strOrderWay,
			int pageNo, int rowsPerPage) throws Exception {
		// Sorting happens after the merge, so it orders the summed rows rather than the raw source
		// rows. Collections.sort is stable, so equal keys keep their first-appearance order. Any
		// other strOrderWay, null included, skips sorting without error because equals is called
		// on the literal.
		ArrayList collectionTmp = findAll(conditions);

		// 排序
		if ("VisaCode".equals(strOrderWay)) {
			Collections.sort(collectionTmp, vsStorageVisaCodeComparator);
		} else if ("StatisCode".equals(strOrderWay)) {
			Collections.sort(collectionTmp, vsStorageUserNameComparator);
		}

		logger.info("DBVsMarkStorageQuery.findByConditions() success!");
		return getPage(collectionTmp, pageNo, rowsPerPage);
	}

	// ================ getCount ==================================
	/**
	 * 得到合并后数据的个数.
	 * 
	 * @param conditions
	 *            完整的查询语句
	 * @return int 数据个数.
	 */
	public int getCount(String conditions) throws Exception {
		// Counts merged rows, not raw result rows, so it matches the rowsCount that getResultDto
		// reports for the same statement.
		int count = findAll(conditions).size();
		logger.info("DBVsMarkStorageQuery.getCount() success!");
		return count;
	}

	/**
	 * 执行查询语句，按单证代码和使用人代码合并各行.
	 */
	private ArrayList findAll(String statement) throws Exception {
		logger.debug(statement);
		// Keeps insertion order, so the returned list follows the order in which each key first
		// appears in the result.
		LinkedHashMap resultDtoHashMap = new LinkedHashMap();
		VsMarkStorageQueryDto vsMarkStorageQueryDto = null;
		String strVisaCode = "";
		String strUserCode = "";
		String strKey = "";
		ResultSet resultSet = dbManager.executeQuery(statement);
		while (resultSet.next()) {
			strVisaCode = dbManager.getString(resultSet, "VisaCode");
			strUserCode = dbManager.getString(resultSet, "UserCode");
			// The separator keeps apart pairs that plain concatenation would merge: "AB"+"C" and
			// "A"+"BC" become "AB|C" and "A|BC".
			strKey = strVisaCode + "|" + strUserCode;
			vsMarkStorageQueryDto = (VsMarkStorageQueryDto) resultDtoHashMap.get(strKey);
			// Names come only from the first row of a key; later rows with the same key only add
			// quantities.
			if (vsMarkStorageQueryDto == null) {
				vsMarkStorageQueryDto = new VsMarkStorageQueryDto();
				vsMarkStorageQueryDto.setVisaCode(strVisaCode);
				vsMarkStorageQueryDto.setVisaName(dbManager.getString(resultSet,
						"VisaName"));
				vsMarkStorageQueryDto.setUserCode(strUserCode);
				vsMarkStorageQueryDto.setUserName(dbManager.getString(resultSet,
						"UserName"));
				resultDtoHashMap.put(strKey, vsMarkStorageQueryDto);
			}
			// Each source row adds to the running totals, and the double is cast to long, which
			// truncates toward zero, so 2.9 adds 2. For example, rows (V1,U1,In 5) and (V1,U1,Out
			// 3) produce one DTO with In 5 and Out 3.
			vsMarkStorageQueryDto.setInQuantity(vsMarkStorageQueryDto.getInQuantity()
					+ (long) dbManager.getDouble(resultSet, "InQuantity"));
			vsMarkStorageQueryDto.setOutQuantity(vsMarkStorageQueryDto.getOutQuantity()
					+ (long) dbManager.getDouble(resultSet, "OutQuantity"));
			vsMarkStorageQueryDto.setStorageQuantity(vsMarkStorageQueryDto.getStorageQuantity()
					+ (long) dbManager.getDouble(resultSet, "StorageQuantity"));
			vsMarkStorageQueryDto.setRecycleQuantity(vsMarkStorageQueryDto.getRecycleQuantity()
					+ (long) dbManager.getDouble(resultSet, "RecycleQuantity"));
			vsMarkStorageQueryDto.setUseReadyQuantity(vsMarkStorageQueryDto.getUseReadyQuantity()
					+ (long) dbManager.getDouble(resultSet, "UseReadyQuantity"));
		}
		resultSet.close();
		return new ArrayList(resultDtoHashMap.values());
	}

	/**
	 * 取出第pageNo页的记录；pageNo为0时取全部.
	 */
	private Collection getPage(ArrayList collection, int pageNo, int rowsPerPage) {
		Collection pageCollection = new ArrayList();
		int resultSize = collection.size();
		int count = 0;
		// Start index is rowsPerPage*(pageNo-1). Page 2 with 10 rows per page starts at 10 and
		// breaks when count reaches 11, which gives indexes 10 to 19. For page 0 the start is
		// negative, or 0 when rowsPerPage is 0; negative indexes are skipped and no limit applies,
		// so every row is taken.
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
		return pageCollection;
	}
}
