package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDrisk;

import java.util.Collection;

/**
 * Each method builds a fresh DBPrpDrisk on the caller's DBManager and forwards one call to it.
 */
public class BLPrpDriskAction {
    private static Logger logger = Logger.getLogger(BLPrpDriskAction.class);

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBPrpDrisk dbPrpDrisk = new DBPrpDrisk(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbPrpDrisk.findByConditions(conditions);
    }
}
