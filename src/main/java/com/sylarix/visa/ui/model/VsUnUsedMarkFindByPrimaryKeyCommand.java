package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsUnUsedMarkFacade;

/**
 * HTTP Command object for working with <code>VsUnUsedMark</code> objects.
 */
public class VsUnUsedMarkFindByPrimaryKeyCommand extends BaseCommand {

  private String stringVisaSerialNo;
  private String stringVisaCode;

/**
 * Constructor.
 * @param visaSerialNo a <code>String</code> parameter.
 * @param visaCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsUnUsedMarkFindByPrimaryKeyCommand(String visaSerialNo, String visaCode) throws Exception {

  this.stringVisaSerialNo = visaSerialNo;
  this.stringVisaCode = visaCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLVsUnUsedMarkFacade blVsUnUsedMarkFacade = new BLVsUnUsedMarkFacade();
    return blVsUnUsedMarkFacade.findByPrimaryKey(stringVisaSerialNo, stringVisaCode);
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
