/*
 * Reads and writes rows of the EcardImport table through a DBManager supplied by the caller,
 * binding DTO fields to positional placeholders in the same order as the column list each method
 * builds. Single-row operations key on VisaSerialNo. The condition-based methods append a
 * caller-supplied SQL fragment after WHERE, and findByConditions pages either in SQL for Oracle
 * and DB2 or by skipping rows in the result set otherwise. Statements are logged at debug level as
 * a copy with the values inlined, built before the placeholder form is finished. updateEcardmerge
 * checks several cards against CardmergeInit, EcardImport and DBVsMark, combines their balances
 * into one card, records each step in CardmergeWrite and rewrites both balance records;
 * updateExeMd5Pwd fills MD5 hashes in a temporary table on its own connection and transaction.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.EncryptUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.utility.pub.DateTool;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class DBEcardImportBase {
	
	/**
	 * Used by every method except updateExeMd5Pwd, which declares a local DBManager of the same
	 * name; this class never opens, commits or closes this one, so the caller owns its lifetime
	 * and transaction scope.
	 */
	protected DBManager dbManager = null;	
	
	/**
	 * Debug output only; for the single-row methods the logged text has values inlined as quoted
	 * strings, while the executed statement binds them as parameters.
	 */
	private static Logger logger =  Logger.getLogger(DBEcardImportBase.class);

	/**
	 * The manager is expected to be open already, since no method opens it before preparing
	 * statements.
	 */
	public DBEcardImportBase(DBManager dbManager) {	
		this.dbManager = dbManager;
	}
	

	/**
	 * 添加一个对象
	 */	
	public void insert(EcardImportDto dto) throws Exception {
	    // The column list is built first so the debug copy can reuse it before the placeholder
	    // VALUES clause is appended; OperateDate is not among the columns, so insert never sets
	    // it.
	    StringBuffer sql = new StringBuffer(200);	    			
		sql.append("INSERT INTO EcardImport (");
		sql.append("VisaSerialNo,");
		sql.append("VisaAmount,");
		sql.append("PassWord,");
		sql.append("StartDate,");
		sql.append("EndDate,");
		sql.append("UseDate,");
		sql.append("VisaStatus,");
		sql.append("GroupFlag,");
		sql.append("CardType,");
		sql.append("Authorization,");
		sql.append("AgreementNo,");
		sql.append("ErrorNum,");
		sql.append("Remark,");
		sql.append("Flag, ");
		sql.append("VisaCode, ");
		sql.append("Pressbatchno, ");
		sql.append("salerName, ");
		sql.append("salerNumber ");
		sql.append(") ");
		// The debug copy quotes every value, the three dates in their toString form and the
		// password field included.
		if( logger.isDebugEnabled() ) {
			StringBuffer sql_debug = new StringBuffer(sql.length() * 4);
			sql_debug.append(sql.toString());
			sql_debug.append("VALUES(");			   
			sql_debug.append("'").append(dto.getVisaSerialNo()).append("',");			   
			sql_debug.append("'").append(dto.getVisaAmount()).append("',");			   
			sql_debug.append("'").append(dto.getPassWord()).append("',");			   
			sql_debug.append("'").append(dto.getStartDate()).append("',");			   
			sql_debug.append("'").append(dto.getEndDate()).append("',");			   
			sql_debug.append("'").append(dto.getUseDate()).append("',");			   
			sql_debug.append("'").append(dto.getVisaStatus()).append("',");			   
			sql_debug.append("'").append(dto.getGroupFlag()).append("',");			   
			sql_debug.append("'").append(dto.getCardType()).append("',");			   
			sql_debug.append("'").append(dto.getAuthorization()).append("',");			   
			sql_debug.append("'").append(dto.getAgreementNo()).append("',");			   
			sql_debug.append("'").append(dto.getErrorNum()).append("',");			   
			sql_debug.append("'").append(dto.getRemark()).append("',");			   
			sql_debug.append("'").append(dto.getFlag()).append("',");			   
			sql_debug.append("'").append(dto.getVisacode()).append("',");			   
			sql_debug.append("'").append(dto.getPressbatchno()).append("',");			   
			sql_debug.append("'").append(dto.getSalerName()).append("',");			   
			sql_debug.append("'").append(dto.getSalerNumber()).append("')");			   
			logger.debug(sql_debug.toString());
		} 
		// Eighteen placeholders for eighteen columns; adding a column means changing the list,
		// this count and the bindings together.
		sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		dbManager.prepareStatement(sql.toString());
		dbManager.setString(1, dto.getVisaSerialNo());
		dbManager.setString(2, dto.getVisaAmount());
		dbManager.setString(3, dto.getPassWord());
		// Positions 4 to 6 are bound as DateTime and the rest as strings, the same types
		// findByPrimaryKey reads back.
		dbManager.setDateTime(4, dto.getStartDate());
		dbManager.setDateTime(5, dto.getEndDate());
		dbManager.setDateTime(6, dto.getUseDate());
		dbManager.setString(7, dto.getVisaStatus());
		dbManager.setString(8, dto.getGroupFlag());
		dbManager.setString(9, dto.getCardType());
		dbManager.setString(10, dto.getAuthorization());
		dbManager.setString(11, dto.getAgreementNo());
		dbManager.setString(12, dto.getErrorNum());
		dbManager.setString(13, dto.getRemark());
		dbManager.setString(14, dto.getFlag());
		dbManager.setString(15, dto.getVisacode());
		dbManager.setString(16, dto.getPressbatchno());
		dbManager.setString(17, dto.getSalerName());
		dbManager.setString(18, dto.getSalerNumber());
		dbManager.executePreparedUpdate();	
	}  
		
	/**
	 * 添加一组对象
	 */
	public void insertAll(Collection dtoList) throws Exception {		
		// Same column order as insert; the statement is prepared once and reused for every
		// element.
		StringBuffer sql = new StringBuffer(200);		
		sql.append("INSERT INTO EcardImport (");
		sql.append("VisaSerialNo,");
		sql.append("VisaAmount,");
		sql.append("PassWord,");
		sql.append("StartDate,");
		sql.append("EndDate,");
		sql.append("UseDate,");
		sql.append("VisaStatus,");
		sql.append("GroupFlag,");
		sql.append("CardType,");
		sql.append("Authorization,");
		sql.append("AgreementNo,");
		sql.append("ErrorNum,");
		sql.append("Remark,");
		sql.append("Flag, ");
		sql.append("VisaCode,Pressbatchno,salerName,salerNumber ");
		sql.append(") ");		
		sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		if (logger.isDebugEnabled()){
			logger.debug(sql.toString());
		}
		dbManager.prepareStatement(sql.toString());
		// Every element must be an EcardImportDto or the cast throws ClassCastException; each
		// element's 18 values are bound and then queued with addBatch.
		Iterator it = dtoList.iterator();
		while(it.hasNext()) {
			EcardImportDto dtoEcardImport = (EcardImportDto)it.next();
					dbManager.setString(1, dtoEcardImport.getVisaSerialNo());
		dbManager.setString(2, dtoEcardImport.getVisaAmount());
		dbManager.setString(3, dtoEcardImport.getPassWord());
		dbManager.setDateTime(4, dtoEcardImport.getStartDate());
		dbManager.setDateTime(5, dtoEcardImport.getEndDate());
		dbManager.setDateTime(6, dtoEcardImport.getUseDate());
		dbManager.setString(7, dtoEcardImport.getVisaStatus());
		dbManager.setString(8, dtoEcardImport.getGroupFlag());
		dbManager.setString(9, dtoEcardImport.getCardType());
		dbManager.setString(10, dtoEcardImport.getAuthorization());
		dbManager.setString(11, dtoEcardImport.getAgreementNo());
		dbManager.setString(12, dtoEcardImport.getErrorNum());
		dbManager.setString(13, dtoEcardImport.getRemark());
		dbManager.setString(14, dtoEcardImport.getFlag());
		dbManager.setString(15, dtoEcardImport.getVisacode());
		dbManager.setString(16, dtoEcardImport.getPressbatchno());
		dbManager.setString(17, dtoEcardImport.getSalerName());
		dbManager.setString(18, dtoEcardImport.getSalerNumber());
		dbManager.addBatch();
		}	
		// Runs all queued rows in one batch; with an empty collection nothing was queued before
		// this call.
		dbManager.executePreparedUpdateBatch();
	}	
	
	/**
	 * 删除一个对象
	 */    
	public void delete(String Visaserialno) throws Exception {
		StringBuffer sql = new StringBuffer(100);
		sql.append("DELETE FROM EcardImport ");
		if (logger.isDebugEnabled()){
			StringBuffer sql_debug = new StringBuffer(sql.length()*4);	    
			sql_debug.append(sql.toString());
			sql_debug.append("WHERE ");
			sql_debug.append("VisaSerialNo=").append("'").append(Visaserialno).append("'");
			logger.debug(sql_debug.toString());
		}
		// Removes every row whose VisaSerialNo equals the argument; no count is returned, so a
		// missing key is not reported to the caller.
		sql.append("WHERE ");	    
		sql.append("VisaSerialNo = ?");	
		dbManager.prepareStatement(sql.toString());	
		dbManager.setString(1, Visaserialno);
		dbManager.executePreparedUpdate();	
	}      	
    
	/**
	 * 更新一个对象
	 */
	public int update(EcardImportDto dto) throws Exception {
		StringBuffer sql = new StringBuffer(200);
		// Overwrites every column except the key, including OperateDate, which insert never
		// writes; each parameter number is one lower than in insert because the key is bound last,
		// as parameter 19.
		sql.append("UPDATE EcardImport SET ");		
		sql.append("VisaAmount = ?, ");			
		sql.append("PassWord = ?, ");			
		sql.append("StartDate = ?, ");			
		sql.append("EndDate = ?, ");			
		sql.append("UseDate = ?, ");			
		sql.append("VisaStatus = ?, ");			
		sql.append("GroupFlag = ?, ");			
		sql.append("CardType = ?, ");			
		sql.append("Authorization = ?, ");			
		sql.append("AgreementNo = ?, ");			
		sql.append("ErrorNum = ?, ");			
		sql.append("Remark = ?, ");			
		sql.append("Flag = ? ,");	
		sql.append("VisaCode = ?, ");	
		sql.append("Pressbatchno = ?, ");	
		sql.append("SalerName = ?, ");	
		sql.append("SalerNumber = ?, ");	
		sql.append("OperateDate = ? ");	
		if( logger.isDebugEnabled() ) {
			StringBuffer sqlDebug = new StringBuffer(sql.length() * 4);
			sqlDebug.append("UPDATE EcardImport SET ");			
			sqlDebug.append("VisaAmount = " + "'" + dto.getVisaAmount() + "'" + ", ");			
			sqlDebug.append("PassWord = " + "'" + dto.getPassWord() + "'" + ", ");			
			sqlDebug.append("StartDate = " + "'" + dto.getStartDate() + "'" + ", ");			
			sqlDebug.append("EndDate = " + "'" + dto.getEndDate() + "'" + ", ");			
			sqlDebug.append("UseDate = " + "'" + dto.getUseDate() + "'" + ", ");			
			sqlDebug.append("VisaStatus = " + "'" + dto.getVisaStatus() + "'" + ", ");			
			sqlDebug.append("GroupFlag = " + "'" + dto.getGroupFlag() + "'" + ", ");			
			sqlDebug.append("CardType = " + "'" + dto.getCardType() + "'" + ", ");			
			sqlDebug.append("Authorization = " + "'" + dto.getAuthorization() + "'" + ", ");			
			sqlDebug.append("AgreementNo = " + "'" + dto.getAgreementNo() + "'" + ", ");			
			sqlDebug.append("ErrorNum = " + "'" + dto.getErrorNum() + "'" + ", ");			
			sqlDebug.append("Remark = " + "'" + dto.getRemark() + "'" + ", ");			
			sqlDebug.append("Flag = " + "'" + dto.getFlag() + "'" + ", ");			
			sqlDebug.append("VisaCode = " + "'" + dto.getVisacode() + "'" + ", ");			
			sqlDebug.append("Pressbatchno = " + "'" + dto.getPressbatchno() + "'" + ", ");			
			sqlDebug.append("SalerName = " + "'" + dto.getSalerName() + "'" + ", ");			
			sqlDebug.append("SalerNumber = " + "'" + dto.getSalerNumber() + "'" + ", ");			
			sqlDebug.append("OperateDate = " + "'" + dto.getOperateDate() + "'" + " ");			
			sqlDebug.append("WHERE ");	    
			sqlDebug.append("VisaSerialNo=").append("'").append(dto.getVisaSerialNo()).append("'");			   
			logger.debug(sqlDebug.toString());
		} 
		sql.append("WHERE ");
		sql.append("VisaSerialNo = ?");
		dbManager.prepareStatement(sql.toString());
		dbManager.setString(1, dto.getVisaAmount());
		dbManager.setString(2, dto.getPassWord());
		dbManager.setDateTime(3, dto.getStartDate());
		dbManager.setDateTime(4, dto.getEndDate());
		dbManager.setDateTime(5, dto.getUseDate());
		dbManager.setString(6, dto.getVisaStatus());
		dbManager.setString(7, dto.getGroupFlag());
		dbManager.setString(8, dto.getCardType());
		dbManager.setString(9, dto.getAuthorization());
		dbManager.setString(10, dto.getAgreementNo());
		dbManager.setString(11, dto.getErrorNum());
		dbManager.setString(12, dto.getRemark());
		dbManager.setString(13, dto.getFlag());
		dbManager.setString(14, dto.getVisacode());
		dbManager.setString(15, dto.getPressbatchno());
		dbManager.setString(16, dto.getSalerName());
		dbManager.setString(17, dto.getSalerNumber());
		dbManager.setDateTime(18, dto.getOperateDate());
		dbManager.setString(19, dto.getVisaSerialNo());
		// Returns the affected row count, 0 when no row has that serial number.
		return dbManager.executePreparedUpdate();
	}

	/**
	 * 根据主键查询
	 */
	public EcardImportDto findByPrimaryKey(String strEcardNo) throws Exception {
		StringBuffer sql = new StringBuffer(200);
		// This column order fixes the positional reads below, 1 to 19, with OperateDate last.
		sql.append("SELECT ");
		sql.append("VisaSerialNo,");
		sql.append("VisaAmount,");
		sql.append("PassWord,");
		sql.append("StartDate,");
		sql.append("EndDate,");
		sql.append("UseDate,");
		sql.append("VisaStatus,");
		sql.append("GroupFlag,");
		sql.append("CardType,");
		sql.append("Authorization,");
		sql.append("AgreementNo,");
		sql.append("ErrorNum,");
		sql.append("Remark,");
		sql.append("Flag, ");
		sql.append("VisaCode,Pressbatchno,salerName,salerNumber,OperateDate ");
		sql.append("FROM EcardImport ");

		if (logger.isDebugEnabled()){
			StringBuffer sqlDebug = new StringBuffer(sql.length()*4);	    
			sqlDebug.append(sql.toString());
			sqlDebug.append("WHERE ");
			sqlDebug.append("VisaSerialNo=").append("'").append(strEcardNo).append("'");
			logger.debug(sqlDebug.toString());
		}
		sql.append("WHERE ");
		sql.append("VisaSerialNo = ?");
		dbManager.prepareStatement(sql.toString());
		dbManager.setString(1, strEcardNo);
		ResultSet rs = dbManager.executePreparedQuery();
		EcardImportDto dto = null;
		// Only the first row is read; with no match dto stays null, which updateEcardmerge treats
		// as a card that does not exist.
		if (rs.next()) {		    
			dto = new EcardImportDto();
			dto.setVisaSerialNo(dbManager.getString(rs,1));
			dto.setVisaAmount(dbManager.getString(rs,2));
			dto.setPassWord(dbManager.getString(rs,3));
			dto.setStartDate(dbManager.getDateTime(rs,DateTime.YEAR_TO_DAY,4));
			dto.setEndDate(dbManager.getDateTime(rs,DateTime.YEAR_TO_DAY,5));
			dto.setUseDate(dbManager.getDateTime(rs,DateTime.YEAR_TO_DAY,6));
			dto.setVisaStatus(dbManager.getString(rs,7));
			dto.setGroupFlag(dbManager.getString(rs,8));
			dto.setCardType(dbManager.getString(rs,9));
			dto.setAuthorization(dbManager.getString(rs,10));
			dto.setAgreementNo(dbManager.getString(rs,11));
			dto.setErrorNum(dbManager.getString(rs,12));
			dto.setRemark(dbManager.getString(rs,13));
			dto.setFlag(dbManager.getString(rs,14));
			dto.setVisacode(dbManager.getString(rs,15));
			dto.setPressbatchno(dbManager.getString(rs,16));
			dto.setSalerName(dbManager.getString(rs,17));
			dto.setSalerNumber(dbManager.getString(rs,18));
			dto.setOperateDate(dbManager.getDateTime(rs,DateTime.YEAR_TO_DAY,19));
		}
		// The result set is closed before returning, on both the found and the not-found path.
		rs.close();
		return dto;
	}
	/**
	 * 根据卡号判断记录是否存在
	 */
	public boolean findByEcardImportEnddate(String strEcardNo) throws Exception {
		StringBuffer sql = new StringBuffer(200);
		new SimpleDateFormat( "yyyy-MM-dd" ).format(new Date());
		sql.append("SELECT ");
		sql.append("VisaSerialNo,");
		sql.append("VisaAmount,");
		sql.append("PassWord,");
		sql.append("StartDate,");
		sql.append("EndDate,");
		sql.append("UseDate,");
		sql.append("VisaStatus,");
		sql.append("GroupFlag,");
		sql.append("CardType,");
		sql.append("Authorization,");
		sql.append("AgreementNo,");
		sql.append("ErrorNum,");
		sql.append("Remark,");
		sql.append("Flag, ");
		sql.append("VisaCode,pressbatchno,salerName,salerNumber ");
		sql.append("FROM EcardImport ");

		if (logger.isDebugEnabled()){
			StringBuffer sqlDebug = new StringBuffer(sql.length()*4);	    
			sqlDebug.append(sql.toString());
			sqlDebug.append("WHERE ");
			sqlDebug.append("visaSerialNo=").append("'").append(strEcardNo).append("'");
			logger.debug(sqlDebug.toString());
		}
		sql.append("WHERE ");
		sql.append(" visaSerialNo = ?");
		dbManager.prepareStatement(sql.toString());
		dbManager.setString(1, strEcardNo);
		ResultSet rs = dbManager.executePreparedQuery();
		boolean bResult = false;
		// Only existence matters: the selected columns are never read, so true means at least one
		// row has this serial number, and its end date is not examined.
		if (rs.next()) {
				bResult = true;
	}
		rs.close();
		return bResult;
}
	
	/**
	 * 根据条件查询(返回对象集合)
	 */
	public Collection findByConditions(String condition ,int currentPage ,int pageSize) throws Exception {
		// condition is placed verbatim after WHERE and may end with an ORDER BY clause, which the
		// DB2 branch copies into its window function.
		StringBuffer sql = new StringBuffer(200);
		sql.append("SELECT ");
		sql.append("VisaSerialNo,");
		sql.append("VisaAmount,");
		sql.append("PassWord,");
		sql.append("StartDate,");
		sql.append("EndDate,");
		sql.append("UseDate,");
		sql.append("VisaStatus,");
		sql.append("GroupFlag,");
		sql.append("CardType,");
		sql.append("Authorization,");
		sql.append("AgreementNo,");
		sql.append("ErrorNum,");
		sql.append("Remark,");
		sql.append("Flag, ");
		sql.append("VisaCode,pressbatchno,salerName,salerNumber  ");
		sql.append("FROM EcardImport WHERE ");
		sql.append(condition);
		boolean bFlag = false;
	    // currentPage of 0 or less disables paging; pages are numbered from 1.
	    if(currentPage>0 ) {
			if(dbManager.getConnection().getMetaData().getDatabaseProductName().equalsIgnoreCase("Oracle")) {
				// Oracle: the query is wrapped twice so rownum can be capped before the offset is
				// applied; for pageSize 10 and currentPage 3 the inner filter keeps rownum <= 30
				// and the outer keeps rownum_ > 20, giving rows 21 to 30.
				sql.insert(0,"SELECT * FROM ( SELECT row_.*, rownum rownum_ FROM (");
				sql.append(") row_ WHERE rownum <= " + pageSize*currentPage + ") WHERE rownum_ > " + pageSize*(currentPage-1));
				bFlag = true ;
			} else if(dbManager.getConnection().getMetaData().getDatabaseProductName().equalsIgnoreCase("DB2")) {
				// DB2: the query is rebuilt around rownumber() over(...), copying the text from
				// the first "order by" onward (matched case-insensitively) into over() so the
				// numbering follows the same order.
				String rompSQL = sql.toString() ;
				sql.setLength(0);
				sql.append("select * from ( select rownumber() over(");
				int indexOf = rompSQL.toLowerCase().indexOf("order by") ;
				if(indexOf > 0){
					sql.append(rompSQL.substring(indexOf));
				}
				sql.append(") as rownumber_,");
				// substring(6) drops the leading SELECT keyword, so the original column list
				// follows rownumber_ in one select list.
				sql.append(rompSQL.substring(6));
				sql.append(" ) as temp_ where rownumber_");
				// Same window as the Oracle branch: pageSize 10 and currentPage 3 give between 21
				// and 30, both ends inclusive.
				sql.append(" between " + ((currentPage-1)*pageSize+1) + " and " + pageSize*currentPage);
				bFlag = true ;				
			}
		}
		if (logger.isDebugEnabled()){
			logger.debug(sql.toString());
		}
		ResultSet rs = dbManager.executeQuery(sql.toString());
		int k = 0 ;
		// Other databases return the full result set; for page 2 or later locate is given the
		// number of rows on earlier pages, pageSize*(currentPage-1), before reading begins.
		if(!bFlag && currentPage > 1 ){
			dbManager.locate(rs,pageSize*(currentPage-1));
		}
		Collection result = new ArrayList(pageSize);
		EcardImportDto dto = null;
		// With SQL paging or no paging every returned row is read; otherwise k counts rows and the
		// loop stops after pageSize, and since rs.next() runs first, the row that fails the count
		// is fetched but not added.
		while (rs.next() && ( bFlag || currentPage<=0 || ++k<=pageSize)) {		    
			dto = new EcardImportDto();
			// Columns are read by name, unlike findByPrimaryKey, so the extra rownum columns of
			// the wrapped queries do not shift them; OperateDate is not selected and stays unset.
			dto.setVisaSerialNo(dbManager.getString(rs,"VisaSerialNo"));
			dto.setVisaAmount(dbManager.getString(rs,"VisaAmount"));
			dto.setPassWord(dbManager.getString(rs,"PassWord"));
			dto.setStartDate(dbManager.getDateTime(rs,DateTime.YEAR_TO_DAY,"StartDate"));
			dto.setEndDate(dbManager.getDateTime(rs,DateTime.YEAR_TO_DAY,"EndDate"));
			dto.setUseDate(dbManager.getDateTime(rs,DateTime.YEAR_TO_DAY,"UseDate"));
			dto.setVisaStatus(dbManager.getString(rs,"VisaStatus"));
			dto.setGroupFlag(dbManager.getString(rs,"GroupFlag"));
			dto.setCardType(dbManager.getString(rs,"CardType"));
			dto.setAuthorization(dbManager.getString(rs,"Authorization"));
			dto.setAgreementNo(dbManager.getString(rs,"AgreementNo"));
			dto.setErrorNum(dbManager.getString(rs,"ErrorNum"));
			dto.setRemark(dbManager.getString(rs,"Remark"));
			dto.setFlag(dbManager.getString(rs,"Flag"));
			dto.setVisacode(dbManager.getString(rs,"Visacode"));
			dto.setPressbatchno(dbManager.getString(rs,"pressbatchno"));
			dto.setSalerName(dbManager.getString(rs,"SalerName"));
			dto.setSalerNumber(dbManager.getString(rs,"SalerNumber"));
			result.add(dto);
		}
		rs.close();
		return result;
	}

	/**
	 * 根据条件查询(返回对象集合)
	 */
	public Collection findByConditions(String condition) throws Exception {
		  // Page 0 selects the unpaged path, so every matching row is returned and the list starts
		  // with capacity 0.
		  return findByConditions( condition  , 0 , 0 ) ;
	}
	
	/**
	 * 根据条件删除
	 */
	public int deleteByConditions(String condition) throws Exception {
		StringBuffer sql = new StringBuffer(100);
	    // condition must be a complete SQL fragment because it is appended unchanged; the number
	    // of rows removed is returned.
	    sql.append("DELETE FROM EcardImport WHERE ");
	    sql.append(condition);
		if (logger.isDebugEnabled()){
			logger.debug(sql.toString());
		}
	    int j = dbManager.executeUpdate(sql.toString());
		return j;
	}
	
	/**
	 * 根据条件查询记录数
	 */
	public int getCount(String condition) throws Exception {
		// count(*) always yields one row, so rs.next() is not checked; -1 is only an initial value
		// and is always overwritten.
		int es = -1;
	    StringBuffer sql = new StringBuffer(100);
	    sql.append("SELECT count(*) FROM EcardImport WHERE ");
	    sql.append(condition);
		if (logger.isDebugEnabled()){
			logger.debug(sql.toString());
		}
	    ResultSet rs = dbManager.executeQuery(sql.toString());
	    rs.next();
	    es = dbManager.getInt(rs,1);
	    rs.close();
		return es;
	}
	
	/**
	 * Not per card: sets errorNum to the given value on every row whose visastatus is '03' and
	 * whose errorNum is not '0', returning how many rows changed; the debug line shows only the
	 * SET part.
	 */
	public int updateErrornum(String strErrornum)  throws Exception {
		StringBuffer sql = new StringBuffer(200);
		sql.append("UPDATE EcardImport SET ");		
		sql.append("errorNum = ? ");			
		sql.append(" Where visastatus='03' And errorNum!='0'");			
		if( logger.isDebugEnabled() ) {
			StringBuffer sqlDebug = new StringBuffer(sql.length() * 4);
			sqlDebug.append("UPDATE EcardImport SET ");			
			sqlDebug.append("errorNum = " + "'" + strErrornum + "'" + " ");			
			logger.debug(sqlDebug.toString());
		} 
		dbManager.prepareStatement(sql.toString());
		dbManager.setString(1, strErrornum);
		return dbManager.executePreparedUpdate();
	}
	/**
	 * Changes Flag only if the row still holds Flag_where, so it works as a compare-and-set: a
	 * return of 0 means no row with this serial number had that flag at the time of the update.
	 */
	public int updateLock(EcardImportDto dto, String Flag_where) throws Exception {
		StringBuffer sql = new StringBuffer(200);
		sql.append("UPDATE EcardImport SET ");		
		sql.append("Flag = ?  ");			
		if( logger.isDebugEnabled() ) {
			StringBuffer sqlDebug = new StringBuffer(512);
			sqlDebug.append("UPDATE EcardImport SET ");			
			sqlDebug.append("Flag = " + "'" + dto.getFlag() + "'" + " ");			
			sqlDebug.append("WHERE ");	    
			sqlDebug.append("VisaSerialNo=").append("'").append(dto.getVisaSerialNo()).append("'");			   
			sqlDebug.append("Flag=").append("'").append(Flag_where).append("'");			   
			logger.debug(sqlDebug.toString());
		} 
		sql.append("WHERE ");
		sql.append("VisaSerialNo = ?");
		sql.append(" And Flag =? ");
		dbManager.prepareStatement(sql.toString());
		// Bind order is new flag, serial number, then expected old flag, matching the three
		// placeholders.
		dbManager.setString(1, dto.getFlag());
		dbManager.setString(2, dto.getVisaSerialNo());
		dbManager.setString(3, Flag_where);
		return dbManager.executePreparedUpdate();
	}
	/**
	 * 为临时表中的每张卡计算密码的MD5值并回写
	 */
	public void updateExeMd5Pwd() throws Exception
	{
		  // A new local DBManager on the visaDataSource data source is opened here instead of the
		  // instance field, so this work runs in its own transaction, independent of the caller's.
		  DBManager dbManager = new DBManager();
		  try{
		  dbManager.open("visaDataSource");
		  dbManager.beginTransaction();
		  StringBuffer bufferset = new StringBuffer( 128 );
		  bufferset.append("select * from devuser.ECARDIMPORT_TEMP ");
		  ResultSet rs = dbManager.executeQuery(bufferset.toString());
		  int i=1;
		  // For each row of the temp table, PWD is hashed and written to MD5PWD of the row with
		  // the same CARDNO; i only numbers the progress lines printed to standard output.
		  while (rs.next())
			{
			  String pwd =rs.getString("PWD");
			  String CARDNO =rs.getString("CARDNO");
			  // Upper-cased to the same form updateEcardmerge computes from entered passwords
			  // before comparing them with stored ones.
			  String Md5_pwd = EncryptUtils.md5(pwd).toUpperCase();
			  StringBuffer bufferup = new StringBuffer(128);
			  bufferup.append("UPDATE devuser.ECARDIMPORT_TEMP SET MD5PWD=?");
			  bufferup.append(" WHERE CARDNO=? ");
			  dbManager.prepareStatement(bufferup.toString());
			  dbManager.setString(1, Md5_pwd);
			  dbManager.setString(2, CARDNO);
			  dbManager.executePreparedUpdate();
			  System.out.println(CARDNO.concat("........")+i);
			  i++;
			}
		  // Commits once after every row is updated; any exception rolls back all of them and is
		  // rethrown, and a failure in close is only printed so it cannot replace that exception.
		  dbManager.commitTransaction();
		  }catch (Exception e){
				e.printStackTrace();
				dbManager.rollbackTransaction();
				throw e;
			}finally{
			try{
				dbManager.close();
			}catch(Exception e){
				e.printStackTrace();	
			}
			} 
	}
	/**
	 * hashCard maps card numbers to the plaintext passwords entered for them; the result is
	 * "Passed_" plus a summary, or the first error message. The card the HashMap iterator visits
	 * last receives the merged total, and HashMap iteration order is not the order entries were
	 * put in.
	 */
	public String updateEcardmerge(HashMap<String, String> hashCard,String strSectionNo)
			throws Exception {
		String strmsgecared ="";// 合并到的卡号
		String strmsg = "Passed";
		int i = 0;
		// Running total of the amounts of cards merged so far; each is parsed with
		// Double.parseDouble, so a non-numeric VisaAmount throws NumberFormatException.
		double SumBackAmount = 0;// 合并金额
		Iterator it = hashCard.keySet().iterator();
		// number and i together mark the last card: when i equals number the current card is the
		// merge target.
		int number = hashCard.size();
		DBVsMark dbvsmark = new DBVsMark(dbManager);
		while (it.hasNext()) {
			
			String str = (String) it.next();
			// 输入密码经MD5加密后转为大写
			String strInPwd = EncryptUtils.md5(hashCard.get(str))
					.toUpperCase();
			i++;
			// Once any card fails a check, strmsg holds its error and every later card skips both
			// blocks, so the first error is the one returned.
			if (strmsg.equals("Passed")) {
			String sql_CardmergeInit = " select * from CardmergeInit where VisaSerialNo=?";
			dbManager.prepareStatement(sql_CardmergeInit);
			dbManager.setString(1, str);
			ResultSet rs = dbManager.executePreparedQuery();
			// A card must have a row in CardmergeInit; only its existence is tested.
			if (rs != null && rs.next()) {
			} else {
				strmsg = "卡号【" + str + "】不存在！";
			}
			if (rs != null) {
				rs.close();
			}
			}
			if (strmsg.equals("Passed")) {
				// 判断是否存在
				EcardImportDto dtoEcardImport_Au = findByPrimaryKey(str);
				// The VsMark record is looked up by the serial number and Visacode of the
				// EcardImport row; a missing record in either table gives the not-found message.
				VsMarkDto dtomark = dtoEcardImport_Au == null ? null : dbvsmark.findByPrimaryKey(dtoEcardImport_Au
						.getVisaSerialNo(), dtoEcardImport_Au.getVisacode());
				if (dtoEcardImport_Au != null && dtomark != null) {
					// 比较卡密码是否输入正确
					if (!strInPwd.equals(dtoEcardImport_Au.getPassWord())) {
						strmsg = "卡号【" + str + "】密码有误！";
					} else if ("03".equals(dtoEcardImport_Au.getVisaStatus())
							&& "03".equals(dtomark.getVisaStatus())) {
						 // Both records must have status '03'; when DateTool.splitDateStr2int
						 // returns true for today's date and the card's end date, the card is
						 // rejected with the expired message.
						 if(DateTool.splitDateStr2int(DateTool.getNowTime("yyyy-MM-dd"),
								 DateTool.getStrDate(dtoEcardImport_Au.getEndDate(), "yyyy-MM-dd"))){
							 strmsg = "卡号"+str+"已过期，请延期后再合并！";
						 }
					}else {
						strmsg = "卡号【" + str + "】不是待激活状态！";
					}
				} else {
					strmsg = "卡号【" + str + "】不存在！";
				}
				if (strmsg.equals("Passed")
						) {
					// Interim value only; it is reset to Passed once this card's rows are written.
					strmsg = "E通卡合并开始";
					SumBackAmount = SumBackAmount
							+ Double.parseDouble(dtoEcardImport_Au
									.getVisaAmount());
					
					StringBuffer sql = new StringBuffer(200);
					sql.append("INSERT INTO CardmergeWrite (");
					sql.append("VisaSerialNo,");
					sql.append("PassWord,");
					sql.append("FrontAmount,");
					sql.append("StartDate,");
					sql.append("EndDate,");
					sql.append("MergeDate,");
					sql.append("FrontStatus,");
					sql.append("BackStatus,");
					sql.append("BackAmount,");
					sql.append("MergeDetail");
					sql.append(") ");
					sql.append("VALUES(?,?,?,?,?,?,?,?,?,? )");
					dbManager.prepareStatement(sql.toString());
					dbManager.setString(1, str);
					dbManager.setString(2, strInPwd);
					dbManager.setString(3, dtoEcardImport_Au.getVisaAmount());
					dbManager.setString(4, DateTool.getStrDate(dtoEcardImport_Au
							.getStartDate(), "yyyy-MM-dd"));
					dbManager.setString(5, DateTool.getStrDate(dtoEcardImport_Au
							.getEndDate(), "yyyy-MM-dd"));
					dbManager.setString(6, DateTool.getNowTime("yyyy-MM-dd"));
					dbManager.setString(7, dtoEcardImport_Au.getVisaStatus());
					// Cards before the last are recorded with back status '11' and back amount 0;
					// the last keeps its own status and gets SumBackAmount, which by then includes
					// every card. Example: amounts 100, 50 and 30 visited in that order give back
					// amounts 0, 0 and 180.
					if (number != i) {
						dbManager.setString(8, "11");
						dbManager.setString(9, "0");
						dbManager.setString(10, strSectionNo);
					} else {
						strmsgecared = str;
						dbManager.setString(8, dtoEcardImport_Au
								.getVisaStatus());
						dbManager.setString(9, String.valueOf(SumBackAmount));
						dbManager.setString(10, strSectionNo);
					}
					dbManager.executePreparedUpdate();	
					// The same split is applied to the stored records: earlier cards are zeroed
					// and set to '11' in both EcardImport and VsMark, while the last card's amount
					// becomes the total.
					if (number != i) {
						dtoEcardImport_Au.setVisaAmount("0");
						dtoEcardImport_Au.setVisaStatus("11");
						dtomark.setVisaAmount(0.0);
						dtomark.setVisaStatus("11");
					} else {
						dtoEcardImport_Au.setVisaAmount(String
								.valueOf(SumBackAmount));
						dtomark.setVisaAmount(SumBackAmount);
					}
					// update writes every column from the DTO, so the other values read by
					// findByPrimaryKey are written back as they were.
					update(dtoEcardImport_Au);
				
				
					dbvsmark.update(dtomark);
				
					strmsg = "Passed";
				}
			}
		}
		// On success the message embeds strSectionNo, the total and the target card; with an empty
		// map the loop never runs and this still reports Passed with a total of 0.0 and an empty
		// card number.
		if (strmsg.equals("Passed") ) {
			strmsg = strmsg + "_"+"你好！你所输入的卡号："+strSectionNo+"合并金额为"+SumBackAmount+",已合并到卡号为：【"+strmsgecared+"】的激活卡上。";
		}
		return strmsg;
	}
}
