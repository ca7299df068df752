/*
 * Builds the return-quantity and storage-quantity result lists for the visa module from SQL text
 * that the caller supplies, running every query through the DBManager given at construction.
 * getResultDto reads one row per user and visa, fills in the user name from a code-to-name map
 * loaded from vslevel, and returns one page together with the total row count. findByConditions
 * merges rows with the same visa code and user code by summing their quantities. It then sorts
 * them if asked, using the two static comparators, and cuts out a page. getCount counts what
 * findByConditions returns.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.ui.control.action.UIPrpDuserAction;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.dto.custom.VsMarkStorageQueryDto;
import com.sylarix.visa.dto.custom.VsReturnQueryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class DBVsReturnQuery {

	/**
	 * Set once by the constructor and used by every method; no method here commits, rolls back or
	 * closes it.
	 */
	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsMarkProvideQuery.class);

	/**
	 * Shared stateless instance; findByConditions applies it when strOrderWay is "VisaCode".
	 */
	public static final Comparator vsReturnVisaCodeComparator = new VsReturnVisaCodeComparator();

	/**
	 * Shared stateless instance ordering by user name; findByConditions applies it when
	 * strOrderWay is "StatisCode".
	 */
	public static final Comparator vsReturnUserNameComparator = new VsReturnUserNameComparator();

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsReturnQuery(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Runs conditions as a complete SQL statement whose columns 1 to 8 are user code, visa code,
	 * visa name and five quantities, and wraps one page of the rows in a VisaResultDto.
	 */
	public VisaResultDto getResultDto(String conditions, String strOrderWay,
			int pageNo, int rowsPerPage) throws UserException, Exception {
		String statement = conditions;

		ArrayList collection=new ArrayList();
		Collection pageCollection = new ArrayList();
		VsReturnQueryDto vsReturnQueryDto = null;

		ResultSet resultSet = null;
	   
		// 累计结果
		int count = 0;
        String strStament = "";
        // Unit names are loaded first so each result row can look up its name by the code in
        // column 1; a code absent from vslevel leaves the user name null.
        strStament = "select unitCode,unitName from vslevel order by unitCode";
		ResultSet resultSet2 = dbManager.executeQuery(strStament);
		HashMap hmCodetoName = new HashMap();
		while (resultSet2.next()) {
			hmCodetoName.put(dbManager.getString(resultSet2, 1), dbManager
					.getString(resultSet2, 2));
		}
		resultSet2.close();

		resultSet = dbManager.executeQuery(statement);

		VisaResultDto visaResultDto = new VisaResultDto();
		while (resultSet.next()) {
			vsReturnQueryDto = new VsReturnQueryDto();
			vsReturnQueryDto.setUserCode(dbManager.getString(resultSet, 1));
			vsReturnQueryDto.setUserName((String) hmCodetoName
					.get(vsReturnQueryDto.getUserCode()));
			vsReturnQueryDto.setVisaCode(dbManager.getString(resultSet, 2));
			vsReturnQueryDto.setVisaName(dbManager.getString(resultSet, 3));
			// Quantities are read as doubles and truncated toward zero into longs, so 12.9 becomes
			// 12.
			vsReturnQueryDto.setBNoReturnQuantity((long) dbManager.getDouble(
					resultSet, 4));
			vsReturnQueryDto.setInBetweenQuantity((long) dbManager.getDouble(
					resultSet, 5));
			vsReturnQueryDto.setOutBetweenQuantity((long) dbManager.getDouble(
					resultSet, 6));
			vsReturnQueryDto.setReturnBetweenQuantity((long) dbManager
					.getDouble(resultSet, 7));
			vsReturnQueryDto.setENoReturnQuantity((long) dbManager.getDouble(
					resultSet, 8));

			collection.add(vsReturnQueryDto);
		}
		resultSet.close();

		int resultSize = collection.size();
		count = 0;
		// The page starts at index rowsPerPage*(pageNo-1): for pageNo 2 and rowsPerPage 10 it
		// starts at 10, count reaches 11 at index 20 and the loop stops, giving indices 10 to 19.
		// With pageNo 0 and rowsPerPage 0 the start is 0 and the break never fires, so every row
		// is returned.
		for (int i = rowsPerPage * (pageNo - 1); i < resultSize; i++) {
			count++;
			if (pageNo > 0 && count > rowsPerPage) {
				break;
			}
			pageCollection.add((VsReturnQueryDto) collection.get(i));
		}

		// The total covers all rows read, not only the returned page.
		visaResultDto.setRowsCount(resultSize);
		visaResultDto.setCollection(pageCollection);
		logger.info("DBVsReturnQuery.getResultDto() success!");
		return visaResultDto;
	}

	public VisaResultDto getResultDto(String conditions, String strOrderWay)
			throws UserException, Exception {
		return getResultDto(conditions, strOrderWay, 0, 0);
	}

	// ======================= 浏览表单查询条件 =================================
	/**
	 * 直接提供查询条件串，就给出查询结果集合.
	 */
	public Collection findByConditions(String conditions, String strOrderWay,
			int pageNo, int rowsPerPage) throws Exception {
		String statement = conditions;
		logger.debug(statement);
		// ============ 声明======================
		Collection collection = new ArrayList();
		ArrayList collectionTmp = new ArrayList();

		PrpDuserDto prpDuserDto = null;
		VsMarkStorageQueryDto vsMarkStorageQueryDto = null;
		VsMarkStorageQueryDto vsMarkStorageQueryDtoTmp = null;

		ResultSet resultSet = null;
		
		// resultHashMap maps a visa code to the string index of the latest DTO created for it;
		// resultDtoHashMap maps that index to the DTO, and its values become the result.
		HashMap resultHashMap = new HashMap();
		HashMap resultDtoHashMap = new HashMap();

		UIPrpDuserAction uiPrpDuserAction = new UIPrpDuserAction();
		//============ 变量定义====================
		String strOperatorCode = "";
		String strVisaCode = "";
		String strUserCode = "";
		String strUserCodeTmp = "";
		String strDtoNo = "0";
		int index = 0;
        // Reset to 1 after every row and set to 0 when a row was merged, so that no new DTO is
        // created for it.
        int intFlag = 1;

		long inQuantity = 0;
		long outQuantity = 0;
		long storageQuantity = 0;
		int count = 0;
		// ========== 计算结果集=============
		resultSet = dbManager.executeQuery(statement);

		while (resultSet.next()) {
			// The statement must expose columns named VisaCode, UserCode, InQuantity, OutQuantity,
			// StorageQuantity, VisaName and UserName.
			strVisaCode = dbManager.getString(resultSet, "VisaCode");
			strUserCode = dbManager.getString(resultSet, "UserCode");
			inQuantity = (long) dbManager.getDouble(resultSet, "InQuantity");
			outQuantity = (long) dbManager.getDouble(resultSet, "OutQuantity");
			storageQuantity = (long) dbManager.getDouble(resultSet,
					"StorageQuantity");

			// Only the latest DTO for this visa code is checked, so rows merge only when no row
			// with another user code for that visa code came between them. Rows (V1,U1), (V1,U1),
			// (V1,U2) give two DTOs, the first with summed quantities; rows (V1,U1), (V1,U2),
			// (V1,U1) give three.
			if (resultHashMap.containsKey(strVisaCode)) {
				// 有重复的情况下
				strDtoNo = (String) resultHashMap.get(strVisaCode);

				vsMarkStorageQueryDtoTmp = new VsMarkStorageQueryDto();
				vsMarkStorageQueryDtoTmp = (VsMarkStorageQueryDto) resultDtoHashMap
						.get(strDtoNo);
				strUserCodeTmp = vsMarkStorageQueryDtoTmp.getUserCode();

				if (strUserCode.equals(strUserCodeTmp)) {
					// 如果用户代码相同,则将入库、出库和库存数量分别相加
					inQuantity = inQuantity
							+ vsMarkStorageQueryDtoTmp.getInQuantity();
					outQuantity = outQuantity
							+ vsMarkStorageQueryDtoTmp.getOutQuantity();
					storageQuantity = storageQuantity
							+ vsMarkStorageQueryDtoTmp.getStorageQuantity();
					vsMarkStorageQueryDtoTmp.setInQuantity(inQuantity);
					vsMarkStorageQueryDtoTmp.setOutQuantity(outQuantity);
					vsMarkStorageQueryDtoTmp.setStorageQuantity(storageQuantity);

					resultDtoHashMap.put(strDtoNo, vsMarkStorageQueryDtoTmp);
					intFlag = 0;
				}
			}

			if (intFlag == 1) {
				vsMarkStorageQueryDto = new VsMarkStorageQueryDto();
				vsMarkStorageQueryDto.setInQuantity(inQuantity);
				vsMarkStorageQueryDto.setOutQuantity(outQuantity);
				vsMarkStorageQueryDto.setStorageQuantity(storageQuantity);

				vsMarkStorageQueryDto.setVisaCode(strVisaCode);
				vsMarkStorageQueryDto.setVisaName(dbManager.getString(
						resultSet, "VisaName"));

				vsMarkStorageQueryDto.setUserCode(strUserCode);
				vsMarkStorageQueryDto.setUserName(dbManager.getString(resultSet,
						"UserName"));

				// A new DTO for a visa code already seen replaces this map entry, so later rows
				// can no longer merge into the older DTO, though it stays in the result.
				resultHashMap.put(strVisaCode, Integer.toString(index));
				resultDtoHashMap.put(Integer.toString(index),
						vsMarkStorageQueryDto);
			}
			index++;
			intFlag = 1;
		}
		resultSet.close();
		if (!resultDtoHashMap.isEmpty()) {
			// HashMap values come out in no defined order, so without a sort the result does not
			// follow the row order.
			collectionTmp.addAll(resultDtoHashMap.values());
		}

		// 排序
		System.out.println("--------(strOrderWay) -----------------"
				+ strOrderWay);
		// strOrderWay must not be null; any value other than these two names leaves the list
		// unsorted.
		if (strOrderWay.equals("VisaCode")) {
			Collections.sort(collectionTmp, vsReturnVisaCodeComparator);
		} else if (strOrderWay.equals("StatisCode")) {
			Collections.sort(collectionTmp, vsReturnUserNameComparator);
		}

		// 分页
		int resultSize = collectionTmp.size();
		// For pageNo 3 and rowsPerPage 20 this copies indices 40 to 59; pageNo 0 with rowsPerPage
		// 0 starts at 0 and copies everything.
		int i = rowsPerPage * (pageNo - 1);
		for (count = i; count < resultSize; count++) {
			if (pageNo > 0 && count >= i + rowsPerPage) {
				break;
			}
			collection.add(collectionTmp.get(count));
		}

		// 释放补用的变量
		resultHashMap = null;
		resultDtoHashMap = null;
		collectionTmp = null;

		logger.info("DBVsMarkStorageQuery.findByConditions() success!");

		return collection;
	}

	public Collection findByConditions(String conditions, String strOrderWay)
			throws Exception {
		return findByConditions(conditions, strOrderWay, 0, 0);
	}

	// ================ getCount ==================================
	/**
	 * 得到查询到的数据的个数.
	 * 
	 * @param conditions
	 *            由UI端的searchDto得到的where字句.
	 * @return int 数据个数.
	 * @exception Exception
	 */
	public int getCount(String conditions) throws Exception {
		int count = 0;
		String statement = conditions;
		logger.debug(conditions);
		ResultSet resultSetAll = null;

		resultSetAll = dbManager.executeQuery(statement);
		resultSetAll.close();

		Collection collection = new ArrayList();
		// The count is of merged DTOs, not raw rows, and the empty order name skips sorting.
		collection = findByConditions(conditions, "");

		count = collection.size();
		collection = null;
		logger.info("DBVsStorageQuery.getCount() success!");
		return count;
	}

}
