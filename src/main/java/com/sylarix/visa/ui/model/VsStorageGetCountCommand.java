package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsStorageFacade;

/**
 * HTTP Command object for working with <code>VsStorage</code> objects.
 */
public class VsStorageGetCountCommand extends BaseCommand {

  private String stringConditions;

/**
 * Constructor.
 * @param conditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsStorageGetCountCommand(String conditions) throws Exception {

  this.stringConditions = conditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsStorageFacade blVsStorageFacade = new BLVsStorageFacade();
    return new Integer(blVsStorageFacade.getCount(stringConditions));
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
