package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsPrinteryFacade;
import com.sylarix.visa.dto.domain.VsPrinteryDto;

/**
 * HTTP Command object for working with <code>VsPrintery</code> objects.
 */
public class VsPrinteryInsertCommand extends BaseCommand {

  private VsPrinteryDto vsPrinteryDtoVsPrinteryDto;

/**
 * Constructor.
 * @param vsPrinteryDtoVsPrinteryDto a <code>VsPrinteryDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsPrinteryInsertCommand(VsPrinteryDto vsPrinteryDtoVsPrinteryDto) throws Exception {

  this.vsPrinteryDtoVsPrinteryDto = vsPrinteryDtoVsPrinteryDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsPrinteryDtoImpl() throws Exception {
    BLVsPrinteryFacade blVsPrintery = new BLVsPrinteryFacade();
    blVsPrintery.insert(vsPrinteryDtoVsPrinteryDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsPrinteryDtoImpl();
    return object;
}


}
