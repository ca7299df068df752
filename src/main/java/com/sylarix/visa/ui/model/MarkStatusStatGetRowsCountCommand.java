package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLMarkStatusStatFacade;

/**
 * HTTP Command object for working with <code>MarkStatusStat</code> objects.
 */
public class MarkStatusStatGetRowsCountCommand extends BaseCommand {

  private String stringTableType;
  private String stringOrderWay;
  private String stringConditions;

/**
 * Constructor.
 * @param stringTableType a <code>String</code> parameter.
 * @param stringOrderWay a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkStatusStatGetRowsCountCommand(String stringTableType, String stringOrderWay, String stringConditions) throws Exception {

  this.stringTableType = stringTableType;
  this.stringOrderWay = stringOrderWay;
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringStringImpl() throws Exception {
    BLMarkStatusStatFacade blMarkStatusStat = new BLMarkStatusStatFacade();
    return new Integer(blMarkStatusStat.getCount(stringTableType, stringOrderWay, stringConditions));
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringStringImpl();
    return object;
}


}
