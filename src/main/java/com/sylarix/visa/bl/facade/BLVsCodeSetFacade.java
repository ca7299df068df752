/*
 * Exposes BLVsCodeSetFacadeBase operations unchanged, adding only a class logger.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsCodeSetFacade extends BLVsCodeSetFacadeBase {

  private static Logger logger = Logger.getLogger( BLVsCodeSetFacade.class );



}
