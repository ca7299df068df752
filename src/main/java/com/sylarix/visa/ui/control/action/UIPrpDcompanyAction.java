package com.sylarix.visa.ui.control.action;

import com.sylarix.function.insutil.bl.facade.BLPrpDcompanyFacade;

import java.util.Collection;

/**
 * Company (PrpDcompany) queries of the web layer.
 */
public class UIPrpDcompanyAction {

    /**
     * The companies (PrpDcompanyDto) that match the WHERE clause.
     */
    public Collection findByCondition(String conditions) throws Exception {
        BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
        return blPrpDcompanyFacade.findByConditions(conditions);
    }
}
