package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLMarkReturnSectionFacade;

/**
 * HTTP Command object for working with <code>MarkReturnSection</code> objects.
 */
public class MarkReturnSectionGetCountCommand extends BaseCommand {

  private String stringTableType;
  private String stringConditions;

/**
 * Constructor.
 * @param stringTableType a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkReturnSectionGetCountCommand(String stringTableType, String stringConditions) throws Exception {

  this.stringTableType = stringTableType;
  this.stringConditions = stringConditions;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLMarkReturnSectionFacade blMarkReturnSection = new BLMarkReturnSectionFacade();
    return new Integer(blMarkReturnSection.getCount(stringTableType, stringConditions));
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
