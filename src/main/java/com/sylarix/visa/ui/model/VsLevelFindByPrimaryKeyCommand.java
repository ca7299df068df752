package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsLevelFacade;

/**
 * HTTP Command object for working with <code>VsLevel</code> objects.
 */
public class VsLevelFindByPrimaryKeyCommand extends BaseCommand {


  private String stringUnitType;
  private String stringUnitCode;

/**
 * Constructor.
 * @param stringUnitType a <code>String</code> parameter.
 * @param stringUnitCode a <code>String</code> parameter.
 * @throws Exception if the operation fails
 */
public VsLevelFindByPrimaryKeyCommand(String stringUnitType, String stringUnitCode) throws Exception {

  this.stringUnitType = stringUnitType;
  this.stringUnitCode = stringUnitCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringStringImpl() throws Exception {
    BLVsLevelFacade blVsLevel = new BLVsLevelFacade();
    return blVsLevel.findByPrimaryKey(stringUnitType, stringUnitCode);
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
