/*
 * Subclass of BLPrpDidentifierDescActionBase contributing only a class-named logger and a
 * convertDto with no body, so neither the DTO nor the mode has any effect.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDidentifierDescDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDidentifierDescAction extends BLPrpDidentifierDescActionBase {

    private static Logger log = Logger.getLogger(BLPrpDidentifierDescAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDidentifierDescDto prpDidentifierDescDto, String mode) throws Exception {


    }
}
