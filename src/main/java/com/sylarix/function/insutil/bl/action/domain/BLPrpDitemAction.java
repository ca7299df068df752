/*
 * Subclass of BLPrpDitemActionBase adding a class-named logger and a convertDto whose empty body
 * leaves every DTO unchanged.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDitemDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDitemAction extends BLPrpDitemActionBase {

    private static Logger log = Logger.getLogger(BLPrpDitemAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDitemDto prpDitemDto, String mode) throws Exception {


    }
}
