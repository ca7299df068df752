/*
 * Reads visa mark rows from one to three tables that share one filter, and folds each run of
 * consecutive serial numbers with the same user, visa code and status into a single VsMarkDto
 * range with a count. findByConditions builds the SQL and walks the result set, comparing each row
 * with the range started most recently. It then sorts the ranges with visaCodeComparator and cuts
 * out the requested page. The two-argument overload asks for page 0 with zero rows per page, which
 * returns every range. getCount counts those ranges, not database rows.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.function.insutil.ui.control.action.UIPrpDuserAction;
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

public class DBMarkStatusSectionStat {
  /**
   * 用于做跟数据库相关的处理
   */
  protected DBManager dbManager = null;

  /**
   * 用于记录程序的执行错误
   */
  private static Logger logger = Logger.getLogger(DBVsCodeExt.class);

  /**
   * One shared comparator orders the merged ranges once they are taken out of the hash map,
   * because the map's value order is otherwise unspecified.
   */
  public static final Comparator visaCodeComparator = new VisaCodeComparator();

  /**
   * 根据数据库附上的值将变量赋给其中
   * @param dbManager DBManager
   */
  public DBMarkStatusSectionStat(DBManager dbManager) {
    this.dbManager = dbManager;
  }

  /**
   * 按照条件搜寻，返回某些符合findByConditions条件的DB对象的列表
   * @param conditions String
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String tableType, String conditions, int pageNo,
                                     int rowsPerPage) throws Exception {
    String statement = "";
    // For example "A|B" gives two table names; any count other than one to three matches no branch
    // below and leaves statement empty.
    String[] arrTable = StringUtils.split(tableType, "|"); //用于将传入的所要查询的表用"|"分开，就可以多表查询 将便于下面写SQL.
    // The single-table query has no ORDER BY, so rows come in whatever order the database returns,
    // and the merging below only joins rows that arrive one after another.
    if (arrTable.length == 1) { //如果只是查询数据库的一张表的情况
      statement =
          "Select " +
          " VisaSerialNo," +
          " VisaCode," +
          " VisaName," +
          " UserCode," +
          " UserName," +
          " VisaStatus" +
          " From " +
          arrTable[0] + " Where " + conditions;
    }
    else if (arrTable.length == 2) { //如果是查询数据库的两张表的情况,也就是差查询2个SQL结果集的编制
      // Each table gets the same conditions text, so every column it names must exist in both
      // tables. UNION ALL keeps duplicate rows, and the outer ORDER BY visaSerialNo puts the
      // combined rows in serial order before merging.
      statement =
        "Select " +
        " VisaSerialNo," +
        " VisaCode," +
        " VisaName," +
        " UserCode," +
        " UserName," +
        " VisaStatus" +
        " From (Select * from (Select " +
        " VisaSerialNo," +
        " VisaCode," +
        " VisaName," +
        " UserCode," +
        " UserName," +
        " VisaStatus" +
        " From " +
        arrTable[0] + " Where " + conditions + " ) T UNION ALL" +
        " Select * from (Select " +
        " VisaSerialNo," +
        " VisaCode," +
        " VisaName," +
        " UserCode," +
        " UserName," +
        " VisaStatus" +
        " From " +
        arrTable[1] + " Where " + conditions + ")R ) U" +
        " ORDER BY visaSerialNo";
    }
    else if (arrTable.length == 3) { //如果是查询数据库的三张表的情况
       // This is the three-table form of the same union, ordered by serial number across all three
       // sources.
       statement =
           "Select " +
           " VisaSerialNo," +
           " VisaCode," +
           " VisaName," +
           " UserCode," +
           " UserName," +
           " VisaStatus" +
           " From (Select * from (Select " +
           " VisaSerialNo," +
           " VisaCode," +
           " VisaName," +
           " UserCode," +
           " UserName," +
           " VisaStatus" +
           " From " +
           arrTable[0] + " Where " + conditions + " )W UNION ALL" +
           " Select * from (Select " +
           " VisaSerialNo," +
           " VisaCode," +
           " VisaName," +
           " UserCode," +
           " UserName," +
           " VisaStatus" +
           " From " +
           arrTable[1] + " Where " + conditions + " )Q UNION ALL" +
           " Select * from (Select " +
           " VisaSerialNo," +
           " VisaCode," +
           " VisaName," +
           " UserCode," +
           " UserName," +
           " VisaStatus" +
           " From " +
           arrTable[2] + " Where " + conditions + ")H ) K " +
           " ORDER BY visaSerialNo";
     }
    Collection collection = new ArrayList();
    ArrayList collectionTmp = new ArrayList();
    VsMarkDto vsMarkDto = null;
    VsMarkDto vsMarkDtoTmp = null;
    ResultSet resultSet = null;
    // This map goes from strComCode to the index key of a range in resultDtoHashMap.
    HashMap resultHashMap = new HashMap();
    // This map goes from a row-index string to the VsMarkDto range that started at that row.
    HashMap resultDtoHashMap = new HashMap();
    UIPrpDuserAction uiPrpDuserAction = new UIPrpDuserAction();
    String strOperatorCode = "";
    String strComCode = "";
    String strComCodeTmp = "";
    String strVisaCode = "";
    String strVisaCodeTmp = "";
    String strUserCode = "";
    String strUserCodeTmp = "";
    String strVisaSerialNo = "";
    String strVisaSerialNoTmp = "";
    String strUseDate = "";
    String strUseDateTmp = "";
    String strVisaStatus = "";
    String strVisaStatusTmp = "";
    String strDtoNo = "0";
    int index = 0;
    // A value of 1 means the current row starts a new range; 0 means it was merged into the open
    // range.
    int intFlag = 1;
    double intQuantity = 0;
    int count = 0;
    resultSet = dbManager.executeQuery(statement);
    while (resultSet.next()) {
      strVisaCode = dbManager.getString(resultSet, "VisaCode");
      strUserCode = dbManager.getString(resultSet, "UserCode");
      strVisaSerialNo = dbManager.getString(resultSet, "VisaSerialNo");
      strVisaStatus = dbManager.getString(resultSet, "VisaStatus");
      // strComCode is never reassigned after its initial value, so this map holds one key, which
      // always points at the range started most recently. Each row is therefore compared only with
      // that open range.
      if (resultHashMap.containsKey(strComCode)) {
        strDtoNo = (String) resultHashMap.get(strComCode);
        vsMarkDtoTmp = new VsMarkDto();
        vsMarkDtoTmp = (VsMarkDto) resultDtoHashMap.get(strDtoNo);
        strComCodeTmp = vsMarkDtoTmp.getComCode();
        strVisaCodeTmp = vsMarkDtoTmp.getVisaCode();
        strUserCodeTmp = vsMarkDtoTmp.getUserCode();
        strVisaSerialNoTmp = vsMarkDtoTmp.getEndVisaSerialNo();
        strVisaStatusTmp = vsMarkDtoTmp.getVisaStatus().toString();
        intQuantity = vsMarkDtoTmp.getMarkCount();
        if (strVisaSerialNoTmp.length() > 0) {
        }
        // A row extends the open range only when user, visa code and status match and its serial
        // is exactly one above the range's end serial. For example, an open range 1001 to 1002
        // with MarkCount 2 and an incoming 1003 gives end 1003 and MarkCount 3, while an incoming
        // 1005 starts a new range. Long.parseLong throws NumberFormatException on a non-numeric
        // serial, which ends the whole call.
        if ( (strUserCode.equals(strUserCodeTmp)) &&
            (strVisaCode.equals(strVisaCodeTmp)) &&
            (strVisaStatus.equals(strVisaStatusTmp)) &&
            ( (Long.parseLong(strVisaSerialNo) -
               Long.parseLong(strVisaSerialNoTmp)) == 1)) {
          intQuantity = intQuantity + 1;
          vsMarkDtoTmp.setMarkCount(intQuantity);
          vsMarkDtoTmp.setEndVisaSerialNo(strVisaSerialNo);
          // The DTO was changed in place, so this put stores the same object again under the same
          // key.
          resultDtoHashMap.put(strDtoNo, vsMarkDtoTmp); // DTO中进行替换
          intFlag = 0;
        }
      }
      // When there is no open range or no match, a new range starts with this row's serial as both
      // start and end serial and a count of 1.
      if (intFlag == 1) {
        vsMarkDto = new VsMarkDto();
        vsMarkDto.setVisaCode(strVisaCode);
        vsMarkDto.setVisaName(dbManager.getString(resultSet, "VisaName"));
        vsMarkDto.setUserCode(strUserCode);
        vsMarkDto.setUserName(dbManager.getString(resultSet, "UserName"));
        vsMarkDto.setVisaSerialNo(strVisaSerialNo);
        vsMarkDto.setVisaStatus(strVisaStatus);
        vsMarkDto.setEndVisaSerialNo(strVisaSerialNo);
        vsMarkDto.setStartVisaSerialNo(strVisaSerialNo);
        vsMarkDto.setMarkCount(1);
        // Ranges are keyed by row index, so the keys are the row positions where each range began,
        // such as "0" and "3". This put also points the single comparison key at the new range.
        resultHashMap.put(strComCode, Integer.toString(index));
        resultDtoHashMap.put(Integer.toString(index), vsMarkDto); // DTO中放在加入em中
      }
      // index advances on every row, merged or not, so keys stay unique. intFlag is reset so that
      // the next row starts a range unless it merges.
      index++;
      intFlag = 1;
    }
    resultSet.close();
    if (!resultDtoHashMap.isEmpty()) {
      collectionTmp.addAll(resultDtoHashMap.values());
    }
    int resultSize = collectionTmp.size();
     Collections.sort(collectionTmp, visaCodeComparator);
    // Paging starts at index rowsPerPage*(pageNo-1) and stops once count passes rowsPerPage. For
    // example, pageNo 2 with 10 per page returns indexes 10 to 19. With pageNo 0 and rowsPerPage 0
    // the start is 0 and the break never fires, so every range is returned.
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
    logger.info("DBVsMarkStatusSectionStat.findByConditions() success!");
    return collection;
  }

  /**
   * 按照条件搜寻，返回某些符合findByConditions条件的DB对象的列表
   * @param conditions String
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String tableType, String conditions) throws Exception {
    // A zero page and a zero page size make the paged method return every merged range.
    return findByConditions(tableType, conditions, 0, 0);
  }

/**
 * 获取特定查询条件的符合条件的记录条数
 * @param conditions String
 * @return int
 * @throws Exception
 */
  public int getCount(String tableType, String conditions) throws Exception {
    // Runs the full unpaged search and returns the number of merged ranges, not matching rows;
    // conditions is only logged.
    int count = 0;
    String statement = conditions;
    logger.debug(statement);
    Collection collection = new ArrayList();
    collection = findByConditions(tableType, conditions);
    count = collection.size();
    collection = null;
    logger.info("DBMarkStatusSectionStat.getCount() success!");
    return count;
  }
}
