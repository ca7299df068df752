package com.sylarix.function.insutil.ui.control.action;

import com.sylarix.function.insutil.bl.action.domain.BLPrpDuserAction;
import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * User (PrpDuser) look-ups of the web layer, each in its own connection.
 */
public class UIPrpDuserAction {

    /**
     * The user with this code, or null.
     */
    public PrpDuserDto findByPrimaryKey(String userCode) throws Exception {
        DBManager dbManager = new DBManager();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return new BLPrpDuserAction().findByPrimaryKey(dbManager, userCode);
        } finally {
            dbManager.close();
        }
    }
}
