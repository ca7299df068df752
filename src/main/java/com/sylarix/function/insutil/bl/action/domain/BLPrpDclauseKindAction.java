package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDclauseKindDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Extends BLPrpDclauseKindActionBase, adding only a class-named logger and a convertDto that
 * performs no work on the DTO in any mode.
 */
public class BLPrpDclauseKindAction extends BLPrpDclauseKindActionBase {

    private static Logger log = Logger.getLogger(BLPrpDclauseKindAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDclauseKindDto prpDclauseKindDto, String mode) throws Exception {


    }
}
