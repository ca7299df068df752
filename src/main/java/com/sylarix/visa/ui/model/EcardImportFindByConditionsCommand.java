/*
 * Runs a condition query on BLEcardImportFacade as a command, either unpaged or paged. Each
 * constructor records in type which private method to use, along with its arguments, and
 * executeCommand dispatches on that name and returns whatever the facade's findByConditions
 * overload returns.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLEcardImportFacade;

public class EcardImportFindByConditionsCommand extends BaseCommand {
    /**
     * Holds the name of the private method to run. It is set by each constructor and must match
     * one of the two names tested in executeCommand.
     */
    private String type;

    /**
     * Set only by the paged constructor; after the one-argument constructor it stays 0 and is not
     * read.
     */
    private int intRowsPerPage;

    private int intPageNo;

    private String stringConditions;

    public EcardImportFindByConditionsCommand(String strConditions)
            throws Exception {
        type = "executeCommandStringImpl";
        this.stringConditions = strConditions;
    }

    private Object executeCommandStringImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        Object o = tBLEcardImportFacade.findByConditions(stringConditions);
        return o;
    }

    public EcardImportFindByConditionsCommand(String strConditions,
                                              int intPageNo, int intRowsPerPage)
            throws Exception {
        type = "executeCommandStringintintImpl";
        this.stringConditions = strConditions;
        this.intPageNo = intPageNo;
        this.intRowsPerPage = intRowsPerPage;
    }

    private Object executeCommandStringintintImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        Object o = tBLEcardImportFacade.findByConditions(stringConditions,
                intPageNo, intRowsPerPage);
        return o;
    }

    public Object executeCommand() throws Exception {
        Object object = null;
        // The two shown constructors always set type to one of the two tested names, so the
        // UnsupportedOperationException branch is reached only if another value is put there.
        if (type.equals("executeCommandStringImpl")) {
            object = executeCommandStringImpl();
        } else if (type.equals("executeCommandStringintintImpl")) {
            object = executeCommandStringintintImpl();
        } else {
            throw new UnsupportedOperationException(type);
        }
        return object;
    }

}
