package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsUnUsedMarkFacade;
import java.util.Collection;

/**
 * HTTP Command object for working with <code>VsUnUsedMark</code> objects.
 */
public class VsUnUsedMarkCheckDetailCommand extends BaseCommand {

  private Collection collectionMarkInputDtoList;
  private String stringOperateType;

/**
 * Constructor.
 * @param markInputDtoList a <code>Collection</code> parameter.
 * @param operateType a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsUnUsedMarkCheckDetailCommand(Collection markInputDtoList, String operateType) throws Exception {

  this.collectionMarkInputDtoList = markInputDtoList;
  this.stringOperateType = operateType;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandCollectionStringImpl() throws Exception {
    BLVsUnUsedMarkFacade blVsUnUsedMarkFacade = new BLVsUnUsedMarkFacade();
    return new Boolean(blVsUnUsedMarkFacade.checkDetail(collectionMarkInputDtoList, stringOperateType));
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
