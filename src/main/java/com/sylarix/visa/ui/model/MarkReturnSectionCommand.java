package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLMarkReturnSectionFacade;

/**
 * HTTP Command object for working with <code>MarkReturnSection</code> objects.
 */
public class MarkReturnSectionCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs; each constructor sets it.
   */
  private String type;
  private String stringTableType;
  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringTableType a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkReturnSectionCommand(String stringTableType, String stringConditions) throws Exception {

  this.type = "executeCommandStringStringImpl";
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
    return blMarkReturnSection.findByConditions(stringTableType, stringConditions);
}
/**
 * Constructor.
 * @param stringTableType a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkReturnSectionCommand(String stringTableType, String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {

  this.type = "executeCommandStringStringintintImpl";
  this.stringTableType = stringTableType;
  this.stringConditions = stringConditions;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringintintImpl() throws Exception {
    BLMarkReturnSectionFacade blMarkReturnSection = new BLMarkReturnSectionFacade();
    return blMarkReturnSection.findByConditions(stringTableType, stringConditions, intPageNo, intRowsPerPage);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringStringImpl")) {
      object = executeCommandStringStringImpl();
    } else
    if(type.equals("executeCommandStringStringintintImpl")) {
      object = executeCommandStringStringintintImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
