package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDrawFacade;
import com.sylarix.visa.dto.domain.VsDrawDto;

/**
 * HTTP Command object for working with <code>VsDraw</code> objects: saves a new draw.
 */
public class VsDrawInsertCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private VsDrawDto vsDrawDtoVsDrawDto;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsDrawInsertCommand(VsDrawDto vsDrawDtoVsDrawDto) throws Exception {
  this.type = "executeCommandVsDrawDtoImpl";
  this.vsDrawDtoVsDrawDto = vsDrawDtoVsDrawDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsDrawDtoImpl() throws Exception {
    BLVsDrawFacade blVsDraw = new BLVsDrawFacade();
    blVsDraw.insert(vsDrawDtoVsDrawDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandVsDrawDtoImpl")) {
      object = executeCommandVsDrawDtoImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
