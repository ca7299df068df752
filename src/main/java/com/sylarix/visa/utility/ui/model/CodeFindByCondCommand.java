package com.sylarix.visa.utility.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.utility.bl.facade.BLVisaCodeFacade;

/**
 * HTTP Command object for the code look-ups (UICodeAction): one BLVisaCodeFacade.findByConditions call.
 */
public class CodeFindByCondCommand extends BaseCommand {

  private String stringCodeType;
  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringCodeType a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public CodeFindByCondCommand(String stringCodeType, String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {

  this.stringCodeType = stringCodeType;
  this.stringConditions = stringConditions;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringintintImpl() throws Exception {
    BLVisaCodeFacade blCode = new BLVisaCodeFacade();
    return blCode.findByConditions(stringCodeType, stringConditions, intPageNo, intRowsPerPage);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringintintImpl();
    return object;
}


}
