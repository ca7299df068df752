/*
 * Counts the ecard import records that match a condition string through
 * BLEcardImportFacade.getCount and returns the count to the caller.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLEcardImportFacade;

public class EcardImportGetCountCommand extends BaseCommand {
    private String stringConditions;

    public EcardImportGetCountCommand(String strConditions) throws Exception {
        this.stringConditions = strConditions;
    }

    private Object executeCommandStringImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        // The facade returns an int; it is boxed as an Integer because executeCommand returns
        // Object, so callers unbox it to read the count.
        return new Integer(tBLEcardImportFacade.getCount(stringConditions));
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandStringImpl();
        return object;
    }

}
