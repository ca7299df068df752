package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeFacade;

/**
 * HTTP Command object for working with <code>VsCode</code> objects.
 */
public class VsCodeDeleteCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringVisaCode;
  private String[] stringArrayArrVisaCode;

/**
 * Constructor.
 * @param stringVisaCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeDeleteCommand(String stringVisaCode) throws Exception {

  this.type = "executeCommandStringImpl";
  this.stringVisaCode = stringVisaCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsCodeFacade blVsCode = new BLVsCodeFacade();
    blVsCode.delete(stringVisaCode);
    return null;
}
/**
 * Constructor.
 * @param stringArrayArrVisaCode a <code>String[]</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeDeleteCommand(String[] stringArrayArrVisaCode) throws Exception {

  this.type = "executeCommandStringArrayImpl";
  this.stringArrayArrVisaCode = stringArrayArrVisaCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringArrayImpl() throws Exception {
    BLVsCodeFacade blVsCode = new BLVsCodeFacade();
    blVsCode.delete(stringArrayArrVisaCode);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringImpl")) {
      object = executeCommandStringImpl();
    } else
    if(type.equals("executeCommandStringArrayImpl")) {
      object = executeCommandStringArrayImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
