package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLMarkStatusStatFacade;

/**
 * HTTP Command object for working with <code>MarkStatusStat</code> objects.
 */
public class MarkStatusStatFindByConditionsCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs; each constructor sets it.
   */
  private String type;
  private String stringTableType;
  private String stringOrderWay;
  private String stringConditions;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringTableType a <code>String</code> parameter.
 * @param stringOrderWay a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkStatusStatFindByConditionsCommand(String stringTableType, String stringOrderWay, String stringConditions) throws Exception {

  this.type = "executeCommandStringStringStringImpl";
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
    return blMarkStatusStat.findByConditions(stringTableType, stringOrderWay, stringConditions);
}
/**
 * Constructor.
 * @param stringTableType a <code>String</code> parameter.
 * @param stringOrderWay a <code>String</code> parameter.
 * @param stringConditions a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public MarkStatusStatFindByConditionsCommand(String stringTableType, String stringOrderWay, String stringConditions, int intPageNo, int intRowsPerPage) throws Exception {

  this.type = "executeCommandStringStringStringintintImpl";
  this.stringTableType = stringTableType;
  this.stringOrderWay = stringOrderWay;
  this.stringConditions = stringConditions;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringStringintintImpl() throws Exception {
    BLMarkStatusStatFacade blMarkStatusStat = new BLMarkStatusStatFacade();
    return blMarkStatusStat.findByConditions(stringTableType, stringOrderWay, stringConditions, intPageNo, intRowsPerPage);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringStringStringImpl")) {
      object = executeCommandStringStringStringImpl();
    } else
    if(type.equals("executeCommandStringStringStringintintImpl")) {
      object = executeCommandStringStringStringintintImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
