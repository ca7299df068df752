/*
 * Deletes the log records that match a condition string through BLVslogFacade as a command, with
 * the condition stored at construction.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVslogFacade;

public class VslogDeleteByConditionsCommand extends BaseCommand {
    private String stringConditions;

    public VslogDeleteByConditionsCommand(String strConditions) throws Exception {
        this.stringConditions = strConditions;
    }

    /**
     * A fresh facade is made on each call; the delete gives back no value, so the command returns
     * null.
     */
    private Object executeCommandStringImpl() throws Exception {
        BLVslogFacade tBLVslogFacade = new BLVslogFacade();
        tBLVslogFacade.deleteByConditions(stringConditions);
        return null;
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandStringImpl();
        return object;
    }

}
