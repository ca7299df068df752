package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLAgHandOverFacade;

/**
 * HTTP Command object for the agent hand-over: deletes hand-overs.
 */
public class AgHandOverDeleteCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String[] arrHandOverID;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public AgHandOverDeleteCommand(String[] arrHandOverID) throws Exception {
  this.type = "executeCommandStringArrayImpl";
  this.arrHandOverID = arrHandOverID;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringArrayImpl() throws Exception {
    BLAgHandOverFacade blAgHandOver = new BLAgHandOverFacade();
    blAgHandOver.delete(arrHandOverID);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringArrayImpl")) {
      object = executeCommandStringArrayImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
