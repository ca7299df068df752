package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLNoMarkVsRecycleFacade;
import com.sylarix.visa.dto.domain.VsRecycleDto;

/**
 * Confirms one unnumbered recycle record through BLNoMarkVsRecycleFacade.
 */
public class NoMarkVsRecycleConfirmCommand extends BaseCommand {

  private VsRecycleDto vsRecycleDtoVsRecycleDto;

/**
 * Constructor.
 * @param vsRecycleDtoVsRecycleDto a <code>VsRecycleDto</code> parameter.
 * @throws Exception if the operation fails
 */
public NoMarkVsRecycleConfirmCommand(VsRecycleDto vsRecycleDtoVsRecycleDto) throws Exception {
  this.vsRecycleDtoVsRecycleDto = vsRecycleDtoVsRecycleDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsRecycleDtoImpl() throws Exception {
    BLNoMarkVsRecycleFacade blNoMarkVsRecycle = new BLNoMarkVsRecycleFacade();
    blNoMarkVsRecycle.confirm(vsRecycleDtoVsRecycleDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsRecycleDtoImpl();
    return object;
}


}
