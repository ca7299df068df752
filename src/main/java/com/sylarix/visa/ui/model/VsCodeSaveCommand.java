package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLVsCodeFacade;
import com.sylarix.visa.dto.domain.VsCodeDto;

import java.util.Collection;

/**
 * HTTP Command object for working with <code>VsCode</code> objects.
 */
public class VsCodeSaveCommand extends BaseCommand {

  private VsCodeDto vsCodeDtoVsCodeDto;
  private Collection collectionVsCodeCompanyDtoList;

/**
 * Constructor.
 * @param vsCodeDtoVsCodeDto a <code>VsCodeDto</code> parameter.
 * @param collectionVsCodeCompanyDtoList a <code>Collection</code> parameter.
 * @throws Exception if the operation fails
 */
public VsCodeSaveCommand(VsCodeDto vsCodeDtoVsCodeDto, Collection collectionVsCodeCompanyDtoList) throws Exception {

  this.vsCodeDtoVsCodeDto = vsCodeDtoVsCodeDto;
  this.collectionVsCodeCompanyDtoList = collectionVsCodeCompanyDtoList;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsCodeDtoCollectionImpl() throws Exception {
    BLVsCodeFacade blVsCode = new BLVsCodeFacade();
    blVsCode.save(vsCodeDtoVsCodeDto, collectionVsCodeCompanyDtoList);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsCodeDtoCollectionImpl();
    return object;
}


}
