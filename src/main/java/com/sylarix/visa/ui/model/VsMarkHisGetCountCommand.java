package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsMarkHisFacade;

/**
 * HTTP Command object for working with <code>VsMarkHis</code> objects.
 */
public class VsMarkHisGetCountCommand extends BaseCommand {

  private String stringConditions;

/**
 * Constructor.
 * @param conditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkHisGetCountCommand(String conditions) throws Exception {

  this.stringConditions = conditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsMarkHisFacade blVsMarkHisFacade = new BLVsMarkHisFacade();
    return new Integer(blVsMarkHisFacade.getCount(stringConditions));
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
