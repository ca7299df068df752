package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsAgHandOverFacade;

/**
 * HTTP Command object for working with <code>VsAgHandOver</code> objects: one hand-over by its ID.
 */
public class VsAgHandOverFindByPrimaryKeyCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringHandOverID;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsAgHandOverFindByPrimaryKeyCommand(String stringHandOverID) throws Exception {
  this.type = "executeCommandStringImpl";
  this.stringHandOverID = stringHandOverID;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsAgHandOverFacade blVsAgHandOver = new BLVsAgHandOverFacade();
    return blVsAgHandOver.findByPrimaryKey(stringHandOverID);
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
