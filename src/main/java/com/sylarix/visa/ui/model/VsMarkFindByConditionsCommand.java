package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsMarkFacade;

/**
 * HTTP Command object for working with <code>VsMark</code> objects.
 */
public class VsMarkFindByConditionsCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs; each constructor sets it.
   */
  private String type;
  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param conditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkFindByConditionsCommand(String conditions) throws Exception {

  this.type = "executeCommandStringImpl";
  this.stringConditions = conditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsMarkFacade blVsMarkFacade = new BLVsMarkFacade();
    return blVsMarkFacade.findByConditions(stringConditions);
}
/**
 * Constructor.
 * @param conditions a <code>String</code> parameter.
 * @param pageNo a <code>int</code> parameter.
 * @param rowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws Exception {

  this.type = "executeCommandStringintintImpl";
  this.stringConditions = conditions;
  this.intPageNo = pageNo;
  this.intRowsPerPage = rowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringintintImpl() throws Exception {
    BLVsMarkFacade blVsMarkFacade = new BLVsMarkFacade();
    return blVsMarkFacade.findByConditions(stringConditions, intPageNo, intRowsPerPage);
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
    } else if(type.equals("executeCommandStringintintImpl")) {
      object = executeCommandStringintintImpl();
    } else {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
