package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsNoMark;

import java.util.Collection;

/**
 * Each CRUD method builds a fresh DBVsNoMark on the caller's DBManager and forwards one call to
 * it. Unmarked visas are kept as quantities per visa code, press batch, holder (type and code)
 * and status; updateCancelBatch and updateconfirmbatch move the quantity of one provide between
 * those buckets.
 */
public class BLVsNoMarkAction {
    private static Logger logger = Logger.getLogger(BLVsNoMarkAction.class);

    public void insert(DBManager dbManager, VsNoMarkDto vsNoMarkDto) throws Exception {
        DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
        dbVsNoMark.insert(vsNoMarkDto);
    }

    public void delete(DBManager dbManager, String visaCode, String pressBatchNo, String userType, String userCode, String visaStatus) throws Exception {
        DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
        dbVsNoMark.delete(visaCode, pressBatchNo, userType, userCode, visaStatus);
    }

    public void update(DBManager dbManager, VsNoMarkDto vsNoMarkDto) throws Exception {
        DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
        dbVsNoMark.update(vsNoMarkDto);
    }

    public VsNoMarkDto findByPrimaryKey(DBManager dbManager, String visaCode, String pressBatchNo, String userType, String userCode, String visaStatus) throws Exception {
        DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
        return dbVsNoMark.findByPrimaryKey(visaCode, pressBatchNo, userType, userCode, visaStatus);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsNoMark.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsNoMark.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsNoMark.findByConditions(conditions);
    }

    /**
     * Undoes an unconfirmed provide of unmarked visas: its quantity leaves the accepter's SENDING
     * row of the provide's press batch (or, with none, the PROVIDED row, where the sales-agent
     * provide of provideNoMarkSaveTrans puts an unconfirmed provide) and returns to the provider's
     * STORAGE row of that batch, as the numbered cancel returns each serial to STORAGE under the
     * provider. A SENDING row brought to zero is deleted; a missing STORAGE row is created.
     */
    public void updateCancelBatch(DBManager dbManager, VsProvideDto vsprovideDto) throws Exception {
        String strSending = AppConfig.get("sysconst.VISASTATUS.SENDING");
        String strStorage = AppConfig.get("sysconst.VISASTATUS.STORAGE");
        int intQuantity = vsprovideDto.getQuantity();

        //减少领用人的在途数量
        VsNoMarkDto vsNoMarkDtoSending = this.findByPrimaryKey(dbManager, vsprovideDto.getVisaCode(),
                vsprovideDto.getPressBatchNo(), vsprovideDto.getAccepterType(), vsprovideDto.getAccepterCode(), strSending);
        if (vsNoMarkDtoSending == null) {
            strSending = AppConfig.get("sysconst.VISASTATUS.PROVIDED");
            vsNoMarkDtoSending = this.findByPrimaryKey(dbManager, vsprovideDto.getVisaCode(),
                    vsprovideDto.getPressBatchNo(), vsprovideDto.getAccepterType(), vsprovideDto.getAccepterCode(), strSending);
        }
        if (vsNoMarkDtoSending.getQuantity() - intQuantity == 0) {
            this.delete(dbManager, vsprovideDto.getVisaCode(), vsprovideDto.getPressBatchNo(),
                    vsprovideDto.getAccepterType(), vsprovideDto.getAccepterCode(), strSending);
        } else {
            vsNoMarkDtoSending.setQuantity(vsNoMarkDtoSending.getQuantity() - intQuantity);
            this.update(dbManager, vsNoMarkDtoSending);
        }

        //恢复发放人的库存数量
        VsNoMarkDto vsNoMarkDtoStorage = this.findByPrimaryKey(dbManager, vsprovideDto.getVisaCode(),
                vsprovideDto.getPressBatchNo(), vsprovideDto.getProviderType(), vsprovideDto.getProviderCode(), strStorage);
        if (vsNoMarkDtoStorage == null) {
            vsNoMarkDtoStorage = new VsNoMarkDto();
            vsNoMarkDtoStorage.setVisaCode(vsprovideDto.getVisaCode());
            vsNoMarkDtoStorage.setVisaName(vsprovideDto.getVisaName());
            vsNoMarkDtoStorage.setPressBatchNo(vsprovideDto.getPressBatchNo());
            vsNoMarkDtoStorage.setUserType(vsprovideDto.getProviderType());
            vsNoMarkDtoStorage.setUserCode(vsprovideDto.getProviderCode());
            vsNoMarkDtoStorage.setUserName(vsprovideDto.getProviderName());
            vsNoMarkDtoStorage.setUseDate(vsprovideDto.getOperateDate());
            vsNoMarkDtoStorage.setVisaStatus(strStorage);
            vsNoMarkDtoStorage.setQuantity(intQuantity);
            this.insert(dbManager, vsNoMarkDtoStorage);
        } else {
            vsNoMarkDtoStorage.setQuantity(vsNoMarkDtoStorage.getQuantity() + intQuantity);
            this.update(dbManager, vsNoMarkDtoStorage);
        }
    }

    /**
     * Confirms a provide of unmarked visas: its quantity leaves the accepter's SENDING row of the
     * provide's press batch and joins the accepter's PROVIDED row of that batch, the bucket
     * provideNoMarkSaveTrans fills for a provide confirmed at once. With no SENDING row (the
     * sales-agent provide keeps an unconfirmed provide in PROVIDED) it moves from PROVIDED to
     * USEREADY, that provide's bucket when confirmed at once. A source row brought to zero is
     * deleted; a missing target row is created from the source row.
     */
    public void updateconfirmbatch(DBManager dbManager, VsProvideDto vsprovideDto) throws Exception {
        String strSending = AppConfig.get("sysconst.VISASTATUS.SENDING");
        String strProvided = AppConfig.get("sysconst.VISASTATUS.PROVIDED");
        int intQuantity = vsprovideDto.getQuantity();

        //减少领用人的在途数量
        VsNoMarkDto vsNoMarkDtoSending = this.findByPrimaryKey(dbManager, vsprovideDto.getVisaCode(),
                vsprovideDto.getPressBatchNo(), vsprovideDto.getAccepterType(), vsprovideDto.getAccepterCode(), strSending);
        if (vsNoMarkDtoSending == null) {
            strSending = strProvided;
            strProvided = AppConfig.get("sysconst.VISASTATUS.USEREADY");
            vsNoMarkDtoSending = this.findByPrimaryKey(dbManager, vsprovideDto.getVisaCode(),
                    vsprovideDto.getPressBatchNo(), vsprovideDto.getAccepterType(), vsprovideDto.getAccepterCode(), strSending);
        }
        if (vsNoMarkDtoSending.getQuantity() - intQuantity == 0) {
            this.delete(dbManager, vsprovideDto.getVisaCode(), vsprovideDto.getPressBatchNo(),
                    vsprovideDto.getAccepterType(), vsprovideDto.getAccepterCode(), strSending);
        } else {
            vsNoMarkDtoSending.setQuantity(vsNoMarkDtoSending.getQuantity() - intQuantity);
            this.update(dbManager, vsNoMarkDtoSending);
        }

        //增加领用人的已发放数量
        VsNoMarkDto vsNoMarkDtoProvided = this.findByPrimaryKey(dbManager, vsprovideDto.getVisaCode(),
                vsprovideDto.getPressBatchNo(), vsprovideDto.getAccepterType(), vsprovideDto.getAccepterCode(), strProvided);
        if (vsNoMarkDtoProvided == null) {
            vsNoMarkDtoSending.setVisaStatus(strProvided);
            vsNoMarkDtoSending.setQuantity(intQuantity);
            this.insert(dbManager, vsNoMarkDtoSending);
        } else {
            vsNoMarkDtoProvided.setQuantity(vsNoMarkDtoProvided.getQuantity() + intQuantity);
            this.update(dbManager, vsNoMarkDtoProvided);
        }
    }
}
