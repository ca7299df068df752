package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsMarkStorageQueryFacade;

/**
 * HTTP Command object for working with <code>VsMarkStorageQuery</code> objects.
 */
public class VsMarkStorageQueryFindByConditionsCommand extends BaseCommand {

  private String stringConditions;
  private String stringOrderWay;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param stringOrderWay a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkStorageQueryFindByConditionsCommand(String stringConditions, String stringOrderWay, int intPageNo, int intRowsPerPage) throws Exception {

  this.stringConditions = stringConditions;
  this.stringOrderWay = stringOrderWay;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringintintImpl() throws Exception {
    BLVsMarkStorageQueryFacade blVsMarkStorageQuery = new BLVsMarkStorageQueryFacade();
    return blVsMarkStorageQuery.findByConditions(stringConditions, stringOrderWay, intPageNo, intRowsPerPage);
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
