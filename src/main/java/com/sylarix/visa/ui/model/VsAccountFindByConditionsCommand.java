package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsAccountFacade;

/**
 * HTTP Command object for working with <code>VsAccount</code> objects: a page of the settlement accounts a WHERE clause selects.
 */
public class VsAccountFindByConditionsCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsAccountFindByConditionsCommand(String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {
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
    BLVsAccountFacade blVsAccount = new BLVsAccountFacade();
    return blVsAccount.findByConditions(stringConditions, intPageNo, intRowsPerPage);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringintintImpl")) {
      object = executeCommandStringintintImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
