package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDossierFacade;

/**
 * HTTP Command object for working with <code>VsDossier</code> objects.
 */
public class VsDossierFindByConditionsCommand extends BaseCommand {

  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsDossierFindByConditionsCommand(String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {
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
    BLVsDossierFacade blVsDossier = new BLVsDossierFacade();
    return blVsDossier.findByConditions(stringConditions, intPageNo, intRowsPerPage);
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
