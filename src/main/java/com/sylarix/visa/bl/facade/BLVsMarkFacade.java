/*
 * Handles marked visa records through BLVsMarkAction, plus two bulk e-card changes that go through
 * BLEcardImportAction instead. Every method opens its own connection from the sysconst.VISA_JNDI
 * data source and closes it in finally. Inserts, deletes, updates and the two bulk changes run in
 * a transaction that is committed on success and rolled back, then rethrown, on failure. Queries,
 * counts and checkDetail run without a transaction.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLEcardImportAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkAction;
import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLVsMarkAction call (writes in a transaction) and closes it.
 */
public class BLVsMarkFacade {
    private static Logger logger = Logger.getLogger(BLVsMarkFacade.class);

    public void insert(VsMarkDto vsMarkDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsMarkAction.insert(dbManager, vsMarkDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void delete(String visaSerialNo, String visaCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // The record is addressed by serial number and visa code together; the transaction
            // makes the delete take effect only at the commit.
            blVsMarkAction.delete(dbManager, visaSerialNo, visaCode);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsMarkDto vsMarkDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Commit follows the action only when it returns normally; any exception reaches the
            // catch first, so a half-finished update is rolled back rather than committed.
            blVsMarkAction.update(dbManager, vsMarkDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsMarkDto findByPrimaryKey(String visaSerialNo, String visaCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsMarkAction.findByPrimaryKey(dbManager, visaSerialNo, visaCode);
        } finally {
            dbManager.close();
        }
    }

    /**
     * The paged form returns a PageRecord; the overload without page arguments returns the whole
     * Collection the action finds.
     */
    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsMarkAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsMarkAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsMarkAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    /**
     * 校验号段是否都在VsMark中且状态、使用人符合操作要求
     */
    public boolean checkDetail(Collection MarkInputDtoList, String OperateType) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Runs without a transaction, so the check and any later write are separate units:
            // records can change between a true result and the operation the caller then performs.
            return blVsMarkAction.checkDetail(dbManager, MarkInputDtoList, OperateType);
        } finally {
            dbManager.close();
        }
    }

    /**
     * 按条件查询电子卡（VsMark及其EcardImport卡信息），返回VsMarkAndEcardImportDto集合
     */
    public Collection findByEcardConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsMarkAction.findByEcardConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    /**
     * 按条件分页查询电子卡
     */
    public PageRecord findByEcardConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            // Same query as the unpaged form, but the action is given pageNo and rowsPerPage and
            // returns a PageRecord.
            return blVsMarkAction.findByEcardConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    /**
     * 电子卡授权：将所选卡号在EcardImport中的授权标志置为"1"，全部在一个事务中完成
     */
    public void updateAccredit(String[] visaSerialNo) throws Exception {
        DBManager dbManager = new DBManager();
        // Only BLEcardImportAction is used in this method; BLVsMarkAction is not involved.
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Each serial number is read, changed and written back in turn inside one transaction.
            // With three numbers where the third fails, the catch rolls back the first two updates
            // as well, so either all are authorised or none. An empty array skips the loop and
            // commits with nothing done; a null array throws at length, which is rolled back and
            // rethrown. A repeated number is simply read and written again with the same flag.
            for (int i = 0; i < visaSerialNo.length; i++) {
                // Read first, so the update is built from the stored record with only the
                // authorization flag changed on it.
                EcardImportDto ecardImportDto = blEcardImportAction.findByPrimaryKey(dbManager, visaSerialNo[i]);
                ecardImportDto.setAuthorization("1");
                blEcardImportAction.update(dbManager, ecardImportDto);
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * 电子卡延期：将所选卡号在EcardImport中的有效终止日期改为延期日期（yyyy-MM-dd），全部在一个事务中完成
     */
    public void updatePostpone(String[] visaSerialNo, String postponedate) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            // Same all-or-nothing loop as updateAccredit: a failure on any serial number undoes
            // every end date already changed in this call.
            for (int i = 0; i < visaSerialNo.length; i++) {
                EcardImportDto ecardImportDto = blEcardImportAction.findByPrimaryKey(dbManager, visaSerialNo[i]);
                // A new DateTime is built from postponedate on every pass, so each DTO holds its
                // own instance rather than sharing one object.
                ecardImportDto.setEndDate(new DateTime(postponedate));
                blEcardImportAction.update(dbManager, ecardImportDto);
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }
}
