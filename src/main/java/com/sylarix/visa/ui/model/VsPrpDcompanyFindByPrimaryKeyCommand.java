package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.function.insutil.bl.facade.BLPrpDcompanyFacade;

/**
 * HTTP Command object for working with <code>PrpDcompany</code> objects.
 */
public class VsPrpDcompanyFindByPrimaryKeyCommand extends BaseCommand {


  private String stringComCode;

/**
 * Constructor.
 * @param stringComCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsPrpDcompanyFindByPrimaryKeyCommand(String stringComCode) throws Exception {

  this.stringComCode = stringComCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLPrpDcompanyFacade blPrpDcompany = new BLPrpDcompanyFacade();
    return blPrpDcompany.findByPrimaryKey(stringComCode);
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
