package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLMarkOutQuantityFacade;

/**
 * HTTP Command object for working with <code>MarkOutQuantity</code> objects.
 */
public class MarkOutQuantityGetCountCommand extends BaseCommand {

  private String stringComCode;
  private String stringConditions;

/**
 * Constructor.
 * @param stringComCode a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkOutQuantityGetCountCommand(String stringComCode, String stringConditions) throws Exception {

  this.stringComCode = stringComCode;
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLMarkOutQuantityFacade blMarkOutQuantity = new BLMarkOutQuantityFacade();
    return new Integer(blMarkOutQuantity.getCount(stringComCode, stringConditions));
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
