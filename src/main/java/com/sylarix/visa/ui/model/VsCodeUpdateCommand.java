package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeFacade;
import com.sylarix.visa.dto.domain.VsCodeDto;

/**
 * HTTP Command object for working with <code>VsCode</code> objects.
 */
public class VsCodeUpdateCommand extends BaseCommand {

  private VsCodeDto vsCodeDtoVsCodeDto;

/**
 * Constructor.
 * @param vsCodeDtoVsCodeDto a <code>VsCodeDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeUpdateCommand(VsCodeDto vsCodeDtoVsCodeDto) throws Exception {

  this.vsCodeDtoVsCodeDto = vsCodeDtoVsCodeDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsCodeDtoImpl() throws Exception {
    BLVsCodeFacade blVsCode = new BLVsCodeFacade();
    blVsCode.update(vsCodeDtoVsCodeDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsCodeDtoImpl();
    return object;
}


}
