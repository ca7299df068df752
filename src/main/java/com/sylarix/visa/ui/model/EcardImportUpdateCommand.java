/*
 * Updates one ecard import record through BLEcardImportFacade as a command; the DTO given to the
 * constructor is kept by reference and passed unchanged when executeCommand runs.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLEcardImportFacade;
import com.sylarix.visa.dto.domain.EcardImportDto;

public class EcardImportUpdateCommand extends BaseCommand {
    private EcardImportDto ecardImportDtoEcardImportDto;

    public EcardImportUpdateCommand(EcardImportDto ecardImportDto)
            throws Exception {
        this.ecardImportDtoEcardImportDto = ecardImportDto;
    }

    /**
     * Any edits to the DTO after construction still reach the update; the command returns null.
     */
    private Object executeCommandEcardImportDtoImpl() throws Exception {
        BLEcardImportFacade tBLEcardImportFacade = new BLEcardImportFacade();
        tBLEcardImportFacade.update(ecardImportDtoEcardImportDto);
        return null;
    }

    public Object executeCommand() throws Exception {
        Object object = null;
         object = executeCommandEcardImportDtoImpl();
        return object;
    }

}
