package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsDraw;

import java.util.Collection;

/**
 * Draw applications (VsDraw) on the caller's DBManager: the CRUD its callers use, each building a
 * fresh DBVsDraw and forwarding one call to it, and the back-fill of a draw by its provide.
 */
public class BLVsDrawAction {
    private static Logger logger = Logger.getLogger(BLVsDrawAction.class);

    public void insert(DBManager dbManager, VsDrawDto vsDrawDto) throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        dbVsDraw.insert(vsDrawDto);
    }

    public void delete(DBManager dbManager, String drawID) throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        dbVsDraw.delete(drawID);
    }

    public void update(DBManager dbManager, VsDrawDto vsDrawDto) throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        dbVsDraw.update(vsDrawDto);
    }

    public VsDrawDto findByPrimaryKey(DBManager dbManager, String drawID) throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        return dbVsDraw.findByPrimaryKey(drawID);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsDraw.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsDraw.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    /**
     * Back-fills the draw a provide was made against: the draw is marked provided
     * (sysconst.OPERATESTATUS.PROVIDED) and takes the provider of the provide. A draw ID that
     * names no draw changes nothing.
     */
    public void updatebyprovide(DBManager dbManager, VsProvideDto vsProvideDto) throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        VsDrawDto vsDrawDto = dbVsDraw.findByPrimaryKey(vsProvideDto.getDrawID());
        if (vsDrawDto != null) {
            vsDrawDto.setOperateStatus(AppConfig.get("sysconst.OPERATESTATUS.PROVIDED"));
            vsDrawDto.setProviderType(vsProvideDto.getProviderType());
            vsDrawDto.setProviderCode(vsProvideDto.getProviderCode());
            vsDrawDto.setProviderName(vsProvideDto.getProviderName());
            dbVsDraw.update(vsDrawDto);
        }
    }

    /**
     * The draw drawID if it is of visa kind visaKind and, when operateStatus is not empty, in that
     * operate status; null otherwise.
     */
    public VsDrawDto findByPrivateWhere(DBManager dbManager, String drawID, String visaKind,
                                        String operateStatus) throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        VsDrawDto vsDrawDto = dbVsDraw.findByPrimaryKey(drawID);
        if (vsDrawDto == null || !vsDrawDto.getVisaKind().equals(visaKind)) {
            return null;
        }
        if (operateStatus != null && operateStatus.length() > 0
                && !vsDrawDto.getOperateStatus().equals(operateStatus)) {
            return null;
        }
        return vsDrawDto;
    }

    /**
     * Releases the draws collected into collectID, giving them operateStatus.
     */
    public void updateByCollectID(DBManager dbManager, String collectID, String operateStatus)
            throws Exception {
        DBVsDraw dbVsDraw = new DBVsDraw(dbManager);
        dbVsDraw.updateByCollectID(collectID, operateStatus);
    }
}
