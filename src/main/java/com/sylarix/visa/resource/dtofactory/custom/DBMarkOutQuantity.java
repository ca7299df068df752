/*
 * Lists the ticket number ranges one organisation has issued or handed back. Rows from VsProvide
 * where it is the provider and rows from VsRecycle where it is the submitter are both restricted
 * to VisaKind '0' and the caller's conditions. They are stacked with UNION ALL under common column
 * names and sorted by code, name, organisation and serial range. findByConditions maps each row
 * into a VsMarkStorageQueryDto and pages in Java, and getCount reuses the unpaged query and
 * returns its size.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VsMarkStorageQueryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class DBMarkOutQuantity {

	/**
	 * 数据库管理
	 */
	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsCodeExt.class);

	/**
	 * 构造函数
	 * 
	 * @param dbManager
	 *            数据库管理
	 */
	public DBMarkOutQuantity(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * 根据查询条件查寻数据信息列表
	 * 
	 * @param conditions
	 *            查询条件
	 * @param pageNo
	 *            查询起始页号
	 * @param rowsPerPage
	 *            每页行数：如果每页行数为0，则不分页
	 * @return Dto集合(DTO:VsMarkStorageQueryDto类)
	 * @throws Exception
	 */

	public Collection findByConditions(String ComCode, String conditions, int pageNo,
			int rowsPerPage) throws Exception {

		String statement = "";
		// The code is embedded inside a '...' literal, so quotes are doubled first: A'B becomes
		// A''B. A null code becomes the text null inside the quotes through string concatenation.
		String strComCode = quoteLiteral(ComCode);

		// 合并发放表和回收表中该机构的记录

		statement = "Select "
				+ " VisaCode as VisaCode,"
				+ " VisaName as VisaName,"
				+ " ComCode  as ComCode ,"
				+ " ComName  as ComName ,"
				+ " StartSerialNo as StartSerialNo,"
				+ " EndSerialNo as EndSerialNo,"
				+ " Quantity as Quantity "
				+ "From (Select * from (Select "
				+ " VisaCode as VisaCode,"
				+ " VisaName as VisaName,"
				+ " ProviderCode  as ComCode ,"
				+ " ProviderName  as ComName ,"
				+ " StartSerialNo as StartSerialNo,"
				+ " EndSerialNo as EndSerialNo,"
				+ " Quantity as Quantity"
				+ " From VsProvide Where "
				+ conditions + " AND VisaKind='0' AND ProviderCode='" + strComCode + "'" + " )T UNION ALL"
				+ " Select * from (Select "
				+ " VisaCode as VisaCode,"
				+ " VisaName as VisaName,"
				+ " SubmitCode  as ComCode ,"
				+ " SubmitName  as ComName ,"
				+ " StartSerialNo as StartSerialNo,"
				+ " EndSerialNo as EndSerialNo,"
				+ " Quantity as Quantity"
				+ " From VsRecycle"
				+ " Where " + conditions + " AND VisaKind='0' AND SubmitCode='" + strComCode + "'"
				+ " )R )Q "
				+ " ORDER BY VisaCode,VisaName,ComCode,ComName,StartSerialNo,EndSerialNo" ;

		logger.debug(statement);
		Collection collection = new ArrayList();

		VsMarkStorageQueryDto vsMarkStorageQueryDto = null;

		ResultSet resultSet = dbManager.executeQuery(statement);

		// 如果查询结果集resultSet的记录小于分页的最小数，则直接取出。否则要分页从起始最小，到最大＝min(最小+每页数，总数)

		int count = 0;

		if (pageNo > 1) {

			// The number of rows on earlier pages is passed to locate. pageNo 2 with 15 rows per
			// page gives 15, so the 16th to 30th rows are mapped.
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		}

		while (resultSet.next()) {

			count++;

			// pageNo 0 turns the limit off, which the two-argument overload and getCount rely on.
			if (pageNo > 0 && count > rowsPerPage) {

				break;
			}

			vsMarkStorageQueryDto = new VsMarkStorageQueryDto();
			// Positions 1 to 7 follow the outer select list: VisaCode, VisaName, ComCode, ComName,
			// StartSerialNo, EndSerialNo, Quantity.
			vsMarkStorageQueryDto.setVisaCode(dbManager.getString(resultSet, 1));
			vsMarkStorageQueryDto.setVisaName(dbManager.getString(resultSet, 2));
			vsMarkStorageQueryDto.setComCode(dbManager.getString(resultSet, 3));
			vsMarkStorageQueryDto.setComName(dbManager.getString(resultSet, 4));
			vsMarkStorageQueryDto.setStartSerialNo(dbManager.getString(
					resultSet, 5));
			vsMarkStorageQueryDto.setEndSerialNo(dbManager.getString(resultSet,
					6));
			vsMarkStorageQueryDto.setQuantity(dbManager.getInt(resultSet, 7));

			collection.add(vsMarkStorageQueryDto);
		}

		resultSet.close();

		logger.info("DBMarkOutQuantity.findByConditions() success!");

		return collection;
	}

	/**
	 * 方法重载：没有分页查询时使用
	 * 
	 * @param conditions
	 *            查询条件
	 * @return Dto集合(DTO:VsMarkStorageQueryDto类)
	 * @throws Exception
	 */
	public Collection findByConditions(String ComCode, String conditions) throws Exception {

		// Zero page and size return every row.
		return findByConditions(ComCode, conditions, 0, 0);
	}

	/**
	 * 将字符串中的单引号转义为SQL字符串常量的内容
	 * 
	 * @param value
	 *            原始字符串
	 * @return 转义后的字符串
	 */
	private static String quoteLiteral(String value) {
		// Copies value character by character, emitting each single quote twice, which is how SQL
		// writes a quote inside a string literal. A null value is returned as null.
		if (value == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				buffer.append('\'');
			}
			buffer.append(c);
		}
		return buffer.toString();
	}

	/**
	 * 计算符合条件的记录数
	 * 
	 * @param conditions
	 *            查询条件
	 * @return 个数
	 * @throws Exception
	 */

	public int getCount(String ComCode, String conditions) throws Exception {

		int count = 0;

		String statement = conditions;

		logger.debug(conditions);
		Collection collection = new ArrayList();
		// The count comes from running the full unpaged query and taking the size, so it costs a
		// fetch and mapping of every row. For example, 3 issue rows and 2 return rows give 5.
		collection = this.findByConditions(ComCode, statement);

		count = collection.size();

		collection = null;

		logger.info("DBMarkOutQuantity.getCount() success!");

		return count;
	}

}
