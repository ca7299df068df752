/*
 * Lists the visa stock ranges held by one organization code by joining three sources in one SQL
 * UNION ALL. Issued ranges come from VsProvide matched on AccepterCode, recycled ranges from
 * VsRecycle matched on ConfirmCode, and stored ranges from VsStorage matched on ApplyComCode where
 * a CheckerCode is present. Each row becomes a VsMarkStorageQueryDto read by column position.
 * Paging runs on the result set itself, the two-argument overload returns every row, and getCount
 * counts those rows.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.VsMarkStorageQueryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class DBMarkStorageQuantity {
  /**
   * 用于做跟数据库相关的处理
   */
  protected DBManager dbManager = null;

  /**
   * 用于记录程序的执行错误
   */
  private static Logger logger = Logger.getLogger(DBVsCodeExt.class);

  /**
   * 根据数据库附上的值将变量赋给其中
   * @param dbManager DBManager
   */
  public DBMarkStorageQuantity(DBManager dbManager) {

    this.dbManager = dbManager;
  }

  /**
   * 按照条件搜寻，返回某些符合findByConditions条件的DB对象的列表
   * @param conditions String
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String ComCode, String conditions, int pageNo,
                                     int rowsPerPage) throws Exception {
    String statement = "";
    //机构代码放在SQL字符串常量中，单引号需转义
    String comCodeSql = ComCode == null ? null : ComCode.replace("'", "''");
    // Every branch adds VisaKind='0' to the caller's conditions, so those conditions must be valid
    // for all three tables. The columns are aliased to one shared set of names so the union lines
    // up, with VsStorage supplying StorageQuantity as Quantity.
    statement = "Select " +
          " VisaCode as VisaCode," +
          " VisaName as VisaName," +
          " ComCode  as ComCode ," +
          " ComName  as ComName ," +
          " StartSerialNo as StartSerialNo," +
          " EndSerialNo as EndSerialNo," +
          " Quantity as Quantity" +
          " From (Select * from (Select " +
          " VisaCode as VisaCode," +
          " VisaName as VisaName," +
          " AccepterCode  as ComCode ," +
          " AccepterName  as ComName ," +
          " StartSerialNo as StartSerialNo," +
          " EndSerialNo as EndSerialNo," +
          " Quantity as Quantity" +
          " From VsProvide" +
          " Where " + conditions + " AND VisaKind='0' AND AccepterCode='" +
          comCodeSql + "'" +
          " )T UNION ALL" +
          " Select * from (Select " +
          " VisaCode as VisaCode," +
          " VisaName as VisaName," +
          " ConfirmCode  as ComCode ," +
          " ConfirmName  as ComName ," +
          " StartSerialNo as StartSerialNo," +
          " EndSerialNo as EndSerialNo," +
          " Quantity as Quantity" +
          " From VsRecycle" +
          " Where " + conditions + " AND VisaKind='0' AND ConfirmCode='" +
          comCodeSql + "'" +
          " ) M UNION ALL" +
          " Select * from (Select " +
          " VisaCode as VisaCode," +
          " VisaName as VisaName," +
          " ApplyComCode  as ComCode ," +
          " ApplyComName  as ComName ," +
          " StartSerialNo as StartSerialNo," +
          " EndSerialNo as EndSerialNo," +
          " StorageQuantity as Quantity" +
          " From VsStorage" +
          " Where " + conditions + " AND VisaKind='0' AND CheckerCode IS NOT NULL AND ApplyComCode='" +
          comCodeSql + "'" +
          " ) V ) N "+
          " ORDER BY VisaCode,VisaName,ComCode,ComName,StartSerialNo,EndSerialNo";
    logger.debug(statement);
    Collection collection = new ArrayList();
    VsMarkStorageQueryDto vsMarkStorageQueryDto = null;
    ResultSet resultSet = dbManager.executeQuery(statement);
    int count = 0;
    // Later pages position the cursor with locate at offset rowsPerPage*(pageNo-1), for example 20
    // for page 3 of 10. Page 1 and lower start from the first row.
    if (pageNo > 1) {
      dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
    }
    while (resultSet.next()) {
      count++;
      // A pageNo of 0 or less takes every row; otherwise the loop breaks at the first row past
      // rowsPerPage.
      if ((pageNo <= 0) || count <= rowsPerPage){
        vsMarkStorageQueryDto = new VsMarkStorageQueryDto();
        // Values are read by position 1 to 7 in the outer SELECT's column order, so reordering
        // that list changes which field receives which value.
        vsMarkStorageQueryDto.setVisaCode (dbManager.getString(resultSet,1));
        vsMarkStorageQueryDto.setVisaName (dbManager.getString(resultSet,2));
        vsMarkStorageQueryDto.setComCode (dbManager.getString(resultSet,3));
        vsMarkStorageQueryDto.setComName (dbManager.getString(resultSet,4));
        vsMarkStorageQueryDto.setStartSerialNo(dbManager.getString(resultSet,5));
        vsMarkStorageQueryDto.setEndSerialNo(dbManager.getString(resultSet,6));
        vsMarkStorageQueryDto.setQuantity(dbManager.getInt(resultSet,7));
        collection.add(vsMarkStorageQueryDto);
      }
      else{

        break;
      }
    }
    resultSet.close();
    logger.info("DBMarkStorageQuantity.findByConditions() success!");
    return collection;
  }

  /**
   * 按照条件搜寻，返回某些符合findByConditions条件的DB对象的列表
   * @param conditions String
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String ComCode, String conditions) throws Exception {
    // A zero page and a zero page size make the paged method read every row.
    return findByConditions(ComCode, conditions, 0, 0);
  }

/**
 * 获取特定查询条件的符合条件的记录条数
 * @param conditions String
 * @return int
 * @throws Exception
 */
  public int getCount(String ComCode, String conditions) throws Exception {
    // Counts rows by running the full unpaged query; conditions is only logged.
    int count = 0;
    String statement = conditions;
    logger.debug(statement);
    Collection collection = new ArrayList();
    collection = findByConditions(ComCode, conditions);
    count = collection.size();
    collection = null;
    logger.info("DBMarkStorageQuantity.getCount() success!");
    return count;
  }

}
