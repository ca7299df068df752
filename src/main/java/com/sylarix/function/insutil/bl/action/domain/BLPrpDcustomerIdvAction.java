/*
 * Subclass of BLPrpDcustomerIdvActionBase adding a class-named logger and an empty convertDto that
 * changes nothing, whatever DTO or mode is passed.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcustomerIdvDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDcustomerIdvAction extends BLPrpDcustomerIdvActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcustomerIdvAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcustomerIdvDto prpDcustomerIdvDto, String mode) throws Exception {


    }
}
