package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcodeDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Subclass of BLPrpDcodeActionBase adding a class-named logger and an empty convertDto that leaves
 * its DTO as passed.
 */
public class BLPrpDcodeAction extends BLPrpDcodeActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcodeAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcodeDto prpDcodeDto, String mode) throws Exception {


    }
}
