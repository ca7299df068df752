package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLMarkStorageQuantityFacade;

/**
 * HTTP Command object for working with <code>MarkStorageQuantity</code> objects.
 */
public class MarkStorageQuantityGetCountCommand extends BaseCommand {

  private String stringComCode;
  private String stringConditions;

/**
 * Constructor.
 * @param stringComCode a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkStorageQuantityGetCountCommand(String stringComCode, String stringConditions) throws Exception {

  this.stringComCode = stringComCode;
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLMarkStorageQuantityFacade blMarkStorageQuantity = new BLMarkStorageQuantityFacade();
    return new Integer(blMarkStorageQuantity.getCount(stringComCode, stringConditions));
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringImpl();
    return object;
}


}
