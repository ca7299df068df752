package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeCompanyFacade;

/**
 * HTTP Command object for working with <code>VsCodeCompany</code> objects.
 */
public class VsCodeCompanyFindByPrimaryKeyCommand extends BaseCommand {

  private String stringVisaCode;
  private String stringComCode;

/**
 * Constructor.
 * @param stringVisaCode a <code>String</code> parameter.
 * @param stringComCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeCompanyFindByPrimaryKeyCommand(String stringVisaCode, String stringComCode) throws Exception {

  this.stringVisaCode = stringVisaCode;
  this.stringComCode = stringComCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLVsCodeCompanyFacade blVsCodeCompany = new BLVsCodeCompanyFacade();
    return blVsCodeCompany.findByPrimaryKey(stringVisaCode, stringComCode);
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
