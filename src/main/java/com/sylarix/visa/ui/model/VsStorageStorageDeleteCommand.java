package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsStorageFacade;

/**
 * HTTP Command object for working with <code>VsStorage</code> objects.
 */
public class VsStorageStorageDeleteCommand extends BaseCommand {

  private String[] stringArrayArrVisaCode;
  private String[] stringArrayArrPressBatchNo;

/**
 * Constructor.
 * @param arrVisaCode a <code>String[]</code> parameter.
 * @param arrPressBatchNo a <code>String[]</code> parameter.
 * @throws Exception if the operation fails
 */
public VsStorageStorageDeleteCommand(String[] arrVisaCode, String[] arrPressBatchNo) throws Exception {

  this.stringArrayArrVisaCode = arrVisaCode;
  this.stringArrayArrPressBatchNo = arrPressBatchNo;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringArrayStringArrayImpl() throws Exception {
    BLVsStorageFacade blVsStorageFacade = new BLVsStorageFacade();
    blVsStorageFacade.storageDelete(stringArrayArrVisaCode, stringArrayArrPressBatchNo);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringArrayStringArrayImpl();
    return object;
}


}
