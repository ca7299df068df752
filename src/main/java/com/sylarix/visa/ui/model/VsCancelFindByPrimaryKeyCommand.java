package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCancelFacade;

/**
 * HTTP Command object for working with <code>VsCancel</code> objects: one cancellation by its ID.
 */
public class VsCancelFindByPrimaryKeyCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringCancelID;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsCancelFindByPrimaryKeyCommand(String stringCancelID) throws Exception {
  this.type = "executeCommandStringImpl";
  this.stringCancelID = stringCancelID;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsCancelFacade blVsCancel = new BLVsCancelFacade();
    return blVsCancel.findByPrimaryKey(stringCancelID);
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
