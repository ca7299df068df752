package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDataTransFacade;
import java.util.List;

/**
 * HTTP Command object for working with <code>VsDataTrans</code> objects.
 */
public class VsDataTransTransCommand extends BaseCommand {

  private List listVsMarkHisDtoList;

/**
 * Constructor.
 * @param vsMarkHisDtoList a <code>List</code> parameter.
 * @throws Exception if the operation fails
 */
public VsDataTransTransCommand(List vsMarkHisDtoList) throws Exception {

  this.listVsMarkHisDtoList = vsMarkHisDtoList;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandListImpl() throws Exception {
    BLVsDataTransFacade blVsDataTransFacade = new BLVsDataTransFacade();
    blVsDataTransFacade.trans(listVsMarkHisDtoList);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandListImpl();
    return object;
}


}
