package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsMarkFacade;

/**
 * HTTP Command object for working with <code>VsMark</code> objects.
 */
public class VsMarkDeleteCommand extends BaseCommand {

  private String stringVisaSerialNo;
  private String stringVisaCode;

/**
 * Constructor.
 * @param visaSerialNo a <code>String</code> parameter.
 * @param visaCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkDeleteCommand(String visaSerialNo, String visaCode) throws Exception {

  this.stringVisaSerialNo = visaSerialNo;
  this.stringVisaCode = visaCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLVsMarkFacade blVsMarkFacade = new BLVsMarkFacade();
    blVsMarkFacade.delete(stringVisaSerialNo, stringVisaCode);
    return null;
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
