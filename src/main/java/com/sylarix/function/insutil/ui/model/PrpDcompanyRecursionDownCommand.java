package com.sylarix.function.insutil.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.function.insutil.bl.facade.BLPrpDcompanyFacade;

/**
 * HTTP Command object for working with <code>PrpDcompany</code> objects.
 */
public class PrpDcompanyRecursionDownCommand extends BaseCommand {


  private String stringSql;

/**
 * Constructor.
 * @param stringSql a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public PrpDcompanyRecursionDownCommand(String stringSql) throws Exception {

  // stringSql is a complete tree query (a recursive WITH statement); the result is its first
  // column as a quoted list for "in (...)", e.g. '34000000','34010000'.
  this.stringSql = stringSql;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringImpl() throws Exception {
    BLPrpDcompanyFacade blPrpDcompany = new BLPrpDcompanyFacade();
    return blPrpDcompany.getRecursionComCode(stringSql);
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
