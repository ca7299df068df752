/*
 * Reads and writes rows of the VsCallBack table, each mapped to a VsCallBackDto whose sixteen
 * fields follow the same column order in every insert, update and select. A record is keyed by
 * Logon, VisaSerialNo and VisaCode, and Logon is always bound as a string even though reMaxLogon
 * and the ReUpper methods treat it as a number. Except insert, which prepares and closes its own
 * statement on the manager's connection, each method uses the DBManager's current prepared
 * statement, so prepareStatement, the setters and the execute call must run in that order without
 * another method interleaving. The paged and unpaged condition searches share one reader.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCallBackDto;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DBVsCallBackBase {
  /**
   * Shared with subclasses; every method except insert sends its SQL through this manager's
   * prepare, set and execute calls, and insert takes its connection from it.
   */
  protected DBManager dbManager = null;

  /**
   * Only findByConditions uses this logger, writing the assembled SQL at debug level.
   */
  private static Logger logger = Logger.getLogger(DBVsCallBackBase.class);

  public DBVsCallBackBase(DBManager dbManager) {
    this.dbManager = dbManager;
  }

  /**
   * Binds the sixteen DTO fields to the placeholders in column order and executes once; the
   * statement is closed in the finally block even when a binding or the execute throws, while the
   * connection itself is left open.
   */
  public void insert(VsCallBackDto vsCallBackDto) throws Exception {
	  System.err.println("statement1-->1");
    String mainStatement =
    		" Insert Into VsCallBack ( Logon, VisaPre, VisaSerialNo, VisaCode, VisaName, " +
    		"KEYINCOMCODE, KEYOUTCOMCODE, FROMCOMCODEENDDATE, USEENDDATE, OPUSERCODE, " +
    		"OPUSERNAME, OPUSERDATE, VISASTATUS, REMARK, Flag, ComCode)";
    // Sixteen placeholders, one per listed column, so adding a column means adding both a name
    // here and a question mark.
    String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    String newStatement = mainStatement + " values(" + "'" + vsCallBackDto.getLogon()
                          + "'," + "'" + vsCallBackDto.getVisaPre() + "'," + "'"
                          + vsCallBackDto.getVisaSerialNo() + "'," + "'"
                          + vsCallBackDto.getVisaCode() + "'," + "'"
                          + vsCallBackDto.getVisaName() + "'," + "'"
                          + vsCallBackDto.getKeyinComcode() + "'," + "'"
                          + vsCallBackDto.getKeyoutComcode() + "'," + "'"
                          + vsCallBackDto.getFromComcodeEndDate() + "'," + "'"
                          + vsCallBackDto.getUseEndDate() + "'," + "'"
                          + vsCallBackDto.getOpUserCode() + "'," + "'"
                          + vsCallBackDto.getOpUserName() + "'," + "'"
                          + vsCallBackDto.getOpUserDate() + "'," + "'"
                          + vsCallBackDto.getVisaStatus() + "'," + "'"
                          + vsCallBackDto.getRemark() + "'," + "'"
                          + vsCallBackDto.getFlag() + "'," + "'"
                          + vsCallBackDto.getComcode() + "')";
     // A separate statement on the manager's connection, created without calling
     // dbManager.prepareStatement.
     PreparedStatement pst =
     dbManager.getConnection().
     prepareStatement(statement);
     try {
     pst.setString(1, vsCallBackDto.getLogon());
 	pst.setString(2, vsCallBackDto.getVisaPre());
 	pst.setString(3, vsCallBackDto.getVisaSerialNo());
      pst.setString(4, vsCallBackDto.getVisaCode());
      pst.setString(5, vsCallBackDto.getVisaName());
     pst.setString(6,vsCallBackDto.getKeyinComcode());
     pst.setString(7, vsCallBackDto.getKeyoutComcode());
    
     // empty end dates are stored as NULL
     if(vsCallBackDto.getFromComcodeEndDate()==null|| vsCallBackDto.getFromComcodeEndDate().isEmpty()){
    	 pst.setDate(8, null);
     }else{
     // Date.valueOf parses the text form and accepts only year-month-day in the yyyy-[m]m-[d]d
     // pattern; any other text, such as one carrying a time part, throws IllegalArgumentException
     // before the execute.
     pst.setDate(8, Date.valueOf(vsCallBackDto.getFromComcodeEndDate().toString()));
     }
     if(vsCallBackDto.getUseEndDate()==null ||vsCallBackDto.getUseEndDate().isEmpty()){
    	 pst.setDate(9, null);
     }else{
     pst.setDate(9, Date.valueOf(vsCallBackDto.getUseEndDate().toString()));
     }
    
     pst.setString(10, vsCallBackDto.getOpUserCode());
     pst.setString(11, vsCallBackDto.getOpUserName());
     // Unlike parameters 8 and 9, the operator date has no null or empty check, so the DTO must
     // carry a date here or the conversion throws.
     pst.setDate(12, Date.valueOf(vsCallBackDto.getOpUserDate().toString()));
     pst.setString(13, vsCallBackDto.getVisaStatus());
     pst.setString(14, vsCallBackDto.getRemark());
     pst.setString(15, vsCallBackDto.getFlag());
     pst.setString(16, vsCallBackDto.getComcode());
     pst.execute();
     } finally {
     pst.close();
     }
  }

  /**
   * Inserts each element in iteration order through insert; every element must be a VsCallBackDto,
   * and the first failure stops the loop with earlier rows already inserted unless the caller's
   * transaction rolls them back.
   */
  public void insertAll(Collection collection) throws Exception {
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      VsCallBackDto vsCallBackDto = (VsCallBackDto) i.next();
      insert(vsCallBackDto);
    }
  }

  /**
   * Rewrites all sixteen columns of the row matched by the DTO's own Logon, VisaSerialNo and
   * VisaCode, so the key columns are set to the very values they are matched on and cannot be
   * changed through this method. Dates go through setDateTime rather than the empty-to-NULL
   * conversion that insert applies.
   */
  public void update(VsCallBackDto vsCallBackDto) throws Exception {
    String statement =
    		" Update VsCallBack Set  Logon=?, VisaPre=?, VisaSerialNo=?, VisaCode=?, VisaName=?, " +
    		"KEYINCOMCODE=?, KEYOUTCOMCODE=?, FROMCOMCODEENDDATE=?, USEENDDATE=?, OPUSERCODE=?, " +
    		"OPUSERNAME=?, OPUSERDATE=?, VISASTATUS=?, REMARK=?, Flag=?, ComCode=?" +
    		" Where Logon = ? And VisaSerialNo = ? And VisaCode = ?";

    // Parameters must be bound after this call, since preparing replaces the manager's current
    // statement.
    dbManager.prepareStatement(statement);

    dbManager.setString(1, vsCallBackDto.getLogon());
    	dbManager.setString(2, vsCallBackDto.getVisaPre());
    	dbManager.setString(3, vsCallBackDto.getVisaSerialNo());
        dbManager.setString(4, vsCallBackDto.getVisaCode());
        dbManager.setString(5, vsCallBackDto.getVisaName());
       dbManager.setString(6,vsCallBackDto.getKeyinComcode());
       dbManager.setString(7, vsCallBackDto.getKeyoutComcode());
       dbManager.setDateTime(8, vsCallBackDto.getFromComcodeEndDate());
       dbManager.setDateTime(9, vsCallBackDto.getUseEndDate());
       dbManager.setString(10, vsCallBackDto.getOpUserCode());
       dbManager.setString(11, vsCallBackDto.getOpUserName());
       dbManager.setDateTime(12, vsCallBackDto.getOpUserDate());
       dbManager.setString(13, vsCallBackDto.getVisaStatus());
       dbManager.setString(14, vsCallBackDto.getRemark());
       dbManager.setString(15, vsCallBackDto.getFlag());
       dbManager.setString(16, vsCallBackDto.getComcode());
       // Placeholders 17 to 19 form the WHERE key and repeat the values bound at 1, 3 and 4.
       dbManager.setString(17, vsCallBackDto.getLogon());
       dbManager.setString(18, vsCallBackDto.getVisaSerialNo());
       dbManager.setString(19, vsCallBackDto.getVisaCode());

    dbManager.executePreparedUpdate();
  }

  /**
   * Looks up one record by its three key columns and copies columns 1 to 16 into a new DTO;
   * returns null when no row matches, and reads only the first row if several do.
   */
  public VsCallBackDto findByPrimaryKey(String logon,
                                           String visaSerialNo,
                                           String visaCode) throws Exception {
    String mainStatement =
    		"  select Logon, VisaPre, VisaSerialNo, VisaCode, VisaName, " +
    		"KEYINCOMCODE, KEYOUTCOMCODE, FROMCOMCODEENDDATE, USEENDDATE, OPUSERCODE, " +
    		"OPUSERNAME, OPUSERDATE, VISASTATUS, REMARK, Flag, ComCode From VsCallBack ";
    String statement = mainStatement + " Where "
                       + " Logon = ? And "
                       + " VisaSerialNo = ? And "
                       + " VisaCode = ?";

    VsCallBackDto vsCallBackDto = null;

    dbManager.prepareStatement(statement);
    dbManager.setString(1, logon);
    dbManager.setString(2, visaSerialNo);
    dbManager.setString(3, visaCode);

    ResultSet resultSet = dbManager.executePreparedQuery();

    if (resultSet.next()) {
      vsCallBackDto = new VsCallBackDto();
      vsCallBackDto.setLogon(dbManager.getString(resultSet, 1));
      vsCallBackDto.setVisaPre(dbManager.getString(resultSet, 2));
      vsCallBackDto.setVisaSerialNo(dbManager.getString(resultSet, 3));
      vsCallBackDto.setVisaCode(dbManager.getString(resultSet, 4));
      vsCallBackDto.setVisaName(dbManager.getString(resultSet, 5));
      vsCallBackDto.setKeyinComcode(dbManager.getString(resultSet, 6));
      vsCallBackDto.setKeyoutComcode(dbManager.getString(resultSet, 7));
      vsCallBackDto.setFromComcodeEndDate(dbManager.getDateTime(resultSet, 8));
      vsCallBackDto.setUseEndDate(dbManager.getDateTime(resultSet, 9));
      vsCallBackDto.setOpUserCode(dbManager.getString(resultSet, 10));
      vsCallBackDto.setOpUserName(dbManager.getString(resultSet, 11));
      vsCallBackDto.setOpUserDate(dbManager.getDateTime(resultSet, 12));
      vsCallBackDto.setVisaStatus(dbManager.getString(resultSet, 13));
      vsCallBackDto.setRemark(dbManager.getString(resultSet, 14));
      vsCallBackDto.setFlag(dbManager.getString(resultSet, 15));
      vsCallBackDto.setComcode(dbManager.getString(resultSet, 16));

    }
    resultSet.close();
    return vsCallBackDto;
  }

  /**
   * Runs the select with conditions appended after where, so the caller supplies a complete
   * predicate rather than a bound parameter. pageNo and rowsPerPage choose one page: with pageNo 3
   * and rowsPerPage 10, locate is given 20, and the loop keeps the next ten rows, breaking when
   * count reaches 11.
   */
  public Collection findByConditions(String conditions, int pageNo,
                                     int rowsPerPage) throws Exception {
    String statement =
    		"  select Logon, VisaPre, VisaSerialNo, VisaCode, VisaName, " +
    		"KEYINCOMCODE, KEYOUTCOMCODE, FROMCOMCODEENDDATE, USEENDDATE, OPUSERCODE, " +
    		"OPUSERNAME, OPUSERDATE, VISASTATUS, REMARK, Flag, ComCode From VsCallBack  where " +
                       conditions;
    logger.debug(statement);
    Collection collection = new ArrayList();
    VsCallBackDto vsCallBackDto = null;
    ResultSet resultSet = dbManager.executeQuery(statement);
    int count = 0;

    // pageNo <= 0 returns all rows
    if (pageNo > 1) {
      dbManager.
          locate(resultSet, rowsPerPage * (pageNo - 1));
    }

    while (resultSet.next()) {
      count++;
      // count restarts for each call and only counts rows read after locate; with pageNo positive
      // and rowsPerPage 0 the first row already breaks the loop and the result is empty.
      if (pageNo > 0 && count > rowsPerPage) {
        break;
      }
      vsCallBackDto = new VsCallBackDto();
      vsCallBackDto.setLogon(dbManager.getString(resultSet, 1));
      vsCallBackDto.setVisaPre(dbManager.getString(resultSet, 2));
      vsCallBackDto.setVisaSerialNo(dbManager.getString(resultSet, 3));
      vsCallBackDto.setVisaCode(dbManager.getString(resultSet, 4));
      vsCallBackDto.setVisaName(dbManager.getString(resultSet, 5));
      vsCallBackDto.setKeyinComcode(dbManager.getString(resultSet, 6));
      vsCallBackDto.setKeyoutComcode(dbManager.getString(resultSet, 7));
      vsCallBackDto.setFromComcodeEndDate(dbManager.getDateTime(resultSet, 8));
      vsCallBackDto.setUseEndDate(dbManager.getDateTime(resultSet, 9));
      vsCallBackDto.setOpUserCode(dbManager.getString(resultSet, 10));
      vsCallBackDto.setOpUserName(dbManager.getString(resultSet, 11));
      vsCallBackDto.setOpUserDate(dbManager.getDateTime(resultSet, 12));
      vsCallBackDto.setVisaStatus(dbManager.getString(resultSet, 13));
      vsCallBackDto.setRemark(dbManager.getString(resultSet, 14));
      vsCallBackDto.setFlag(dbManager.getString(resultSet, 15));
      vsCallBackDto.setComcode(dbManager.getString(resultSet, 16));

      collection.add(vsCallBackDto);
    }
    resultSet.close();
    return collection;
  }

  /**
   * pageNo 0 skips the positioning and disables the row cap, so every matching row is returned.
   */
  public Collection findByConditions(String conditions) throws Exception {
    return findByConditions(conditions, 0, 0);
  }

  /**
   * Returns the highest Logon for one visa serial number and code. round turns the text into a
   * number, so Logon values 2 and 10 give 10 rather than the text maximum 2; with no matching rows
   * max yields NULL, which getInt reads as 0.
   */
  public int reMaxLogon(String visaSerialNo,String visaCode) throws Exception {
	  int maxLogon = 0;
	    String statement =
	    		"  select max(round(Logon)) " +
	    		" From VsCallBack  where visaSerialNo = ? and visaCode = ? ";
	    dbManager.prepareStatement(statement);
	    dbManager.setString(1, visaSerialNo);
	    dbManager.setString(2, visaCode);
	    ResultSet resultSet = dbManager.executePreparedQuery();

	    if (resultSet.next()) {
	    	maxLogon = resultSet.getInt(1);
	    }
	    resultSet.close();
	    return maxLogon;
	  }
  // use end date of the record logged before Logon
  public DateTime ReUpperDate(String visaSerialNo,String visaCode,int Logon) throws Exception {
	  // Binds Logon - 1 as text, so Logon 5 reads the row stored as 4 and Logon 1 looks for 0;
	  // returns null when that row does not exist.
	  DateTime  date = null;
	    String statement =
	    		"  select useenddate " +
	    		" From VsCallBack  where visaSerialNo = ? and visaCode = ? and logon = ?";
	    dbManager.prepareStatement(statement);
	    dbManager.setString(1, visaSerialNo);
	    dbManager.setString(2, visaCode);
	    dbManager.setString(3, String.valueOf(Logon - 1));
	    ResultSet resultSet = dbManager.executePreparedQuery();

	    if (resultSet.next()) {
	    	date = new DateTime(resultSet.getDate(1));
	    }
	    resultSet.close();
	    return date;
	  }

  /**
   * Same lookup as ReUpperDate but reads fromcomcodeenddate of the row at Logon - 1; null when no
   * such row exists.
   */
  public DateTime ReUpperFromDate(String visaSerialNo,String visaCode,int Logon) throws Exception {
	  DateTime  date = null;
	    String statement =
	    		"  select fromcomcodeenddate " +
	    		" From VsCallBack  where visaSerialNo = ? and visaCode = ? and logon = ?";
	    System.err.println("fromcomcodeenddate==>"+statement);
	    dbManager.prepareStatement(statement);
	    dbManager.setString(1, visaSerialNo);
	    dbManager.setString(2, visaCode);
	    dbManager.setString(3, String.valueOf(Logon - 1));
	    ResultSet resultSet = dbManager.executePreparedQuery();

	    if (resultSet.next()) {
	    	date = new DateTime(resultSet.getDate(1));
	    }
	    resultSet.close();
	    return date;
	  }
  /**
   * Sets visastatus to 2 on the single record identified by Logon, which is turned into text to
   * match how Logon is bound elsewhere.
   */
  public void updateVsCallBack(int Logon,String visaSerialNo,String visaCode) throws Exception {
	    String statement =
	    		"  update VsCallBack set   visastatus ='2' " +
	    		" where visaSerialNo = ? and visaCode = ? and logon = ?";
	    dbManager.prepareStatement(statement);
	    dbManager.setString(1, visaSerialNo);
	    dbManager.setString(2, visaCode);
	    dbManager.setString(3, String.valueOf(Logon));
	    dbManager.executePreparedUpdate();
	  }
  /**
   * Sets visastatus to 4 on every record of this visa whose status is 0 or 3, whatever its Logon;
   * rows in other statuses are left unchanged.
   */
  public void updateUsedVsCallBack(String visaSerialNo,String visaCode) throws Exception {
	    String statement =
	    		"  update VsCallBack set   visastatus ='4' " +
	    		" where visaSerialNo = ? and visaCode = ? and visastatus in ('0','3')";
	    dbManager.prepareStatement(statement);
	    dbManager.setString(1, visaSerialNo);
	    dbManager.setString(2, visaCode);
	    dbManager.executePreparedUpdate();
	  }
  /**
   * Sets visastatus to 3 on one record; here Logon arrives already as text, unlike in
   * updateVsCallBack.
   */
  public void updateDetai(String Logon,String visaSerialNo,String visaCode) throws Exception {
	    String statement =
	    		"  update VsCallBack set   visastatus ='3' " +
	    		" where visaSerialNo = ? and visaCode = ? and logon = ?";
	    dbManager.prepareStatement(statement);
	    dbManager.setString(1, visaSerialNo);
	    dbManager.setString(2, visaCode);
	    dbManager.setString(3, Logon);
	    dbManager.executePreparedUpdate();
	  }
  /**
   * Writes a caller-chosen status to one record; the status is bound first, then the three key
   * values.
   */
  public void updateStatus(String Logon,String visaSerialNo,String visaCode,String visaStatus) throws Exception {
	    String statement =
	    		"  update VsCallBack set   visastatus = ? " +
	    		" where visaSerialNo = ? and visaCode = ? and logon = ?";
	    dbManager.prepareStatement(statement);
	    dbManager.setString(1, visaStatus);
	    dbManager.setString(2, visaSerialNo);
	    dbManager.setString(3, visaCode);
	    dbManager.setString(4, Logon);
	    dbManager.executePreparedUpdate();
	  }

}
