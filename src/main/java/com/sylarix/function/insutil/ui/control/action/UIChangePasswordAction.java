package com.sylarix.function.insutil.ui.control.action;

import com.sylarix.function.insutil.bl.action.custom.BLChangePasswordAction;
import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Changes a user's password, in its own connection and transaction.
 */
public class UIChangePasswordAction {

    /**
     * Stores the dto's password (plain text; BLChangePasswordAction stores its MD5 digest) and
     * the dto's other fields for its user code.
     */
    public void changePassword(PrpDuserDto prpDuserDto) throws Exception {
        DBManager dbManager = new DBManager();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            new BLChangePasswordAction().changePassword(prpDuserDto, dbManager);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }
}
