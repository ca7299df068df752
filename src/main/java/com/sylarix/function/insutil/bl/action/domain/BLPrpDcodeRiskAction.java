package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcodeRiskDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Extends BLPrpDcodeRiskActionBase with a logger named after this class and a convertDto whose
 * empty body ignores the DTO and mode given.
 */
public class BLPrpDcodeRiskAction extends BLPrpDcodeRiskActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcodeRiskAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcodeRiskDto prpDcodeRiskDto, String mode) throws Exception {


    }
}
