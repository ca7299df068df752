/*
 * Deletes one log record by its id through BLVslogFacade as a command, with the id stored at
 * construction.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVslogFacade;

public class VslogDeleteCommand extends BaseCommand {
    private String stringId;

    public VslogDeleteCommand(String strId) throws Exception {
        this.stringId = strId;
    }

    /**
     * A new facade is built for each call; the command returns null.
     */
    private Object executeCommandStringImpl() throws Exception {
        BLVslogFacade tBLVslogFacade = new BLVslogFacade();
        tBLVslogFacade.delete(stringId);
        return null;
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandStringImpl();
        return object;
    }

}
