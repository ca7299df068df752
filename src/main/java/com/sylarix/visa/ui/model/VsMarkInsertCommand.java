package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsMarkFacade;
import com.sylarix.visa.dto.domain.VsMarkDto;

/**
 * HTTP Command object for working with <code>VsMark</code> objects.
 */
public class VsMarkInsertCommand extends BaseCommand {

  private VsMarkDto vsMarkDtoVsMarkDto;

/**
 * Constructor.
 * @param vsMarkDto a <code>VsMarkDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkInsertCommand(VsMarkDto vsMarkDto) throws Exception {

  this.vsMarkDtoVsMarkDto = vsMarkDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsMarkDtoImpl() throws Exception {
    BLVsMarkFacade blVsMarkFacade = new BLVsMarkFacade();
    blVsMarkFacade.insert(vsMarkDtoVsMarkDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsMarkDtoImpl();
    return object;
}


}
