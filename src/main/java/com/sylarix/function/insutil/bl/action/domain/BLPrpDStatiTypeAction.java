/*
 * Adds two statistic-type queries to the inherited actions, one keyed by risk and kind and one by
 * risk alone, both filtered by belong type and a validity date.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDStatiTypeDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDStatiType;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpDStatiTypeAction extends BLPrpDStatiTypeActionBase {

    private static Logger log = Logger.getLogger(BLPrpDStatiTypeAction.class.getName());

    /**
     * Empty hook: leaves the DTO as passed, whatever the mode.
     */
    public void convertDto(DBManager dbManager, PrpDStatiTypeDto prpDStatiTypeDto, String mode) throws Exception {


    }

    
    /**
     * Passes all four filters straight to the table access object, which gets the DBManager both
     * in its constructor and as an argument. Whatever collection it returns is handed back as is.
     */
    public Collection getInfo(DBManager dbManager,String riskCode,String kindCode,String belongType,DateTime validDate) throws Exception {
        DBPrpDStatiType dbPrpDStatiType = new DBPrpDStatiType(dbManager);
        Collection prpDStatiTypeDtoList = new ArrayList();
        prpDStatiTypeDtoList = dbPrpDStatiType.getInfo(dbManager, riskCode, kindCode, belongType, validDate);
        return prpDStatiTypeDtoList;
    }

    /**
     * Same as getInfo but without the kind filter, so it can match rows for any kind under the
     * risk.
     */
    public Collection getInfoRisk(DBManager dbManager,String riskCode,String belongType,DateTime validDate) throws Exception {
        DBPrpDStatiType dbPrpDStatiType = new DBPrpDStatiType(dbManager);
        Collection prpDStatiTypeDtoList = new ArrayList();
        prpDStatiTypeDtoList = dbPrpDStatiType.getInfoRisk(dbManager, riskCode, belongType, validDate);
        return prpDStatiTypeDtoList;
    }
    
    
}
