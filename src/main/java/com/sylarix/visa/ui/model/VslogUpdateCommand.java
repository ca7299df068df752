package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVslogFacade;
import com.sylarix.visa.dto.domain.VslogDto;

/**
 * HTTP Command object for working with <code>Vslog</code> objects.
 */
public class VslogUpdateCommand extends BaseCommand {


  private VslogDto vslogDtoVslogDto;

/**
 * Constructor.
 * @param vslogDtoVslogDto a <code>VslogDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VslogUpdateCommand(VslogDto vslogDtoVslogDto) throws Exception {

  // The DTO is held by reference until executeCommand runs. Changes made to it before then are
  // what gets written.
  this.vslogDtoVslogDto = vslogDtoVslogDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVslogDtoImpl() throws Exception {
    BLVslogFacade blVslog = new BLVslogFacade();
    blVslog.update(vslogDtoVslogDto);
    // An update has no result, so this always returns null. Failure shows only as the exception
    // thrown by the facade.
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVslogDtoImpl();
    return object;
}


}
