/*
 * Books visa stock into the database from a collection of VsStorageDto records, in one transaction
 * per call. For each record it finds the owning company from the checker's level row and
 * classifies the visa kind as marked or unmarked. A marked record writes one unused-mark row per
 * serial number after checking that the quantity matches the serial span. An unmarked record adds
 * its quantity to a per-company stock row, creating the row if absent. save inserts the storage
 * record and approve updates it. On any exception both methods roll back, rethrow and close the
 * connection.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsLevel;
import com.sylarix.visa.resource.dtofactory.domain.DBVsNoMark;
import com.sylarix.visa.resource.dtofactory.domain.DBVsStorage;
import com.sylarix.visa.resource.dtofactory.domain.DBVsUnUsedMark;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class BLStorageAction
{
    private static Logger logger = Logger.getLogger(BLVersionRegistSaveAction.class);
    public BLStorageAction()
    {
    }

    // 保存用户所做的修改
    public void save(Collection vsStorageDtoList) throws SQLException, Exception
    {
        /**  循环变量  */
        long i = 0;

        long lngStartSerialNo = 0; //起始流水号
        long lngEndSerialNo = 0; //终止流水号

        int intStorageQuantity = 0; //数据类型: Int   入库数量
        // Parsed before the try block, so a missing or non-numeric sysconst.VISALENGTH fails
        // before any connection opens. The value sets the length passed to convertToVisaSerialNo.
        int intVisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));  //数据类型: Int   签证打单号长度

        String StrVisaSerialNo = ""; //数据类型: String  打单号
        String strComCode = ""; //数据类型: String
        String strUnitType = ""; //数据类型: String
        String strComName = ""; //数据类型: String

        // One instance is reused for every unused-mark insert. The loop rewrites all of its fields
        // before each insert, so no field keeps a value from the previous serial.
        VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto(); //签证未用标识库VO对象

        VsStorageDto vsStorageDto = new VsStorageDto();
        VsNoMarkDto vsNoMarkDto = new VsNoMarkDto(); //无标识签证库存数量VO对象

        DBManager dbManager = new DBManager();

        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        try
        {
            // The connection comes from the JNDI name in sysconst.VISA_JNDI. Every DB helper built
            // below shares this dbManager and therefore its transaction.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));

            DBVsStorage dbVsStorage =new DBVsStorage(dbManager);

            Iterator itVsStorageDto=vsStorageDtoList.iterator();
            // One transaction spans the whole list, so a failure on a later DTO also undoes the
            // rows written for earlier ones.
            dbManager.beginTransaction(); //开启事物

            String localcompany = AppConfig.get("sysconst.LOCAL_COMCODE");
            boolean markvisabool = false;
            boolean nomarkvisabool = false;
            while(itVsStorageDto.hasNext())
            {
                vsStorageDto=(VsStorageDto)itVsStorageDto.next();
                // The checker code is looked up as a level row under key "1", and its ComCode
                // becomes the owner and stock holder for every row this DTO writes.
                strComCode = new DBVsLevel(dbManager).findByPrimaryKey("1",
                        vsStorageDto.getCheckerCode()).getComCode(); //数据类型: String
                // Of the level rows whose UnitCode equals that company code, the first one with a
                // UnitType other than "1" supplies the unit type and name.
                Iterator ite = new DBVsLevel(dbManager).findByConditions("UnitCode = '"+strComCode+"'").iterator();
                while(ite.hasNext())
                {
                  VsLevelDto vsLevelDto = (VsLevelDto) ite.next();
                  if(!vsLevelDto.getUnitType().equals("1"))
                  {
                    strUnitType = vsLevelDto.getUnitType();
                    strComName = vsLevelDto.getUnitName();
                    break;
                  }
                }
                intStorageQuantity = vsStorageDto.getStorageQuantity(); //数据类型: Int
                // Both flags are reset for each DTO. A visa kind in neither set leaves both false,
                // and that DTO then writes nothing, not even its storage record.
                markvisabool = false;
                nomarkvisabool  = false;
                // The kind sets depend on sysconst.LOCAL_COMCODE. For the code tested here, kinds
                // 1 and 3 are marked and kinds 2 and 4 are unmarked. Otherwise kinds 0 and 3 are
                // marked and kind 1 is unmarked. The sets never overlap, so at most one branch
                // below runs.
                if (localcompany.equals("DUBANG"))
                  {
                      if (vsStorageDto.getVisaKind().equals("1") || vsStorageDto.getVisaKind().equals("3"))
                        markvisabool = true;
                      if (vsStorageDto.getVisaKind().equals("2") || vsStorageDto.getVisaKind().equals("4"))
                        nomarkvisabool = true;
                  }
                  else
                  {
                    if (vsStorageDto.getVisaKind().equals("0") || vsStorageDto.getVisaKind().equals("3"))
                      markvisabool = true;
                    if (vsStorageDto.getVisaKind().equals("1"))
                      nomarkvisabool = true;
                  }

                if (markvisabool){
                  // A non-numeric serial throws NumberFormatException here, which the generic
                  // catch turns into a rollback.
                  lngStartSerialNo = Long.parseLong(vsStorageDto.getStartSerialNo());    //数据类型:String转换为Long
                  lngEndSerialNo = Long.parseLong(vsStorageDto.getEndSerialNo());    //数据类型:String转换为Long

                  //判断入库数量与起始流水号终止流水号差是否一致
                  if(intStorageQuantity != lngEndSerialNo - lngStartSerialNo + 1)
                  {
                      // Example: start 100 and end 104 give 104 - 100 + 1 = 5, so a quantity of 5
                      // passes and 6 throws. The UserException reaches the catch below and rolls
                      // back the batch.
                      throw new UserException( -98, -1200,
                                               "BLStorageAction",
                                               "起始流水号,终止流水号与实际入库数量不符！");
                  }
                  DBVsUnUsedMark dbVsUnUsedMark=new DBVsUnUsedMark(dbManager);

                  // The range is inclusive, so both end serials get a row: 100 to 104 inserts five
                  // rows. Start equal to end + 1 with quantity 0 passes the check and inserts
                  // none.
                  for(i = Long.parseLong(vsStorageDto.getStartSerialNo());i <= Long.parseLong(vsStorageDto.getEndSerialNo());i++)
                  {
                      // The numeric serial is turned into the stored serial string using the
                      // configured length from sysconst.VISALENGTH.
                      StrVisaSerialNo = blConvertHelperAction.convertToVisaSerialNo(intVisaNoLength,Long.toString(i));
                      vsUnUsedMarkDto.setVisaSerialNo(StrVisaSerialNo); //签证打单号
                      vsUnUsedMarkDto.setVisaCode(vsStorageDto.getVisaCode()); //签证印刷号
                      vsUnUsedMarkDto.setVisaName(vsStorageDto.getVisaName()); //签证针对国别
                      vsUnUsedMarkDto.setPressBatchNo(vsStorageDto.getPressBatchNo()); //印刷批次号
                      vsUnUsedMarkDto.setUseDate(new DateTime(new Date())); //用途批准日期
                      vsUnUsedMarkDto.setUserType(strUnitType); //签证发放机构类型
                      vsUnUsedMarkDto.setUserCode(strComCode); //签证发放机构代码
                      vsUnUsedMarkDto.setUserName(strComName); //签证发放机构名称
                      vsUnUsedMarkDto.setVisaStatus("01"); //签证使用状态
                      vsUnUsedMarkDto.setVerifiedCancelFlag("0"); //签证核销作废标志
                      vsUnUsedMarkDto.setComCode(strComCode); //签证库存机构

                      dbVsUnUsedMark.insert(vsUnUsedMarkDto);
                  }
                  // The storage record is inserted only after all of its serial rows have been
                  // written.
                  dbVsStorage.insert(vsStorageDto);
                }else if (nomarkvisabool)
                {
                  DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
                  // Looks up an existing stock row keyed by visa code, press batch, the fixed "0",
                  // the owning company and status "01". Status "01" is the same status that a
                  // newly created row gets below.
                  vsNoMarkDto =dbVsNoMark.findByPrimaryKey(vsStorageDto.getVisaCode(),
                                             vsStorageDto.getPressBatchNo(), "0",
                                             strComCode, "01");
                  // With no row yet, a new one starts from this record's quantity and takes its
                  // owner fields from the level lookup.
                  if (vsNoMarkDto ==null){
                      vsNoMarkDto =new VsNoMarkDto();
                      vsNoMarkDto.setVisaCode(vsStorageDto.getVisaCode());
                      vsNoMarkDto.setVisaName(vsStorageDto.getVisaName());
                      vsNoMarkDto.setPressBatchNo(vsStorageDto.getPressBatchNo());
                      vsNoMarkDto.setQuantity(intStorageQuantity);
                      vsNoMarkDto.setUseDate(new DateTime(new Date()));
                      vsNoMarkDto.setUserType(strUnitType);
                      vsNoMarkDto.setUserCode(strComCode);
                      vsNoMarkDto.setUserName(strComName);
                      vsNoMarkDto.setVisaStatus("01");
                      dbVsNoMark.insert(vsNoMarkDto);
                  }else{
                      // Adds to the stored balance instead of overwriting it: 20 on hand plus 5
                      // incoming stores 25.
                      vsNoMarkDto.setQuantity(vsNoMarkDto.getQuantity() + intStorageQuantity);
                      dbVsNoMark.update(vsNoMarkDto);
                  }
                  // The storage record is inserted after the stock row, mirroring the marked path.
                  dbVsStorage.insert(vsStorageDto);
                }

            }

            // The commit is reached only when every DTO has been processed without an exception.
            dbManager.commitTransaction();          //提交事物

       }
       catch(SQLException e)
       {
          // Both catch blocks roll back and rethrow the same exception, so callers still see the
          // SQLException type apart from other failures.
          dbManager.rollbackTransaction();
          throw e;
       }
       catch(Exception ex)
       {
          dbManager.rollbackTransaction();
          throw ex;
       }
       finally
       {
          // Runs after either commit or rollback, so the connection is released whether or not the
          // batch succeeded.
          dbManager.close();
       }
    }
    // 保存用户所做的修改
    public void approve(Collection vsStorageDtoList) throws SQLException, Exception
    {
        /**  循环变量  */
        long i = 0;

        long lngStartSerialNo = 0; //起始流水号
        long lngEndSerialNo = 0; //终止流水号

        int intStorageQuantity = 0; //数据类型: Int   入库数量
        int intVisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));  //数据类型: Int   签证打单号长度

        String StrVisaSerialNo = ""; //数据类型: String  打单号
        String strComCode = ""; //数据类型: String
        String strComName = ""; //数据类型: String
        String strUnitType = ""; //数据类型: String

        VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto(); //签证未用标识库VO对象
        VsStorageDto vsStorageDto = new VsStorageDto();
        VsNoMarkDto vsNoMarkDto = new VsNoMarkDto(); //无标识签证库存数量VO对象

        DBManager dbManager = new DBManager();

        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        try
        {
            // The flow follows save, but this method updates the storage record at the end of each
            // branch instead of inserting it.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));

            DBVsStorage dbVsStorage =new DBVsStorage(dbManager);

            Iterator itVsStorageDto=vsStorageDtoList.iterator();

            String localcompany = AppConfig.get("sysconst.LOCAL_COMCODE");
            boolean markvisabool = false;
            boolean nomarkvisabool = false;

            // The transaction starts once the helpers and the iterator exist, and it covers every
            // DTO in the list.
            dbManager.beginTransaction(); //开启事物
            while(itVsStorageDto.hasNext())
            {
                vsStorageDto=(VsStorageDto)itVsStorageDto.next();
                // The checker's level row is read twice, for the code and then the name. The name
                // is replaced below if a level row with a UnitType other than "1" exists for that
                // company.
                strComCode = new DBVsLevel(dbManager).findByPrimaryKey("1",
                        vsStorageDto.getCheckerCode()).getComCode(); //数据类型: String
                strComName = new DBVsLevel(dbManager).findByPrimaryKey("1",
                        vsStorageDto.getCheckerCode()).getComName(); //数据类型: String
                Iterator ite = new DBVsLevel(dbManager).findByConditions("UnitCode = '"+strComCode+"'").iterator();
                while(ite.hasNext())
                {
                  VsLevelDto vsLevelDto = (VsLevelDto) ite.next();
                  if(!vsLevelDto.getUnitType().equals("1"))
                  {
                    strUnitType = vsLevelDto.getUnitType();
                    strComName = vsLevelDto.getUnitName();
                    break;
                  }
                }

                intStorageQuantity = vsStorageDto.getStorageQuantity(); //数据类型: Int
                markvisabool = false;
                nomarkvisabool  = false;
                // Same kind sets as in save; a kind matching neither set skips the DTO entirely.
                if (localcompany.equals("DUBANG"))
                    {
                        if (vsStorageDto.getVisaKind().equals("1") || vsStorageDto.getVisaKind().equals("3"))
                          markvisabool = true;
                        if (vsStorageDto.getVisaKind().equals("2") || vsStorageDto.getVisaKind().equals("4"))
                          nomarkvisabool = true;
                    }
                    else
                    {
                      if (vsStorageDto.getVisaKind().equals("0") || vsStorageDto.getVisaKind().equals("3"))
                        markvisabool = true;
                      if (vsStorageDto.getVisaKind().equals("1"))
                        nomarkvisabool = true;
                    }
                if (markvisabool)
                {

                  lngStartSerialNo = Long.parseLong(vsStorageDto.getStartSerialNo());    //数据类型:String转换为Long
                  lngEndSerialNo = Long.parseLong(vsStorageDto.getEndSerialNo());    //数据类型:String转换为Long

                  //判断入库数量与起始流水号终止流水号差是否一致
                  if(intStorageQuantity != lngEndSerialNo - lngStartSerialNo + 1)
                  {
                      // The quantity must equal end - start + 1. A mismatch throws here and rolls
                      // back everything written so far in this call.
                      throw new UserException( -98, -1200,
                                               "BLStorageAction",
                                               "起始流水号,终止流水号与实际入库数量不符！");
                  }

                  DBVsUnUsedMark dbVsUnUsedMark=new DBVsUnUsedMark(dbManager);

                  // The range is inclusive at both ends and writes one unused-mark row per serial,
                  // reusing the shared DTO instance.
                  for(i = Long.parseLong(vsStorageDto.getStartSerialNo());i <= Long.parseLong(vsStorageDto.getEndSerialNo());i++)
                  {
                      StrVisaSerialNo = blConvertHelperAction.convertToVisaSerialNo(intVisaNoLength,Long.toString(i));
                      vsUnUsedMarkDto.setVisaSerialNo(StrVisaSerialNo); //签证打单号
                      vsUnUsedMarkDto.setVisaCode(vsStorageDto.getVisaCode()); //签证印刷号
                      vsUnUsedMarkDto.setVisaName(vsStorageDto.getVisaName()); //签证针对国别
                      vsUnUsedMarkDto.setPressBatchNo(vsStorageDto.getPressBatchNo()); //印刷批次号
                      vsUnUsedMarkDto.setUseDate(new DateTime(new Date())); //用途批准日期
                      vsUnUsedMarkDto.setUserType(strUnitType); //签证发放机构类型
                      vsUnUsedMarkDto.setUserCode(strComCode); //签证发放机构代码
                      vsUnUsedMarkDto.setUserName(strComName); //签证发放机构名称
                      vsUnUsedMarkDto.setVisaStatus("01"); //签证使用状态
                      vsUnUsedMarkDto.setVerifiedCancelFlag("0"); //签证核销作废标志
                      vsUnUsedMarkDto.setComCode(strComCode); //签证库存机构

                      dbVsUnUsedMark.insert(vsUnUsedMarkDto);

                  }
                  // The storage record is updated, not inserted; this is the step where the marked
                  // path differs from save.
                  dbVsStorage.update(vsStorageDto);
                }else if(nomarkvisabool){
                  DBVsNoMark dbVsNoMark=new DBVsNoMark(dbManager);
                  // The lookup key matches save, so both methods accumulate into the same stock
                  // row for a company, batch and visa code.
                  vsNoMarkDto=dbVsNoMark.findByPrimaryKey(vsStorageDto.getVisaCode(),
                           vsStorageDto.getPressBatchNo(),"0",strComCode,"01");
                  if(vsNoMarkDto==null){
                      vsNoMarkDto = new VsNoMarkDto();
                      vsNoMarkDto.setVisaCode(vsStorageDto.getVisaCode());
                      vsNoMarkDto.setVisaName(vsStorageDto.getVisaName());
                      vsNoMarkDto.setPressBatchNo(vsStorageDto.getPressBatchNo());
                      vsNoMarkDto.setQuantity(intStorageQuantity);
                      vsNoMarkDto.setUseDate(new DateTime(new Date()));
                      vsNoMarkDto.setUserType(strUnitType);
                      vsNoMarkDto.setUserCode(strComCode);
                      vsNoMarkDto.setUserName(strComName);
                      vsNoMarkDto.setVisaStatus("01");
                      dbVsNoMark.insert(vsNoMarkDto);
                  }else{
                      // Adds the incoming quantity to the stored one; 20 plus 5 becomes 25.
                      vsNoMarkDto.setQuantity(vsNoMarkDto.getQuantity() + intStorageQuantity);
                      dbVsNoMark.update(vsNoMarkDto);
                  }
                  // The storage record is updated here as well, after the stock row has changed.
                  dbVsStorage.update(vsStorageDto);
                }
            }

            // Commits only after the whole list has gone through without an exception.
            dbManager.commitTransaction();          //提交事物

       }
       catch(SQLException e)
       {
          // Rolls back before rethrowing, so a failed approve leaves no partial rows.
          dbManager.rollbackTransaction();
          throw e;
       }
       catch(Exception ex)
       {
          dbManager.rollbackTransaction();
          throw ex;
       }
       finally
       {
          // Closes the connection on success and on failure alike.
          dbManager.close();
       }
    }
}
