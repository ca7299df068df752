package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDossierFacade;

/**
 * HTTP Command object for working with <code>VsDossier</code> objects.
 */
public class VsDossierFindDetailByConditionsCommand extends BaseCommand {

  private String stringConditions;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsDossierFindDetailByConditionsCommand(String stringConditions) throws Exception {
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsDossierFacade blVsDossier = new BLVsDossierFacade();
    return blVsDossier.findDetailByConditions(stringConditions);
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
