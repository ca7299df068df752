package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsRecycleFacade;
import com.sylarix.visa.dto.domain.VsRecycleDto;

/**
 * HTTP Command object for working with <code>VsRecycle</code> objects: saves one recycle record.
 */
public class VsRecycleUpdateCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private VsRecycleDto vsRecycleDtoVsRecycleDto;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsRecycleUpdateCommand(VsRecycleDto vsRecycleDtoVsRecycleDto) throws Exception {
  this.type = "executeCommandVsRecycleDtoImpl";
  this.vsRecycleDtoVsRecycleDto = vsRecycleDtoVsRecycleDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsRecycleDtoImpl() throws Exception {
    BLVsRecycleFacade blVsRecycle = new BLVsRecycleFacade();
    blVsRecycle.update(vsRecycleDtoVsRecycleDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandVsRecycleDtoImpl")) {
      object = executeCommandVsRecycleDtoImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
