package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsNoMarkFacade;

/**
 * HTTP Command object for working with <code>VsNoMark</code> objects.
 */
public class VsNoMarkFindByPrimaryKeyCommand extends BaseCommand {

  private String stringVisaCode;
  private String stringPressBatchNo;
  private String stringUserType;
  private String stringUserCode;
  private String stringVisaStatus;

/**
 * Constructor.
 * @param stringVisaCode a <code>String</code> parameter.
 * @param stringPressBatchNo a <code>String</code> parameter.
 * @param stringUserType a <code>String</code> parameter.
 * @param stringUserCode a <code>String</code> parameter.
 * @param stringVisaStatus a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsNoMarkFindByPrimaryKeyCommand(String stringVisaCode, String stringPressBatchNo, String stringUserType, String stringUserCode, String stringVisaStatus) throws Exception {
  this.stringVisaCode = stringVisaCode;
  this.stringPressBatchNo = stringPressBatchNo;
  this.stringUserType = stringUserType;
  this.stringUserCode = stringUserCode;
  this.stringVisaStatus = stringVisaStatus;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringStringStringStringImpl() throws Exception {
    BLVsNoMarkFacade blVsNoMark = new BLVsNoMarkFacade();
    return blVsNoMark.findByPrimaryKey(stringVisaCode, stringPressBatchNo, stringUserType, stringUserCode, stringVisaStatus);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringStringStringStringImpl();
    return object;
}


}
