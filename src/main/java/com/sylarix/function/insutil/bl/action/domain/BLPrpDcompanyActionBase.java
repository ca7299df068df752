/*
 * Reads PrpDcompany rows for the business layer. Each call wraps the caller's already opened
 * DBManager in a new DBPrpDcompany, so opening, closing and any transaction stay with the caller.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;

import java.util.Collection;

/**
 * Each method builds a fresh DBPrpDcompany on the caller's DBManager and forwards one call to it.
 */
public class BLPrpDcompanyActionBase {
    private static Logger logger = Logger.getLogger(BLPrpDcompanyActionBase.class);

    public PrpDcompanyDto findByPrimaryKey(DBManager dbManager, String comCode) throws Exception {
        DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
        return dbPrpDcompany.findByPrimaryKey(comCode);
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
        // A blank or all-space condition becomes the always-true 1=1, which keeps the appended
        // WHERE clause valid and returns every company. A null condition fails here on trim().
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbPrpDcompany.findByConditions(conditions);
    }
}
