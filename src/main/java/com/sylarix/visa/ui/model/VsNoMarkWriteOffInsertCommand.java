package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsNoMarkWriteOffFacade;

import java.util.List;

/**
 * Writes off the unnumbered quantities of a list of NoMarkWriteOffVsExhaustDto through BLVsNoMarkWriteOffFacade.
 */
public class VsNoMarkWriteOffInsertCommand extends BaseCommand {

  private List listNoMarkWriteOffList;

/**
 * Constructor.
 * @param listNoMarkWriteOffList a <code>List</code> parameter.
 * @throws Exception if the operation fails
 */
public VsNoMarkWriteOffInsertCommand(List listNoMarkWriteOffList) throws Exception {
  this.listNoMarkWriteOffList = listNoMarkWriteOffList;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandListImpl() throws Exception {
    BLVsNoMarkWriteOffFacade blVsNoMarkWriteOff = new BLVsNoMarkWriteOffFacade();
    blVsNoMarkWriteOff.insert(listNoMarkWriteOffList);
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
