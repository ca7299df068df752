package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVslogFacade;

/**
 * HTTP Command object for working with <code>Vslog</code> objects.
 */
public class VslogFindByPrimaryKeyCommand extends BaseCommand {


  private String stringId;

/**
 * Constructor.
 * @param stringId a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VslogFindByPrimaryKeyCommand(String stringId) throws Exception {

  // There is only one constructor, so no type tag is needed. Every execution looks up this single
  // id.
  this.stringId = stringId;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVslogFacade blVslog = new BLVslogFacade();
    return blVslog.findByPrimaryKey(stringId);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    // Each call builds a new facade, so nothing is carried over between executions.
    object = executeCommandStringImpl();
    return object;
}


}
