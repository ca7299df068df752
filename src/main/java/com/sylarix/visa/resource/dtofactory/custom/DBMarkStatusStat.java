/*
 * Counts visa marks per visa code, visa name, user, user name and status across one to three
 * tables with SQL GROUP BY. Groups that share user, visa code and status are then folded into one
 * VsMarkDto with a summed MarkCount. The caller's orderWay text is appended to the SQL and also
 * selects which comparator sorts the folded results. Paging runs over the folded list in memory,
 * the three-argument overload returns all of it, and getCount is the size of that full list.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class DBMarkStatusStat {

  /**
   * 用于做跟数据库相关的处理
   */
  protected DBManager dbManager = null;

  /**
   * 用于记录程序的执行错误
   */
  private static Logger logger = Logger.getLogger(DBVsCodeExt.class);

  /**
   * This comparator and the next are chosen by an exact match on orderWay after the rows have been
   * folded.
   */
  public static final Comparator visaCodeComparator = new VisaCodeComparator();
  public static final Comparator userCodeComparator = new UserCodeComparator();

  /**
   * 根据数据库附上的值将变量赋给其中
   * @param dbManager DBManager
   */
  public DBMarkStatusStat(DBManager dbManager) {
    this.dbManager = dbManager;
  }

  /**
   * 按照条件搜寻，返回某些符合findByConditions条件的DB对象的列表
   * @param conditions String
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String tableType, String orderWay, String conditions, int pageNo,
                                     int rowsPerPage) throws Exception {
    String statement = "";
    // For example "A|B|C" gives three names; any other count leaves statement empty, with only
    // orderWay appended.
    String[] arrTable = StringUtils.split(tableType, "|"); //用于将传入的所要查询的表用"|"分开，就可以多表查询 将便于下面写SQL.
    if (arrTable.length == 1) { //如果只是查询数据库的一张表的情况

      // Count(*) per group becomes MarkCount, giving one output row per distinct combination of
      // the five grouped columns.
      statement =
          "Select " +
          " VisaCode," +
          " VisaName," +
          " UserCode," +
          " UserName," +
          " VisaStatus," +
          " Count(*) as MarkCount" +
          " From " +
          arrTable[0] + " Where " + conditions + " GROUP BY VisaCode,VisaName,UserCode,UserName,VisaStatus";
    }
    else if (arrTable.length == 2) { //如果是查询数据库的二张表的情况

      // The same conditions filter each table before the union. Grouping runs on the combined
      // rows, so a combination found in both tables yields one row with the total count.
      statement =
      "Select " +
      " VisaCode," +
		  " VisaName," +
		  " UserCode," +
		  " UserName," +
		  " VisaStatus," +
		  " Count(*) as MarkCount" +
		  " From (Select * from (Select " +
		  " VisaCode," +
		  " VisaName," +
      " UserCode," +
		  " UserName," +
		  " VisaStatus" +
      " From " +
      arrTable[0] + " Where " + conditions + " ) T UNION ALL" +
      " Select * from (Select " +
		  " VisaCode," +
      " VisaName," +
      " UserCode," +
      " UserName," +
      " VisaStatus" +
      " From " +
      arrTable[1] + " Where " + conditions + ") R) U " +
      " GROUP BY VisaCode,VisaName,UserCode,UserName,VisaStatus"
      ;
    }
    else if (arrTable.length == 3) { //如果是查询数据库的三张表的情况

      // This is the three-table union, grouped once over all combined rows.
      statement =
          "Select " +
          " VisaCode," +
          " VisaName," +
          " UserCode," +
          " UserName," +
          " VisaStatus," +
          " Count(*) as MarkCount" +
          " From (Select * from (Select " +
          " VisaCode," +
          " VisaName," +
          " UserCode," +
          " UserName," +
          " VisaStatus " +
          " From " +
          arrTable[0] + " Where " + conditions + " ) N UNION ALL" +
          " Select * from (Select " +
          " VisaCode," +
          " VisaName," +
          " UserCode," +
          " UserName," +
          " VisaStatus" +
          " From " +
          arrTable[1] + " Where " + conditions + " ) M UNION ALL" +
          " Select * from (Select " +
          " VisaCode," +
          " VisaName," +
          " UserCode," +
          " UserName," +
          " VisaStatus" +
          "  From " +
          arrTable[2] + " Where " + conditions + ") H ) K " +
          " GROUP BY VisaCode,VisaName,UserCode,UserName,VisaStatus"
          ;
    }
    // orderWay is appended raw after GROUP BY, so it must begin with a space, as in " ORDER BY
    // visaCode,userCode". The same string is compared below to choose the in-memory sort.
    statement += orderWay;
    logger.debug(statement);
    Collection collection = new ArrayList();
    ArrayList collectionTmp = new ArrayList();
    VsMarkDto vsMarkDto = null;
    VsMarkDto vsMarkDtoTmp = null;
    ResultSet resultSet = null;
    HashMap resultHashMap = new HashMap();
    HashMap resultDtoHashMap = new HashMap();
    String strVisaCode = "";
    String strUserCode = "";
    String strVisaStatus = "";
    String strUserCodeTmp = "";
    String strVisaCodeTmp = "";
    String strVisaStatusTmp = "";
    String strDtoNo = "0";
    int index = 0;
    int intFlag = 1;
    double markCount = 0;
    int count = 0;
    resultSet = dbManager.executeQuery(statement);
    while (resultSet.next()) {
      strVisaCode = dbManager.getString(resultSet, "VisaCode");
      strUserCode = dbManager.getString(resultSet, "UserCode");
      strVisaStatus = dbManager.getString(resultSet, "VisaStatus");
      // MarkCount is read as a double and cast to long, which drops any fraction, and is then kept
      // as a double for setMarkCount.
      markCount = (long) dbManager.getDouble(resultSet, "MarkCount");
      // resultHashMap maps a visa code to the index key of the DTO created most recently for that
      // code, so each row is compared only with that latest DTO.
      if (resultHashMap.containsKey(strVisaCode)) {
      strDtoNo = (String) resultHashMap.get(strVisaCode);
      vsMarkDtoTmp = new VsMarkDto();
      vsMarkDtoTmp = (VsMarkDto) resultDtoHashMap.get(strDtoNo);
      strUserCodeTmp = vsMarkDtoTmp.getUserCode ();
      strVisaStatusTmp = vsMarkDtoTmp.getVisaStatus ();
      strVisaCodeTmp = vsMarkDtoTmp.getVisaCode ();
        // Groups that differ only in VisaName or UserName are merged. For example, an existing DTO
        // with count 5 and a matching row counting 3 leave one DTO with 8, which keeps the first
        // row's names.
        if((strUserCode.equals (strUserCodeTmp))&&(strVisaCode.equals (strVisaCodeTmp))
            &&(strVisaStatus.equals (strVisaStatusTmp))){
        markCount = markCount + vsMarkDtoTmp.getMarkCount ();
        vsMarkDtoTmp.setMarkCount(markCount);
        resultDtoHashMap.put(strDtoNo, vsMarkDtoTmp); // DTO中进行替换
        intFlag = 0;
        }
      }
      // A new DTO takes this row's group count as its starting MarkCount.
      if (intFlag == 1) { //intFlag为1时表示没有可合并的记录，新建一条
        vsMarkDto = new VsMarkDto();
        vsMarkDto.setMarkCount(markCount);
        vsMarkDto.setVisaCode (strVisaCode);
        vsMarkDto.setVisaName (dbManager.getString(resultSet,"VisaName"));
        vsMarkDto.setUserCode (strUserCode);
        vsMarkDto.setUserName (dbManager.getString(resultSet,"UserName"));
        vsMarkDto.setVisaStatus(strVisaStatus);
        // Pointing the visa code at this new DTO means later rows with that code are compared
        // against it, not against earlier DTOs with the same code.
        resultHashMap.put(strVisaCode, Integer.toString(index));
        resultDtoHashMap.put(Integer.toString(index),vsMarkDto);  // DTO中放在加入em中
      }
      index++;
      intFlag = 1;
    }
    resultSet.close();
    if (!resultDtoHashMap.isEmpty()) { //如果找出来的结果不是空的话
      collectionTmp.addAll(resultDtoHashMap.values());
    }
    // Only these two exact strings trigger a sort. Any other orderWay leaves the list in the
    // HashMap's unspecified value order, whatever ORDER BY the SQL applied.
    if (orderWay.equals(" ORDER BY visaCode,userCode")) {
      Collections.sort(collectionTmp, visaCodeComparator);
    }
    else if (orderWay.equals(" ORDER BY userCode,visaCode")) {
      Collections.sort(collectionTmp, userCodeComparator);
    }
    int resultSize = collectionTmp.size();
    // Paging works as in the section statistics: the start is rowsPerPage*(pageNo-1), the loop
    // stops after rowsPerPage items when pageNo is positive, and 0,0 returns the whole list.
    for (int i = rowsPerPage * (pageNo - 1); i < resultSize; i++) {
      count++;
      if ((pageNo > 0) && count > rowsPerPage){
        break;
      }
      collection.add( (VsMarkDto) collectionTmp.get(i));
    }
    resultHashMap = null;
    resultDtoHashMap = null;
    collectionTmp = null;
    logger.info("DBMarkStatusStat.findByConditions() success!");
    return collection;
  }

  /**
   * 按照条件搜寻，返回某些符合findByConditions条件的DB对象的列表
   * @param conditions String
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String tableType, String orderWay, String conditions) throws Exception {
    // Zero page and zero size return every folded record.
    return findByConditions(tableType, orderWay, conditions, 0, 0);
  }

/**
 * 获取特定查询条件的符合条件的记录条数
 * @param conditions String
 * @return int
 * @throws Exception
 */
  public int getCount(String tableType, String orderWay, String conditions) throws Exception {
    // Counts folded records, not grouped rows, by running the full unpaged search; conditions is
    // only logged.
    int count = 0;
    String statement = conditions;
    logger.debug(statement);
    Collection collection = new ArrayList();
    collection = findByConditions(tableType, orderWay, conditions);
    count = collection.size();
    collection = null;
    logger.info("DBMarkStatusStat.getCount() success!");
    return count;
  }
}
