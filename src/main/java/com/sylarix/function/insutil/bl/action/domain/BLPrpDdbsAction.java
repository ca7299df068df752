/*
 * Subclass of BLPrpDdbsActionBase that adds a class-named logger and a convertDto doing nothing in
 * any mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDdbsDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDdbsAction extends BLPrpDdbsActionBase {

    private static Logger log = Logger.getLogger(BLPrpDdbsAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDdbsDto prpDdbsDto, String mode) throws Exception {


    }
}
