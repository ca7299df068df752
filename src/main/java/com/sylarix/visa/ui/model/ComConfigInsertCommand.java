package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLComConfigFacade;
import com.sylarix.visa.dto.custom.ComConfigDto;

/**
 * HTTP Command object for working with <code>ComConfig</code> objects.
 */
public class ComConfigInsertCommand extends BaseCommand {

  private ComConfigDto comConfigDtoComConfigDto;

/**
 * Constructor.
 * @param comConfigDtoComConfigDto a <code>ComConfigDto</code> parameter.
 * @throws Exception if the operation fails
 */
public ComConfigInsertCommand(ComConfigDto comConfigDtoComConfigDto) throws Exception {

  this.comConfigDtoComConfigDto = comConfigDtoComConfigDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandComConfigDtoImpl() throws Exception {
    BLComConfigFacade blComConfig = new BLComConfigFacade();
    blComConfig.insert(comConfigDtoComConfigDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandComConfigDtoImpl();
    return object;
}


}
