/*
 * Inserts one ecard import DTO through BLEcardImportFacade as a command; the DTO given to the
 * constructor is kept by reference and used as it stands when executeCommand runs.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLEcardImportFacade;
import com.sylarix.visa.dto.domain.EcardImportDto;

public class EcardImportInsertCommand extends BaseCommand {
    private EcardImportDto ecardImportDtoEcardImportDto;

    public EcardImportInsertCommand(EcardImportDto ecardImportDto)
            throws Exception {
        this.ecardImportDtoEcardImportDto = ecardImportDto;
    }

    /**
     * Changes made to the DTO between construction and execution are part of what gets inserted;
     * the command returns null.
     */
    private Object executeCommandEcardImportDtoImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        tBLEcardImportFacade.insert(ecardImportDtoEcardImportDto);
        return null;
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandEcardImportDtoImpl();
        return object;
    }

}
