/*
 * Wraps deleting a single ecard import record, picked by its visa serial number, as a command; the
 * key is stored at construction and sent to BLEcardImportFacade.delete when executeCommand runs.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLEcardImportFacade;

public class EcardImportDeleteCommand extends BaseCommand {
    private String stringVisaSerialNo;

    public EcardImportDeleteCommand(String strVisaSerialNo) throws Exception {
        this.stringVisaSerialNo = strVisaSerialNo;
    }

    /**
     * The facade is built on each call; the command returns null.
     */
    private Object executeCommandStringImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        tBLEcardImportFacade.delete(stringVisaSerialNo);
        return null;
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandStringImpl();
        return object;
    }

}
