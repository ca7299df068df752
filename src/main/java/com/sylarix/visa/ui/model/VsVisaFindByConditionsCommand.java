package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsVisaFacade;

/**
 * HTTP Command object for working with <code>VsVisa</code> objects.
 */
public class VsVisaFindByConditionsCommand extends BaseCommand {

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
public VsVisaFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws Exception {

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
    BLVsVisaFacade blVsVisaFacade = new BLVsVisaFacade();
    return blVsVisaFacade.findByConditions(stringConditions, intPageNo, intRowsPerPage);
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
