package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsAgHandOverFacade;

/**
 * HTTP Command object for working with <code>VsAgHandOver</code> objects: a page of the hand-overs a WHERE clause selects.
 */
public class VsAgHandOverFindByConditionsCommand extends BaseCommand {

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
public VsAgHandOverFindByConditionsCommand(String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {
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
    BLVsAgHandOverFacade blVsAgHandOver = new BLVsAgHandOverFacade();
    return blVsAgHandOver.findByConditions(stringConditions, intPageNo, intRowsPerPage);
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
