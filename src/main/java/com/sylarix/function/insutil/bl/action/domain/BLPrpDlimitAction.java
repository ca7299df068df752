/*
 * Subclass of BLPrpDlimitActionBase that contributes a class-named logger and an empty convertDto,
 * which leaves the DTO untouched in every mode.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDlimitDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpDlimitAction extends BLPrpDlimitActionBase {

    private static Logger log = Logger.getLogger(BLPrpDlimitAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDlimitDto prpDlimitDto, String mode) throws Exception {


    }
}
