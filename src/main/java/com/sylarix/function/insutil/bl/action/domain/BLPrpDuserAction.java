/*
 * Reads PrpDuser rows for the business layer by wrapping the caller's open DBManager in a new
 * DBPrpDuser on each call; the caller keeps ownership of the connection.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDuser;

import java.util.Collection;

/**
 * Each method builds a fresh DBPrpDuser on the caller's DBManager and forwards one call to it.
 */
public class BLPrpDuserAction {
    private static Logger logger = Logger.getLogger(BLPrpDuserAction.class);

    public PrpDuserDto findByPrimaryKey(DBManager dbManager, String userCode) throws Exception {
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        return dbPrpDuser.findByPrimaryKey(userCode);
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        // An empty or whitespace-only condition is replaced by 1=1, which matches every user,
        // because the DAO appends this text after Where. Null is not accepted, since trim() is
        // called on it.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbPrpDuser.findByConditions(conditions);
    }
}
