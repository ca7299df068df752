/*
 * Exposes BLVsCancelFacadeBase operations unchanged, adding only a class logger.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsCancelFacade extends BLVsCancelFacadeBase {

  private static Logger logger = Logger.getLogger( BLVsCancelFacade.class );



}
