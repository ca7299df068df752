package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsLevelFacade;
import com.sylarix.visa.dto.domain.VsLevelDto;

/**
 * HTTP Command object for working with <code>VsLevel</code> objects.
 */
public class VsLevelCheckOverlapCommand extends BaseCommand {


  private VsLevelDto vsLevelDtoVsLevelDto;

/**
 * Constructor.
 * @param vsLevelDtoVsLevelDto a <code>VsLevelDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsLevelCheckOverlapCommand(VsLevelDto vsLevelDtoVsLevelDto) throws Exception {

  this.vsLevelDtoVsLevelDto = vsLevelDtoVsLevelDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsLevelDtoImpl() throws Exception {
    BLVsLevelFacade blVsLevel = new BLVsLevelFacade();
    return blVsLevel.checkOverlap(vsLevelDtoVsLevelDto);
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsLevelDtoImpl();
    return object;
}


}
