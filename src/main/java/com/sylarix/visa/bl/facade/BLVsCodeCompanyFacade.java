/*
 * Exposes BLVsCodeCompanyFacadeBase operations unchanged, adding only a class logger.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsCodeCompanyFacade extends BLVsCodeCompanyFacadeBase {

  private static Logger logger = Logger.getLogger( BLVsCodeCompanyFacade.class );


}
