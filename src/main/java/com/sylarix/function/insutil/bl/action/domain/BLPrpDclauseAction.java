package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDclauseDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Subclass of BLPrpDclauseActionBase that adds a logger named for this class and a convertDto
 * whose body is empty for every mode.
 */
public class BLPrpDclauseAction extends BLPrpDclauseActionBase {

    private static Logger log = Logger.getLogger(BLPrpDclauseAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDclauseDto prpDclauseDto, String mode) throws Exception {


    }
}
