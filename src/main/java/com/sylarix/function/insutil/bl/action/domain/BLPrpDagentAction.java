package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDagentDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Extends BLPrpDagentActionBase and adds only a class-named logger and a convertDto whose body
 * does nothing for any DTO or mode.
 */
public class BLPrpDagentAction extends BLPrpDagentActionBase {

    private static Logger log = Logger.getLogger(BLPrpDagentAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDagentDto prpDagentDto, String mode) throws Exception {


    }
}
