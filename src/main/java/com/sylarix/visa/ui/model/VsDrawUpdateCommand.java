package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDrawFacade;
import com.sylarix.visa.dto.domain.VsDrawDto;

import java.util.Collection;

/**
 * HTTP Command object for working with <code>VsDraw</code> objects: saves one draw, or a list of draws.
 */
public class VsDrawUpdateCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private VsDrawDto vsDrawDtoVsDrawDto;
  private Collection collectionVsDrawDto;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsDrawUpdateCommand(VsDrawDto vsDrawDtoVsDrawDto) throws Exception {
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
    blVsDraw.update(vsDrawDtoVsDrawDto);
    return null;
}
/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsDrawUpdateCommand(Collection collectionVsDrawDto) throws Exception {
  this.type = "executeCommandCollectionImpl";
  this.collectionVsDrawDto = collectionVsDrawDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandCollectionImpl() throws Exception {
    BLVsDrawFacade blVsDraw = new BLVsDrawFacade();
    blVsDraw.updateList(collectionVsDrawDto);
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
    if(type.equals("executeCommandCollectionImpl")) {
      object = executeCommandCollectionImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
