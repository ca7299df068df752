package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeCompanyFacade;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;

/**
 * HTTP Command object for working with <code>VsCodeCompany</code> objects.
 */
public class VsCodeCompanyInsertCommand extends BaseCommand {

  private VsCodeCompanyDto vsCodeCompanyDtoVsCodeCompanyDto;

/**
 * Constructor.
 * @param vsCodeCompanyDtoVsCodeCompanyDto a <code>VsCodeCompanyDto</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeCompanyInsertCommand(VsCodeCompanyDto vsCodeCompanyDtoVsCodeCompanyDto) throws Exception {

  this.vsCodeCompanyDtoVsCodeCompanyDto = vsCodeCompanyDtoVsCodeCompanyDto;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsCodeCompanyDtoImpl() throws Exception {
    BLVsCodeCompanyFacade blVsCodeCompany = new BLVsCodeCompanyFacade();
    blVsCodeCompany.insert(vsCodeCompanyDtoVsCodeCompanyDto);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsCodeCompanyDtoImpl();
    return object;
}


}
