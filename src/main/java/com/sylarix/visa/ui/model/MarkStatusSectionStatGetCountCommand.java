package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLMarkStatusSectionStatFacade;

/**
 * HTTP Command object for working with <code>MarkStatusSectionStat</code> objects.
 */
public class MarkStatusSectionStatGetCountCommand extends BaseCommand {

  private String stringTableType;
  private String stringConditions;

/**
 * Constructor.
 * @param stringTableType a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkStatusSectionStatGetCountCommand(String stringTableType, String stringConditions) throws Exception {

  this.stringTableType = stringTableType;
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLMarkStatusSectionStatFacade blMarkStatusSectionStat = new BLMarkStatusSectionStatFacade();
    return new Integer(blMarkStatusSectionStat.getCount(stringTableType, stringConditions));
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringImpl();
    return object;
}


}
