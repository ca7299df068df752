/*
 * Extends BLPrpDcustomerActionBase, contributing a logger named for this class and a convertDto
 * that leaves the customer DTO untouched in all modes.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcustomerDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDcustomerAction extends BLPrpDcustomerActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcustomerAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcustomerDto prpDcustomerDto, String mode) throws Exception {


    }
}
