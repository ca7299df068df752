package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsFindDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsFind;

/**
 * Each method builds a fresh DBVsFind on the caller's DBManager and forwards one call to it.
 */
public class BLVsFindAction {
    private static Logger logger = Logger.getLogger(BLVsFindAction.class);

    public void insert(DBManager dbManager, VsFindDto vsFindDto) throws Exception {
        DBVsFind dbVsFind = new DBVsFind(dbManager);
        dbVsFind.insert(vsFindDto);
    }
}
