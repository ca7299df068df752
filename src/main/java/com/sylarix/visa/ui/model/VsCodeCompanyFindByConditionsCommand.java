package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeCompanyFacade;

/**
 * HTTP Command object for working with <code>VsCodeCompany</code> objects.
 */
public class VsCodeCompanyFindByConditionsCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeCompanyFindByConditionsCommand(String stringConditions) throws Exception {

  this.type = "executeCommandStringImpl";
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsCodeCompanyFacade blVsCodeCompany = new BLVsCodeCompanyFacade();
    return blVsCodeCompany.findByConditions(stringConditions);
}
/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeCompanyFindByConditionsCommand(String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {

  this.type = "executeCommandStringintintImpl";
  this.stringConditions = stringConditions;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringintintImpl() throws Exception {
    BLVsCodeCompanyFacade blVsCodeCompany = new BLVsCodeCompanyFacade();
    return blVsCodeCompany.findByConditions(stringConditions, intPageNo, intRowsPerPage);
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
    if(type.equals("executeCommandStringintintImpl")) {
      object = executeCommandStringintintImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
