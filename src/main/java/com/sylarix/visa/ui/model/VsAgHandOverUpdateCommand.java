package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsAgHandOverFacade;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;

/**
 * HTTP Command object for working with <code>VsAgHandOver</code> objects: saves one hand-over.
 */
public class VsAgHandOverUpdateCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private VsAgHandOverDto vsAgHandOverDtoVsAgHandOverDto;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsAgHandOverUpdateCommand(VsAgHandOverDto vsAgHandOverDtoVsAgHandOverDto) throws Exception {
  this.type = "executeCommandVsAgHandOverDtoImpl";
  this.vsAgHandOverDtoVsAgHandOverDto = vsAgHandOverDtoVsAgHandOverDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsAgHandOverDtoImpl() throws Exception {
    BLVsAgHandOverFacade blVsAgHandOver = new BLVsAgHandOverFacade();
    blVsAgHandOver.update(vsAgHandOverDtoVsAgHandOverDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandVsAgHandOverDtoImpl")) {
      object = executeCommandVsAgHandOverDtoImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
