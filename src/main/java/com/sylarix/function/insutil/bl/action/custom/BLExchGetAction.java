/*
 * Looks up the exchange rate between two currencies on a date, using a connection it opens itself
 * from the data source named by the sysconst.REINS_JNDI setting.
 */
package com.sylarix.function.insutil.bl.action.custom;

import com.sylarix.function.insutil.bl.facade.BLPubRateFacade;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

public class BLExchGetAction {

    public double getExchRate(String sCurrency, String tCurrency, DateTime exchDate)throws UserException,Exception{
        DBManager dbManager = new DBManager();
        dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
        try {
            return BLPubRateFacade.getExchangeRate(dbManager, sCurrency, tCurrency, exchDate);
        } finally {
            dbManager.close();
        }
    }
}
