/*
 * Extends BLPrpDidentifierActionBase, adding a class-named logger and an empty convertDto that
 * leaves the DTO as passed whatever the mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDidentifierDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDidentifierAction extends BLPrpDidentifierActionBase {

    private static Logger log = Logger.getLogger(BLPrpDidentifierAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDidentifierDto prpDidentifierDto, String mode) throws Exception {


    }
}
