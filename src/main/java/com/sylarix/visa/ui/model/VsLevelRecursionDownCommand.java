package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsLevelFacade;

/**
 * HTTP Command object for working with <code>VsLevel</code> objects.
 */
public class VsLevelRecursionDownCommand extends BaseCommand {


  private String stringSql;

/**
 * Constructor.
 * @param stringSql a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsLevelRecursionDownCommand(String stringSql) throws Exception {

  // stringSql is a complete tree query (a recursive WITH statement) whose first column is a unit code.
  this.stringSql = stringSql;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsLevelFacade blVsLevel = new BLVsLevelFacade();
    return blVsLevel.findByRecursion(stringSql);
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
