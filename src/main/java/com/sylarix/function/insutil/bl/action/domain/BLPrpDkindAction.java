/*
 * Extends BLPrpDkindActionBase, adding only a class-named logger and a convertDto that ignores its
 * DTO and mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDkindDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDkindAction extends BLPrpDkindActionBase {

    private static Logger log = Logger.getLogger(BLPrpDkindAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDkindDto prpDkindDto, String mode) throws Exception {


    }
}
