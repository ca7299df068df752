package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDrawFacade;

import java.util.Collection;

/**
 * HTTP Command object for the draw print workflow: saves a collective draw and the draws it collects.
 */
public class VsDrawPrintCollectSaveCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private Collection collectionVsDrawDto;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsDrawPrintCollectSaveCommand(Collection collectionVsDrawDto) throws Exception {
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
    blVsDraw.printCollectSave(collectionVsDrawDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandCollectionImpl")) {
      object = executeCommandCollectionImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
