/*
 * Records, confirms and deletes agent hand-over rows in the "visaDataSource" database. Each public
 * method runs its whole batch in one transaction: it commits after the loop finishes and, on any
 * exception, rolls back and rethrows. confirm reloads each stored hand-over by its ID and stamps
 * it with the confirmer and date. It then lowers the submitter's provided count in the limit table
 * and walks every serial number from the start serial to the end serial. getSerialNo turns each
 * numeric serial back into the zero-padded string that the unused-mark and mark tables use as a
 * key.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsAgHandOverAction;
import com.sylarix.visa.bl.action.domain.BLVsExhaustAction;
import com.sylarix.visa.bl.action.domain.BLVsLimitAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsUnUsedMarkAction;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class BLAgHandOverFacade {
    private static Logger logger = Logger.getLogger(BLAgHandOverFacade.class);

    public BLAgHandOverFacade() {

    }

    /**
     * Method insert.<br>
     * 方法说明：存入交接记录表
     * 
     * @param handOverList
     * @throws Exception
     */

    public void insert(List handOverList) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsAgHandOverAction bLVsAgHandOverAction = new BLVsAgHandOverAction();
        try {
            dbManager.open("visaDataSource");
            dbManager.beginTransaction();
            for (int i = 0; i < handOverList.size(); i++) {
                // Every list element must be a VsAgHandOverDto. Any other type fails the cast, and
                // the resulting exception rolls back the rows already inserted in this call.
                VsAgHandOverDto vsAgHandOverDto = (VsAgHandOverDto)handOverList
                    .get(i);
                bLVsAgHandOverAction.insert(dbManager, vsAgHandOverDto);
            }
            System.out.println("=====提交事物======");
            dbManager.commitTransaction();
        } catch (Exception e) {
            // Rolling back before rethrowing stops a failed batch from leaving part of the list in
            // the table. The caller still receives the original exception.
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            // Closing in finally releases the connection after both the commit path and the
            // rollback path.
            dbManager.close();
        }
    }

    /**
     * Method confirm.<br>
     * 方法说明：确认交接
     * 
     * @param handOverList
     * @param strComCode
     * @throws Exception
     */

    public void confirm(List handOverList, String strComCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsAgHandOverAction bLVsAgHandOverAction = new BLVsAgHandOverAction();
        BLVsLimitAction bLVsLimitAction = new BLVsLimitAction();

        try {
            dbManager.open("visaDataSource");

            dbManager.beginTransaction();
            Calendar calendar = new GregorianCalendar();
            // curTime holds the epoch-millisecond time, read once for the whole call. It is used
            // only as the base for exhaust IDs and is bumped once for each exhaust record written
            // below.
            String curTime = Long.toString(calendar.getTime().getTime());
            for (int i = 0; i < handOverList.size(); i++) {
                VsAgHandOverDto vsAgHandOverDto = (VsAgHandOverDto)handOverList
                    .get(i);
                // Only the confirmer code, the confirm date and the ID are read from the caller's
                // DTO. Every other field used below comes from the stored row fetched by that ID.
                String confirmCode = vsAgHandOverDto.getConfirmCode();
                DateTime confirmDate = vsAgHandOverDto.getConfirmDate();
                String handoverID = vsAgHandOverDto.getHandOverID();
                VsAgHandOverDto vsAgHandOverDto2 = bLVsAgHandOverAction
                    .findByPrimaryKey(dbManager, handoverID);
                vsAgHandOverDto2.setConfirmCode(confirmCode);
                vsAgHandOverDto2.setConfirmDate(confirmDate);
                vsAgHandOverDto2.setHandOverType("1");
                bLVsAgHandOverAction.update(dbManager, vsAgHandOverDto2);

                // The limit row is keyed by visa code plus the submitter's type and code. When no
                // such row exists, the count adjustment is skipped.
                VsLimitDto vsLimitDto = bLVsLimitAction.findByPrimaryKey(
                    dbManager, vsAgHandOverDto2.getVisaCode(),
                    vsAgHandOverDto2.getSubmitType(),
                    vsAgHandOverDto2.getSubmitCode());
                if (vsLimitDto != null) {
                    // Example: a provided count of 5 and a hand-over quantity of 8 give -3, which
                    // is clamped to 0, so the stored count never goes negative.
                    int lessNumber = vsLimitDto.getProvidedCount()
                        - vsAgHandOverDto2.getQuantity();
                    if (lessNumber < 0) {
                        lessNumber = 0;
                    }
                    vsLimitDto.setProvidedCount(lessNumber);
                    bLVsLimitAction.update(dbManager, vsLimitDto);
                }
                String visaCode = vsAgHandOverDto2.getVisaCode();
                // Serials are parsed as longs so the range can be walked numerically. A
                // non-numeric serial throws NumberFormatException, which rolls back the whole
                // call.
                long visaStartSerialNo = Long.parseLong(vsAgHandOverDto2
                    .getStartSerialNo());
                long visaEndSerialNo = Long.parseLong(vsAgHandOverDto2
                    .getEndSerialNo());
                // The end serial's string length sets the padding width for the whole range.
                // Example: start "0099" and end "0105" walk 99 to 105 and rebuild the keys "0099"
                // to "0105".
                int serialNoLength = vsAgHandOverDto2.getEndSerialNo().length();

                BLVsUnUsedMarkAction bLVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
                // Status "02" only relabels the existing unused-mark rows to "08" and assigns them
                // to the accepter. Any other status first writes one exhaust record for the whole
                // range, then moves each serial from VsUnUsedMark to VsMark, in the hand-over's
                // status under the accepter.
                if (vsAgHandOverDto2.getVisaStatus().equals("02")) {

                    for (long serialNO = visaStartSerialNo; serialNO <= visaEndSerialNo; serialNO++) {

                        String visaSerialNo = getSerialNo(serialNO,
                            serialNoLength);
                        VsUnUsedMarkDto vsUnUsedMarkDto = bLVsUnUsedMarkAction
                            .findByPrimaryKey(dbManager, visaSerialNo, visaCode);
                        // A missing serial anywhere in the range aborts with a UserException. That
                        // undoes every change made so far in this call, including changes for
                        // earlier hand-overs in the list.
                        if (vsUnUsedMarkDto == null) {
                            throw new UserException(-98, -9999,
                                "BLAgHandOverFacade.confirm", "要确认的记录在UnUsedMark表中不存在，请让提交人确认！！！");

                        }
                        logger.info("修改UnUsedMark表中的记录，将状态变为已回收");
                        vsUnUsedMarkDto.setVisaStatus("08");
                        vsUnUsedMarkDto.setUserType(vsAgHandOverDto2
                            .getAccepterType());
                        vsUnUsedMarkDto.setUserCode(vsAgHandOverDto2
                            .getAccepterCode());
                        vsUnUsedMarkDto.setUserName(vsAgHandOverDto2
                            .getAccepterName());
                        bLVsUnUsedMarkAction.update(dbManager, vsUnUsedMarkDto);

                    }// end for
                } else {
                    VsExhaustDto vsExhaustDto = new VsExhaustDto();
                    BLVsExhaustAction bLVsExhaustAction = new BLVsExhaustAction();
                    BLVsMarkAction bLVsMarkAction = new BLVsMarkAction();
                    // Input date and input time are both built from today's date as yyyy-MM-dd
                    // text, so they carry only the day.
                    DateTime opertateDate = new DateTime(
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    curTime = Long.toString(Long.parseLong(curTime) + 1); // 时间戳基数加1，保证流水号不重复
                    // Example: com code "A1" and a base time of 1000 give "EA11001" and then
                    // "EA11002" for the first two non-"02" hand-overs, because the base is
                    // incremented before each use.
                    String strExhaustId = "E" + strComCode + curTime;
                    vsExhaustDto.setExhaustID(strExhaustId);
                    vsExhaustDto.setOperateStatus(vsAgHandOverDto2
                        .getVisaStatus());
                    vsExhaustDto.setVisaCode(vsAgHandOverDto2.getVisaCode());
                    vsExhaustDto.setVisaName(vsAgHandOverDto2.getVisaName());
                    vsExhaustDto.setVisaKind(vsAgHandOverDto2.getVisaKind());

                    vsExhaustDto.setStartSerialNo(vsAgHandOverDto2
                        .getStartSerialNo());
                    vsExhaustDto.setEndSerialNo(vsAgHandOverDto2
                        .getEndSerialNo());
                    vsExhaustDto.setQuantity(vsAgHandOverDto2.getQuantity());
                    vsExhaustDto.setUserType(vsAgHandOverDto2
                        .getAccepterType());
                    vsExhaustDto.setUserCode(vsAgHandOverDto2
                        .getAccepterCode());
                    vsExhaustDto.setUserName(vsAgHandOverDto2
                        .getAccepterName());
                    vsExhaustDto.setApproverCode(vsAgHandOverDto2
                        .getApproverCode());
                    vsExhaustDto.setApproverName(vsAgHandOverDto2
                        .getApproverName());
                    vsExhaustDto.setHandlerCode(vsAgHandOverDto2
                        .getHandlerCode());
                    vsExhaustDto.setHandlerName(vsAgHandOverDto2
                        .getHandlerName());
                    vsExhaustDto.setOperateExplain("银保交接确认");
                    // The confirmer, not the accepter, is recorded as the operator of the exhaust
                    // record.
                    vsExhaustDto.setOperatorCode(vsAgHandOverDto2
                        .getConfirmCode());
                    vsExhaustDto.setInputDate(opertateDate);
                    vsExhaustDto.setInputTime(opertateDate);

                    logger.info("将记录保存到VsExhaust表中");
                    // The exhaust record is written once per hand-over and covers the whole range,
                    // before any serial is moved.
                    bLVsExhaustAction.insert(dbManager, vsExhaustDto);

                    logger.info("修改UnUsedMark表与Mark表中的记录");
                    for (long serialNO = visaStartSerialNo; serialNO <= visaEndSerialNo; serialNO++) {

                        String visaSerialNo = getSerialNo(serialNO,
                            serialNoLength);
                        VsUnUsedMarkDto vsUnUsedMarkDto = bLVsUnUsedMarkAction
                            .findByPrimaryKey(dbManager, visaSerialNo, visaCode);
                        if (vsUnUsedMarkDto == null) {
                            throw new UserException(-98, -9999,
                                "BLAgHandOverFacade.confirm", "要确认的记录在UnUsedMark表中不存在，请让提交人确认！！！");

                        }

                        if (!vsAgHandOverDto2.getVisaStatus().equals("02")) {
                            logger.info("删除VsUnUsedMark表中的数据");
                            // The unused row is deleted before its VsMark copy is inserted. The
                            // copy is built from the DTO already read, so the deleted row's fields
                            // carry over.
                            bLVsUnUsedMarkAction.delete(dbManager, visaSerialNo, visaCode);
                            VsMarkDto vsMarkDto = new VsMarkDto();
                            // Identity, press batch, amount, counters and flags come from the
                            // unused row, while use date, user and status come from the hand-over.
                            vsMarkDto.setVisaPre(vsUnUsedMarkDto.getVisaPre());
                            vsMarkDto.setVisaSerialNo(vsUnUsedMarkDto
                                .getVisaSerialNo());
                            vsMarkDto.setVisaCode(vsUnUsedMarkDto
                                .getVisaCode());
                            vsMarkDto.setVisaName(vsUnUsedMarkDto
                                .getVisaName());
                            vsMarkDto.setPressBatchNo(vsUnUsedMarkDto
                                .getPressBatchNo());
                            vsMarkDto.setBusinessNo(vsUnUsedMarkDto
                                .getBusinessNo());
                            vsMarkDto.setVisaAmount(vsUnUsedMarkDto
                                .getVisaAmount());

                            vsMarkDto.setUseDate(vsAgHandOverDto2
                                .getConfirmDate());
                            vsMarkDto.setUserType(vsAgHandOverDto2
                                .getAccepterType());
                            vsMarkDto.setUserCode(vsAgHandOverDto2
                                .getAccepterCode());
                            vsMarkDto.setUserName(vsAgHandOverDto2
                                .getAccepterName());
                            vsMarkDto.setVisaStatus(vsAgHandOverDto2
                                .getVisaStatus());
                            vsMarkDto.setProvideTimes(vsUnUsedMarkDto
                                .getProvideTimes());
                            vsMarkDto.setRecycleTimes(vsUnUsedMarkDto
                                .getRecycleTimes());

                            vsMarkDto.setVerifiedCancelFlag(vsUnUsedMarkDto
                                .getVerifiedCancelFlag());
                            vsMarkDto.setBeforeStatus(vsUnUsedMarkDto
                                .getBeforeStatus());
                            vsMarkDto.setRemark(vsUnUsedMarkDto.getRemark());
                            vsMarkDto.setFlag(vsUnUsedMarkDto.getFlag());
                            logger.info("将记录保存到VsMark表中");
                            bLVsMarkAction.insert(dbManager, vsMarkDto);
                        }

                    }// end for

                }// end if
            }// end for
            // A single commit covers the whole list, so confirmation is all-or-nothing across
            // every hand-over passed in.
            dbManager.commitTransaction();
        } catch (UserException ue) {
            // Both catch blocks roll back and rethrow the same exception object, so UserException
            // and other failures reach the caller the same way.
            dbManager.rollbackTransaction();
            throw ue;
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Method delete.<br>
     * 方法说明：删除事物 Param:String[] handOverID
     */
    public void delete(String[] handOverID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsAgHandOverAction bLVsAgHandOverAction = new BLVsAgHandOverAction();
        try {
            dbManager.open("visaDataSource");
            dbManager.beginTransaction();
            // Each ID is deleted in turn inside one transaction, and a failure on any ID rolls
            // back the deletions made before it.
            for (int i = 0; i < handOverID.length; i++) {
                bLVsAgHandOverAction.delete(dbManager, handOverID[i]);
            }
            System.out.println("=====提交事物======");
            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Method getSerialNo.<br>
     * 方法说明：处理序列号
     * 
     * @param serialNo
     * @param serialNoLength
     * @return
     */
    private String getSerialNo(long serialNo, int serialNoLength) {
        String visaSerialNo = String.valueOf(serialNo);
        // If the number already has serialNoLength digits or more, difLength is zero or negative
        // and the string is returned unpadded. Example: 42 with a length of 6 gives "000042".
        int difLength = serialNoLength - visaSerialNo.length();
        for (int i = 0; i < difLength; i++) {
            visaSerialNo = "0" + visaSerialNo;
        }
        return visaSerialNo;
    }
}
