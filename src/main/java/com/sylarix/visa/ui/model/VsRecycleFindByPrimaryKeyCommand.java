package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsRecycleFacade;

/**
 * HTTP Command object for working with <code>VsRecycle</code> objects: one recycle record by its ID.
 */
public class VsRecycleFindByPrimaryKeyCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringRecycleID;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsRecycleFindByPrimaryKeyCommand(String stringRecycleID) throws Exception {
  this.type = "executeCommandStringImpl";
  this.stringRecycleID = stringRecycleID;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsRecycleFacade blVsRecycle = new BLVsRecycleFacade();
    return blVsRecycle.findByPrimaryKey(stringRecycleID);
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
