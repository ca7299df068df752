package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDossierFacade;

/**
 * HTTP Command object for working with <code>VsDossier</code> objects.
 */
public class VsDossierFindByPrimaryKeyCommand extends BaseCommand {

  private String stringDossierNo;

/**
 * Constructor.
 * @param stringDossierNo a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsDossierFindByPrimaryKeyCommand(String stringDossierNo) throws Exception {
  this.stringDossierNo = stringDossierNo;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsDossierFacade blVsDossier = new BLVsDossierFacade();
    return blVsDossier.findByPrimaryKey(stringDossierNo);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringImpl();
    return object;
}


}
