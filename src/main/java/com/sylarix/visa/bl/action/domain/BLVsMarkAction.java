package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsMark;

import java.util.Collection;
import java.util.Iterator;

/**
 * Each method builds a fresh DBVsMark on the caller's DBManager and forwards one call to it.
 */
public class BLVsMarkAction {
    private static Logger logger = Logger.getLogger(BLVsMarkAction.class);

    public void insert(DBManager dbManager, VsMarkDto vsMarkDto) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        dbVsMark.insert(vsMarkDto);
    }

    public void delete(DBManager dbManager, String visaSerialNo, String visaCode) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        dbVsMark.delete(visaSerialNo, visaCode);
    }

    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        dbVsMark.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, VsMarkDto vsMarkDto) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        dbVsMark.update(vsMarkDto);
    }

    public VsMarkDto findByPrimaryKey(DBManager dbManager, String visaSerialNo, String visaCode) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        return dbVsMark.findByPrimaryKey(visaSerialNo, visaCode);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsMark.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsMark.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsMark.findByConditions(conditions);
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsMark.getCount(conditions);
    }

    /**
     * Writes the print number (and for a policy the visa code) onto the policy or endorsement the
     * business number names, through DBVsMarkBase.updateP.
     */
    public void updateP(DBManager dbManager, String businessNo, String printno, String visaCode) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        dbVsMark.updateP(businessNo, printno, visaCode);
    }

    /**
     * True when every input range lies wholly in VsMark: one row per serial with the visa code,
     * user code and user type of the range, in the status the operation needs ('03' for
     * USEREADYOVER and USED, the status carried on the input for every other operation). Returns
     * false at the first range whose row count differs from its serial count; an empty
     * collection returns true.
     */
    public boolean checkDetail(DBManager dbManager, Collection MarkInputDtoList, String OperateType) throws Exception {
        int serialCount = 0;
        int realCount = 0;
        String condition = "";
        MarkInputDto markInputDto = null;

        Iterator itMarkInputDto = MarkInputDtoList.iterator();
        while (itMarkInputDto.hasNext()) {
            markInputDto = (MarkInputDto) itMarkInputDto.next();
            serialCount = (int) (Long.parseLong(markInputDto.getEndSerialNo())
                    - Long.parseLong(markInputDto.getStartSerialNo()) + 1);
            condition = " 1=1 AND VisaCode='" + escapeSql(markInputDto.getVisaCode()) + "'";
            condition = condition + " AND UserCode='" + escapeSql(markInputDto.getUserCode()) + "'";
            condition = condition + " AND UserType='" + escapeSql(markInputDto.getUserType()) + "'";
            condition = condition + " AND VisaSerialNo Between '" + escapeSql(markInputDto.getStartSerialNo()) + "'"
                    + " AND '" + escapeSql(markInputDto.getEndSerialNo()) + "'";
            if (OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USEREADYOVER"))
                    || OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USED"))) {
                condition = condition + " AND VisaStatus in ('03')";
            } else {
                condition = condition + " AND VisaStatus = '" + escapeSql(markInputDto.getVisaStatus()) + "'";
            }
            realCount = this.getCount(dbManager, condition);
            if (realCount != serialCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * One page of e-cards (VsMark rows with their EcardImport data); the count comes from the
     * same conditions less a trailing Order By.
     */
    public PageRecord findByEcardConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsMark.getEcardCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsMark.findByEcardConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    public Collection findByEcardConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsMark dbVsMark = new DBVsMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsMark.findByEcardConditions(conditions, 0, 0);
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
