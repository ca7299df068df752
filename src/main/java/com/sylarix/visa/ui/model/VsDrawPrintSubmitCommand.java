package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsDrawFacade;

/**
 * HTTP Command object for the draw print workflow: submits draws to the upper company.
 */
public class VsDrawPrintSubmitCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private String[] arrDrawID;
  private String stringUpperComCode;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public VsDrawPrintSubmitCommand(String[] arrDrawID, String stringUpperComCode) throws Exception {
  this.type = "executeCommandStringArrayStringImpl";
  this.arrDrawID = arrDrawID;
  this.stringUpperComCode = stringUpperComCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandStringArrayStringImpl() throws Exception {
    BLVsDrawFacade blVsDraw = new BLVsDrawFacade();
    blVsDraw.printSubmit(arrDrawID, stringUpperComCode);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandStringArrayStringImpl")) {
      object = executeCommandStringArrayStringImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
