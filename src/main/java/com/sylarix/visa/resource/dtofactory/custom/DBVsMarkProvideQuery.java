/*
 * Runs a complete SQL statement supplied by the caller and maps each row into a VsProvideDto,
 * storing the ProvideStyle column in the DTO's flag. findAll always loads the whole result into
 * memory. findByConditions then keeps only rows of the requested provide style, sorts them with
 * one of four shared comparators chosen by name, and cuts out one page with getPage. getResultDto
 * and getCount skip the style filter, and every call re-executes the statement.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.dto.domain.VsProvideDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * 发放统计查询：执行UIVsMarkProvideQueryAction.GetQuerySQL生成的语句，
 * 每行(单证、起止号、发放方、接收方、操作日期、操作员、发放方式、数量)放入一个VsProvideDto，
 * 发放方式(Accept/Provide)放在flag中。
 */
public class DBVsMarkProvideQuery {

	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsMarkProvideQuery.class);

	/**
	 * Selected by findByConditions when strOrderWay is "VisaCode".
	 */
	public static final Comparator vsProvideVisaCodeComparator = new VsProvideVisaCodeComparator();

	/**
	 * Selected by findByConditions when strOrderWay is "ProvideStyle".
	 */
	public static final Comparator providerNameComparator = new ProviderNameComparator();

	/**
	 * Selected by findByConditions when strOrderWay is "OperateDate".
	 */
	public static final Comparator operateDateComparator = new OperateDateComparator();

	/**
	 * Selected by findByConditions when strOrderWay is "HandlerCode".
	 */
	public static final Comparator operatorNameComparator = new OperatorNameComparator();

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsMarkProvideQuery(DBManager dbManager) {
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
		// rowsCount is the total of all returned rows before paging and with no provide-style
		// filter applied.
		ArrayList collection = findAll(conditions);

		VisaResultDto visaResultDto = new VisaResultDto();
		visaResultDto.setRowsCount(collection.size());
		visaResultDto.setCollection(getPage(collection, pageNo, rowsPerPage));
		logger.info("DBVsMarkProvideQuery.getResultDto() success!");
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
	 *            排序方式(VisaCode/ProvideStyle/OperateDate/HandlerCode)
	 * @param strProvideStyle
	 *            发放方式(Accept/Provide)，只取该方式的记录；ALL或空取全部
	 * @param pageNo
	 *            第几页(0:不分页)
	 * @param rowsPerPage
	 *            每页行数
	 * @return VsProvideDto集合
	 */
	public Collection findByConditions(String conditions, String strOrderWay,
			String strProvideStyle, int pageNo, int rowsPerPage) throws Exception {
		ArrayList collectionAll = findAll(conditions);
		ArrayList collectionTmp = new ArrayList();
		// null, "" or "ALL" keep every row; any other value keeps only rows whose flag equals it
		// exactly, case included. For example, "Accept" keeps the Accept rows and drops the
		// Provide rows.
		for (int i = 0; i < collectionAll.size(); i++) {
			VsProvideDto vsProvideDto = (VsProvideDto) collectionAll.get(i);
			if (strProvideStyle == null || strProvideStyle.equals("")
					|| strProvideStyle.equals("ALL")
					|| strProvideStyle.equals(vsProvideDto.getFlag())) {
				collectionTmp.add(vsProvideDto);
			}
		}

		// 排序
		if ("VisaCode".equals(strOrderWay)) {
			Collections.sort(collectionTmp, vsProvideVisaCodeComparator);
		} else if ("ProvideStyle".equals(strOrderWay)) {
			Collections.sort(collectionTmp, providerNameComparator);
		} else if ("OperateDate".equals(strOrderWay)) {
			Collections.sort(collectionTmp, operateDateComparator);
		} else if ("HandlerCode".equals(strOrderWay)) {
			Collections.sort(collectionTmp, operatorNameComparator);
		}

		logger.info("DBVsMarkProvideQuery.findByConditions() success!");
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
		// Counts every row the statement returns with no style filter, so it matches the list
		// findByConditions pages over only when strProvideStyle is null, "" or "ALL".
		int count = findAll(conditions).size();
		logger.info("DBVsMarkProvideQuery.getCount() success!");
		return count;
	}

	/**
	 * 执行查询语句，取出全部记录.
	 */
	private ArrayList findAll(String statement) throws Exception {
		logger.debug(statement);
		ArrayList collection = new ArrayList();
		VsProvideDto vsProvideDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		while (resultSet.next()) {
			vsProvideDto = new VsProvideDto();
			vsProvideDto.setVisaCode(dbManager.getString(resultSet, "VisaCode"));
			vsProvideDto.setVisaName(dbManager.getString(resultSet, "VisaName"));
			vsProvideDto.setStartSerialNo(dbManager.getString(resultSet,
					"StartSerialNo"));
			vsProvideDto.setEndSerialNo(dbManager.getString(resultSet,
					"EndSerialNo"));
			vsProvideDto.setAccepterCode(dbManager.getString(resultSet,
					"AccepterCode"));
			vsProvideDto.setAccepterName(dbManager.getString(resultSet,
					"AccepterName"));
			vsProvideDto.setProviderCode(dbManager.getString(resultSet,
					"ProviderCode"));
			vsProvideDto.setProviderName(dbManager.getString(resultSet,
					"ProviderName"));
			// OperateDate is read at DateTime.YEAR_TO_DAY precision.
			vsProvideDto.setOperateDate(dbManager.getDateTime(resultSet,
					DateTime.YEAR_TO_DAY, "OperateDate"));
			vsProvideDto.setOperatorCode(dbManager.getString(resultSet,
					"OperatorCode"));
			// The ProvideStyle column goes into flag, which findByConditions compares against
			// strProvideStyle.
			vsProvideDto.setFlag(dbManager.getString(resultSet, "ProvideStyle"));
			// Quantity is read as a double and cast, which truncates toward zero: 12.7 becomes 12.
			vsProvideDto.setQuantity((int) dbManager.getDouble(resultSet,
					"Quantity"));
			collection.add(vsProvideDto);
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
		// Starts at the page's first index: page 2 at 10 rows begins at index 10 and, with the
		// break below, takes indexes 10 to 19. With pageNo 0 the start is negative, those indexes
		// are skipped and no break occurs, so every row is returned.
		for (int i = rowsPerPage * (pageNo - 1); i < resultSize; i++) {
			if (i < 0) {
				continue;
			}
			count++;
			// The break applies only when pageNo is positive; with rowsPerPage 0 and a positive
			// pageNo, the first real index already exceeds the limit and the page is empty.
			if (pageNo > 0 && count > rowsPerPage) {
				break;
			}
			pageCollection.add(collection.get(i));
		}
		return pageCollection;
	}
}
