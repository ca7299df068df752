/*
 * Subclass of BLPrpDdeprecateRateActionBase contributing a logger named for this class and a
 * convertDto that performs no work, leaving the DTO unchanged for every mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDdeprecateRateDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDdeprecateRateAction extends BLPrpDdeprecateRateActionBase {

    private static Logger log = Logger.getLogger(BLPrpDdeprecateRateAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDdeprecateRateDto prpDdeprecateRateDto, String mode) throws Exception {


    }
}
