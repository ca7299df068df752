/*
 * Extends BLPrpDexchActionBase with a class-named logger and a convertDto whose body is empty in
 * every mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDexchDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDexchAction extends BLPrpDexchActionBase {

    private static Logger log = Logger.getLogger(BLPrpDexchAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDexchDto prpDexchDto, String mode) throws Exception {


    }
}
