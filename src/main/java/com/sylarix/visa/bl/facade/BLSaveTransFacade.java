/*
 * Moves visa serials and counted stock between states, and keeps the related provide, recycle,
 * callback, limit, draw, dossier and e-card import rows in step. Most public methods run as one
 * transaction of their own: they open a DBManager on sysconst.VISA_JNDI, begin, commit, and on any
 * exception roll back, rethrow and close in a finally block. The DBManager overload of
 * useReadySaveTrans instead joins its caller's transaction. Numbered serials live in either
 * UnUsedMark or Mark, so a state change either updates a row in place or copies it to the other
 * table and then deletes the source. Unnumbered stock is kept as quantities per press batch,
 * holder and status, split over batches by the convertToNoMarkQuantityDtoList helpers.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLConvertHelperAction;
import com.sylarix.visa.bl.action.domain.BLEcardImportAction;
import com.sylarix.visa.bl.action.domain.BLVsAccountAction;
import com.sylarix.visa.bl.action.domain.BLVsCallBackAction;
import com.sylarix.visa.bl.action.domain.BLVsCancelAction;
import com.sylarix.visa.bl.action.domain.BLVsDossierAction;
import com.sylarix.visa.bl.action.domain.BLVsDrawAction;
import com.sylarix.visa.bl.action.domain.BLVsExhaustAction;
import com.sylarix.visa.bl.action.domain.BLVsFindAction;
import com.sylarix.visa.bl.action.domain.BLVsLimitAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkHisAction;
import com.sylarix.visa.bl.action.domain.BLVsNoMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsProvideAction;
import com.sylarix.visa.bl.action.domain.BLVsRecycleAction;
import com.sylarix.visa.bl.action.domain.BLVsStatusTransAction;
import com.sylarix.visa.bl.action.domain.BLVsUnUsedMarkAction;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.custom.NoMarkQuantityDto;
import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsCallBackDto;
import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.dto.domain.VsDossierDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.dto.domain.VsFindDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsMarkHisDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.dto.domain.VsStatusTransDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsLevel;
import com.sylarix.visa.resource.dtofactory.domain.DBVsNoMark;
import com.sylarix.visa.resource.dtofactory.domain.DBVsRecycle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * There are no fields. Every method builds its own DBManager and action objects on each call, so
 * nothing carries over between calls and the database is the only shared state. The methods that
 * write an exhaust batch record all repeat the same batch-ID step, so a change to that step in one
 * method usually has to be made in its siblings too.
 */
public class BLSaveTransFacade {
//***单证状态转换操作***//


    /*
    *可使用登记
    */
    public void useReadySaveTrans(Collection MarkInputDtoList) throws Exception {
        // Registers serials as ready to use, in one transaction of its own: the move itself is
        // useReadySaveTrans(DBManager, Collection) below.
        DBManager dbManager = new DBManager();
        try {
            // The connection is named by sysconst.VISA_JNDI. Every method here opens that same
            // key, so all of them work on one data source.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // All reads and writes go through the overload below on this connection. That overload
            // never commits, so the commit after it is the only one and covers every batch of the
            // list.
            useReadySaveTrans(dbManager, MarkInputDtoList);
            dbManager.commitTransaction();
        } catch (Exception ex) {
            // The rollback undoes all batches of the list, including those handled before the
            // failing one, so the call is all or nothing. The same exception object is then
            // rethrown to the caller.
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            // Runs after a commit and after a rollback alike, so the connection is released on
            // both paths.
            dbManager.close();
        }
    }

    /*
    *可使用登记，在调用者的连接和事务上（VisaUseBeforeServer）
    */
    public void useReadySaveTrans(DBManager dbManager, Collection MarkInputDtoList) throws Exception {
        // Registers serials as ready to use on the caller's DBManager, inside the caller's
        // transaction: this method neither opens, commits, rolls back nor closes. Every serial of
        // each batch moves from UnUsedMark to Mark with the USEREADY status and the batch's use
        // date, and one exhaust record is written per batch. Every serial must be in UnUsedMark.
        // If a lookup gives null, the next setter throws and the caller's rollback undoes the
        // whole call.
        long i = 0;
        //存储用单证登记批次类型
        String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.USEREADY");
        //用于存储从数据库中查询到的批次号，做比较用
        long exhaustID = 0;
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        //存储转换成ExhaustDto后的数据
        VsExhaustDto vsExhaustDto = new VsExhaustDto();
        // Every action call below is given dbManager, so each insert, update and delete joins the
        // transaction the caller has already begun.
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {
                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度
                int visaNoLength = markInputDto.getVisaNoLength();
                //进行转换,获得批次号信息的VsExhaustDto
                vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operatorStatus);
                // The exhaust ID is split after its ninth character: the first nine characters are
                // kept as a prefix and the rest is read as a number. If that number equals the one
                // stored for the previous batch of this call, it is raised by one. Example: a
                // suffix of 57 after a batch that stored 57 becomes the prefix plus 58. Only the
                // directly preceding batch is compared. exhaustID starts at 0, so the first batch
                // is bumped only when its suffix is 0.
                String strExhaustID = vsExhaustDto.getExhaustID();
                // parseLong throws NumberFormatException when the text after the prefix is not a
                // plain number. A shorter ID makes substring throw. Either way the caller's
                // rollback undoes the call.
                long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                if (intExhaustID == exhaustID) {
                    vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                }
                //插入批号信息
                blVsExhaustAction.insert(dbManager, vsExhaustDto);
                // Stores the suffix that was actually inserted, bumped or not, so the next batch
                // is compared against what went into the table.
                exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));
                //循环处理每条批号下的每个单证
                for (i = Long.parseLong(markInputDto.getStartSerialNo());
                                         i <= Long.parseLong(markInputDto.getEndSerialNo());
                                         i++) {
                    // Parsing start and end as long drops their leading zeros, so each key is
                    // rebuilt below from the number and a width. The end bound is parsed again on
                    // every pass. When start is greater than end, no serial is touched, but the
                    // exhaust record above has already been inserted.
                    VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                    // Here the width comes from the batch (getVisaNoLength), while
                    // useReadyOverSaveTrans, usedSaveTrans and several others read it from
                    // sysconst.VISALENGTH. The same width is used again for the delete below, so
                    // the lookup and the delete address the same key.
                    vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                    String status = vsUnUsedMarkDto.getVisaStatus();
                    //逾期的单证不允许做可使用登记
                    if ("12".equals(status)){
                        // The check runs before this serial is changed. Serials already moved in
                        // this batch and in earlier batches stay moved only until the caller rolls
                        // back on this exception. The message carries the offending serial number.
                        throw new Exception("回销截至日期" + vsUnUsedMarkDto.getVisaSerialNo() + "的单证状态为逾期，不允许做可使用登记");
                    }
                    // Status and use date are set on the UnUsedMark DTO before the conversion, so
                    // the Mark row is written with the new values in a single insert rather than
                    // an insert followed by an update.
                    vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.USEREADY")); //状态转为可使用
                    vsUnUsedMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));          //更新使用日期
                    //从UnUsedMark表中删除,并添加到Mark表中
                    VsMarkDto vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                    // The insert comes before the delete. If the insert throws, the delete is
                    // never reached and the rollback leaves the UnUsedMark row where it was.
                    blVsMarkAction.insert(dbManager, vsMarkDto);
                    // Deletes by the same rebuilt key and visa code the lookup used, so the row
                    // removed is the one that was just copied.
                    blVsUnUsedMarkAction.delete(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                }
            }
    }


    /**
     * 可使用回销
     */
    public void useReadyOverSaveTrans(Collection MarkInputDtoList) throws Exception {
        // Undoes useReadySaveTrans in its own transaction. After writing one exhaust record of
        // type USEREADYOVER per batch, it moves each serial back from Mark to UnUsedMark with the
        // PROVIDED status and the batch's use date. Unlike the registration, the serial width is
        // read from sysconst.VISALENGTH for every batch, and no status is checked before the move.
        DBManager dbManager = new DBManager();
        long i = 0;
        //存储用单证登记批次类型
        String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.USEREADYOVER");
        //用于存储从数据库中查询到的批次号，做比较用
        long exhaustID = 0;
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        //存储转换成ExhaustDto后的数据
        VsExhaustDto vsExhaustDto = new VsExhaustDto();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();

            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {
                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度，必须为AppConfig.get("sysconst.VISALENGTH"))
                int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
                //进行转换,获得批次号信息的VsExhaustDto
                vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operatorStatus);
                String strExhaustID = vsExhaustDto.getExhaustID();
                // Same suffix comparison as in the registration: a batch whose parsed suffix
                // equals the previous batch's stored one is written with that suffix plus one.
                long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                if (intExhaustID == exhaustID) {
                    vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                }
                //插入批号信息
                blVsExhaustAction.insert(dbManager, vsExhaustDto);
                exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));
                //循环处理每条批号下的每个单证
                for (i = Long.parseLong(markInputDto.getStartSerialNo());
                     i <= Long.parseLong(markInputDto.getEndSerialNo());
                     i++) {
                    // The Mark row is looked up by the rebuilt key and visa code. A serial that is
                    // not in Mark gives null, and the setter on the next line then throws, which
                    // rolls back the whole list.
                    VsMarkDto vsMarkDto = new VsMarkDto();
                    //查找待插入的记录
                    vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                    // PROVIDED is set whatever status the serial held in Mark, so every returned
                    // serial lands in UnUsedMark with the same status, and the batch's use date
                    // replaces the earlier one.
                    vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.PROVIDED"));//回销后状态转为已发放
                    vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期
                    //从Mark表中删除,并添加到UnUsedMark表中
                    VsUnUsedMarkDto vsUnUsedMarkDto = blConvertHelperAction.convertToVsUnUsedMarkDto(vsMarkDto);
                    // The UnUsedMark insert precedes the Mark delete, so a failed insert leaves
                    // the Mark row untouched and the transaction is rolled back.
                    blVsUnUsedMarkAction.insert(dbManager,vsUnUsedMarkDto);
                    blVsMarkAction.delete(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), markInputDto.getVisaCode());
                }
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }

    /**
     * 使用登记   BLVsExhaustAction
     * @param MarkInputDtoList
     * @throws Exception
     */
    public void usedSaveTrans(Collection MarkInputDtoList) throws Exception {
        // Registers serials as used. One exhaust record of type USED is written per batch. Each
        // serial then stays in Mark and is updated in place to USED with the batch's use date and
        // business number. Serials are expected in Mark already, as useReadySaveTrans leaves them;
        // a serial still in UnUsedMark gives a null lookup and the whole call rolls back. Where a
        // callback row exists for a serial, that row is updated as well.
        DBManager dbManager = new DBManager();
        long i = 0;
        //存储用单证登记批次类型
        String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.USED");
        //用于存储从数据库中查询到的批次号，做比较用
        long exhaustID = 0;
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        //存储转换成ExhaustDto后的数据
        VsExhaustDto vsExhaustDto = new VsExhaustDto();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();

            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {

                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度，必须为AppConfig.get("sysconst.VISALENGTH"))
                int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
                //进行转换,获得批次号信息的VsExhaustDto
                vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operatorStatus);
                String strExhaustID = vsExhaustDto.getExhaustID();
                // Keeps the nine-character prefix and compares the remaining digits with the
                // previous batch's stored suffix, raising them by one on a match.
                long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                if (intExhaustID == exhaustID) {
                    vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                }
                //插入批号信息
                blVsExhaustAction.insert(dbManager, vsExhaustDto);
                exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));

                //循环处理每条批号下的每个单证
                for (i = Long.parseLong(markInputDto.getStartSerialNo());
                     i <= Long.parseLong(markInputDto.getEndSerialNo());
                     i++) {
                    VsMarkDto vsMarkDto = new VsMarkDto();
                    // The key is built once and reused for the lookup and for updateP, so both
                    // address the same serial.
                    String strSerialNo = blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i));
                    vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager,strSerialNo,markInputDto.getVisaCode());
                    vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.USED"));//状态转为已使用
                    vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期
                    // The business number is copied from the batch, so every serial in one batch
                    // records the same business number.
                    vsMarkDto.setBusinessNo(markInputDto.getBusinessNo());//更新业务号码
                    // Writes the changed status, date and business number back to the same Mark
                    // row. Nothing moves between tables in this method.
                    blVsMarkAction.update(dbManager, vsMarkDto); //更新该记录
                    // updateP is given the business number, the same key and the row's visa code
                    // as a second write for this serial. It runs after the Mark update, inside the
                    // same transaction.
                    blVsMarkAction.updateP(dbManager,markInputDto.getBusinessNo(),strSerialNo,vsMarkDto.getVisaCode());

                    // check reports whether a callback row exists for this serial and visa code.
                    // Only then is updateUsedVsCallBack called, so a serial without a callback row
                    // costs one extra query and no write.
                    if (blVsCallBackAction.check(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode())){
                        blVsCallBackAction.updateUsedVsCallBack(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
                    }
                }
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }



    /**
     * 到账销毁
     * @param MarkInputDtoList
     * @throws Exception
     */
    public void writeOffSaveTrans(Collection MarkInputDtoList) throws Exception {
        // Writes off serials. After one exhaust record of type WRITEOFF per batch, every serial of
        // the batch gets the WRITEOFF status and the batch's use date. The batch's stated status
        // decides where its serials are: for 01, 02 and 08 they move from UnUsedMark to Mark, and
        // for any other value they are updated in place in Mark. Unlike AnnulSaveTrans and
        // LoseSaveTrans, status 12 is not in the first group, and no callback row is touched.
        DBManager dbManager = new DBManager();
        long i = 0;
        //存储用单证登记批次类型
        String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.WRITEOFF");
        //用于存储从数据库中查询到的批次号，做比较用
        long exhaustID = 0;
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        //存储转换成ExhaustDto后的数据
        VsExhaustDto vsExhaustDto = new VsExhaustDto();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
            BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();

            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {

                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度，必须为AppConfig.get("sysconst.VISALENGTH"))
                int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
                //进行转换,获得批次号信息的VsExhaustDto
                vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operatorStatus);
                String strExhaustID = vsExhaustDto.getExhaustID();
                // Same exhaust-ID step as above: the suffix after nine characters is raised by one
                // when it repeats the previous batch's stored suffix.
                long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                if (intExhaustID == exhaustID) {
                    vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                }
                //插入批号信息
                blVsExhaustAction.insert(dbManager, vsExhaustDto);
                exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));
                //循环处理每条批号下的每个单证


                //根据状态分成两类
                if (markInputDto.getVisaStatus().equals("01") || markInputDto.getVisaStatus().equals("02") || markInputDto.getVisaStatus().equals("08")) {
                    // The branch is chosen once per batch from markInputDto.getVisaStatus(), not
                    // per serial, so all serials of a batch must be in the table that status
                    // selects. A serial in the other table gives a null lookup and rolls the call
                    // back. Example: for a batch stated as 02, every serial is read from
                    // UnUsedMark.
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                        vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                        vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.WRITEOFF")); //状态转为已销毁
                        vsUnUsedMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));//更新使用日期
                        //从UnUsedMark表中删除,并添加到Mark表中
                        VsMarkDto vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                        // Mark insert first, then UnUsedMark delete, the same order as in the
                        // registration, so a failing insert leaves the source row in place.
                        blVsMarkAction.insert(dbManager, vsMarkDto);
                        blVsUnUsedMarkAction.delete(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                    }
                } else {
                            //从mark表中更改状态
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        // Batches with any other stated status are read from Mark, changed, and
                        // written back with update, without moving.
                        VsMarkDto vsMarkDto = new VsMarkDto();
                        vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), markInputDto.getVisaCode());
                        vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.WRITEOFF")); //销毁后状态转为已销毁
                        vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期
                        blVsMarkAction.update(dbManager, vsMarkDto);
                    }
                }
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }


    /**
     * 作废回收接口，接受已输入并且未确认的回收请求
     * @param vsRecycleDtoList
     * @throws Exception
     */
    public void RecycleRegistSaveTrans(Collection vsRecycleDtoList) throws Exception {
        // Registers recycle requests for numbered serials. Each request record is inserted with
        // the RECYCLEREGIST status, and then every serial of its range gets RECYCLEREGIST and the
        // request's input date. Where a serial is looked up depends on the status the request
        // carried before that overwrite: USEREADY serials move from Mark to UnUsedMark, and any
        // other status, null included, is updated in place in UnUsedMark. No exhaust record is
        // written.
        DBManager dbManager = new DBManager();
        long i = 0;

        //回收表DTO
        VsRecycleDto vsRecycleDto = null;
        MarkInputDto markInputDto = new MarkInputDto();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        String strVisaStatus = "";

        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Each element must be a VsRecycleDto; otherwise the cast throws and the whole list is
            // rolled back.
            for (Iterator itVsRecycleDto = vsRecycleDtoList.iterator(); itVsRecycleDto.hasNext();) {
                //存储几个循环依赖的条件
                vsRecycleDto = new VsRecycleDto();
                // The fresh VsRecycleDto made on the line above is replaced at once by the
                // element, so the caller's own objects are changed. After the call, each of them
                // carries RECYCLEREGIST.
                vsRecycleDto = (VsRecycleDto) itVsRecycleDto.next();
                //存储当前单证的状态
                strVisaStatus = vsRecycleDto.getVisaStatus();

                // The width is read from sysconst.VISALENGTH for every request.
                // RecycleDeleteSaveTrans and RecycleConfirmSaveTrans take it from the length of
                // the serial string instead.
                int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
                //设置相关信息
                vsRecycleDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.RECYCLEREGIST"));  //回收登记状态
                // The record is stored with RECYCLEREGIST, but the branch below tests
                // strVisaStatus, the status read before this overwrite. Reading
                // vsRecycleDto.getVisaStatus() there instead would always give RECYCLEREGIST.
                blVsRecycleAction.insert(dbManager, vsRecycleDto);  //插入回收表
                //判断当前单证的状态是已发放还是可使用
                if (strVisaStatus != null && strVisaStatus.equals(AppConfig.get("sysconst.VISASTATUS.USEREADY"))) {
                    //可使用
                    for (i = Long.parseLong(vsRecycleDto.getStartSerialNo()); i <= Long.parseLong(vsRecycleDto.getEndSerialNo()); i++) {
                        // In the USEREADY branch the serial is read from Mark. A serial not in
                        // Mark gives null, and the next setter throws, which rolls back every
                        // request of the list.
                        VsMarkDto vsMarkDto = new VsMarkDto();
                        //在mark表中查找该条记录
                        vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), vsRecycleDto.getVisaCode());
                        vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.RECYCLEREGIST")); //状态转为回收登记
                        // The request's input date, not a batch use date, becomes the serial's use
                        // date in both branches.
                        vsMarkDto.setUseDate(new DateTime(vsRecycleDto.getInputDate()));//更新日期
                        //将该条记录从mark表中删除，并加到UnUsedMark表中
                        VsUnUsedMarkDto vsUnUsedMarkDto = blConvertHelperAction.convertToVsUnUsedMarkDto(vsMarkDto);
                        // The copy goes into UnUsedMark before the Mark row is deleted. The delete
                        // takes its visa code from the Mark row just read, which matched the
                        // request's code in the lookup.
                        blVsUnUsedMarkAction.insert(dbManager, vsUnUsedMarkDto);
                        blVsMarkAction.delete(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), vsMarkDto.getVisaCode());
                    }
                } else {
                    //按目前设计应该为已发放
                    for (i = Long.parseLong(vsRecycleDto.getStartSerialNo()); i <= Long.parseLong(vsRecycleDto.getEndSerialNo()); i++) {
                        // Serials of non-USEREADY requests are expected in UnUsedMark and stay
                        // there; only their status and date change.
                        VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                        vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), vsRecycleDto.getVisaCode());
                        vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.RECYCLEREGIST")); //状态转为回收登记
                        vsUnUsedMarkDto.setUseDate(new DateTime(vsRecycleDto.getInputDate())); //更新使用日期
                        blVsUnUsedMarkAction.update(dbManager, vsUnUsedMarkDto); //更新该记录
                    }
                }
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }


    /*
   *作废回收接口，删除已输入的回收请求
   */
    public void RecycleDeleteSaveTrans(Collection vsRecycleDtoList) throws Exception {
        // Cancels entered recycle requests. Every serial of each request's range, found in
        // UnUsedMark, gets the PROVIDED status and the current time as use date. The request
        // record is then deleted by its recycle ID through DBVsRecycle. Serials that
        // RecycleRegistSaveTrans moved out of Mark stay in UnUsedMark, so all of them end there as
        // PROVIDED.
        DBManager dbManager = new DBManager();
        long i = 0;
        long lngStartSerialNo = 0;
        long lngEndSerialNo = 0;
        String condition = "";
        String StrVisaSerialNo = "";
        VsRecycleDto vsRecycleDto = null;
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // DBVsRecycle is built on the manager after beginTransaction, so its delete runs
            // inside this call's transaction.
            DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);

            for (Iterator itVsRecycleDto = vsRecycleDtoList.iterator(); itVsRecycleDto.hasNext();) {
                vsRecycleDto = new VsRecycleDto();
                vsRecycleDto = (VsRecycleDto) itVsRecycleDto.next();
                lngStartSerialNo = Long.parseLong(vsRecycleDto.getStartSerialNo());
                lngEndSerialNo = Long.parseLong(vsRecycleDto.getEndSerialNo());
                //用于存放当前批号中单证的长度，取起始流水号的长度
                int intVisaNoLength = vsRecycleDto.getStartSerialNo().length();
                // The width is the start serial's string length. Example: a start of 000120 gives
                // width 6 for every serial up to the end, so an end written with more digits is
                // still rebuilt at the start's width.
                for (i = Long.parseLong(vsRecycleDto.getStartSerialNo()); i <= Long.parseLong(vsRecycleDto.getEndSerialNo()); i++) {
                    VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();

                    // A serial missing from UnUsedMark gives null and the setter below throws. The
                    // whole list is then rolled back, recycle records included.
                    vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(intVisaNoLength, Long.toString(i)),vsRecycleDto.getVisaCode());

                        //恢复记录到未用表中
                    vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.PROVIDED")); //状态改为已发放
                    // The use date becomes the current server time, not a date taken from the
                    // request.
                    vsUnUsedMarkDto.setUseDate(new DateTime(new Date()));//更新使用日期
                    blVsUnUsedMarkAction.update(dbManager, vsUnUsedMarkDto);
                    }
                //删除此记录
                dbVsRecycle.delete(vsRecycleDto.getRecycleID());
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }

    /*
    *作废回收接口，确认已输入的回收请求
    */
    public void RecycleConfirmSaveTrans(Collection vsRecycleDtoList) throws Exception {
        // Confirms entered recycle requests. Every serial of a request's range, found in
        // UnUsedMark, takes the confirm party as its holder, the RECYCLECONFIRM status, one more
        // recycle count and the request's input date. The request record itself is then updated to
        // RECYCLECONFIRM. Where a callback row exists for a serial, insertBack is called with the
        // holder code the serial had before the change.
        DBManager dbManager = new DBManager();
        long i = 0;
        long lngStartSerialNo = 0;
        long lngEndSerialNo = 0;
        int intQuantity = 0;
        int intVisaNoLength = 0;
        String condition = "";
        String StrVisaSerialNo = "";
        String strComCode="";
        VsRecycleDto vsRecycleDto = null;
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();

        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            DBVsRecycle dbVsRecycle = new DBVsRecycle(dbManager);

            for (Iterator itVsRecycleDto = vsRecycleDtoList.iterator(); itVsRecycleDto.hasNext();) {
                vsRecycleDto = new VsRecycleDto();
                vsRecycleDto = (VsRecycleDto) itVsRecycleDto.next();
                lngStartSerialNo = Long.parseLong(vsRecycleDto.getStartSerialNo());
                lngEndSerialNo = Long.parseLong(vsRecycleDto.getEndSerialNo());
                //用于存放当前批号中单证的长度，取起始流水号的长度
                intVisaNoLength = vsRecycleDto.getStartSerialNo().length();
                for (i = Long.parseLong(vsRecycleDto.getStartSerialNo()); i <= Long.parseLong(vsRecycleDto.getEndSerialNo()); i++) {
                    VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                    // The width comes from the start serial's length, as in
                    // RecycleDeleteSaveTrans. A serial not found in UnUsedMark gives null, and the
                    // first getter below throws, which rolls back the list.
                    vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(intVisaNoLength, Long.toString(i)),vsRecycleDto.getVisaCode());


                    //更改记录到未用表中
                    //保存原回收人代码，供insertBack使用
                    String keyincomcode=vsUnUsedMarkDto.getUserCode();
                    //如果在确认时修改了回收人
                    vsUnUsedMarkDto.setUserType(vsRecycleDto.getConfirmType());   //修改回收人类型
                    // The old user code was saved into keyincomcode just above, before these
                    // setters overwrite it. insertBack needs that earlier holder; saving it after
                    // this point would pass the new confirm code instead.
                    vsUnUsedMarkDto.setUserCode(vsRecycleDto.getConfirmCode());   //修改回收人代码
                    vsUnUsedMarkDto.setUserName(vsRecycleDto.getConfirmName()); //修改回收人名称
                    vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.RECYCLECONFIRM")); //状态改为回收确认
                    // The count goes up by one for each confirmation; a stored value of 1 becomes
                    // 2.
                    vsUnUsedMarkDto.setRecycleTimes(vsUnUsedMarkDto.getRecycleTimes() + 1);
                    vsUnUsedMarkDto.setUseDate(new DateTime(vsRecycleDto.getInputDate()));
                    //如果有comcode的记录，有分公司
                     if (vsRecycleDto.getConfirmType().trim().equals("1")) {
                            // With confirm type 1, the company code comes from the DBVsLevel row
                            // keyed by 1 and the confirm code. For any other type, the confirm
                            // code itself is stored as the company code. The type is trimmed
                            // before the comparison, and the level lookup is repeated for every
                            // serial of the range with the same key.
                            DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
                            strComCode = dbVsLevel.findByPrimaryKey("1", vsRecycleDto.getConfirmCode()).getComCode();
                            vsUnUsedMarkDto.setComCode(strComCode);
                     }else
                     vsUnUsedMarkDto.setComCode(vsRecycleDto.getConfirmCode());  //更改回收的公司代码

                    // One update call writes holder, status, count, date and company code; the row
                    // stays in UnUsedMark.
                    blVsUnUsedMarkAction.update(dbManager, vsUnUsedMarkDto); //状态改为确认
                    //在返销表中查找object是否存在
                    if (blVsCallBackAction.check(dbManager, vsUnUsedMarkDto.getVisaSerialNo(), vsUnUsedMarkDto.getVisaCode())) {
                        //object存在则更新返销状态
                        blVsCallBackAction.insertBack(dbManager,vsUnUsedMarkDto,keyincomcode);
                    }
                }
                //确认完后，修改回收表的状态
                vsRecycleDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.RECYCLECONFIRM"));
                // The record is updated through DBVsRecycle after all its serials are done. The
                // caller's DTO is changed too and leaves the call with RECYCLECONFIRM.
                dbVsRecycle.update(vsRecycleDto);
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }


    /**
     * 作废
     * @param MarkInputDtoList
     * @throws Exception
     */
    public void AnnulSaveTrans(Collection MarkInputDtoList) throws Exception {
        // Annuls serials. For 01, 02, 08 and 12, the serials move from UnUsedMark to Mark. Every
        // other status is updated in place in Mark. The status before is kept in BeforeStatus.
        // Callback rows are updated in both branches when one exists. The width comes from the batch.
        DBManager dbManager = new DBManager();
        long i = 0;
        //存储用单证登记批次类型
        String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.ANNUL");
        //用于存储从数据库中查询到的批次号，做比较用
        long exhaustID = 0;
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        //存储转换成ExhaustDto后的数据
        VsExhaustDto vsExhaustDto = new VsExhaustDto();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {
                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度
                int visaNoLength = markInputDto.getVisaNoLength();
                //进行转换,获得批次号信息的VsExhaustDto
                vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operatorStatus);
                // Same exhaust-ID step: the nine-character prefix is kept, and the numeric suffix
                // is raised by one when it equals the previous batch's.
                String strExhaustID = vsExhaustDto.getExhaustID();
                long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                if (intExhaustID == exhaustID) {
                    vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                }
                //插入批号信息
                blVsExhaustAction.insert(dbManager, vsExhaustDto);
                exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));
                // Unlike writeOffSaveTrans and DestroySaveTrans, status 12 joins the UnUsedMark
                // group here, as it does in LoseSaveTrans. The choice is made once per batch from
                // its stated status.
                if (markInputDto.getVisaStatus().equals("01") || markInputDto.getVisaStatus().equals("02") || markInputDto.getVisaStatus().equals("08") || markInputDto.getVisaStatus().equals("12")) {
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                        //查找出所有未使用状态的标记类单证
                        vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                        // BeforeStatus is taken from the row's own status, not from the batch's
                        // stated one, so each serial keeps what it actually held.
                        vsUnUsedMarkDto.setBeforeStatus(vsUnUsedMarkDto.getVisaStatus()); // restored by cancel-annulment (LoseBackSaveTrans)
                        vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.ANNUL"));//状态转为已作废
                        vsUnUsedMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期
                        //从UnUsedMark表中删除,并添加到Mark表中

                        VsMarkDto vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                        //在Mark中插入一条
                        blVsMarkAction.insert(dbManager, vsMarkDto);
                        //在UnUsedMark删除一条
                        blVsUnUsedMarkAction.delete(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                        // The callback check runs after the move, using the serial and visa code
                        // of the new Mark DTO, which carry the same values as the deleted row.
                        if (blVsCallBackAction.check(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode())){
                            blVsCallBackAction.updateUsedVsCallBack(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
                        }
                    }
                } else {
                    //其他状态
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        VsMarkDto vsMarkDto = new VsMarkDto();
                        // Serials of other statuses are read from Mark and updated in place.
                        // BeforeStatus and the callback update follow the same rules as in the
                        // first branch.
                        vsMarkDto =  blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), markInputDto.getVisaCode());
                        vsMarkDto.setBeforeStatus(vsMarkDto.getVisaStatus()); // restored by cancel-annulment (LoseBackSaveTrans)
                        vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.ANNUL")); //作废后状态转为已作废
                        vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));
                        blVsMarkAction.update(dbManager, vsMarkDto);
                        //存在返销记录时更新返销状态
                        if (blVsCallBackAction.check(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode())){
                             blVsCallBackAction.updateUsedVsCallBack(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
                        }
                    }
                }
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }

    /**
     * 实际销毁
     * @param MarkInputDtoList
     * @throws Exception
     */
    public void DestroySaveTrans(Collection MarkInputDtoList) throws Exception {
        // Destroys serials the way writeOffSaveTrans writes them off, but with the DESTROY
        // operation and status. One exhaust record is written per batch. Then each serial either
        // moves from UnUsedMark to Mark, for batches stated 01, 02 or 08, or is updated in place
        // in Mark otherwise. The width comes from each batch's getVisaNoLength. No BeforeStatus is
        // kept and no callback row is updated.
        DBManager dbManager = new DBManager();
        long i = 0;
        //存储用单证登记批次类型
        String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.DESTROY");
        //用于存储从数据库中查询到的批次号，做比较用
        long exhaustID = 0;
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        //存储转换成ExhaustDto后的数据
        VsExhaustDto vsExhaustDto = new VsExhaustDto();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {
                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度
                int visaNoLength = markInputDto.getVisaNoLength();
                //进行转换,获得批次号信息的VsExhaustDto
                vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operatorStatus);
                String strExhaustID = vsExhaustDto.getExhaustID();
                // Same suffix comparison against the previous batch's stored exhaust number, with
                // a bump of one on a match.
                long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                if (intExhaustID == exhaustID) {
                    vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                }
                //插入批号信息
                blVsExhaustAction.insert(dbManager, vsExhaustDto);
                exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));
                // Status 12 is not in this group, so a batch stated 12 is looked up in Mark.
                if (markInputDto.getVisaStatus().equals("01") || markInputDto.getVisaStatus().equals("02") || markInputDto.getVisaStatus().equals("08")) {
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                        //查找出所有未使用状态的标记类单证
                        vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                        vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.DESTROY")); //状态转为已销毁
                        vsUnUsedMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期
                        //从UnUsedMark表中删除,并添加到Mark表中
                        VsMarkDto vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                        // Insert before delete, so a failing insert keeps the UnUsedMark row in
                        // place.
                        blVsMarkAction.insert(dbManager, vsMarkDto);
                        blVsUnUsedMarkAction.delete(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), markInputDto.getVisaCode());
                    }
                } else {

                    //其他状态
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        VsMarkDto vsMarkDto = new VsMarkDto();
                        vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), markInputDto.getVisaCode());
                        vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.DESTROY")); //销毁后状态转为已销毁
                        vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));
                        // The Mark row is updated in place with the DESTROY status and the batch's
                        // use date.
                        blVsMarkAction.update(dbManager, vsMarkDto);
                    }
                }
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }
    /**
   *发放登记接口
   */
      public void provideSaveTrans(Collection vsprovideDtoList,VsLimitDto vslimitDto) throws UserException, Exception {
        // Records provisions of numbered serials. Each provide row is inserted. Confirmed rows (1)
        // go through updatebatch and, when dateFlag is set, get a callback row; other rows go
        // through updateBatchNoConfirm. A row whose draw ID is not sysconst.NONENULL back-fills
        // its draw. After all rows, the limit is updated once, only when LIMITSWITCH is 1 and
        // vslimitDto is non-null.
        DBManager dbManager = new DBManager();
        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();

        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
        BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();
        // dateFlag holds the limit's input date as text, or stays empty when no limit DTO is
        // passed. It is computed before the connection is opened.
        String dateFlag = vslimitDto != null ? vslimitDto.getInputDate().toString() : "";
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
                // Rows are handled in the collection's iteration order. Each row is finished
                // (insert, stock update, draw) before the next one starts.
                for (Iterator itVsProvideDtoList = vsprovideDtoList.             iterator();itVsProvideDtoList.hasNext();) {
                        VsProvideDto vsprovideDto = (VsProvideDto) itVsProvideDtoList.next();


                        // The provide row is inserted before the stock is changed, so the stock
                        // updates run with that row already written in this transaction.
                        blVsProvideAction.insert(dbManager,vsprovideDto);
                        //循环处理每条批号下的每个单证
                        if (vsprovideDto.getConfirmStatus().equals("1")) {
                        //确认发放的数据
                                blVsUnUsedMarkAction.updatebatch(dbManager,vsprovideDto);
                                //如果是确认发放,并且填写过放出日期，则放入分销监控表
                                if(!"".equals(dateFlag))
                                {
                                    // The callback row is built from this provide row and the
                                    // limit DTO. It is written only for confirmed rows, and only
                                    // when dateFlag is not empty.
                                    blVsCallBackAction.insert(dbManager, vsprovideDto, vslimitDto);
                                }
                        } else {
                                //到了在途单证表
                                blVsUnUsedMarkAction.updateBatchNoConfirm(dbManager, vsprovideDto);
                        }
                        // sysconst.NONENULL marks a row without a draw. Any other value back-fills
                        // the draw record from this provide row.
                        if (!vsprovideDto.getDrawID().equals(AppConfig.get("sysconst.NONENULL"))) {
                                //如果有领取号，反填领取信息
                            blVsDrawAction.updatebyprovide(dbManager, vsprovideDto);
                        }
                }

            //先插入已供给单证，再修改限额表
                if(AppConfig.get("sysconst.LIMITSWITCH").equals("1"))
                    if(vslimitDto!=null)
                        blVsLimitAction.update(dbManager, vslimitDto);
                            // The limit update and the commit come after the loop, so the limit
                            // changes once per call and only if every row went through.
                            dbManager.commitTransaction();
        } catch (UserException e) {
                // UserException is handled like any other exception here: roll back, then rethrow
                // it unchanged.
                dbManager.rollbackTransaction();
                throw e;
        }   catch (Exception exception) {
                dbManager.rollbackTransaction();
                throw  exception;
        } finally {
                dbManager.close();
        }
}

      /**
   *发放登记接口，添加了代售点，供单证管理员及直属机构录入时使用
   *无续加供给信息功能
   *供领用人直属机构间发放及代售点回收单证之用
   */
    public void provideSaveTrans(Collection vsprovideDtoList, VsAccountDto vsAccountDto) throws Exception {
        // Provides numbered serials, optionally through a sales point. The account row is inserted
        // only when its ID is non-empty, and every provide row gets that account ID. Confirmed
        // rows (1) move serial by serial from UnUsedMark to Mark as USEREADY with the row's input
        // date; other rows go through updatebatch. No limit, draw or callback row is touched.
        DBManager dbManager = new DBManager();
        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();

        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
        BLVsAccountAction blVsAccountAction = new BLVsAccountAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            //有代售点的情况
            if(vsAccountDto.getAccountID()!=null &&!vsAccountDto.getAccountID().equals(""))
                blVsAccountAction.insert(dbManager, vsAccountDto);
            for (Iterator itVsProvideDtoList = vsprovideDtoList.iterator();itVsProvideDtoList.hasNext();) {
                VsProvideDto vsprovideDto = (VsProvideDto) itVsProvideDtoList.next();
                // The account ID is set on each row before its insert, so every provide row of the
                // call points to the same account, or carries the empty or null ID when no account
                // was given.
                vsprovideDto.setAccountID(vsAccountDto.getAccountID());
                blVsProvideAction.insert(dbManager,vsprovideDto);
                //循环处理每条批号下的每个单证
                if (vsprovideDto.getConfirmStatus().equals("1")) {
                        //确认发放
                        for (long i = Long.parseLong(vsprovideDto.getStartSerialNo());i <= Long.parseLong(vsprovideDto.getEndSerialNo());i++) {
                            //查找未用登记表中的该记录
                            VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                            // Here the width is the end serial's string length. Example: an end of
                            // 00050 gives width 5 for every serial from the start onwards.
                            vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,
                                    blConvertHelperAction.convertToVisaSerialNo(vsprovideDto.getEndSerialNo().length(), Long.toString(i)),
                                    vsprovideDto.getVisaCode());
                            // USEREADY, not PROVIDED, is set, so confirmed serials of this
                            // overload are registered directly with the USEREADY status.
                            vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.USEREADY"));//可使用状态
                            vsUnUsedMarkDto.setUseDate(new DateTime(vsprovideDto.getInputDate())); //更新日期
                            VsMarkDto vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                            // Mark insert comes before the UnUsedMark delete, and the delete's key
                            // is rebuilt with the same end-serial width.
                            blVsMarkAction.insert(dbManager, vsMarkDto);
                            blVsUnUsedMarkAction.delete(dbManager,blConvertHelperAction.convertToVisaSerialNo(vsprovideDto.getEndSerialNo().length(), Long.toString(i)),vsprovideDto.getVisaCode());
                        }
                } else {
                        //到了在途单证表
                        blVsUnUsedMarkAction.updatebatch(dbManager, vsprovideDto);
                }
            }
            dbManager.commitTransaction();
        }   catch (Exception exception) {
                dbManager.rollbackTransaction();
                throw exception;
        } finally {
                dbManager.close();
        }
    }

    /**
     * 挂失
     * @param MarkInputDtoList
     * @throws Exception
     */
    public void LoseSaveTrans(Collection MarkInputDtoList) throws Exception {
        // Reports serials as lost. After one exhaust record of type LOSE per batch, every serial
        // gets the LOSE status and the batch's use date. Its previous status is saved in
        // BeforeStatus so that LoseBackSaveTrans can restore it. Batches stated 01, 02, 08 or 12
        // move from UnUsedMark to Mark, and others are updated in place in Mark. Where a callback
        // row exists, updateUsedVsCallBack is called for the serial.
        DBManager dbManager = new DBManager();
        long i = 0;
        //存储用单证登记批次类型
        String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.LOSE");
        //用于存储从数据库中查询到的批次号，做比较用
        long exhaustID = 0;
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        //存储转换成ExhaustDto后的数据
        VsExhaustDto vsExhaustDto = new VsExhaustDto();
        BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {
                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度，必须为visaNoLength
                int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
                //进行转换,获得批次号信息的VsExhaustDto
                vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operatorStatus);
                String strExhaustID = vsExhaustDto.getExhaustID();
                // The exhaust suffix after nine characters is compared with the previous batch's
                // stored one and raised by one on a match.
                long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                if (intExhaustID == exhaustID) {
                     vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                }
                //插入批号信息
                blVsExhaustAction.insert(dbManager, vsExhaustDto);
                exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));

                //根据状态分成两类

                if (markInputDto.getVisaStatus().equals("01") || markInputDto.getVisaStatus().equals("02") || markInputDto.getVisaStatus().equals("08") || markInputDto.getVisaStatus().equals("12")) {

                    // Both branches leave the serial in Mark with the LOSE status, which is where
                    // LoseBackSaveTrans looks for it.
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                        // BeforeStatus comes from the row itself. That saved value later decides
                        // whether the recovery moves the serial back to UnUsedMark.
                        vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength,Long.toString(i)),markInputDto.getVisaCode());
                        vsUnUsedMarkDto.setBeforeStatus(vsUnUsedMarkDto.getVisaStatus());        //'在挂失前状态保存至BeforeStatus字段中
                        vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.LOSE")); //'挂失后状态转为已挂失
                        vsUnUsedMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期
                        //从UnUsedMark表中删除,并添加到Mark表中
                        VsMarkDto vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                        // Insert into Mark, then delete from UnUsedMark, so a failing insert
                        // leaves the source row.
                        blVsMarkAction.insert(dbManager, vsMarkDto);
                        blVsUnUsedMarkAction.delete(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                         if (blVsCallBackAction.check(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode())){
                             blVsCallBackAction.updateUsedVsCallBack(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
                         }
                    }
                } else {
                    // Serials of other stated statuses are read from Mark and updated there,
                    // keeping their previous status in the same way.
                    for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                        VsMarkDto vsMarkDto = new VsMarkDto();
                        vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), markInputDto.getVisaCode());
                        vsMarkDto.setBeforeStatus(vsMarkDto.getVisaStatus());        //'在挂失前状态保存至BeforeStatus字段中
                        vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.LOSE")); //'挂失后状态转为已挂失
                        vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期
                        blVsMarkAction.update(dbManager, vsMarkDto);
                         if (blVsCallBackAction.check(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode())){
                             blVsCallBackAction.updateUsedVsCallBack(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
                         }
                    }
                }
            }
            dbManager.commitTransaction();
        } catch (Exception ex) {
            dbManager.rollbackTransaction();
            throw ex;
        } finally {
            dbManager.close();
        }
    }

    /**
     * 收回挂失,放入到未用登记表
     * @param MarkInputDtoList
     * @throws Exception
     */
    public void LoseBackSaveTrans(Collection MarkInputDtoList) throws Exception {
        // Recovers lost serials. For each batch a find record is inserted. Then every serial, read
        // from Mark, gets back its BeforeStatus, which is then cleared, along with the batch's use
        // date. Callback rows in status 4 are re-dated: each is set to 3 when its use end date is
        // today or earlier, and to 0 otherwise. A serial whose holder code matches such a row's
        // comcode, and whose date has been reached, gets 12. Serials whose restored status is 01,
        // 02, 08 or 12 move back to UnUsedMark; others are updated in Mark. No exhaust record is
        // written.
        DBManager dbManager = new DBManager();
        long i = 0;
        //单证在挂失前的状态
        String VisaStatus = "";
        //存储将要操作的一条批号
        MarkInputDto markInputDto = new MarkInputDto();
        VsFindDto vsFindDto = new VsFindDto();
        BLVsFindAction blVsFindAction = new BLVsFindAction();
        BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
        BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();
        VsCallBackDto vscall=new VsCallBackDto();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            //循环处理每条批号
            for (Iterator itMarkInputDto = MarkInputDtoList.iterator(); itMarkInputDto.hasNext();) {
                //存储将要操作的一条批号
                markInputDto = (MarkInputDto) itMarkInputDto.next();
                //用于存放当前批号中单证的长度，必须为visaNoLength
                int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
                // convertToVsFindDto builds the find record from the batch. It is inserted once
                // per batch, before any serial is changed.
                vsFindDto = blConvertHelperAction.convertToVsFindDto(markInputDto);
                blVsFindAction.insert(dbManager,vsFindDto);

                 //循环处理每条批号下的每个单证
                 for (i = Long.parseLong(markInputDto.getStartSerialNo()); i <= Long.parseLong(markInputDto.getEndSerialNo()); i++) {
                     VsMarkDto vsMarkDto = new VsMarkDto();
                     // The width is sysconst.VISALENGTH. A serial not in Mark gives null, and the
                     // getter on the next line throws, rolling back all batches.
                     vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());
                     // trim removes blanks around the saved status so that the comparisons below
                     // match. A null BeforeStatus makes trim throw.
                     VisaStatus = vsMarkDto.getBeforeStatus().trim();
                     vsMarkDto.setVisaStatus(VisaStatus);            //恢复其挂失前的状态
                     // BeforeStatus is cleared to empty, so the saved status is used only once.
                     vsMarkDto.setBeforeStatus("");                  //将其保存的挂失前状态置为空
                     vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate())); //更新使用日期

                    // flag is reset for each serial. It can only become true inside the loop over
                    // callback rows below.
                    boolean flag=false;
                    //查询返销表,根据返销截止日期决定单证及返销记录的状态

                    if (blVsCallBackAction.checkFull(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode())) {
                               //存储整理过的条件
                               String sql = " 1=1 and visaSerialNo ='" + escapeSqlValue(vsMarkDto.getVisaSerialNo()) +"' and visacode ='" +escapeSqlValue(vsMarkDto.getVisaCode())+"' and visastatus='4' ";

                               //存放查询到的出单证的返销信息
                               Collection callBackDtoList = blVsCallBackAction.findByConditions(dbManager, sql);

                               // Only callback rows with visastatus 4 for this serial and code are
                               // read. escapeSqlValue doubles any single quote in the serial and
                               // code before they are placed between quotes.
                               for (Iterator itvscallback = callBackDtoList.iterator(); itvscallback.hasNext();) {
                                       vscall = (VsCallBackDto) itvscallback.next();
                                    //回销出单证给本单位的情况
                                    if (vsMarkDto.getUserCode().equals(vscall.getComcode())) {
                                    // flag is overwritten by each matching row, so when several
                                    // rows have the same comcode the last one read decides.
                                    // checkOperateDate returns true when the date is not after
                                    // now.
                                    flag= checkOperateDate(vscall.getUseEndDate().toString());
                                 }
                                 //判断出单证的返销截止日期是否已到
                                 if (checkOperateDate(vscall.getUseEndDate().toString())) {
                                    //已到截止日期置为3
                                    vscall.setVisaStatus("3");
                                 }else{//未到截止日期置为0
                                    vscall.setVisaStatus("0");
                                     }
                                  // Each new status is written through updateStatus, keyed by
                                  // logon, serial and visa code, with one write per callback row.
                                  blVsCallBackAction.updateStatus(dbManager, vscall.getLogon(), vscall.getVisaSerialNo(), vscall.getVisaCode(), vscall.getVisaStatus());
                           }

                           // With flag set, the serial's status in the DTO becomes 12. The table
                           // choice below still tests VisaStatus, the restored status, so a serial
                           // restored to a status outside the four stays in Mark and is updated
                           // there with 12.
                           if (flag) {
                                   vsMarkDto.setVisaStatus("12");
                                }
                      }


                       //如果单证挂失前为未用登记，可使用状态，已发放等状态，将单证收入到未用登记
                        if(VisaStatus.equals("01") || VisaStatus.equals("02") || VisaStatus.equals("08") || VisaStatus.equals("12"))
                        {
                          // The four statuses match the group LoseSaveTrans moved out of
                          // UnUsedMark. The serial is copied back there first, and then deleted
                          // from Mark.
                          VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                          vsUnUsedMarkDto = blConvertHelperAction.convertToVsUnUsedMarkDto(vsMarkDto);
                          blVsUnUsedMarkAction.insert(dbManager, vsUnUsedMarkDto);

                          //将单证从Mark中删除
                          blVsMarkAction.delete(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)),markInputDto.getVisaCode());

                        }
                        else{
                      //若都不是则更新挂失前状态
                            blVsMarkAction.update(dbManager, vsMarkDto);
                        }
                    }
             }
                 dbManager.commitTransaction();
            } catch (Exception ex) {
                    dbManager.rollbackTransaction();
                    throw ex;
            } finally {
            dbManager.close();
        }

    }

    /**
  * 状态转换
  */
      public void StatusTransSaveTrans(Collection MarkInputDtoList) throws Exception {
       // Changes the status of a serial range in bulk. Each batch selects rows by visa code,
       // serial range and current status; getPressBatchNo() carries the current status and
       // getVisaStatus() the target. For targets 01, 02 and 08 the matching rows end in
       // UnUsedMark, and for other targets in Mark. Each row gets the old status as BeforeStatus,
       // the new status and the batch's use date. One status-transition record is written per
       // batch.
       DBManager dbManager = new DBManager();
       MarkInputDto markInputDto = new MarkInputDto();
       BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
       BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
       BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
       BLVsStatusTransAction blVsStatusTransAction = new BLVsStatusTransAction();
       VsStatusTransDto vsStatusTransDto = new VsStatusTransDto();
       VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
       VsMarkDto vsMarkDto = new VsMarkDto();
       String sql="";
       try {
               dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
               dbManager.beginTransaction();
               for (Iterator itMarkInputDto = MarkInputDtoList.iterator();itMarkInputDto.hasNext();) {
                      Collection vsunusedmarkCollection=null;
                      Collection vsmarkCollection=null;
                      markInputDto = (MarkInputDto) itMarkInputDto.next();
                      // The range test is a string comparison on quoted values, so serials compare
                      // by characters, not by number. Example: 99 is not between 098 and 101,
                      // because 9 sorts after 1. All four values pass through escapeSqlValue,
                      // which doubles single quotes.
                      sql = " VisaCode = '" +escapeSqlValue(markInputDto.getVisaCode()) +"' " +" And VisaSerialNo Between '" + escapeSqlValue(markInputDto.getStartSerialNo()) +"' And '" + escapeSqlValue(markInputDto.getEndSerialNo()) +"' " +" And VisaStatus = '" + escapeSqlValue(markInputDto.getPressBatchNo()) +"' ";
                //目标状态为01、02、08的单证放在UnUsedMark表中
                      if ("01".equals(markInputDto.getVisaStatus()) || "02".equals(markInputDto.getVisaStatus()) || "08".equals(markInputDto.getVisaStatus())) {
                             // Rows already in UnUsedMark are updated in place first, before any
                             // Mark rows are moved in. The moved rows carry the new status, so
                             // they would not match the condition anyway.
                             vsunusedmarkCollection = blVsUnUsedMarkAction.findByConditions(dbManager, sql);
                              Iterator itVsusedmark = vsunusedmarkCollection.iterator();
                             while (itVsusedmark.hasNext()) {
                             vsUnUsedMarkDto = (VsUnUsedMarkDto) itVsusedmark.next();
                             vsUnUsedMarkDto.setBeforeStatus(markInputDto.getPressBatchNo());
                             vsUnUsedMarkDto.setVisaStatus(markInputDto.getVisaStatus());
                             vsUnUsedMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));
                             blVsUnUsedMarkAction.update(dbManager, vsUnUsedMarkDto);
                           }
                          //Mark表中的记录移到UnUsedMark表
                           vsmarkCollection = blVsMarkAction.findByConditions(dbManager, sql);
                           // Mark rows are read into memory before deleteByConditions removes them
                           // with the same condition, so the collection still holds every row that
                           // is to be re-inserted.
                           blVsMarkAction.deleteByConditions(dbManager, sql);

                           Iterator itVsmark = vsmarkCollection.iterator();
                           while (itVsmark.hasNext()) {
                                  vsMarkDto = (VsMarkDto) itVsmark.next();
                                  vsUnUsedMarkDto = blConvertHelperAction.convertToVsUnUsedMarkDto(vsMarkDto);
                                  vsUnUsedMarkDto.setBeforeStatus(markInputDto.getPressBatchNo());
                                  vsUnUsedMarkDto.setVisaStatus(markInputDto.getVisaStatus());
                                  vsUnUsedMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));
                                  // Each moved row is inserted into UnUsedMark with the old status
                                  // as BeforeStatus and the target status set.
                                  blVsUnUsedMarkAction.insert(dbManager, vsUnUsedMarkDto);
                           }
                      } else {
                             //UnUsedMark表中的记录移到Mark表
                             vsunusedmarkCollection = blVsUnUsedMarkAction.findByConditions(dbManager, sql);
                             // UnUsedMark rows are read, then deleted by the same condition, and
                             // the in-memory copies are inserted into Mark below.
                             blVsUnUsedMarkAction.deleteByConditions(dbManager, sql);
                             Iterator itVsusedmark2 = vsunusedmarkCollection.iterator();
                             while (itVsusedmark2.hasNext()) {
                                    vsUnUsedMarkDto = (VsUnUsedMarkDto) itVsusedmark2.next();
                                    vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                                    vsMarkDto.setBeforeStatus(markInputDto.getPressBatchNo());
                                    vsMarkDto.setVisaStatus(markInputDto.getVisaStatus());
                                    vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));
                                    blVsMarkAction.insert(dbManager, vsMarkDto);
                           }
                           //Mark表中的记录直接更新状态
                           vsmarkCollection = blVsMarkAction.findByConditions(dbManager, sql);
                           // This Mark query runs after the moved rows were inserted. Those rows
                           // carry the target status while the condition asks for the old one, so
                           // only rows already in Mark are updated. When the target equals the old
                           // status, the moved rows match too and are updated again with the same
                           // values.
                           Iterator itVsmark2 = vsmarkCollection.iterator();
                           while (itVsmark2.hasNext()) {
                                  vsMarkDto = (VsMarkDto) itVsmark2.next();
                                  vsMarkDto.setBeforeStatus(markInputDto.getPressBatchNo());
                                  vsMarkDto.setVisaStatus(markInputDto.getVisaStatus());
                                  vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));
                                  blVsMarkAction.update(dbManager, vsMarkDto);
                           }
                      }
                  // The transition record is built from the batch and inserted after its rows,
                  // once per batch, even when no row matched.
                  vsStatusTransDto = blConvertHelperAction.convertToVsStatusTransDto(markInputDto);
                  blVsStatusTransAction.insert(dbManager, vsStatusTransDto);
           }
           dbManager.commitTransaction();
       } catch (Exception ex) {
         dbManager.rollbackTransaction();
         throw ex;
       } finally {
          dbManager.close();
       }
     }

  /**
   *无标准，发放接口
   */

      public void provideNoMarkSaveTrans(Collection vsprovideDtoList,VsLimitDto vslimitDto,VsNoMarkDto vsnomarkDto) throws Exception {
              // Provides unmarked visas. For each provide row, convertToNoMarkQuantityDtoListOfBatch
              // splits the requested quantity over the provider's stock per batch, giving an old
              // and a new quantity for each batch. The moved amount is old minus new. Example: old
              // 30 and new 10 set the provider's row to 10 and add 20 to the acceptor. A new
              // quantity of 0 deletes the provider's row instead. Confirmed rows ("1") go to the
              // acceptor's PROVIDED bucket, others to SENDING. The long quantity is cast to int,
              // so values above Integer.MAX_VALUE wrap.
              DBManager dbManager = new DBManager();
          Collection noMarkQuantityDtoList = new ArrayList();
              VsNoMarkDto vsNoMarkDto1 = new VsNoMarkDto();
              VsNoMarkDto vsNoMarkDto2 = new VsNoMarkDto();
              NoMarkQuantityDto noMarkQuantityDto = new NoMarkQuantityDto();
              VsProvideDto vsProvideDto = new VsProvideDto();
              BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
              BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
              BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
             BLVsLimitAction blVsLimitAction = new BLVsLimitAction();

             BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

              try {
                    dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));

                    // DBVsNoMark is bound to this manager and used for the acceptor inserts below,
                    // while reads, updates and deletes go through BLVsNoMarkAction. Both join the
                    // transaction begun on the next line.
                    DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
                    dbManager.beginTransaction();

                    for (Iterator itVsprovideDto = vsprovideDtoList.iterator(); itVsprovideDto.hasNext();) {

                    vsProvideDto = (VsProvideDto) itVsprovideDto.next();
                    blVsProvideAction.insert(dbManager, vsProvideDto);
                    //查找单证供给者的可使用库
                    noMarkQuantityDtoList =blConvertHelperAction.convertToNoMarkQuantityDtoListOfBatch(dbManager,vsProvideDto.getVisaCode(),vsProvideDto.getProviderType(),vsProvideDto.getProviderCode(),vsProvideDto.getPressBatchNo(),vsProvideDto.getQuantity());
                    for (Iterator itNoMarkQuantityDto = noMarkQuantityDtoList.iterator(); itNoMarkQuantityDto.hasNext();) {
                      noMarkQuantityDto = (NoMarkQuantityDto) itNoMarkQuantityDto.next();

                      //更新可使用库中该样单证的余量
                      vsNoMarkDto2 = blVsNoMarkAction.findByPrimaryKey(dbManager,vsProvideDto.getVisaCode(),noMarkQuantityDto.getPressBatchNo(),vsProvideDto.getProviderType(),vsProvideDto.getProviderCode(),noMarkQuantityDto.getVisaStatus());
                      // The provider's row for this batch and status was read before this test,
                      // and its DTO is kept: it is later reused as the template for a new acceptor
                      // row.
                      if (noMarkQuantityDto.getNewQuantity() == 0) {
                        blVsNoMarkAction.delete(dbManager, vsProvideDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), vsProvideDto.getProviderType(), vsProvideDto.getProviderCode(), noMarkQuantityDto.getVisaStatus());
                      } else {
                         // The new quantity is written before the DTO is reused. The insert branch
                         // below then overwrites quantity, holder and status on the object, which
                         // does not affect the update already written here.
                         vsNoMarkDto2.setQuantity(noMarkQuantityDto.getNewQuantity());
                         blVsNoMarkAction.update(dbManager,vsNoMarkDto2);
                      }
                      // The confirm status belongs to the provide row and is tested for every
                      // quantity entry, so all batches of one row take the same branch.
                      if(vsProvideDto.getConfirmStatus().equals("1"))
                      {
                        //查找是否已存在领用人已发放记录
                        vsNoMarkDto1 = blVsNoMarkAction.findByPrimaryKey(dbManager,vsProvideDto.getVisaCode(),noMarkQuantityDto.getPressBatchNo(),vsProvideDto.getAccepterType(),vsProvideDto.getAccepterCode(),AppConfig.get("sysconst.VISASTATUS.PROVIDED"));
                        //若不存在则插入，若存在则更新
                        if(vsNoMarkDto1 == null)
                        {
                         // vsNoMarkDto2 still holds the provider's row for this batch, including
                         // its visa code and press batch number. Overriding holder, name, date,
                         // quantity and status turns it into the acceptor's new row. When the
                         // provider row was deleted above, the DTO read before the delete still
                         // serves as the template.
                         vsNoMarkDto2.setUserType(vsProvideDto.getAccepterType());
                         vsNoMarkDto2.setUserCode(vsProvideDto.getAccepterCode());
                         vsNoMarkDto2.setUserName(vsProvideDto.getAccepterName());
                         vsNoMarkDto2.setUseDate(vsProvideDto.getInputDate());
                         vsNoMarkDto2.setQuantity(noMarkQuantityDto.getOldQuantity()-noMarkQuantityDto.getNewQuantity());
                         vsNoMarkDto2.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.PROVIDED"));

                        // Inserted through DBVsNoMark rather than the action, on the same manager.
                        dbVsNoMark.insert(vsNoMarkDto2);
                     }else{
                   // The moved amount is added to what the acceptor already holds. Example: the
                   // acceptor holds 15; an old quantity of 30 and a new one of 10 give 15 + 30 -
                   // 10 = 35.
                   vsNoMarkDto1.setQuantity(vsNoMarkDto1.getQuantity()+noMarkQuantityDto.getOldQuantity()-noMarkQuantityDto.getNewQuantity());
                   blVsNoMarkAction.update(dbManager,vsNoMarkDto1);
                     }
                    }else{
                //到了在途表
                    vsNoMarkDto1= blVsNoMarkAction.findByPrimaryKey(dbManager,vsProvideDto.getVisaCode(),noMarkQuantityDto.getPressBatchNo(),vsProvideDto.getAccepterType(),vsProvideDto.getAccepterCode(),AppConfig.get("sysconst.VISASTATUS.SENDING"));
                // Unconfirmed rows add the same moved amount to the acceptor's SENDING bucket. The
                // row is inserted when it is the first one for that batch.
                if(vsNoMarkDto1 == null)
                {
                   vsNoMarkDto2.setUserType(vsProvideDto.getAccepterType());
                    vsNoMarkDto2.setUserCode(vsProvideDto.getAccepterCode());
                   vsNoMarkDto2.setUserName(vsProvideDto.getAccepterName());
                        vsNoMarkDto2.setUseDate(vsProvideDto.getInputDate());
                   vsNoMarkDto2.setQuantity(noMarkQuantityDto.getOldQuantity()-noMarkQuantityDto.getNewQuantity());
                   vsNoMarkDto2.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.SENDING"));
                   dbVsNoMark.insert(vsNoMarkDto2);
                }else{
                        vsNoMarkDto1.setQuantity(vsNoMarkDto1.getQuantity()+noMarkQuantityDto.getOldQuantity()-noMarkQuantityDto.getNewQuantity());
                        blVsNoMarkAction.update(dbManager,vsNoMarkDto1);
                    }
                }
          }   //内循环
           }   //外循环
          // Runs once after all provide rows, using vsProvideDto as the loop left it, which is the
          // last row read. The draw back-fill therefore covers that row only.
          if (!vsProvideDto.getDrawID().equals(AppConfig.get("sysconst.NONENULL"))) {
          //如果有领取号，反填领取信息
          blVsDrawAction.updatebyprovide(dbManager, vsProvideDto);
          }
          //先插入已供给单证，再修改限额表
          if(AppConfig.get("sysconst.LIMITSWITCH").equals("1"))
                     if(vslimitDto!=null)
                      blVsLimitAction.update(dbManager, vslimitDto);
                    // The commit follows the single limit update, so the limit is adjusted once
                    // per call.
                    dbManager.commitTransaction();
             } catch (Exception exception) {
                dbManager.rollbackTransaction();
                throw  exception;
             } finally {
                dbManager.close();
            }

     }

    /**
     * 代售点的，无标准类的单证供给
    * @param vsprovideDtoList
    * @param vsAccountDto
    * @throws Exception
    */
    public void provideNoMarkSaveTrans(Collection vsprovideDtoList,VsAccountDto vsAccountDto) throws Exception {
       // Provides unmarked stock, optionally through a sales point. Each row gets the account's ID
       // and is inserted. The requested quantity is split per batch by
       // convertToNoMarkQuantityDtoListOfBatch, and the provider's rows are lowered or deleted as
       // in the other overload. The moved amount goes to the acceptor's USEREADY bucket for
       // confirmed rows (1), or to its PROVIDED bucket otherwise. No draw, limit or SENDING row is
       // touched.
       DBManager dbManager = new DBManager();
       String calendarTime = "";
       Calendar utiCalendar = new GregorianCalendar();
       Collection noMarkQuantityDtoList = new ArrayList();
       VsNoMarkDto vsNoMarkDto1 = new VsNoMarkDto();
       VsNoMarkDto vsNoMarkDto2 = new VsNoMarkDto();
       NoMarkQuantityDto noMarkQuantityDto = new NoMarkQuantityDto();
       VsProvideDto vsProvideDto = new VsProvideDto();
       BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
       BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
       BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
       BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
       BLVsAccountAction blVsAccountAction = new BLVsAccountAction();
       BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
       calendarTime = Long.toString(utiCalendar.getTime().getTime());
       try {
                dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
                DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
                dbManager.beginTransaction();
              //若代售点存在，则插入代售点信息
                if(vsAccountDto.getAccountID()!=null && !vsAccountDto.getAccountID().equals("")){
                  // The account row is inserted only when its ID is non-empty, but every provide
                  // row below still takes that ID.
                  blVsAccountAction.insert(dbManager, vsAccountDto);
                }
                //循环
                for (Iterator itVsprovideDto = vsprovideDtoList.iterator();itVsprovideDto.hasNext();) {
                    vsProvideDto = (VsProvideDto) itVsprovideDto.next();
                    vsProvideDto.setAccountID(vsAccountDto.getAccountID()); //添加代售点ID;
                    blVsProvideAction.insert(dbManager, vsProvideDto);
                    // The split reads the provider's stock for the visa code, provider and press
                    // batch. Each entry names a press batch, its old and new quantity, and the
                    // status bucket the stock was taken from.
                    noMarkQuantityDtoList = blConvertHelperAction.convertToNoMarkQuantityDtoListOfBatch(dbManager, vsProvideDto.getVisaCode(), vsProvideDto.getProviderType(), vsProvideDto.getProviderCode(), vsProvideDto.getPressBatchNo(), vsProvideDto.getQuantity());
                   for (Iterator itNoMarkQuantityDto = noMarkQuantityDtoList.iterator();itNoMarkQuantityDto.hasNext();) {
                              noMarkQuantityDto = (NoMarkQuantityDto) itNoMarkQuantityDto.next();
                              // Both branches lower the provider's row the same way. They differ
                              // only in the acceptor bucket: USEREADY when confirmed, PROVIDED
                              // otherwise.
                              if(vsProvideDto.getConfirmStatus().equals("1"))
                              {


                              vsNoMarkDto2 = blVsNoMarkAction.findByPrimaryKey(dbManager, vsProvideDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), vsProvideDto.getProviderType(), vsProvideDto.getProviderCode(), noMarkQuantityDto.getVisaStatus());
                              if (noMarkQuantityDto.getNewQuantity() == 0) {
                                   blVsNoMarkAction.delete(dbManager, vsProvideDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), vsProvideDto.getProviderType(), vsProvideDto.getProviderCode(), noMarkQuantityDto.getVisaStatus());
                              } else {
                                   vsNoMarkDto2.setQuantity(noMarkQuantityDto.getNewQuantity());
                                   blVsNoMarkAction.update(dbManager,vsNoMarkDto2);
                              }
                              //查找是否已存在领用人可使用记录
                               vsNoMarkDto1 = blVsNoMarkAction.findByPrimaryKey(dbManager, vsProvideDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), vsProvideDto.getAccepterType(), vsProvideDto.getAccepterCode(), AppConfig.get("sysconst.VISASTATUS.USEREADY"));
                              //若不存在则插入，若存在则更新
                               if (vsNoMarkDto1 == null) {
                                  // As in the other overload, the provider's DTO read above
                                  // becomes the template for the acceptor's first row of this
                                  // batch.
                                  vsNoMarkDto2.setUserType(vsProvideDto.getAccepterType());
                                  vsNoMarkDto2.setUserCode(vsProvideDto.getAccepterCode());
                                  vsNoMarkDto2.setUserName(vsProvideDto.getAccepterName());
                                  vsNoMarkDto2.setUseDate(vsProvideDto.getInputDate());
                                  vsNoMarkDto2.setQuantity(noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                                  vsNoMarkDto2.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.USEREADY"));
                                  dbVsNoMark.insert(vsNoMarkDto2);

                               }else{
                                    // Example: the acceptor holds 5; an old quantity of 12 and a
                                    // new one of 0 delete the provider's row and leave the
                                    // acceptor with 5 + 12 - 0 = 17.
                                    vsNoMarkDto1.setQuantity(vsNoMarkDto1.getQuantity() + noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                                    blVsNoMarkAction.update(dbManager, vsNoMarkDto1);}
                            }else{
                              vsNoMarkDto2 = blVsNoMarkAction.findByPrimaryKey(dbManager,vsProvideDto.getVisaCode(),noMarkQuantityDto.getPressBatchNo(),vsProvideDto.getProviderType(),vsProvideDto.getProviderCode(),noMarkQuantityDto.getVisaStatus());
                              if (noMarkQuantityDto.getNewQuantity() == 0) {
                                   blVsNoMarkAction.delete(dbManager, vsProvideDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), vsProvideDto.getProviderType(), vsProvideDto.getProviderCode(), noMarkQuantityDto.getVisaStatus());
                              } else {
                                   vsNoMarkDto2.setQuantity(noMarkQuantityDto.getNewQuantity());
                                   blVsNoMarkAction.update(dbManager,vsNoMarkDto2);
                              }
                              //查找是否已存在领用人已发放记录
                               vsNoMarkDto1 = blVsNoMarkAction.findByPrimaryKey(dbManager, vsProvideDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), vsProvideDto.getAccepterType(), vsProvideDto.getAccepterCode(), AppConfig.get("sysconst.VISASTATUS.PROVIDED"));
                              //若不存在则插入，若存在则更新
                               if (vsNoMarkDto1 == null) {
                                  vsNoMarkDto2.setUserType(vsProvideDto.getAccepterType());
                                  vsNoMarkDto2.setUserCode(vsProvideDto.getAccepterCode());
                                  vsNoMarkDto2.setUserName(vsProvideDto.getAccepterName());
                                  vsNoMarkDto2.setUseDate(vsProvideDto.getInputDate());
                                  vsNoMarkDto2.setQuantity(noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                                  vsNoMarkDto2.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.PROVIDED"));
                                  dbVsNoMark.insert(vsNoMarkDto2);

                              }else{
                                   vsNoMarkDto1.setQuantity(vsNoMarkDto1.getQuantity() + noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                                   blVsNoMarkAction.update(dbManager, vsNoMarkDto1);}
                              }

                    }//end for
                }//end for
    dbManager.commitTransaction();
 } catch (Exception exception) {
    dbManager.rollbackTransaction();
    throw  exception;
 } finally {
    dbManager.close();
  }
   }
   /*
       非电子单证的使用登记、使用登记回销、作废、丢失
    */

  public void noMarkSaveTrans(Collection MarkInputDtoList, String operateStatus) throws Exception {
       // Moves counted stock of one holder from the batch's current status to a new one chosen by
       // operateStatus. For each batch, an exhaust record is written and the quantity is split
       // over press batches by convertToNoMarkQuantityDtoList. Each source row is then lowered or
       // deleted, and the moved amount is added to the same holder's row under the new status.
       DBManager dbManager = new DBManager();
       int i = 0;
       long exhaustID = 0;
       String strNewVisaStatus = "";
       MarkInputDto markInputDto = new MarkInputDto();
       VsExhaustDto vsExhaustDto = new VsExhaustDto();
       BLVsExhaustAction blVsExhaustAction = new BLVsExhaustAction();
       BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
       BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
       Collection noMarkQuantityDtoList = new ArrayList();
       NoMarkQuantityDto noMarkQuantityDto = new NoMarkQuantityDto();


       // Each operation type maps to one target status: USEREADY to USEREADY, USED to USED,
       // USEREADYOVER to PROVIDED, and LOSE to LOSE.
       if (operateStatus.equals(AppConfig.get("sysconst.OPERATETYPE.USEREADY"))) {
         strNewVisaStatus = AppConfig.get("sysconst.VISASTATUS.USEREADY");
       }

       if (operateStatus.equals(AppConfig.get("sysconst.OPERATETYPE.USED"))) {
           strNewVisaStatus = AppConfig.get("sysconst.VISASTATUS.USED");
       }

       if (operateStatus.equals(AppConfig.get("sysconst.OPERATETYPE.USEREADYOVER"))) {
            strNewVisaStatus = AppConfig.get("sysconst.VISASTATUS.PROVIDED");
         }

       if (operateStatus.equals(AppConfig.get("sysconst.OPERATETYPE.LOSE"))) {
          strNewVisaStatus = AppConfig.get("sysconst.VISASTATUS.LOSE");
       }


       try {
              dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
              dbManager.beginTransaction();

              for (Iterator itMarkInputDto = MarkInputDtoList.iterator();itMarkInputDto.hasNext(); ) {
                     //存储将要操作的一条批号
                     markInputDto = (MarkInputDto) itMarkInputDto.next();
                     //进行转换,获得批次号信息的VsExhaustDto，并插入批号登记表
                     vsExhaustDto = blConvertHelperAction.convertToVsExhaustDto(markInputDto, operateStatus);
                     String strExhaustID = vsExhaustDto.getExhaustID();
                     // Same exhaust-ID step as elsewhere. operateStatus also serves as the exhaust
                     // record's operation type.
                     long intExhaustID = Long.parseLong(strExhaustID.substring(9));
                     if (intExhaustID == exhaustID) {
                            vsExhaustDto.setExhaustID(strExhaustID.substring(0, 9) + Long.toString(intExhaustID + 1));
                     }
                     //插入批号信息
                     blVsExhaustAction.insert(dbManager, vsExhaustDto);
                     exhaustID = Long.parseLong(vsExhaustDto.getExhaustID().substring(9));


                     // The split uses the batch's holder, current status and quantity. Each entry
                     // says how much of one press batch is taken.
                     noMarkQuantityDtoList = blConvertHelperAction.convertToNoMarkQuantityDtoList(dbManager, markInputDto.getVisaCode(), markInputDto.getUserType(), markInputDto.getUserCode(), markInputDto.getVisaStatus(), markInputDto.getQuantity());

                     for (Iterator itNoMarkQuantityDto = noMarkQuantityDtoList.iterator(); itNoMarkQuantityDto.hasNext(); ) {
                            noMarkQuantityDto = (NoMarkQuantityDto) itNoMarkQuantityDto.next();
                            VsNoMarkDto vsNoMarkDto1 = new VsNoMarkDto();
                            //从可供使用的表中取出单子
                            vsNoMarkDto1 = blVsNoMarkAction.findByPrimaryKey(dbManager, markInputDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), markInputDto.getUserType(), markInputDto.getUserCode(), markInputDto.getVisaStatus());

                            //修改可使用库余量
                            int newCount = noMarkQuantityDto.getNewQuantity();
                            // A new count of 0 deletes the source row. Example: 20 held and 20
                            // taken delete the row and move 20.
                            if (newCount == 0) {
                                   blVsNoMarkAction.delete(dbManager, markInputDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), markInputDto.getUserType(), markInputDto.getUserCode(), markInputDto.getVisaStatus());
                            } else {
                                   // vsNoMarkDto1 is written before it is reused below. Its later
                                   // changes go into the target row, not back into the source row.
                                   vsNoMarkDto1.setQuantity(newCount);
                                   blVsNoMarkAction.update(dbManager, vsNoMarkDto1);
                            }
                        //维护转变后的状态表
                            VsNoMarkDto vsNoMarkDto2 = new VsNoMarkDto();
                            // Looks for the same holder's row in the target status for the same
                            // press batch.
                            vsNoMarkDto2 = blVsNoMarkAction.findByPrimaryKey(dbManager, markInputDto.getVisaCode(), noMarkQuantityDto.getPressBatchNo(), markInputDto.getUserType(), markInputDto.getUserCode(), strNewVisaStatus);
                            if (vsNoMarkDto2 == null) {
                                 // When there is no target row yet, the source DTO is reused:
                                 // holder, visa code and press batch stay, while quantity and
                                 // status become the moved amount and the target status. Example:
                                 // 50 held with 20 left gives a source row of 20 and a new target
                                 // row of 30.
                                 vsNoMarkDto2 = vsNoMarkDto1;
                                 vsNoMarkDto2.setQuantity(noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                                 vsNoMarkDto2.setVisaStatus(strNewVisaStatus);
                                 blVsNoMarkAction.insert(dbManager, vsNoMarkDto2);
                            }else
                                 {
                                         // An existing target row grows by the moved amount.
                                         // Example: 10 held there plus 50 - 20 gives 40.
                                         vsNoMarkDto2.setQuantity(vsNoMarkDto2.getQuantity() + noMarkQuantityDto.getOldQuantity() - noMarkQuantityDto.getNewQuantity());
                                         blVsNoMarkAction.update(dbManager, vsNoMarkDto2);
                                 }

                       }//end for
               }//end for
               dbManager.commitTransaction();
      } catch (Exception ex) {
          dbManager.rollbackTransaction();
          throw ex;
      } finally {
          dbManager.close();
      }

  }
   /**
      * 使用登记和单据销毁，保存数据是先判断销毁登记上的单证数量是否等于系统中存在的满足条件的实际单证数量
      * @param vsCancelDto
      * @return
      * @throws Exception
      */
   public String CancelSave(VsCancelDto vsCancelDto) throws Exception {
                       // Verifies a cancellation and then records it. Three checks run without a
                       // transaction and return a message instead of throwing: no limit row, a
                       // quantity above the limit's provided count, or a quantity different from
                       // what getCancelQuantity returns. Only after that, in one transaction, the
                       // provided count is lowered, the cancel record is inserted, and every
                       // serial of the range gets VerifiedCancelFlag 1 in Mark, UnUsedMark or
                       // VsMarkHis, searched in that order.
                       String strErrorMessage = "";
                       long i = 0;
                       int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
                       DBManager dbManager = new DBManager();
                       VsLimitDto vsLimitDto = new VsLimitDto();
                       VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                       VsMarkDto vsMarkDto = new VsMarkDto();
                       VsMarkHisDto vsMarkHisDto = new VsMarkHisDto();
                       BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
                       BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
                       BLVsCancelAction blVsCancelAction = new BLVsCancelAction();
                       BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
                       BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
                       BLVsMarkHisAction blVsMarkHisAction = new BLVsMarkHisAction();
                       // The connection is opened outside both try blocks. Each early return
                       // closes it itself, because no finally covers the checks.
                       dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
                       try {

                       // The limit row is keyed by visa code and by the accepter's type and code.
                       vsLimitDto = blVsLimitAction.findByPrimaryKey(dbManager, vsCancelDto.getVisaCode(), vsCancelDto.getAccepterType(), vsCancelDto.getAccepterCode());
                       if (vsLimitDto == null) {
                          strErrorMessage = "未找到要核销的记录！";
                          dbManager.close();
                          return "未找到要核销的记录！";
                       }
                       // Example: a provided count of 40 and a cancel quantity of 50 return the
                       // second message without writing anything.
                       if (vsLimitDto.getProvidedCount() < vsCancelDto.getQuantity()) {
                          strErrorMessage = "数量不能超过单证数量限制表中的已发放单证数量！";
                          dbManager.close();
                          return "数量不能超过单证数量限制表中的已发放单证数量！";
                       }
                       // The quantity must equal what getCancelQuantity returns for this DTO, so
                       // both more and fewer serials stop the call.
                       if (vsCancelDto.getQuantity() != blConvertHelperAction.getCancelQuantity(dbManager, vsCancelDto)) {
                          strErrorMessage = "请核查所填写单证信息，能核销的单证与所填写单证信息不符！";
                          dbManager.close();
                           return "请核查所填写单证信息，能核销的单证与所填写单证信息不符！";
                       }
                       } catch (Exception ex) {
                          // When a check throws, the connection is closed and the exception passed
                          // on; nothing has been written yet.
                          dbManager.close();
                          throw ex;
                       }
                        // The new count is computed on the DTO before the transaction begins.
                        // Example: 40 provided and 15 cancelled leave 25.
                        vsLimitDto.setProvidedCount(vsLimitDto.getProvidedCount()- vsCancelDto.getQuantity());
                       try {
                       // The transaction begins only here, so the checks above hold none.
                       dbManager.beginTransaction();
                         blVsLimitAction.update(dbManager, vsLimitDto);
                         blVsCancelAction.insert(dbManager, vsCancelDto);
                         // The width is sysconst.VISALENGTH, read once at the start of the method.
                         for (i = Long.parseLong(vsCancelDto.getStartSerialNo());i <= Long.parseLong(vsCancelDto.getEndSerialNo());i++) // 先在已用登记表中找记录，然后在未用登记表中找
                         {
                             vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long.toString(i)), vsCancelDto.getVisaCode());
                             // Each serial is flagged in the first table that holds it. A serial
                             // found in none of the three is skipped without an error.
                             if (vsMarkDto != null) {
                                 vsMarkDto.setVerifiedCancelFlag("1");
                                 blVsMarkAction.update(dbManager, vsMarkDto);
                             } else {
                                 vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,
                                         blConvertHelperAction.convertToVisaSerialNo(visaNoLength,
                                                                                     Long.toString(i)),
                                         vsCancelDto.getVisaCode());
                                 if (vsUnUsedMarkDto != null) {
                                     vsUnUsedMarkDto.setVerifiedCancelFlag("1");
                                     blVsUnUsedMarkAction.update(dbManager, vsUnUsedMarkDto);
                                 } else // 最后在逾期单证历史表VsMarkHis中找
                                 {
                                     vsMarkHisDto = blVsMarkHisAction.findByPrimaryKey(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength,Long.toString(i)),vsCancelDto.getVisaCode());
                                     if (vsMarkHisDto != null) {
                                         vsMarkHisDto.setVerifiedCancelFlag("1");
                                         blVsMarkHisAction.update(dbManager, vsMarkHisDto);
                                     }
                                 }
                             }
                         }
                         dbManager.commitTransaction();
                       } catch (Exception ex) {
              dbManager.rollbackTransaction();
              throw ex;
           } finally {
              dbManager.close();
           }

            // Reached only after a commit. strErrorMessage still holds the value it was given at
            // the start.
            return strErrorMessage;
      }
  /**
   * Records dossiers for serial ranges in two passes. First, every entry is checked with
   * CheckVsDossierDto outside a transaction, and the first failing entry returns its message
   * prefixed with its position. Only when all entries pass is each dossier inserted, and the first
   * character of the Flag of each matching Mark row set to 1, all in one transaction.
   */
  public String DossierSave(Collection vsDossierDtoList) throws Exception
  {
          String strErrorMessage = "";
          int i = 0;
          String strVisaCode = "";
          String strStartSerialNo = "";
          String strEndSerialNo = "";
          String strCondition = "";
          String strFlag = "";
          DBManager dbManager = new DBManager();
          VsDossierDto vsDossierDto = null;
          VsMarkDto vsMarkDto = null;
          Collection vsMarkDtoList = null;


          BLVsDossierAction blVsDossierAction = new BLVsDossierAction();
          BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
          BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

          try {
                  dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));

                  for (Iterator itVsDossierDtoList = vsDossierDtoList.iterator(); itVsDossierDtoList.hasNext(); ) //验证传入的数据列表中是否存在错误数据(如：流水号不存在或单证无档案)
                  {
                          // i counts positions from 1, so the message names the failing entry. For
                          // the third entry the check's text follows 第3.
                          i++;
                          vsDossierDto = new VsDossierDto();
                          vsDossierDto = (VsDossierDto) itVsDossierDtoList.next();
                          strErrorMessage = blConvertHelperAction.CheckVsDossierDto(dbManager, vsDossierDto);
                          if (strErrorMessage.length() > 0) {
                                  strErrorMessage = "第" + i + strErrorMessage;
                                  // Returning here skips the transaction entirely; the finally
                                  // block still closes the connection.
                                  return strErrorMessage;
                          }
                  }

                  // The transaction begins only after every entry has passed validation.
                  dbManager.beginTransaction();
                  for (Iterator itVsDossierDtoList = vsDossierDtoList.iterator(); itVsDossierDtoList.hasNext(); )
                  {
                           vsDossierDto = new VsDossierDto();
                           vsDossierDto = (VsDossierDto) itVsDossierDtoList.next();

                           blVsDossierAction.insert(dbManager, vsDossierDto);          //插入档案信息

                           //将VsMark的标志位首位置为1
                           strVisaCode = vsDossierDto.getVisaCode();
                           strStartSerialNo = vsDossierDto.getStartSerialNo();
                           strEndSerialNo = vsDossierDto.getEndSerialNo();
                           // The serial range is compared as strings, and escapeSqlValue doubles
                           // any single quote in the visa code and both serials.
                           strCondition = " visacode='" + escapeSqlValue(strVisaCode) + "' " + "and visaserialno between '" + escapeSqlValue(strStartSerialNo) + "' and '" + escapeSqlValue(strEndSerialNo) + "'";
                           vsMarkDtoList = blVsMarkAction.findByConditions(dbManager, strCondition);
                           for (Iterator itVsMarkDtoList = vsMarkDtoList.iterator();itVsMarkDtoList.hasNext();) {
                                  vsMarkDto = new VsMarkDto();
                                  vsMarkDto = (VsMarkDto) itVsMarkDtoList.next();
                                  // Only the first character is replaced. Example: a Flag of 0101
                                  // becomes 1101, and an empty Flag becomes 1.
                                  strFlag = vsMarkDto.getFlag();
                                  if (strFlag.equals("")) {
                                          vsMarkDto.setFlag("1");
                                  } else {
                                          strFlag = "1" + strFlag.substring(1);
                                          vsMarkDto.setFlag(strFlag);
                                  }
                                  // Each matching Mark row is written back on its own, inside the
                                  // transaction.
                                  blVsMarkAction.update(dbManager, vsMarkDto);
                           }
                  }//end for
                  dbManager.commitTransaction();
          } catch (Exception ex) {
              dbManager.rollbackTransaction();
              throw ex;
           } finally {
              dbManager.close();
           }
            // After the commit this returns the last check's result, whose length was 0. With an
            // empty list it is the initial value.
            return strErrorMessage;


  }

   /**
    * 供给的取消
    * @param vsprovideDto
    * @throws Exception
    */
  public void provideCancelSaveTrans(VsProvideDto vsprovideDto) throws Exception {
    // Cancels one provision. It reopens the draw when the row has one, deletes the provide record,
    // and restores the stock through updateCancelBatch, on VsNoMark for visa kind 1 or on
    // UnUsedMark otherwise. When LIMITSWITCH is 1 and the accepter has a limit row, it also lowers
    // that row's provided count by the quantity.
    DBManager dbManager = new DBManager();
    BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
    BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
    BLVsLimitAction blVsLimitAction = new BLVsLimitAction();

    // visaKind is read before the connection opens. A value of 1 selects the unmarked path below;
    // any other value selects the numbered one.
    String visaKind = vsprovideDto.getVisaKind();
    BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
    BLVsDrawAction blVsDrawAction = new BLVsDrawAction();

     try {
        dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
        dbManager.beginTransaction();
    //如果有领取号，则先恢复被取消供给单证的领取记录
        if(!vsprovideDto.getDrawID().equals(AppConfig.get("sysconst.NONENULL")))
        {
        // The draw is looked up by the row's draw ID, and its operate status is set to 0. A draw
        // ID of sysconst.NONENULL skips this step.
        VsDrawDto vsDrawDto = blVsDrawAction.findByPrimaryKey(dbManager,vsprovideDto.getDrawID());
        vsDrawDto.setOperateStatus("0");
        blVsDrawAction.update(dbManager,vsDrawDto);
        }
    //删除该供给记录
        blVsProvideAction.delete(dbManager, vsprovideDto.getProvideID());
        //恢复在未用库里的状态
        if (visaKind.equals("1")) {
              //无标准单证供给恢复
              blVsNoMarkAction.updateCancelBatch(dbManager,vsprovideDto);

        }else {
              //有标准单证供给恢复
              blVsUnUsedMarkAction.updateCancelBatch(dbManager,vsprovideDto);
        }

        //核减供给限额
        if(AppConfig.get("sysconst.LIMITSWITCH").equals("1")){
              VsLimitDto vslimitDto = null;
              // The limit row is found by visa code and accepter. When none exists, the cancel
              // still commits, with no limit change.
              vslimitDto=blVsLimitAction.findByPrimaryKey(dbManager,vsprovideDto.getVisaCode(),vsprovideDto.getAccepterType(),vsprovideDto.getAccepterCode());
              if (vslimitDto!=null)
              {
                  // The quantity is a long, cast to int before the subtraction. Example: 100
                  // provided and 30 cancelled give 70.
                  vslimitDto.setProvidedCount(vslimitDto.getProvidedCount()-(int)vsprovideDto.getQuantity());
                  blVsLimitAction.update(dbManager,vslimitDto);
              }
        }
                  dbManager.commitTransaction();
      } catch (Exception exception) {
                      dbManager.rollbackTransaction();
            throw  exception;
    } finally{
                  dbManager.close();
    }
}
  /**
    * 供给的确认处理,添加时已确认的单证状态改为可用，
    * 添加后再确认的单证发放处理
    * @param vsprovideDto
    * @throws Exception
    */
  public void provideConfirmSaveTrans(VsProvideDto vsprovideDto,String strVisaKind) throws Exception {
    // Confirms one provision. It updates the provide row and applies updateconfirmbatch, to
    // UnUsedMark when strVisaKind equals VISAKIND.MARK or to VsNoMark when it equals
    // VISAKIND.NOMARK. When LIMITSWITCH is 1 and a limit row exists, it raises the accepter's
    // provided count by the quantity, the reverse of provideCancelSaveTrans.
    DBManager dbManager = new DBManager();
    BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
    BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
    BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
    BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
    try
        {


        dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
        dbManager.beginTransaction();

    //单证状态转移
        blVsProvideAction.update(dbManager, vsprovideDto);
        // The two kind checks are separate if statements. A kind matching neither updates only the
        // provide row and the limit.
        if(strVisaKind.equals(AppConfig.get("sysconst.VISAKIND.MARK")))
        {
                //有标准单证处理
                  blVsUnUsedMarkAction.updateconfirmbatch(dbManager, vsprovideDto);
        }
        if(strVisaKind.equals(AppConfig.get("sysconst.VISAKIND.NOMARK")))
        {
               //无标准单证处理
               //调用blVsNoMarkAction updateconfirmbatch
               blVsNoMarkAction.updateconfirmbatch(dbManager,vsprovideDto);
        }
        //增加供给限额,即limit表中的已供给数量增长
        if(AppConfig.get("sysconst.LIMITSWITCH").equals("1")){
                VsLimitDto vslimitDto = null;
                // The limit row is keyed by visa code and accepter. Example: a provided count of
                // 20 and a quantity of 5 give 25.
                vslimitDto=blVsLimitAction.findByPrimaryKey(dbManager,vsprovideDto.getVisaCode(),vsprovideDto.getAccepterType(),vsprovideDto.getAccepterCode());
              if (vslimitDto!=null)
              {
                //vsProvideDto中数量为long类型，需转换为int
                vslimitDto.setProvidedCount(vslimitDto.getProvidedCount()+(int)vsprovideDto.getQuantity());
                blVsLimitAction.update(dbManager,vslimitDto);
              }
       }

                dbManager.commitTransaction();
        } catch (Exception exception) {
                dbManager.rollbackTransaction();
                throw  exception;
        } finally {
                dbManager.close();
        }
  }

   /**
   * 单个确认发放处理
   * 收单证人可以通过确认发放提醒把自己的在途单证转为可使用单证
   * 单证转移和保存
   * 除去限额
   * strAction动作区分，该单证调入到了已用库还是可用库。com为调入已用库，use为调入可用库
   */
  public void provideConfirmSaveTrans(List confirmList,String strVisaKind,String strAction) throws Exception {
      // Confirms provisions one by one without touching limits. Each row in confirmList is
      // updated. For VISAKIND.MARK, every serial of the row's range is read from UnUsedMark and,
      // depending on strAction, either set to STORAGE in place (com) or moved to Mark as USEREADY
      // with the row's input date (use). For VISAKIND.NOMARK, the row goes through
      // updateconfirmbatch.
      DBManager dbManager = new DBManager();
      BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
      BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
      BLVsNoMarkAction blVsNoMarkAction = new BLVsNoMarkAction();
      BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
      BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
      BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
      try
          {
              dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
              dbManager.beginTransaction();

//单证转移和保存
                  for(int i=0;i< confirmList.size();i++)
                  {
                    // The list is read by index, and each element must be a VsProvideDto.
                    VsProvideDto vsprovideDto=(VsProvideDto)confirmList.get(i);
                    blVsProvideAction.update(dbManager, vsprovideDto);
                     if(strVisaKind.equals(AppConfig.get("sysconst.VISAKIND.MARK")))
                     {     //有标准单证处理
                     // The start and end strings are parsed on every pass, so their leading zeros
                     // are dropped and restored below.
                     for(long k=Long.parseLong(vsprovideDto.getStartSerialNo());k<=Long.parseLong(vsprovideDto.getEndSerialNo());k++)
                        {
                         //查找未用登记表中的该记录
                         VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
                         // The width is the end serial's string length, as in the sales-point
                         // provideSaveTrans.
                         vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(vsprovideDto.getEndSerialNo().length(),
                                      Long.toString(k)), vsprovideDto.getVisaCode());
                         // For a null strAction or any value other than com and use, the serials
                         // are read but nothing is written for them; the provide row update above
                         // still happens.
                         if (strAction != null && strAction.equals("com")) {//若调入已用库，则更改状态为已供给
                                      vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.STORAGE")); //已供给
                        blVsUnUsedMarkAction.update(dbManager,vsUnUsedMarkDto);
                      } else if (strAction != null && strAction.equals("use")) {  //若调入可用库，则更改状态为可使用
                            vsUnUsedMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.USEREADY"));//可使用状态
                            vsUnUsedMarkDto.setUseDate(new DateTime(vsprovideDto.getInputDate()));//入机日期
                    //转换单证信息
                            VsMarkDto vsMarkDto = blConvertHelperAction.convertToVsMarkDto(vsUnUsedMarkDto);
                            blVsMarkAction.insert(dbManager,vsMarkDto);//已用登记表中插入对象
                            // The delete uses the serial from the Mark DTO just built, which
                            // carries the same key as the row read.
                            blVsUnUsedMarkAction.delete(dbManager, vsMarkDto.getVisaSerialNo(),vsprovideDto.getVisaCode());//删除未用表中该对象
                      }
                         }
                 }// if
                // A second, independent kind check; a kind matching neither writes only the
                // provide rows.
                if(strVisaKind.equals(AppConfig.get("sysconst.VISAKIND.NOMARK")))
                  {

                       //无标准单证处理
                       //调用blVsNoMarkAction updateconfirmbatch
                       blVsNoMarkAction.updateconfirmbatch(dbManager,vsprovideDto);
                  }
       }

                      dbManager.commitTransaction();
    } catch (Exception exception) {
              dbManager.rollbackTransaction();
              throw  exception;
    } finally {
              dbManager.close();
    }
  }

  /**
   * 电子卡发放（销售）接口
   * @param vsprovideDtoList 发放记录
   * @param vslimitDto 领用人限额
   * @param serialHashMap 第几条发放记录(从1起) -> 该号段的电子卡VsMarkDto集合
   * @param drawID 申领单号
   */
  public void provideSaveEcardTrans(Collection vsprovideDtoList, VsLimitDto vslimitDto,
                                    HashMap serialHashMap, String drawID) throws UserException, Exception {
      // Sells e-cards (visa kind 3), as provideSaveTrans provides numbered visas. Each provide row
      // is inserted with Flag "0" (provided, fee not paid): the VisaJob marks the unpaid ones past
      // their PayEndDate "2", and UIRecycleEcardSaveFacade takes returns only against rows still
      // "0". serialHashMap holds, under the row's position in the list counted from 1, the
      // VsMarkDtos UIEcardProvideFacade built for the row's cards (status 03, holder the buyer):
      // each one is inserted into Mark as it is, its UnUsedMark row is deleted and its EcardImport
      // status follows. A position without an entry throws and rolls the call back. drawID is the
      // draw the sale answers; unless it is sysconst.NONENULL,
      // each row is back-filled into the draw. The limit is updated once after all rows, only
      // when LIMITSWITCH is "1" and vslimitDto is non-null.
      DBManager dbManager = new DBManager();
      int intRow = 0;
      BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
      BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
      BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
      BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
      BLVsLimitAction blVsLimitAction = new BLVsLimitAction();
      try {
          dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
          dbManager.beginTransaction();
          for (Iterator itVsProvideDtoList = vsprovideDtoList.iterator(); itVsProvideDtoList.hasNext();) {
              VsProvideDto vsprovideDto = (VsProvideDto) itVsProvideDtoList.next();
              // intRow is raised before the lookup, so the first row reads key 1. The keys are
              // Integer objects, so the map must hold Integer keys, not Long or String ones.
              intRow++;
              vsprovideDto.setFlag("0");   //发放成功，未缴费
              blVsProvideAction.insert(dbManager, vsprovideDto);
              //该号段的每张卡从未用表转入已用表
              Collection vsMarkDtoList = (Collection) serialHashMap.get(new Integer(intRow));
              for (Iterator itVsMarkDto = vsMarkDtoList.iterator(); itVsMarkDto.hasNext();) {
                  VsMarkDto vsMarkDto = (VsMarkDto) itVsMarkDto.next();
                  // Each DTO is inserted as the caller built it; this method sets nothing on it.
                  blVsMarkAction.insert(dbManager, vsMarkDto);
                  // The UnUsedMark row is deleted by the serial and visa code of the Mark DTO just
                  // inserted.
                  blVsUnUsedMarkAction.delete(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
                  // The EcardImport status follows the status carried by the inserted Mark DTO.
                  updateEcardStatus(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaStatus());
              }
              // The drawID parameter is the same for all rows, while the back-fill uses each row's
              // own data.
              if (!drawID.equals(AppConfig.get("sysconst.NONENULL"))) {
                  //如果有领取号，反填领取信息
                  blVsDrawAction.updatebyprovide(dbManager, vsprovideDto);
              }
          }
          //先插入已供给单证，再修改限额表
          if (AppConfig.get("sysconst.LIMITSWITCH").equals("1"))
              if (vslimitDto != null)
                  blVsLimitAction.update(dbManager, vslimitDto);
          dbManager.commitTransaction();
      } catch (Exception exception) {
          dbManager.rollbackTransaction();
          throw exception;
      } finally {
          dbManager.close();
      }
  }

  /**
   * 电子卡退卡登记
   * @param vsRecycleDtoList 退卡记录
   */
  public void writeOffSaveEcardTrans(Collection vsRecycleDtoList) throws Exception {
      // Registers returned e-cards, as RecycleRegistSaveTrans registers numbered visas. Each
      // recycle record is inserted with VisaStatus "21" (with finance: UIEcardBackSaveFacade
      // confirms the refund only from "21"). Every card of its range must be in Mark (sold: 03, 04
      // or 25). It gets the RECYCLEREGIST status in place, keeps its former status in BeforeStatus
      // for reductionSaveEcardTrans, takes the record's input date as use date, and its
      // EcardImport status follows. If a lookup gives null, the next setter throws and the whole
      // call is rolled back. The width is the start serial's string length, as e-card serials
      // need not be sysconst.VISALENGTH long.
      DBManager dbManager = new DBManager();
      long i = 0;
      int intVisaNoLength = 0;
      VsRecycleDto vsRecycleDto = null;
      BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
      BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
      BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
      try {
          dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
          dbManager.beginTransaction();
          for (Iterator itVsRecycleDto = vsRecycleDtoList.iterator(); itVsRecycleDto.hasNext();) {
              vsRecycleDto = (VsRecycleDto) itVsRecycleDto.next();
              // The width is the start serial's string length. Example: a start of 0000000123
              // gives width 10 for every card of the range.
              intVisaNoLength = vsRecycleDto.getStartSerialNo().length();
              vsRecycleDto.setVisaStatus("21");   //财务处理中，待退费
              // The record is inserted before its cards are changed. The caller's DTO leaves the
              // call holding 21.
              blVsRecycleAction.insert(dbManager, vsRecycleDto);
              for (i = Long.parseLong(vsRecycleDto.getStartSerialNo()); i <= Long.parseLong(vsRecycleDto.getEndSerialNo()); i++) {
                  // Each card is read from Mark by the rebuilt key and the record's visa code.
                  VsMarkDto vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(intVisaNoLength, Long.toString(i)), vsRecycleDto.getVisaCode());
                  vsMarkDto.setBeforeStatus(vsMarkDto.getVisaStatus());   //保存原状态，供撤销还原
                  vsMarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.RECYCLEREGIST"));   //状态转为回收提交
                  vsMarkDto.setUseDate(new DateTime(vsRecycleDto.getInputDate()));
                  blVsMarkAction.update(dbManager, vsMarkDto);
                  // EcardImport takes the card's new status, RECYCLEREGIST.
                  updateEcardStatus(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaStatus());
              }
          }
          dbManager.commitTransaction();
      } catch (Exception ex) {
          dbManager.rollbackTransaction();
          throw ex;
      } finally {
          dbManager.close();
      }
  }

  /**
   * 电子卡退费确认
   * @param vsRecycleDtoList 退卡记录(状态已置为31，含收款账户)
   * @param comCode 确认人代码
   * @param comName 确认人名称
   */
  public void EcardRecycleConfirmSaveTrans(Collection vsRecycleDtoList, String comCode, String comName) throws Exception {
      // Confirms e-card refunds. UIEcardBackSaveFacade passes the records already set to "31"
      // with the payee account, and the session user's code and name as comCode and comName.
      // Every card of a record's range moves from Mark (RECYCLEREGIST) to UnUsedMark with the
      // status "21" (returned, refund pending), into the stock of the record's confirm party as
      // RecycleConfirmSaveTrans does for numbered visas: confirm type, code and name, one more
      // recycle count, the record's input date, and as company code the DBVsLevel row's for
      // confirm type "1", the confirm code itself otherwise. Its EcardImport status follows. If a
      // lookup gives null, the next setter throws and the whole call is rolled back. The record is
      // then updated as passed, with comCode and comName as its confirming operator and the
      // current time as its confirm date.
      DBManager dbManager = new DBManager();
      long i = 0;
      int intVisaNoLength = 0;
      String strComCode = "";
      VsRecycleDto vsRecycleDto = null;
      BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
      BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
      BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
      BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
      try {
          dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
          dbManager.beginTransaction();
          for (Iterator itVsRecycleDto = vsRecycleDtoList.iterator(); itVsRecycleDto.hasNext();) {
              vsRecycleDto = (VsRecycleDto) itVsRecycleDto.next();
              // The width is the start serial's string length, for every card of this record.
              intVisaNoLength = vsRecycleDto.getStartSerialNo().length();
              //确认人所属机构
              if (vsRecycleDto.getConfirmType().trim().equals("1")) {
                  // The company code is worked out once per record, before its cards, because it
                  // depends only on confirm type and code.
                  DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
                  strComCode = dbVsLevel.findByPrimaryKey("1", vsRecycleDto.getConfirmCode()).getComCode();
              } else {
                  strComCode = vsRecycleDto.getConfirmCode();
              }
              for (i = Long.parseLong(vsRecycleDto.getStartSerialNo()); i <= Long.parseLong(vsRecycleDto.getEndSerialNo()); i++) {
                  VsMarkDto vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(intVisaNoLength, Long.toString(i)), vsRecycleDto.getVisaCode());
                  // BeforeStatus now keeps RECYCLEREGIST, the status the card held in Mark.
                  vsMarkDto.setBeforeStatus(vsMarkDto.getVisaStatus());
                  vsMarkDto.setVisaStatus("21");   //退卡成功，待退费
                  vsMarkDto.setUseDate(new DateTime(vsRecycleDto.getInputDate()));
                  //从已用表转入确认人的未用表
                  VsUnUsedMarkDto vsUnUsedMarkDto = blConvertHelperAction.convertToVsUnUsedMarkDto(vsMarkDto);
                  vsUnUsedMarkDto.setUserType(vsRecycleDto.getConfirmType());   //修改回收人类型
                  vsUnUsedMarkDto.setUserCode(vsRecycleDto.getConfirmCode());   //修改回收人代码
                  vsUnUsedMarkDto.setUserName(vsRecycleDto.getConfirmName());   //修改回收人名称
                  vsUnUsedMarkDto.setRecycleTimes(vsUnUsedMarkDto.getRecycleTimes() + 1);
                  vsUnUsedMarkDto.setComCode(strComCode);   //更改回收的公司代码
                  // Insert into UnUsedMark, then delete from Mark, so a failing insert leaves the
                  // Mark row in place.
                  blVsUnUsedMarkAction.insert(dbManager, vsUnUsedMarkDto);
                  blVsMarkAction.delete(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
                  // The status passed on is the UnUsedMark DTO's, which is 21.
                  updateEcardStatus(dbManager, vsMarkDto.getVisaSerialNo(), vsUnUsedMarkDto.getVisaStatus());
              }
              //确认完后，修改退卡记录
              vsRecycleDto.setOperatorConCode(comCode);
              vsRecycleDto.setOperatorConName(comName);
              // The confirm date is the current server time.
              vsRecycleDto.setConfirmDate(new DateTime(new Date()));
              blVsRecycleAction.update(dbManager, vsRecycleDto);
          }
          dbManager.commitTransaction();
      } catch (Exception ex) {
          dbManager.rollbackTransaction();
          throw ex;
      } finally {
          dbManager.close();
      }
  }

  /**
   * 电子卡退卡撤销：回收提交状态还原为激活卡原状态
   * @param vsRecycleDtoList 退卡记录
   */
  public void reductionSaveEcardTrans(Collection vsRecycleDtoList) throws Exception {
      // Undoes e-card return registrations, as RecycleDeleteSaveTrans undoes numbered ones. Every
      // card of a record's range, in Mark with the RECYCLEREGIST status, gets back the status
      // writeOffSaveEcardTrans kept in its BeforeStatus (03, 04 or 25), with the current time as
      // use date, and its EcardImport status follows; then the record is deleted by its ID. A card
      // whose refund was confirmed is no longer in Mark: the lookup gives null, the next getter
      // throws and the whole call is rolled back.
      DBManager dbManager = new DBManager();
      long i = 0;
      int intVisaNoLength = 0;
      String strBeforeStatus = "";
      VsRecycleDto vsRecycleDto = null;
      BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
      BLVsRecycleAction blVsRecycleAction = new BLVsRecycleAction();
      BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
      try {
          dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
          dbManager.beginTransaction();
          for (Iterator itVsRecycleDto = vsRecycleDtoList.iterator(); itVsRecycleDto.hasNext();) {
              vsRecycleDto = (VsRecycleDto) itVsRecycleDto.next();
              intVisaNoLength = vsRecycleDto.getStartSerialNo().length();
              for (i = Long.parseLong(vsRecycleDto.getStartSerialNo()); i <= Long.parseLong(vsRecycleDto.getEndSerialNo()); i++) {
                  VsMarkDto vsMarkDto = blVsMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(intVisaNoLength, Long.toString(i)), vsRecycleDto.getVisaCode());
                  //还原为退卡前的状态
                  strBeforeStatus = vsMarkDto.getBeforeStatus();
                  // Status and BeforeStatus are swapped, using the value captured just above.
                  // Example: a card with RECYCLEREGIST and BeforeStatus 03 ends with 03 and
                  // BeforeStatus RECYCLEREGIST.
                  vsMarkDto.setBeforeStatus(vsMarkDto.getVisaStatus());
                  vsMarkDto.setVisaStatus(strBeforeStatus);
                  // The use date is the current server time, not the record's input date.
                  vsMarkDto.setUseDate(new DateTime(new Date()));
                  blVsMarkAction.update(dbManager, vsMarkDto);
                  updateEcardStatus(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaStatus());
              }
              //删除此退卡记录
              blVsRecycleAction.delete(dbManager, vsRecycleDto.getRecycleID());
          }
          dbManager.commitTransaction();
      } catch (Exception ex) {
          dbManager.rollbackTransaction();
          throw ex;
      } finally {
          dbManager.close();
      }
  }

  /**
   * 电子卡标志置位（EcardImport.Flag 由0置为1）
   * @param visaSerialNo 电子卡卡号
   */
  public void dustyflag(String[] visaSerialNo) throws Exception {
      // Sets the EcardImport Flag of each given card from "0" to "1", in one transaction, through
      // updateLock: a card changes only while its flag still holds "0", so a card already set, or
      // one without import data, stays as it is.
      DBManager dbManager = new DBManager();
      BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
      try {
          dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
          dbManager.beginTransaction();
          // Each serial gets its own DTO holding only the serial and the new flag, with one
          // updateLock call per card.
          for (int i = 0; i < visaSerialNo.length; i++) {
              EcardImportDto ecardImportDto = new EcardImportDto();
              ecardImportDto.setVisaSerialNo(visaSerialNo[i]);
              ecardImportDto.setFlag("1");
              // The third argument is the flag value the row must still hold for the change to
              // apply.
              blEcardImportAction.updateLock(dbManager, ecardImportDto, "0");
          }
          dbManager.commitTransaction();
      } catch (Exception ex) {
          dbManager.rollbackTransaction();
          throw ex;
      } finally {
          dbManager.close();
      }
  }

  //电子卡底表(EcardImport)的状态随卡的状态变化；没有导入数据的卡不改
  private void updateEcardStatus(DBManager dbManager, String visaSerialNo, String visaStatus) throws Exception {
      BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
      // The import row is looked up by serial only, without the visa code.
      EcardImportDto ecardImportDto = blEcardImportAction.findByPrimaryKey(dbManager, visaSerialNo);
      if (ecardImportDto != null) {
          ecardImportDto.setVisaStatus(visaStatus);
          // Writes back the DTO read above, with only the status changed.
          blEcardImportAction.update(dbManager, ecardImportDto);
      }
  }

  //戳印时比较日期的
  public boolean checkOperateDate(String operateDate) throws Exception{
      boolean returnFlag = false;
      Date date = new Date();
      // A new formatter is made on each call. parse reads the leading yyyy-MM-dd part and ignores
      // any text after it, so a value with a time appended still parses, without the time. Text it
      // cannot read throws ParseException.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      // The parsed value is midnight of that day, so it is after now only for a later day.
      // Example: today's and yesterday's dates return true, tomorrow's returns false.
      if(sdf.parse(operateDate).after(date)){
          returnFlag = false;
      }else{
        returnFlag = true;
      }
    return returnFlag;
 }

  //转义SQL条件中的单引号
  private String escapeSqlValue(String value) {
      // Doubles each single quote, so a'b becomes a''b inside a quoted SQL literal. A null value
      // is returned as null.
      return value == null ? null : value.replace("'", "''");
  }
}
