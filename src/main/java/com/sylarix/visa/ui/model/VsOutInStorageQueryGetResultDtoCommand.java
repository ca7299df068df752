package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsOutInStorageQueryFacade;

/**
 * HTTP Command object for working with <code>VsOutInStorageQuery</code> objects.
 */
public class VsOutInStorageQueryGetResultDtoCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs; each constructor sets it.
   */
  private String type;
  private String stringConditions;
  private String stringOrderWay;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param stringOrderWay a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsOutInStorageQueryGetResultDtoCommand(String stringConditions, String stringOrderWay) throws Exception {

  this.type = "executeCommandStringStringImpl";
  this.stringConditions = stringConditions;
  this.stringOrderWay = stringOrderWay;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLVsOutInStorageQueryFacade blVsOutInStorageQuery = new BLVsOutInStorageQueryFacade();
    return blVsOutInStorageQuery.getResultDto(stringConditions, stringOrderWay);
}
/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param stringOrderWay a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsOutInStorageQueryGetResultDtoCommand(String stringConditions, String stringOrderWay, int intPageNo, int intRowsPerPage) throws Exception {

  this.type = "executeCommandStringStringintintImpl";
  this.stringConditions = stringConditions;
  this.stringOrderWay = stringOrderWay;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringintintImpl() throws Exception {
    BLVsOutInStorageQueryFacade blVsOutInStorageQuery = new BLVsOutInStorageQueryFacade();
    return blVsOutInStorageQuery.getResultDto(stringConditions, stringOrderWay, intPageNo, intRowsPerPage);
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
