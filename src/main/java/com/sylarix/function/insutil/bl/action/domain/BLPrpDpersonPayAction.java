/*
 * Extends BLPrpDpersonPayActionBase with only a logger named after this class and a convertDto
 * whose body is empty for any DTO or mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDpersonPayDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDpersonPayAction extends BLPrpDpersonPayActionBase {

    private static Logger log = Logger.getLogger(BLPrpDpersonPayAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDpersonPayDto prpDpersonPayDto, String mode) throws Exception {


    }
}
