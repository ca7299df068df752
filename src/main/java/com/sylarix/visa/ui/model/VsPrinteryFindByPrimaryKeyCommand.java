package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsPrinteryFacade;

/**
 * HTTP Command object for working with <code>VsPrintery</code> objects.
 */
public class VsPrinteryFindByPrimaryKeyCommand extends BaseCommand {

  private String stringPrinteryCode;

/**
 * Constructor.
 * @param stringPrinteryCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsPrinteryFindByPrimaryKeyCommand(String stringPrinteryCode) throws Exception {

  this.stringPrinteryCode = stringPrinteryCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsPrinteryFacade blVsPrintery = new BLVsPrinteryFacade();
    return blVsPrintery.findByPrimaryKey(stringPrinteryCode);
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
