package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLAgHandOverFacade;

import java.util.List;

/**
 * HTTP Command object for the agent hand-over: registers a list of hand-overs.
 */
public class AgHandOverInsertCommand extends BaseCommand {

  /**
   * Names the private method that executeCommand runs. Each constructor sets it.
   */
  private String type;
  private List listVsAgHandOverDto;

/**
 * Constructor.
 * @throws Exception if the operation fails
 */
public AgHandOverInsertCommand(List listVsAgHandOverDto) throws Exception {
  this.type = "executeCommandListImpl";
  this.listVsAgHandOverDto = listVsAgHandOverDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandListImpl() throws Exception {
    BLAgHandOverFacade blAgHandOver = new BLAgHandOverFacade();
    blAgHandOver.insert(listVsAgHandOverDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    if(type.equals("executeCommandListImpl")) {
      object = executeCommandListImpl();
    } else
    {
      throw new UnsupportedOperationException(type);
    }
    return object;
}


}
