package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVslogFacade;

/**
 * HTTP Command object for working with <code>Vslog</code> objects.
 */
public class VslogGetCountCommand extends BaseCommand {


  private String stringConditions;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VslogGetCountCommand(String stringConditions) throws Exception {

  // This is the same condition string the find commands take, so a count and a page can be built
  // from one value.
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVslogFacade blVslog = new BLVslogFacade();
    // The int count is boxed because executeCommand returns Object. Callers must unbox it to read
    // the number.
    return new Integer(blVslog.getCount(stringConditions));
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringImpl();
    return object;
}


}
