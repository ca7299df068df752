/*
 * Records the recycling of paper visas by moving counts between no-mark status rows. The three
 * operations are insert (records recycle submissions), confirm (accepts one) and recycledelete
 * (withdraws one). Each method opens visaDataSource, starts one transaction, writes or changes the
 * recycle row through BLVsRecycleAction, then asks BLConvertHelperAction for per-press-batch old
 * and new quantities. It uses those quantities to shrink one no-mark row and grow another: insert
 * moves stock from the record's original status into 07, confirm from 07 into 08, and
 * recycledelete from 07 back to 02. Any exception rolls back everything done in that call and is
 * rethrown.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLConvertHelperAction;
import com.sylarix.visa.bl.action.domain.BLVsNoMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsRecycleAction;
import com.sylarix.visa.dto.custom.NoMarkQuantityDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkRecycleRegistViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/***********************************
 * 纸质单证回收
 ***********************************/

public class BLNoMarkVsRecycleFacade
{
    private static Logger logger = Logger.getLogger( BLNoMarkVsRecycleFacade.class );

    //构造方法
    public BLNoMarkVsRecycleFacade()
    {}


    /**
     * 新增数据
     * @param vsNoMarkRecycleRegistViewHelper
     * @throws Exception
     */
    public void insert( VsNoMarkRecycleRegistViewHelper vsNoMarkRecycleRegistViewHelper ) throws Exception
    {
       // Registers every recycle DTO in the view helper's list. Each record gets a fresh recycle
       // ID and status 07 and is inserted, and its quantity moves in the no-mark table from the
       // record's original status into status 07 for the same submitter. These locals carry the
       // current record's fields into the inner per-batch loop.
       String visaCode = "";
       String visaName = "";
       String userName = "";
       String usertype = "";
       String usercode = "";
       String calendarTime = "";
       String visastatus = "";
       String[]  visaStatus = null;
       int  quantity=0;

       // Used only to seed the recycle ID counter with the current time.
       Calendar utiCalendar = new GregorianCalendar();
       DBManager dbManager = new DBManager();
       //VsRecycleDto
       List listRecycleList = vsNoMarkRecycleRegistViewHelper.getVsRecycleDtoList();
       BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
       //VsNoMarkDto
       BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
       Collection noMarkQuantityDtoList = new ArrayList();
       NoMarkQuantityDto noMarkQuantityDto = new NoMarkQuantityDto();

       //转换类
       BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

       // The counter starts as the current epoch milliseconds in decimal, e.g. "1000" when the
       // clock reads 1000 ms; each record adds one before using it.
       calendarTime = Long.toString(utiCalendar.getTime().getTime());

       try {
           // All reads and writes below share this one connection and transaction, so a failure on
           // any record also undoes the records already processed in this call.
           dbManager.open( "visaDataSource" );
           dbManager.beginTransaction();
           visaStatus = vsNoMarkRecycleRegistViewHelper.getVisaStatusCollction();

           // Records are handled in list order; an empty list just commits an empty transaction.
           for(int i=0;i<listRecycleList.size();i++){
               VsRecycleDto vsRecycleDto = (VsRecycleDto)listRecycleList.get(i);
               System.out.println("向recycle表中插入一条记录，单证代码为　　＝＝＝" + vsRecycleDto.getVisaCode());
               visaCode = vsRecycleDto.getVisaCode();
               visaName = vsRecycleDto.getVisaName();
               userName = vsRecycleDto.getSubmitName();
               usertype = vsRecycleDto.getSubmitType();
               usercode = vsRecycleDto.getSubmitCode();
               quantity = vsRecycleDto.getQuantity();
               DateTime usedate = vsRecycleDto.getInputDate();
               // Captured before the DTO's status is overwritten with 07 further down; it selects
               // which no-mark row loses quantity and is passed to the converter.
               visastatus = vsRecycleDto.getVisaStatus();//原来应该是什么状态的单证
               System.out.println("单证状态是=======：" + visastatus);

               //回收数据ID
               calendarTime = Long.toString( Long.parseLong( calendarTime ) + 1 );
               // The new ID is the first nine characters of the incoming recycle ID plus the
               // counter, so the incoming ID needs at least nine characters or substring throws
               // and the whole batch rolls back. With a seed of 1000 the first record gets
               // prefix+1001 and the second prefix+1002, keeping IDs within one call distinct.
               vsRecycleDto.setRecycleID( vsRecycleDto.getRecycleID().substring( 0, 9 ) + calendarTime );
               //更改当前状态
               vsRecycleDto.setVisaStatus("07");

               // The row is stored with the status 07 set just above; the no-mark changes for the
               // same record follow.
               blVsRecycleAction.insert( dbManager, vsRecycleDto );

               //0 整理出每条单证在无号管理中应该如何变化
               noMarkQuantityDtoList = blConvertHelperAction.convertToNoMarkQuantityDtoList(dbManager ,visaCode,usertype,usercode,visastatus,quantity);
               // One entry per press batch: that batch's no-mark row goes from getOldQuantity to
               // getNewQuantity, and the difference is the amount transferred, e.g. old 50 and new
               // 30 move 20.
               Iterator itNoMarkQuantityDto = noMarkQuantityDtoList.iterator();
               while(itNoMarkQuantityDto.hasNext()){
                  noMarkQuantityDto = (NoMarkQuantityDto) itNoMarkQuantityDto.next();
                  System.out.println("减少原有状态的数量，增加回收提交的数量！！");
                  //1书写未回收提交的纪录
                  VsNoMarkDto vsNoMarkDto = blVsNoMarkAction.findByPrimaryKey( dbManager, visaCode, noMarkQuantityDto.getPressBatchNo(), usertype, usercode, visastatus );
                  // If no row exists for the original status, nothing is reduced, yet the 07 row
                  // below is still credited with the difference.
                  if( vsNoMarkDto != null ){
                     System.out.println("改变后的数量是：" + noMarkQuantityDto.getNewQuantity());
                     // The converter's new quantity replaces the stored count rather than being
                     // subtracted from it.
                     vsNoMarkDto.setQuantity(noMarkQuantityDto.getNewQuantity());
                     // A row brought to zero is deleted instead of being kept with a zero count;
                     // the delete uses the row's own key fields.
                     if (vsNoMarkDto.getQuantity() == 0){
                        blVsNoMarkAction.delete(dbManager,vsNoMarkDto.getVisaCode(),vsNoMarkDto.getPressBatchNo(),vsNoMarkDto.getUserType(),vsNoMarkDto.getUserCode(),vsNoMarkDto.getVisaStatus());
                     }else
                     {
                     blVsNoMarkAction.update( dbManager, vsNoMarkDto );
                     }
                  }

                  //2书写已回收提交的纪录
                  VsNoMarkDto vsnomarkDto = blVsNoMarkAction.findByPrimaryKey(dbManager ,visaCode,noMarkQuantityDto.getPressBatchNo(),usertype,usercode,"07");
                   // An existing 07 row for this batch and submitter grows by old minus new: a row
                   // holding 5, with old 50 and new 30, becomes 25.
                   if(vsnomarkDto != null)
                  {
                     vsnomarkDto.setQuantity(vsnomarkDto.getQuantity() + noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                     blVsNoMarkAction.update(dbManager,vsnomarkDto);
                   }
                   else
                  {
                    System.out.println("增加一条回收已提交的记录!!!");
                    // No 07 row yet, so a new one is built for this visa, batch and submitter,
                    // holding only the transferred amount.
                    VsNoMarkDto vsnomarkdto = new VsNoMarkDto();
                    vsnomarkdto.setVisaCode(visaCode);
                    vsnomarkdto.setVisaName(visaName);
                    vsnomarkdto.setPressBatchNo( noMarkQuantityDto.getPressBatchNo() );
                    vsnomarkdto.setUserType(usertype);
                    vsnomarkdto.setUserCode(usercode );
                    vsnomarkdto.setUserName(userName);
                    // The use date is copied from the recycle record's input date, whereas confirm
                    // and recycledelete stamp today's date.
                    vsnomarkdto.setUseDate(usedate);
                    vsnomarkdto.setVisaStatus("07");
                    vsnomarkdto.setQuantity(noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());

                    blVsNoMarkAction.insert(dbManager,vsnomarkdto);
                   }

               }

           }
           // Commits only after every record and every batch has been written.
           dbManager.commitTransaction();
       } catch ( Exception exception ) {
           // Undoes all records of this call and rethrows the original exception; the connection
           // is closed in finally either way.
           dbManager.rollbackTransaction();
           throw exception;
       } finally { dbManager.close(); }
    }

    /**
     * 确认回收
     * @param vsRecycleDto
     * @throws Exception
     */
    public void confirm( VsRecycleDto vsRecycleDto ) throws Exception
    {
       // Confirms one submitted recycle record. Its row is updated to status 08; then, per press
       // batch, the submitter's 07 no-mark count is reduced and the 08 row of the confirming user
       // (confirm type and code) is increased by the same amount. The passed DTO itself is changed
       // to status 08.
       String visaCode = vsRecycleDto.getVisaCode();
       String userCode = vsRecycleDto.getSubmitCode();
       String userType = vsRecycleDto.getSubmitType();
       int quantity  = vsRecycleDto.getQuantity();

       DBManager dbManager = new DBManager();

       BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();

       BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();

       Collection noMarkQuantityDtoList = new ArrayList();

       NoMarkQuantityDto noMarkQuantityDto = new NoMarkQuantityDto();

       BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

       try {
           dbManager.open( "visaDataSource" );
           dbManager.beginTransaction();
            //更改当前状态为回收已确认
           vsRecycleDto.setVisaStatus("08");
           // The recycle row is updated first but inside the same transaction, so a later no-mark
           // failure also undoes this status change.
           blVsRecycleAction.update( dbManager, vsRecycleDto );

          //整理每一条信息对应的vs_nomark表中的改动
           noMarkQuantityDtoList = blConvertHelperAction.convertToNoMarkQuantityDtoList(dbManager,visaCode,userType,userCode,"07",quantity);
           // Entries come from the converter run against the submitter's 07 stock and the record's
           // quantity.
           Iterator itNoMarkQuantityDto = noMarkQuantityDtoList.iterator();
           while(itNoMarkQuantityDto.hasNext())
           {
            noMarkQuantityDto = (NoMarkQuantityDto)itNoMarkQuantityDto.next();
            System.out.println("减少回收　已白提交的数量！！");
            VsNoMarkDto vsnomarkDto = blVsNoMarkAction.findByPrimaryKey( dbManager, visaCode,noMarkQuantityDto.getPressBatchNo(),  userType, userCode, "07");
            // Missing 07 row: nothing is reduced, but the 08 row below is still credited.
            if(vsnomarkDto != null)
            {
                 vsnomarkDto.setQuantity(noMarkQuantityDto.getNewQuantity());
                 // A zero count leaves no row behind; otherwise the new count is saved.
                 if (vsnomarkDto.getQuantity() == 0){
                 blVsNoMarkAction.delete(dbManager,vsnomarkDto.getVisaCode(),vsnomarkDto.getPressBatchNo(),vsnomarkDto.getUserType(),vsnomarkDto.getUserCode(),vsnomarkDto.getVisaStatus());
                 }
                 else
                 {
                 blVsNoMarkAction.update( dbManager, vsnomarkDto);
                 }
             }

            //3增加回收已确认的记录
              VsNoMarkDto vsNoMarkDto = blVsNoMarkAction.findByPrimaryKey( dbManager, visaCode, noMarkQuantityDto.getPressBatchNo(),vsRecycleDto.getConfirmType(), vsRecycleDto.getConfirmCode(), "08");
            // The 08 row was looked up under the confirming user's type and code, not the
            // submitter's, so the stock changes owner on confirmation.
            System.out.println("增加回收确认的数量！！　");
              if( vsNoMarkDto == null )
            {
                VsNoMarkDto vsnoMarkDto = new VsNoMarkDto();
                vsnoMarkDto.setVisaCode( visaCode );
                vsnoMarkDto.setVisaName( vsRecycleDto.getVisaName() );
                vsnoMarkDto.setPressBatchNo( noMarkQuantityDto.getPressBatchNo() );
                vsnoMarkDto.setUserType( vsRecycleDto.getConfirmType() );
                vsnoMarkDto.setUserCode( vsRecycleDto.getConfirmCode());
                vsnoMarkDto.setVisaStatus( "08" );
                // The user name on a new 08 row comes from the submitter name, even though its
                // type and code are the confirmer's.
                vsnoMarkDto.setUserName(vsRecycleDto.getSubmitName());
                // Holds only this batch's transferred amount, e.g. 20 when old is 50 and new is
                // 30.
                vsnoMarkDto.setQuantity(noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                // The use date is today, passed to DateTime as a yyyy-MM-dd string.
                vsnoMarkDto.setUseDate(new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
                blVsNoMarkAction.insert( dbManager, vsnoMarkDto );
                System.out.println("回收后使用用人为" + vsnoMarkDto.getUserCode());
            }
            else
            {
                // An existing 08 row adds old minus new to its count.
                vsNoMarkDto.setQuantity( vsNoMarkDto.getQuantity() + noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity() );
                blVsNoMarkAction.update( dbManager, vsNoMarkDto );
            }

           }

           dbManager.commitTransaction();

       } catch ( Exception exception ) {
           // Rolls back both the recycle status change and all no-mark moves, then rethrows.
           dbManager.rollbackTransaction();
           throw exception;
       } finally { dbManager.close(); }

    }


    /**
     * 删除数据
     * @param vsRecycleDto
     * @throws Exception
     */

    public void recycledelete( VsRecycleDto vsRecycleDto ) throws Exception
    {
      // Withdraws a submitted recycle record. The recycle row is deleted by its recycle ID; then,
      // per press batch, the submitter's 07 no-mark count is reduced and the submitter's status 02
      // row is increased by the same amount, all in one transaction.
      String visaCode = vsRecycleDto.getVisaCode();
      String userCode = vsRecycleDto.getSubmitCode();
      String userType = vsRecycleDto.getSubmitType();
      int quantity  = vsRecycleDto.getQuantity();

       DBManager dbManager = new DBManager();
       BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
       //VsNoMarkDto
       BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
       Collection noMarkQuantityDtoList = new ArrayList();
       NoMarkQuantityDto noMarkQuantityDto = new NoMarkQuantityDto();
       //转换类
       BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
       try {
           dbManager.open( "visaDataSource" );
           dbManager.beginTransaction();
           //删除数据
           blVsRecycleAction.delete( dbManager, vsRecycleDto.getRecycleID());

           // Batches come from the submitter's 07 stock and the record's quantity, as in confirm.
           noMarkQuantityDtoList = blConvertHelperAction.convertToNoMarkQuantityDtoList(dbManager ,visaCode,userType,userCode,"07",quantity);
           Iterator itNoMarkQuantityDto = noMarkQuantityDtoList.iterator();

           while(itNoMarkQuantityDto.hasNext()){
            noMarkQuantityDto = (NoMarkQuantityDto)itNoMarkQuantityDto.next();
            //更改回收已提交的数据
            VsNoMarkDto vsnomarkDto = blVsNoMarkAction.findByPrimaryKey( dbManager,visaCode,noMarkQuantityDto.getPressBatchNo(), userType, userCode, "07");
            // Same rule as confirm: the new quantity replaces the count, and a zero count deletes
            // the row.
            if(vsnomarkDto != null)
            {
                vsnomarkDto.setQuantity(noMarkQuantityDto.getNewQuantity());
                if (vsnomarkDto.getQuantity() == 0){
                blVsNoMarkAction.delete(dbManager,vsnomarkDto.getVisaCode(),vsnomarkDto.getPressBatchNo(),vsnomarkDto.getUserType(),vsnomarkDto.getUserCode(),vsnomarkDto.getVisaStatus());
                }
                else
                {
                blVsNoMarkAction.update(dbManager  , vsnomarkDto );
                }
            }
            //恢复状态为02的数据
            VsNoMarkDto vsNoMarkDto = blVsNoMarkAction.findByPrimaryKey( dbManager, visaCode,noMarkQuantityDto.getPressBatchNo(), userType, userCode, "02");
            if(vsNoMarkDto == null )
            {
                 VsNoMarkDto vsnoMarkDto = new VsNoMarkDto();
                 vsnoMarkDto.setVisaCode(visaCode);
                 vsnoMarkDto.setVisaName(vsRecycleDto.getVisaName());
                 vsnoMarkDto.setPressBatchNo(noMarkQuantityDto.getPressBatchNo());
                 vsnoMarkDto.setUserType(userType);
                 vsnoMarkDto.setUserCode(userCode);
                 vsnoMarkDto.setVisaStatus("02");
                 vsnoMarkDto.setUserName(vsRecycleDto.getSubmitName());//提交人
                 // A new 02 row holds just the transferred amount, e.g. old 50 and new 30 give 20.
                 vsnoMarkDto.setQuantity(noMarkQuantityDto.getOldQuantity()-noMarkQuantityDto.getNewQuantity());
                 // Stamped with today's date, not the record's input date.
                 vsnoMarkDto.setUseDate(new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));//使用当前日期

                 blVsNoMarkAction.insert(dbManager,vsnoMarkDto);
            }
            else
            {
            // An existing 02 row gains old minus new: with the example above, 10 becomes 30.
            vsNoMarkDto.setQuantity(vsNoMarkDto.getQuantity() + noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
            blVsNoMarkAction.update(dbManager,vsNoMarkDto);
            }

           }

           dbManager.commitTransaction();
       } catch ( Exception exception )
       {
           // Restores the deleted recycle row and all no-mark counts, then rethrows.
           dbManager.rollbackTransaction();
           throw exception;
       } finally {  dbManager.close(); }

    }

}
