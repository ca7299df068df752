package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.resource.dtofactory.custom.DBVsCodeExt;

import java.util.Collection;

/**
 * Visa-type look-up for the code types VisaCode, ComConfigVisaCode, MarkVisaCode, NoMarkVisaCode
 * and WriteOffVisaCode of BLVisaCodeFacade, whose conditions (UICodeAction) join VsCode with
 * VsCodeCompany. Returns VsCodeDto rows.
 */
public class BLVsCodeGetAction {
    private static Logger logger = Logger.getLogger(BLVsCodeGetAction.class);

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsCodeExt dbVsCodeExt = new DBVsCodeExt(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsCodeExt.findByConditions(conditions);
    }
}
