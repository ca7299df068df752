package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsAccountFacade;

/**
 * HTTP Command object for the ledgers: marks printery bills, provides or settlement accounts settled.
 */
public class VsAccountSetPrintProvideAccountCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String[] arrID;
  private String stringType;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsAccountSetPrintProvideAccountCommand(String[] arrID, String stringType) throws Exception {
  this.type = "executeCommandStringArrayStringImpl";
  this.arrID = arrID;
  this.stringType = stringType;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringArrayStringImpl() throws Exception {
    BLVsAccountFacade blVsAccount = new BLVsAccountFacade();
    blVsAccount.setPrintProvideAccount(arrID, stringType);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringArrayStringImpl")) {
      object = executeCommandStringArrayStringImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
