package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDclassDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Extends BLPrpDclassActionBase with only a class-named logger and an empty convertDto, so the
 * passed DTO comes back unchanged.
 */
public class BLPrpDclassAction extends BLPrpDclassActionBase {

    private static Logger log = Logger.getLogger(BLPrpDclassAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDclassDto prpDclassDto, String mode) throws Exception {


    }
}
