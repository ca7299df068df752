/*
 * Reads visa mark records from a table named by the caller, capping the row count with Rownum,
 * either into a list of VsMarkDto or as a check that any row matches. Both methods use the same
 * select list and append the caller's condition text after Where 1=1.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class DBVsWriteOffDataTransExt {
	protected DBManager dbManager = null;

	private static Logger logger = Logger.getLogger(DBVsCodeExt.class);

	/**
	 * 构造函数.
	 * 
	 * @param dbManager
	 *            采用事务管理.
	 */
	public DBVsWriteOffDataTransExt(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	//直接提供查询条件串，就给出查询结果集合.
	public Collection findByConditions(String conditions,
			String tablename) throws Exception {
		// conditions follows Where 1=1 directly, so it must be empty or start with a connective
		// such as and. Rownum id is the first column, so at most 1001 rows are read and the DTO
		// columns start at index 2.
		String statement = "Select * from(Select rownum id,c.* from(select visapre,visaserialno,VisaCode,VisaName,pressbatchno,businessno,visaamount,usedate," +
				"usertype,usercode,username,visastatus,providetimes,recycletimes,VERIFIEDCANCELFLAG,BEFORESTATUS,REMARK, FLAG " +
				"From "+tablename+" Where 1=1 " + conditions + ")c) where id>=1 and id<=1001";
		logger.debug(statement);
		System.out.println("visacode sql is====" + statement);

		Collection collection = new ArrayList();
		VsMarkDto markdto = null;

		ResultSet resultSet = dbManager.executeQuery(statement);

		try {
		while (resultSet.next()) {
			markdto = new VsMarkDto();

			markdto.setVisaPre(dbManager.getString(resultSet, 2));
			markdto.setVisaSerialNo((dbManager.getString(resultSet, 3)));
			markdto.setVisaCode((dbManager.getString(resultSet, 4)));
			markdto.setVisaName((dbManager.getString(resultSet, 5)));
			markdto.setPressBatchNo(dbManager.getString(resultSet, 6));            
			markdto.setBusinessNo(dbManager.getString(resultSet,7));
			// Amount, provide times and recycle times are read as text and parsed, so a null or
			// non-numeric value throws; the finally block still closes the result set.
			markdto.setVisaAmount(Double.parseDouble(dbManager.getString(resultSet, 8)));
			markdto.setUseDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 9));			
			markdto.setUserType(dbManager.getString(resultSet, 10));
			markdto.setUserCode(dbManager.getString(resultSet, 11));
			markdto.setUserName(dbManager.getString(resultSet, 12));
			
			markdto.setVisaStatus(dbManager.getString(resultSet, 13));
			markdto.setProvideTimes(Integer.parseInt(dbManager.getString(resultSet,14)));
			markdto.setRecycleTimes(Integer.parseInt(dbManager.getString(resultSet,15)));
			markdto.setVerifiedCancelFlag(dbManager.getString(resultSet, 16));
			markdto.setBeforeStatus(dbManager.getString(resultSet, 17));
			markdto.setRemark(dbManager.getString(resultSet, 18));
			markdto.setFlag(dbManager.getString(resultSet, 19));

			collection.add(markdto);
		}
		} finally {
			resultSet.close();
		}

		logger.info("DBVsCodeBase.findByConditions() success!");

		return collection;
	}

	public boolean findNumberByConditions(String conditions,String tablename)
	throws Exception{
		boolean bool = false;
		// Capped at two rows, since only whether one row exists matters.
		String statement = "Select * from(Select rownum id,c.* from(select visapre,visaserialno,VisaCode,VisaName,pressbatchno,businessno,visaamount,usedate," +
				"usertype,usercode,username,visastatus,providetimes,recycletimes,VERIFIEDCANCELFLAG,BEFORESTATUS,REMARK,FLAG " +
				"From "+tablename+" Where 1=1 " + conditions + ")c) where id>=1 and id<=2";		
		logger.debug(statement);
		System.out.println("visacode sql is====" + statement);

		Collection collection = new ArrayList();

		ResultSet resultSet = dbManager.executeQuery(statement);

		// True as soon as one matching row exists.
		if (resultSet.next()) {
			bool = true;
			
		}
		resultSet.close();

		logger.info("DBVsCodeBase.findByConditions() success!");
		System.out.println(bool);
		return bool;
		
	}


}
