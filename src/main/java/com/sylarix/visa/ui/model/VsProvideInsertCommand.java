package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsProvideFacade;
import com.sylarix.visa.dto.domain.VsProvideDto;

/**
 * HTTP Command object for working with <code>VsProvide</code> objects: saves a new provide.
 */
public class VsProvideInsertCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private VsProvideDto vsProvideDtoVsProvideDto;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsProvideInsertCommand(VsProvideDto vsProvideDtoVsProvideDto) throws Exception {
  this.type = "executeCommandVsProvideDtoImpl";
  this.vsProvideDtoVsProvideDto = vsProvideDtoVsProvideDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsProvideDtoImpl() throws Exception {
    BLVsProvideFacade blVsProvide = new BLVsProvideFacade();
    blVsProvide.insert(vsProvideDtoVsProvideDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandVsProvideDtoImpl")) {
      object = executeCommandVsProvideDtoImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
