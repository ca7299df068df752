/*
 * Passes visa code requests straight to action classes. writeOff and delete hand an array of visa
 * codes to BLVsCodeAction, and save hands a code DTO with its company list to
 * BLVersionRegistSaveAction. Each call creates a new action instance and opens no connection or
 * transaction here, so that handling lies inside those actions.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.bl.action.custom.BLVersionRegistSaveAction;
import com.sylarix.visa.bl.action.domain.BLVsCodeAction;
import com.sylarix.visa.dto.domain.VsCodeDto;

import java.sql.SQLException;
import java.util.Collection;

public class BLVsCodeFacade extends BLVsCodeFacadeBase {

  private static Logger logger = Logger.getLogger( BLVsCodeFacade.class );

  //报核时核销

  public void  writeOff(String[] arrVisaCode)throws SQLException, Exception
  {
	  BLVsCodeAction bLVsCodeAction = new BLVsCodeAction();
	  bLVsCodeAction.WriteOff(arrVisaCode);
  }

  public void  delete(String[] arrVisaCode)throws SQLException, Exception
  {
	  BLVsCodeAction bLVsCodeAction = new BLVsCodeAction();
	  bLVsCodeAction.delete(arrVisaCode);
  }

  public void  save(VsCodeDto vsCodeDto,Collection VsCodeCompanyDtoList)throws SQLException, Exception{
	  BLVersionRegistSaveAction blVersionRegistSaveAction = new BLVersionRegistSaveAction();
	  blVersionRegistSaveAction.Save(vsCodeDto,VsCodeCompanyDtoList);
  }



}
