package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsLimitFacade;
import com.sylarix.visa.dto.domain.VsLimitDto;

/**
 * HTTP Command object for working with <code>VsLimit</code> objects.
 */
public class VsLimitUpdateCommand extends BaseCommand {

  private VsLimitDto vsLimitDtoVsLimitDto;

/**
 * Constructor.
 * @param vsLimitDtoVsLimitDto a <code>VsLimitDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsLimitUpdateCommand(VsLimitDto vsLimitDtoVsLimitDto) throws Exception {

  this.vsLimitDtoVsLimitDto = vsLimitDtoVsLimitDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsLimitDtoImpl() throws Exception {
    BLVsLimitFacade blVsLimit = new BLVsLimitFacade();
    blVsLimit.update(vsLimitDtoVsLimitDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsLimitDtoImpl();
    return object;
}


}
