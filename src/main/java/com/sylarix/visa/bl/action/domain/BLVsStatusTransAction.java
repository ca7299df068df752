package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsStatusTransDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsStatusTrans;

/**
 * Each method builds a fresh DBVsStatusTrans on the caller's DBManager and forwards one call to it.
 */
public class BLVsStatusTransAction {
    private static Logger logger = Logger.getLogger(BLVsStatusTransAction.class);

    public void insert(DBManager dbManager, VsStatusTransDto vsStatusTransDto) throws Exception {
        DBVsStatusTrans dbVsStatusTrans = new DBVsStatusTrans(dbManager);
        dbVsStatusTrans.insert(vsStatusTransDto);
    }
}
