/*
 * Extends BLPrpDinvestActionBase with a logger named for this class and a convertDto that does
 * nothing in any mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDinvestDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDinvestAction extends BLPrpDinvestActionBase {

    private static Logger log = Logger.getLogger(BLPrpDinvestAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDinvestDto prpDinvestDto, String mode) throws Exception {


    }
}
