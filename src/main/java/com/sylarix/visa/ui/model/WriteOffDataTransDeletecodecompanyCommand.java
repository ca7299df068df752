package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLWriteOffDataTransFacade;

/**
 * Drops the company links of a written-off visa type through BLWriteOffDataTransFacade.
 */
public class WriteOffDataTransDeletecodecompanyCommand extends BaseCommand {

  private String stringVisaCode;

/**
 * Constructor.
 * @param stringVisaCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public WriteOffDataTransDeletecodecompanyCommand(String stringVisaCode) throws Exception {
  this.stringVisaCode = stringVisaCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLWriteOffDataTransFacade blWriteOffDataTrans = new BLWriteOffDataTransFacade();
    blWriteOffDataTrans.deletecodecompany(stringVisaCode);
    return null;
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
