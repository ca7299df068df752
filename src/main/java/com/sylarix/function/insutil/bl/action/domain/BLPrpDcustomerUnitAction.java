/*
 * Extends BLPrpDcustomerUnitActionBase with only a logger named after this class and a convertDto
 * whose body is empty, so the DTO is returned as given.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcustomerUnitDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDcustomerUnitAction extends BLPrpDcustomerUnitActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcustomerUnitAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcustomerUnitDto prpDcustomerUnitDto, String mode) throws Exception {


    }
}
