/*
 * Extends BLPrpDdeductcondActionBase, adding only a class-named logger and a convertDto with an
 * empty body that ignores its DTO and mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDdeductcondDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDdeductcondAction extends BLPrpDdeductcondActionBase {

    private static Logger log = Logger.getLogger(BLPrpDdeductcondAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDdeductcondDto prpDdeductcondDto, String mode) throws Exception {


    }
}
