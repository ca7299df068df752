package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDrawFacade;

/**
 * HTTP Command object for working with <code>VsDraw</code> objects: one draw by its ID.
 */
public class VsDrawFindByPrimaryKeyCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringDrawID;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsDrawFindByPrimaryKeyCommand(String stringDrawID) throws Exception {
  this.type = "executeCommandStringImpl";
  this.stringDrawID = stringDrawID;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsDrawFacade blVsDraw = new BLVsDrawFacade();
    return blVsDraw.findByPrimaryKey(stringDrawID);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringImpl")) {
      object = executeCommandStringImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
