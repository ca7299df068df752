package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsProvideFacade;

/**
 * HTTP Command object for working with <code>VsProvide</code> objects: the number of provides a WHERE clause selects.
 */
public class VsProvideGetCountCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringConditions;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsProvideGetCountCommand(String stringConditions) throws Exception {
  this.type = "executeCommandStringImpl";
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsProvideFacade blVsProvide = new BLVsProvideFacade();
    return new Integer(blVsProvide.getCount(stringConditions));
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
