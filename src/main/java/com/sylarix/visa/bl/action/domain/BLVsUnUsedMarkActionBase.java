/*
 * Wraps the DBVsUnUsedMark data layer for single-record and condition-based access. Each data
 * method builds a new DBVsUnUsedMark on the caller's DBManager, so the class keeps no state
 * between calls. The query and count methods replace a blank condition with "1=1" before passing
 * it on. updatebatch walks a serial range and marks each record PROVIDED to the accepter, calling
 * findByPrimaryKey and update through this, so overrides in a subclass take effect.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLConvertHelperAction;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsLevel;
import com.sylarix.visa.resource.dtofactory.domain.DBVsUnUsedMark;

import java.util.ArrayList;
import java.util.Collection;


public class BLVsUnUsedMarkActionBase {

	private static Logger logger = Logger.getLogger(BLVsUnUsedMarkActionBase.class);

    public void insert(DBManager dbManager, VsUnUsedMarkDto vsUnUsedMarkDto) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        dbVsUnUsedMark.insert(vsUnUsedMarkDto);
    }

    /**
     * For each serial from start to end inclusive, the padded key is rebuilt from the counter and
     * the record is loaded. Its issue count is set to 1 if it was in STORAGE, or raised by one
     * otherwise. It is then marked PROVIDED to the accepter, with the operate date as its use
     * date.
     */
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

        for (i = Long.parseLong(startSerialNo); i <= Long.parseLong(endSerialNo); i++) {
            vsunusedmarkDto = this.findByPrimaryKey(dbManager,
                                                    blConvertHelperAction.
                                                    convertToVisaSerialNo(Integer.parseInt(AppConfig.get("sysconst.VISALENGTH")),
                    Long.toString(i)), visaCode);
            if (vsunusedmarkDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.STORAGE"))) {
                vsunusedmarkDto.setProvideTimes((double) 1);
            } else {
                vsunusedmarkDto.setProvideTimes(vsunusedmarkDto.getProvideTimes() + (double) 1);
            }
            vsunusedmarkDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.PROVIDED"));
            vsunusedmarkDto.setUserType(vsprovideDto.getAccepterType());
            vsunusedmarkDto.setUserCode(vsprovideDto.getAccepterCode());
            vsunusedmarkDto.setUserName(vsprovideDto.getAccepterName());
            vsunusedmarkDto.setUseDate(vsprovideDto.getOperateDate());

            // Accepter type "1" takes its company code from the DBVsLevel row keyed ("1",
            // accepterCode). Other accepter types use the accepter code as the company code.
            if (vsprovideDto.getAccepterType().trim().equals("1")) {
                DBVsLevel dbVslevel1 = new DBVsLevel(dbManager);
                strComCode = dbVslevel1.findByPrimaryKey("1", vsprovideDto.getAccepterCode()).getComCode();
                vsunusedmarkDto.setComCode(strComCode);
            } else {
                vsunusedmarkDto.setComCode(vsprovideDto.getAccepterCode());
            }
            this.update(dbManager, vsunusedmarkDto);
        }
    }

    public void delete(DBManager dbManager, String visaSerialNo, String visaCode) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        dbVsUnUsedMark.delete(visaSerialNo, visaCode);
    }

    /**
     * The condition is passed through as given; unlike the query methods, a blank condition is not
     * replaced with "1=1".
     */
    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        dbVsUnUsedMark.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, VsUnUsedMarkDto vsUnUsedMarkDto) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        dbVsUnUsedMark.update(vsUnUsedMarkDto);
    }

    public VsUnUsedMarkDto findByPrimaryKey(DBManager dbManager, String visaSerialNo, String visaCode) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        VsUnUsedMarkDto vsUnUsedMarkDto = null;
        vsUnUsedMarkDto = dbVsUnUsedMark.findByPrimaryKey(visaSerialNo, visaCode);
        return vsUnUsedMarkDto;
    }

    /**
     * Total count and the page of rows are two separate queries. The count uses
     * SqlUtils.getWherePartForGetCount on the condition, and the PageRecord is built from that
     * count, the page number, a fixed 1, the page size and the rows.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws
            Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        Collection collection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsUnUsedMark.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbVsUnUsedMark.findByConditions(conditions, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    /**
     * Returns only the rows with no count query, unlike the paged overload, and passes 0 for both
     * page number and rows per page.
     */
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        Collection collection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        collection = dbVsUnUsedMark.findByConditions(conditions, 0, 0);
        return collection;
    }

    /**
     * checkDetail in the subclass compares this count against the size of each serial range.
     */
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsUnUsedMark dbVsUnUsedMark = new DBVsUnUsedMark(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsUnUsedMark.getCount(conditions);
        return count;
    }

}
