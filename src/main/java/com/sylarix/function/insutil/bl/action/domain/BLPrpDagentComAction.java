package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDagentComDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Subclass of BLPrpDagentComActionBase that adds a class-named logger and an empty convertDto,
 * which leaves the DTO untouched in every mode.
 */
public class BLPrpDagentComAction extends BLPrpDagentComActionBase {

    private static Logger log = Logger.getLogger(BLPrpDagentComAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDagentComDto prpDagentComDto, String mode) throws Exception {


    }
}
