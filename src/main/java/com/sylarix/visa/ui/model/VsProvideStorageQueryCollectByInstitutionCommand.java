package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsProvideStorageQueryFacade;

/**
 * HTTP Command object for working with <code>VsProvideStorageQuery</code> objects.
 */
public class VsProvideStorageQueryCollectByInstitutionCommand extends BaseCommand {

  private String stringStatement;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringStatement a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsProvideStorageQueryCollectByInstitutionCommand(String stringStatement, int intPageNo, int intRowsPerPage) throws Exception {

  this.stringStatement = stringStatement;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringintintImpl() throws Exception {
    BLVsProvideStorageQueryFacade blVsProvideStorageQuery = new BLVsProvideStorageQueryFacade();
    return blVsProvideStorageQuery.collectByInstitution(stringStatement, intPageNo, intRowsPerPage);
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
