package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsVisaFacade;

/**
 * HTTP Command object for working with <code>VsVisa</code> objects.
 */
public class VsVisaFindByConditionAllCommand extends BaseCommand {

  private String stringUnUsedMarkConditions;
  private String stringMarkConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param unUsedMarkConditions a <code>String</code> parameter.
 * @param markConditions a <code>String</code> parameter.
 * @param pageNo a <code>int</code> parameter.
 * @param rowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsVisaFindByConditionAllCommand(String unUsedMarkConditions, String markConditions, int pageNo, int rowsPerPage) throws Exception {

  this.stringUnUsedMarkConditions = unUsedMarkConditions;
  this.stringMarkConditions = markConditions;
  this.intPageNo = pageNo;
  this.intRowsPerPage = rowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringintintImpl() throws Exception {
    BLVsVisaFacade blVsVisaFacade = new BLVsVisaFacade();
    return blVsVisaFacade.findByConditionAll(stringUnUsedMarkConditions, stringMarkConditions, intPageNo, intRowsPerPage);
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
