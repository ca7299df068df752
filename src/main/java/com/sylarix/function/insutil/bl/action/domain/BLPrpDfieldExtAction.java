/*
 * Subclass of BLPrpDfieldExtActionBase that adds only a logger named after this class and a
 * convertDto that does nothing to its DTO.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDfieldExtDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDfieldExtAction extends BLPrpDfieldExtActionBase {

    private static Logger log = Logger.getLogger(BLPrpDfieldExtAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDfieldExtDto prpDfieldExtDto, String mode) throws Exception {


    }
}
