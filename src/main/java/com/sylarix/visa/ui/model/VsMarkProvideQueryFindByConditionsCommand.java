package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsMarkProvideQueryFacade;

/**
 * HTTP Command object for working with <code>VsMarkProvideQuery</code> objects.
 */
public class VsMarkProvideQueryFindByConditionsCommand extends BaseCommand {

  private String stringConditions;
  private String stringOrderWay;
  private String stringProvideStyle;
  private int intPageNo;
  private int intRowsPerPage;

/**
 * Constructor.
 * @param stringConditions a <code>String</code> parameter.
 * @param stringOrderWay a <code>String</code> parameter.
 * @param stringProvideStyle a <code>String</code> parameter.
 * @param intPageNo a <code>int</code> parameter.
 * @param intRowsPerPage a <code>int</code> parameter.
 * @throws Exception if the operation fails
 */
public VsMarkProvideQueryFindByConditionsCommand(String stringConditions, String stringOrderWay, String stringProvideStyle, int intPageNo, int intRowsPerPage) throws Exception {

  this.stringConditions = stringConditions;
  this.stringOrderWay = stringOrderWay;
  this.stringProvideStyle = stringProvideStyle;
  this.intPageNo = intPageNo;
  this.intRowsPerPage = intRowsPerPage;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringStringintintImpl() throws Exception {
    BLVsMarkProvideQueryFacade blVsMarkProvideQuery = new BLVsMarkProvideQueryFacade();
    return blVsMarkProvideQuery.findByConditions(stringConditions, stringOrderWay, stringProvideStyle, intPageNo, intRowsPerPage);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandStringStringStringintintImpl();
    return object;
}


}
