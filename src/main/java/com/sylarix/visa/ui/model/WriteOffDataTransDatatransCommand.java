package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLWriteOffDataTransFacade;

import java.util.Collection;

/**
 * Moves one batch of marks of a written-off visa type to history through BLWriteOffDataTransFacade.
 */
public class WriteOffDataTransDatatransCommand extends BaseCommand {

  private Collection collectionList;
  private String stringTableName;

/**
 * Constructor.
 * @param collectionList a <code>Collection</code> parameter.
 * @param stringTableName a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public WriteOffDataTransDatatransCommand(Collection collectionList, String stringTableName) throws Exception {
  this.collectionList = collectionList;
  this.stringTableName = stringTableName;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandCollectionStringImpl() throws Exception {
    BLWriteOffDataTransFacade blWriteOffDataTrans = new BLWriteOffDataTransFacade();
    blWriteOffDataTrans.datatrans(collectionList, stringTableName);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandCollectionStringImpl();
    return object;
}


}
