package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDrawFacade;

/**
 * HTTP Command object for the draw print workflow: sends draws back.
 */
public class VsDrawPrintBackCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String[] arrDrawID;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsDrawPrintBackCommand(String[] arrDrawID) throws Exception {
  this.type = "executeCommandStringArrayImpl";
  this.arrDrawID = arrDrawID;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringArrayImpl() throws Exception {
    BLVsDrawFacade blVsDraw = new BLVsDrawFacade();
    blVsDraw.printBack(arrDrawID);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringArrayImpl")) {
      object = executeCommandStringArrayImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
