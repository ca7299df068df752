package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeFacade;

/**
 * HTTP Command object for working with <code>VsCode</code> objects.
 */
public class VsCodeWriteOffCommand extends BaseCommand {

  private String[] stringArrayArrVisaCode;

/**
 * Constructor.
 * @param stringArrayArrVisaCode a <code>String[]</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeWriteOffCommand(String[] stringArrayArrVisaCode) throws Exception {

  this.stringArrayArrVisaCode = stringArrayArrVisaCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringArrayImpl() throws Exception {
    BLVsCodeFacade blVsCode = new BLVsCodeFacade();
    blVsCode.writeOff(stringArrayArrVisaCode);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringArrayImpl();
    return object;
}


}
