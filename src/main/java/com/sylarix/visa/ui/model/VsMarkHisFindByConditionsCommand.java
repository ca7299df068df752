package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsMarkHisFacade;

/**
 * HTTP Command object for working with <code>VsMarkHis</code> objects.
 */
public class VsMarkHisFindByConditionsCommand extends BaseCommand {

  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param conditions a <code>String</code> parameter.
 * @param pageNo a <code>int</code> parameter.
 * @param rowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkHisFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws Exception {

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
    BLVsMarkHisFacade blVsMarkHisFacade = new BLVsMarkHisFacade();
    return blVsMarkHisFacade.findByConditions(stringConditions, intPageNo, intRowsPerPage);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringintintImpl();
    return object;
}


}
