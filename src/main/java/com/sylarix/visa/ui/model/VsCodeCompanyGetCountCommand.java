package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeCompanyFacade;

/**
 * HTTP Command object for working with <code>VsCodeCompany</code> objects.
 */
public class VsCodeCompanyGetCountCommand extends BaseCommand {

  private String stringConditions;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeCompanyGetCountCommand(String stringConditions) throws Exception {

  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLVsCodeCompanyFacade blVsCodeCompany = new BLVsCodeCompanyFacade();
    return new Integer(blVsCodeCompany.getCount(stringConditions));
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
