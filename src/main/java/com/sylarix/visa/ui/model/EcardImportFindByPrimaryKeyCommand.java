/*
 * Looks up one ecard import record by its visa serial number through
 * BLEcardImportFacade.findByPrimaryKey and returns the facade's result as a plain Object.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLEcardImportFacade;

public class EcardImportFindByPrimaryKeyCommand extends BaseCommand {
    private String stringVisaSerialNo;

    public EcardImportFindByPrimaryKeyCommand(String strVisaSerialNo)
            throws Exception {
        this.stringVisaSerialNo = strVisaSerialNo;
    }

    /**
     * A new facade is made on each run; no cast is done here, so callers must cast the result to
     * the type the facade returns.
     */
    private Object executeCommandStringImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        return tBLEcardImportFacade.findByPrimaryKey(stringVisaSerialNo);
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandStringImpl();
        return object;
    }

}
