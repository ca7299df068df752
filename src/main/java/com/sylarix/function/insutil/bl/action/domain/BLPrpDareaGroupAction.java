package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDareaGroupDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Extends BLPrpDareaGroupActionBase, adding only a logger named after this class and a convertDto
 * with an empty body that changes nothing.
 */
public class BLPrpDareaGroupAction extends BLPrpDareaGroupActionBase {

    private static Logger log = Logger.getLogger(BLPrpDareaGroupAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDareaGroupDto prpDareaGroupDto, String mode) throws Exception {


    }
}
