/*
 * Wraps one delete-by-condition call on BLEcardImportFacade as a command: the condition string is
 * stored at construction and used when executeCommand runs.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLEcardImportFacade;

public class EcardImportDeleteByConditionsCommand extends BaseCommand {
    private String stringConditions;

    public EcardImportDeleteByConditionsCommand(String strConditions)
            throws Exception {
        this.stringConditions = strConditions;
    }

    /**
     * Creates a new facade on each run; the delete gives back no value, so the command returns
     * null.
     */
    private Object executeCommandStringImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        tBLEcardImportFacade.deleteByConditions(stringConditions);
        return null;
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandStringImpl();
        return object;
    }

}
