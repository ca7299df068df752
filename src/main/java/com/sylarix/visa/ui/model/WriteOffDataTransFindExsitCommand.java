package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLWriteOffDataTransFacade;

/**
 * Tells whether the table holds marks of a written-off visa type (a Boolean) through BLWriteOffDataTransFacade.
 */
public class WriteOffDataTransFindExsitCommand extends BaseCommand {

  private String stringConditions;
  private String stringTableName;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param stringTableName a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public WriteOffDataTransFindExsitCommand(String stringConditions, String stringTableName) throws Exception {
  this.stringConditions = stringConditions;
  this.stringTableName = stringTableName;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLWriteOffDataTransFacade blWriteOffDataTrans = new BLWriteOffDataTransFacade();
    return blWriteOffDataTrans.findExsit(stringConditions, stringTableName);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringImpl();
    return object;
}


}
