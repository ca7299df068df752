package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcarModelDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Subclass of BLPrpDcarModelActionBase contributing a class-named logger and a convertDto that
 * does nothing, whatever DTO or mode it receives.
 */
public class BLPrpDcarModelAction extends BLPrpDcarModelActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcarModelAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcarModelDto prpDcarModelDto, String mode) throws Exception {


    }
}
