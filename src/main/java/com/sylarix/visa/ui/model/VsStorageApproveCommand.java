package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsStorageFacade;
import java.util.Collection;

/**
 * HTTP Command object for working with <code>VsStorage</code> objects.
 */
public class VsStorageApproveCommand extends BaseCommand {

  private Collection collectionVsStorageDtoList;

/**
 * Constructor.
 * @param vsStorageDtoList a <code>Collection</code> parameter.
 * @throws Exception if the operation fails
 */
public VsStorageApproveCommand(Collection vsStorageDtoList) throws Exception {

  this.collectionVsStorageDtoList = vsStorageDtoList;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandCollectionImpl() throws Exception {
    BLVsStorageFacade blVsStorageFacade = new BLVsStorageFacade();
    blVsStorageFacade.approve(collectionVsStorageDtoList);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandCollectionImpl();
    return object;
}


}
