package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDrawFacade;

/**
 * HTTP Command object for working with <code>VsDraw</code> objects: a page of the draws a WHERE clause selects.
 */
public class VsDrawFindByConditionsCommand extends BaseCommand {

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
public VsDrawFindByConditionsCommand(String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {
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
    BLVsDrawFacade blVsDraw = new BLVsDrawFacade();
    return blVsDraw.findByConditions(stringConditions, intPageNo, intRowsPerPage);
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
