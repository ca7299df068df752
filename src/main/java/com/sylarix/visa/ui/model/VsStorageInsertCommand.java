package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsStorageFacade;
import com.sylarix.visa.dto.domain.VsStorageDto;

/**
 * HTTP Command object for working with <code>VsStorage</code> objects.
 */
public class VsStorageInsertCommand extends BaseCommand {

  private VsStorageDto vsStorageDtoVsStorageDto;

/**
 * Constructor.
 * @param vsStorageDto a <code>VsStorageDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsStorageInsertCommand(VsStorageDto vsStorageDto) throws Exception {

  this.vsStorageDtoVsStorageDto = vsStorageDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsStorageDtoImpl() throws Exception {
    BLVsStorageFacade blVsStorageFacade = new BLVsStorageFacade();
    blVsStorageFacade.insert(vsStorageDtoVsStorageDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsStorageDtoImpl();
    return object;
}


}
