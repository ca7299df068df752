package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVslogFacade;

/**
 * HTTP Command object for working with <code>Vslog</code> objects.
 */
public class VslogFindByConditionsCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it, so it is never
   * null after construction.
   */
  private String type;
  private int intRowsPerPage;
  private int intPageNo;
  private String stringConditions;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VslogFindByConditionsCommand(String stringConditions) throws Exception {

  // The one-argument form passes no paging to the facade. intPageNo and intRowsPerPage stay 0 and
  // are never read on this path.
  this.type = "executeCommandStringImpl";
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVslogFacade blVslog = new BLVslogFacade();
    return blVslog.findByConditions(stringConditions);
}
/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param intPageNo an <code>int</code> parameter.
 * @param intRowsPerPage an <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VslogFindByConditionsCommand(String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {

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
    BLVslogFacade blVslog = new BLVslogFacade();
    return blVslog.findByConditions(stringConditions, intPageNo, intRowsPerPage);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    // These literals must match the ones set in the constructors exactly. Any other value ends in
    // UnsupportedOperationException carrying the tag.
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
