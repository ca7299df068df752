/*
 * Walks a consecutive range of visa serial numbers taken from a VsProvideDto and rewrites the
 * stored record for each number, setting its status, holder, use date and company code, then
 * writes it back through the base class's findByPrimaryKey and update. Each batch method rebuilds
 * the fixed-width serial key from a numeric loop counter with BLConvertHelperAction, using the
 * width in the sysconst.VISALENGTH setting. The batch methods differ in the status they set,
 * whether the holder is the accepter or the provider, whether provideTimes is counted, and how the
 * company code is found. checkDetail instead counts stored records for each input range and
 * reports whether every range is complete.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLConvertHelperAction;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsLevel;
import com.sylarix.visa.resource.dtofactory.domain.DBVsUnUsedMark;

import java.util.Collection;
import java.util.Iterator;

public class BLVsUnUsedMarkAction extends BLVsUnUsedMarkActionBase {

    private static Logger logger = Logger.getLogger(BLVsUnUsedMarkAction.class);

    public void convertDto(DBManager conn, VsUnUsedMarkDto vsUnUsedMarkDto, String opType) throws Exception {
    }

    /**
     * Overrides the base updatebatch with the same counting, PROVIDED status and accepter fields.
     * The one difference is the company code for accepter type "1": here it is copied from the
     * accepter com code carried on the request, while the base version looks it up in DBVsLevel.
     */
    @Override
    public void updatebatch(DBManager dbManager, VsProvideDto vsprovideDto) throws Exception {
        String visaCode;
        String startSerialNo;
        String endSerialNo;
        VsUnUsedMarkDto vsunusedmarkDto;
        long i;
        visaCode = vsprovideDto.getVisaCode();
        startSerialNo = vsprovideDto.getStartSerialNo();
        endSerialNo = vsprovideDto.getEndSerialNo();
        String strComCode = "";
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        blVsCodeAction.findByPrimaryKey(dbManager, visaCode).getVisaNoLength();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        // Start and end are parsed as long and compared inclusively, so start 100 and end 102
        // touch 100, 101 and 102. If end is below start, nothing is updated. A non-numeric bound
        // throws NumberFormatException before any record changes, because both bounds are parsed
        // before the first update.
        for (i = Long.parseLong(startSerialNo); i <= Long.parseLong(endSerialNo); i++) {
            // The looked-up record is used at once, so every serial in the range must already have
            // a record. Updates already issued for earlier serials in the range are not undone
            // here if a later step fails.
            vsunusedmarkDto = this.findByPrimaryKey(dbManager,
                                                    blConvertHelperAction.
                                                    convertToVisaSerialNo(Integer.parseInt(AppConfig.get("sysconst.VISALENGTH")),
                    Long.toString(i)), visaCode);
            // The check reads the status before it is overwritten below. A record coming out of
            // STORAGE restarts its issue count at 1, and any other status adds one to the stored
            // count, so a record provided twice becomes 3.
            if (vsunusedmarkDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.STORAGE"))) {
                vsunusedmarkDto.setProvideTimes(1);
            } else {
                vsunusedmarkDto.setProvideTimes(vsunusedmarkDto.getProvideTimes() + 1);
            }
            vsunusedmarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.PROVIDED"));
            vsunusedmarkDto.setUserType(vsprovideDto.getAccepterType());
            vsunusedmarkDto.setUserCode(vsprovideDto.getAccepterCode());
            vsunusedmarkDto.setUserName(vsprovideDto.getAccepterName());
            vsunusedmarkDto.setUseDate(vsprovideDto.getOperateDate());

            // Accepter type "1" takes the company code sent on the request. Every other accepter
            // type uses the accepter code itself as the company code.
            if (vsprovideDto.getAccepterType().trim().equals("1")) {
                vsunusedmarkDto.setComCode(vsprovideDto.getAccepterComCode());
            } else {
                vsunusedmarkDto.setComCode(vsprovideDto.getAccepterCode());
            }
            this.update(dbManager, vsunusedmarkDto);
        }
    }

    /**
     * Same issue counting and accepter fields as updatebatch, but each record is marked SENDING
     * rather than PROVIDED. For accepter type "1", the company code is looked up in DBVsLevel by
     * the key ("1", accepterCode) instead of being read from the request.
     */
    public void updateBatchNoConfirm(DBManager dbManager, VsProvideDto vsprovideDto) throws Exception {
        String visaCode;
        String startSerialNo;
        String endSerialNo;
        VsUnUsedMarkDto vsunusedmarkDto;
        long i;
        visaCode = vsprovideDto.getVisaCode();
        startSerialNo = vsprovideDto.getStartSerialNo();
        endSerialNo = vsprovideDto.getEndSerialNo();
        String strComCode = "";
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        blVsCodeAction.findByPrimaryKey(dbManager, visaCode).getVisaNoLength();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        for (i = Long.parseLong(startSerialNo); i <= Long.parseLong(endSerialNo); i++) {
            vsunusedmarkDto = this.findByPrimaryKey(dbManager,
                                                    blConvertHelperAction.
                                                    convertToVisaSerialNo(Integer.parseInt(AppConfig.get("sysconst.VISALENGTH")),
                    Long.toString(i)), visaCode);
            if (vsunusedmarkDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.STORAGE"))) {
                vsunusedmarkDto.setProvideTimes(1);
            } else {
                vsunusedmarkDto.setProvideTimes(vsunusedmarkDto.getProvideTimes() + 1);
            }
            vsunusedmarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.SENDING"));
            vsunusedmarkDto.setUserType(vsprovideDto.getAccepterType());
            vsunusedmarkDto.setUserCode(vsprovideDto.getAccepterCode());
            vsunusedmarkDto.setUserName(vsprovideDto.getAccepterName());
            vsunusedmarkDto.setUseDate(vsprovideDto.getOperateDate());

            // A DBVsLevel is built and queried once per serial, so a range of 500 numbers makes
            // 500 identical level lookups besides the record reads and writes.
            if (vsprovideDto.getAccepterType().trim().equals("1")) {
                DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
                strComCode = dbVsLevel.findByPrimaryKey("1", vsprovideDto.getAccepterCode()).getComCode();
                vsunusedmarkDto.setComCode(strComCode);
            } else {
                vsunusedmarkDto.setComCode(vsprovideDto.getAccepterCode());
            }
            this.update(dbManager, vsunusedmarkDto);
        }
    }

    /**
     * Returns each record in the range to STORAGE under the provider: user type, code and name,
     * plus the company code, come from the provider side of the request. provideTimes is left as
     * stored.
     */
    public void updateCancelBatch(DBManager dbManager, VsProvideDto vsprovideDto) throws Exception {
        String visaCode;
        String startSerialNo;
        String endSerialNo;
        VsUnUsedMarkDto vsunusedmarkDto;
        long i;
        visaCode = vsprovideDto.getVisaCode();
        startSerialNo = vsprovideDto.getStartSerialNo();
        endSerialNo = vsprovideDto.getEndSerialNo();
        String strComCode = "";
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        blVsCodeAction.findByPrimaryKey(dbManager, visaCode).getVisaNoLength();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        for (i = Long.parseLong(startSerialNo); i <= Long.parseLong(endSerialNo); i++) {
            vsunusedmarkDto = this.findByPrimaryKey(dbManager,
                                                    blConvertHelperAction.convertToVisaSerialNo(Integer.parseInt(AppConfig.get("sysconst.VISALENGTH")),
                    Long.toString(i)), visaCode);

            vsunusedmarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.STORAGE"));
            vsunusedmarkDto.setUserType(vsprovideDto.getProviderType());
            vsunusedmarkDto.setUserCode(vsprovideDto.getProviderCode());
            vsunusedmarkDto.setUserName(vsprovideDto.getProviderName());
            vsunusedmarkDto.setUseDate(vsprovideDto.getOperateDate());

            // Provider type "1" resolves its company code through DBVsLevel keyed ("1",
            // providerCode). Any other provider type uses the provider code as the company code.
            if (vsprovideDto.getProviderType().trim().equals("1")) {
                DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
                strComCode = dbVsLevel.findByPrimaryKey("1", vsprovideDto.getProviderCode()).getComCode();
                vsunusedmarkDto.setComCode(strComCode);
            } else {
                vsunusedmarkDto.setComCode(vsprovideDto.getProviderCode());
            }
            this.update(dbManager, vsunusedmarkDto);
        }
    }

    /**
     * Sets each record to STORAGE under the accepter, counting the issue as updatebatch does.
     * Unlike the other batch methods, it does not set useDate, so the stored use date is kept.
     */
    public void updateconfirmbatch(DBManager dbManager, VsProvideDto vsprovideDto) throws Exception {
        String visaCode;
        String startSerialNo;
        String endSerialNo;
        VsUnUsedMarkDto vsunusedmarkDto;
        long i;
        visaCode = vsprovideDto.getVisaCode();
        startSerialNo = vsprovideDto.getStartSerialNo();
        endSerialNo = vsprovideDto.getEndSerialNo();
        String strComCode = "";
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        blVsCodeAction.findByPrimaryKey(dbManager, visaCode).getVisaNoLength();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        for (i = Long.parseLong(startSerialNo); i <= Long.parseLong(endSerialNo); i++) {
            vsunusedmarkDto = this.findByPrimaryKey(dbManager,
                                                    blConvertHelperAction.convertToVisaSerialNo(Integer.parseInt(AppConfig.get("sysconst.VISALENGTH")),
                    Long.toString(i)), visaCode);
            // Because this runs before the status is set, a record already in STORAGE restarts at
            // 1 and still ends in STORAGE after the update.
            if (vsunusedmarkDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.STORAGE"))) {
                vsunusedmarkDto.setProvideTimes(1);
            } else {
                vsunusedmarkDto.setProvideTimes(vsunusedmarkDto.getProvideTimes() + 1);
            }
            vsunusedmarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.STORAGE"));
            vsunusedmarkDto.setUserType(vsprovideDto.getAccepterType());
            vsunusedmarkDto.setUserCode(vsprovideDto.getAccepterCode());
            vsunusedmarkDto.setUserName(vsprovideDto.getAccepterName());
            if (vsprovideDto.getAccepterType().trim().equals("1")) {
                DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
                strComCode = dbVsLevel.findByPrimaryKey("1", vsprovideDto.getAccepterCode()).getComCode();
                vsunusedmarkDto.setComCode(strComCode);
            } else {
                vsunusedmarkDto.setComCode(vsprovideDto.getAccepterCode());
            }
            this.update(dbManager, vsunusedmarkDto);
        }
    }

    /**
     * Makes the same field changes as the two-argument updateconfirmbatch, but writes the record
     * only when strAction is "com". For null or any other action, the loop still loads each record
     * and resolves its company code, yet saves nothing.
     */
    public void updateconfirmbatch(DBManager dbManager, VsProvideDto vsprovideDto, String strAction) throws Exception {
        String visaCode;
        String startSerialNo;
        String endSerialNo;
        VsUnUsedMarkDto vsunusedmarkDto;
        long i;
        visaCode = vsprovideDto.getVisaCode();
        startSerialNo = vsprovideDto.getStartSerialNo();
        endSerialNo = vsprovideDto.getEndSerialNo();
        String strComCode = "";
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        blVsCodeAction.findByPrimaryKey(dbManager, visaCode).getVisaNoLength();
        BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();

        for (i = Long.parseLong(startSerialNo); i <= Long.parseLong(endSerialNo); i++) {
            vsunusedmarkDto = this.findByPrimaryKey(dbManager,
                                                    blConvertHelperAction.convertToVisaSerialNo(Integer.parseInt(AppConfig.get("sysconst.VISALENGTH")),
                    Long.toString(i)), visaCode);
            if (vsunusedmarkDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.STORAGE"))) {
                vsunusedmarkDto.setProvideTimes(1);
            } else {
                vsunusedmarkDto.setProvideTimes(vsunusedmarkDto.getProvideTimes() + 1);
            }
            vsunusedmarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.STORAGE"));
            vsunusedmarkDto.setUserType(vsprovideDto.getAccepterType());
            vsunusedmarkDto.setUserCode(vsprovideDto.getAccepterCode());
            vsunusedmarkDto.setUserName(vsprovideDto.getAccepterName());
            if (vsprovideDto.getAccepterType().trim().equals("1")) {
                DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
                strComCode = dbVsLevel.findByPrimaryKey("1", vsprovideDto.getAccepterCode()).getComCode();
                vsunusedmarkDto.setComCode(strComCode);
            } else {
                vsunusedmarkDto.setComCode(vsprovideDto.getAccepterCode());
            }
            // The null test comes first, so a null action skips the write instead of throwing.
            if (strAction != null && strAction.equals("com")) {
                this.update(dbManager, vsunusedmarkDto);
            }
            if (strAction != null && strAction.equals("use")) {

            }
        }
    }

    /**
     * Returns true only when, for every input range, the number of stored records matching its
     * visa code, user code, user type, serial span and allowed statuses equals the size of the
     * span. The first mismatch returns false at once, and an empty collection returns true.
     * OperateType must be non-null because equals is called on it.
     */
    public boolean checkDetail(DBManager dbManager, Collection MarkInputDtoList, String OperateType) throws Exception {
        int serialCount = 0;
        int realCount = 0;
        int pressBatchCount = 0;
        String condition = "";
        String visaCode = "";
        String startserialno = "";
        String endserialno = "";
        String userType = "";
        String userCode = "";
        MarkInputDto markInputDto = null;
        new BLConvertHelperAction();

        Iterator itMarkInputDto = MarkInputDtoList.iterator();
        while (itMarkInputDto.hasNext()) {
            markInputDto = (MarkInputDto) itMarkInputDto.next();
            visaCode = markInputDto.getVisaCode();
            startserialno = markInputDto.getStartSerialNo();
            endserialno = markInputDto.getEndSerialNo();
            userType = markInputDto.getUserType();
            userCode = markInputDto.getUserCode();
            // Span size is end minus start plus one, so 1001 to 1010 expects 10 records. The long
            // difference is cast to int before comparing with the count.
            serialCount = (int) (Long.parseLong(endserialno) - Long.parseLong(startserialno) + 1);
            condition = " 1=1 AND VisaCode='" + escapeSql(visaCode) + "'";
            condition = condition + " AND UserCode='" + escapeSql(userCode) + "'";
            condition = condition + " AND userType='" + escapeSql(userType) + "'";
            // The bounds are placed as quoted strings in BETWEEN, so the database compares serials
            // as text. This matches the numeric span only when the stored serials and the bounds
            // have the same width.
            condition = condition +
                        " AND VisaSerialNo Between '" + startserialno + "'" +
                        " AND '" + endserialno + "'";

            // Operate types USEREADY and PROVIDE accept any of four listed status codes, and
            // USEREADYOVER and USED accept a single code. Any other operate type must match the
            // status carried on that input row.
            if (OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USEREADY")) ||
                OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.PROVIDE"))) {

                condition = condition + " AND VisaStatus in ('01','02','08','12')";
            } else if (OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USEREADYOVER")) ||
                       OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USED"))) {
                condition = condition + " AND VisaStatus in ('03')";
            } else {
                condition = condition + " AND VisaStatus = '" + escapeSql(markInputDto.getVisaStatus()) + "'";
            }
            // The count goes through the base getCount, which passes this condition to
            // DBVsUnUsedMark unchanged since it is never blank.
            realCount = this.getCount(dbManager, condition);
            if (realCount != serialCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * A blank condition becomes "1=1" so the data layer always receives a predicate. The count
     * itself comes from DBVsUnUsedMark.getPressBatchCount.
     */
    public int getPressBatchCount(DBManager dbManager, String conditions) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsUnUsedMark.getPressBatchCount(conditions);
        return count;
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeSql(String value) {
        // A null value stays null, so string concatenation puts the text null between the quotes
        // in the condition.
        return value == null ? null : value.replace("'", "''");
    }

}
