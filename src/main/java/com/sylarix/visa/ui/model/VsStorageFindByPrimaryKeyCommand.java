package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsStorageFacade;

/**
 * HTTP Command object for working with <code>VsStorage</code> objects.
 */
public class VsStorageFindByPrimaryKeyCommand extends BaseCommand {

  private String stringVisaCode;
  private String stringPressBatchNo;

/**
 * Constructor.
 * @param visaCode a <code>String</code> parameter.
 * @param pressBatchNo a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsStorageFindByPrimaryKeyCommand(String visaCode, String pressBatchNo) throws Exception {

  this.stringVisaCode = visaCode;
  this.stringPressBatchNo = pressBatchNo;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLVsStorageFacade blVsStorageFacade = new BLVsStorageFacade();
    return blVsStorageFacade.findByPrimaryKey(stringVisaCode, stringPressBatchNo);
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
