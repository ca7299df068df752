package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLAgHandOverFacade;

import java.util.List;

/**
 * HTTP Command object for the agent hand-over: confirms a list of hand-overs.
 */
public class AgHandOverConfirmCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private List listVsAgHandOverDto;
  private String stringComCode;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public AgHandOverConfirmCommand(List listVsAgHandOverDto, String stringComCode) throws Exception {
  this.type = "executeCommandListStringImpl";
  this.listVsAgHandOverDto = listVsAgHandOverDto;
  this.stringComCode = stringComCode;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandListStringImpl() throws Exception {
    BLAgHandOverFacade blAgHandOver = new BLAgHandOverFacade();
    blAgHandOver.confirm(listVsAgHandOverDto, stringComCode);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandListStringImpl")) {
      object = executeCommandListStringImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
