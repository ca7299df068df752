package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsLimitFacade;

/**
 * HTTP Command object for working with <code>VsLimit</code> objects.
 */
public class VsLimitFindByPrimaryKeyCommand extends BaseCommand {

  private String stringVisaCode;
  private String stringUserType;
  private String stringUserCode;

/**
 * Constructor.
 * @param stringVisaCode a <code>String</code> parameter.
 * @param stringUserType a <code>String</code> parameter.
 * @param stringUserCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsLimitFindByPrimaryKeyCommand(String stringVisaCode, String stringUserType, String stringUserCode) throws Exception {

  this.stringVisaCode = stringVisaCode;
  this.stringUserType = stringUserType;
  this.stringUserCode = stringUserCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringStringImpl() throws Exception {
    BLVsLimitFacade blVsLimit = new BLVsLimitFacade();
    return blVsLimit.findByPrimaryKey(stringVisaCode, stringUserType, stringUserCode);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringStringImpl();
    return object;
}


}
