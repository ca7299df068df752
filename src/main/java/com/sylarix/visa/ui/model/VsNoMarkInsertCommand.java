package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsNoMarkFacade;
import com.sylarix.visa.dto.domain.VsNoMarkDto;

/**
 * HTTP Command object for working with <code>VsNoMark</code> objects.
 */
public class VsNoMarkInsertCommand extends BaseCommand {

  private VsNoMarkDto vsNoMarkDtoVsNoMarkDto;

/**
 * Constructor.
 * @param vsNoMarkDtoVsNoMarkDto a <code>VsNoMarkDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsNoMarkInsertCommand(VsNoMarkDto vsNoMarkDtoVsNoMarkDto) throws Exception {
  this.vsNoMarkDtoVsNoMarkDto = vsNoMarkDtoVsNoMarkDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsNoMarkDtoImpl() throws Exception {
    BLVsNoMarkFacade blVsNoMark = new BLVsNoMarkFacade();
    blVsNoMark.insert(vsNoMarkDtoVsNoMarkDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsNoMarkDtoImpl();
    return object;
}


}
