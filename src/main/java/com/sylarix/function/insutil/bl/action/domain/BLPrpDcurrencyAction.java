/*
 * Subclass of BLPrpDcurrencyActionBase that adds only a class-named logger and a convertDto with
 * an empty body for every DTO and mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcurrencyDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDcurrencyAction extends BLPrpDcurrencyActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcurrencyAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcurrencyDto prpDcurrencyDto, String mode) throws Exception {


    }
}
