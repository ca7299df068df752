package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsStorageFacade;

/**
 * HTTP Command object for working with <code>VsStorage</code> objects.
 */
public class VsStorageGetPressBatchNoCommand extends BaseCommand {

  private String stringVisaCode;

/**
 * Constructor.
 * @param visaCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsStorageGetPressBatchNoCommand(String visaCode) throws Exception {

  this.stringVisaCode = visaCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsStorageFacade blVsStorageFacade = new BLVsStorageFacade();
    return blVsStorageFacade.GetPressBatchNo(stringVisaCode);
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
