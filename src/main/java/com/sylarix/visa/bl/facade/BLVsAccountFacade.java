package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

/**
 * Adds no members of its own. All behaviour comes from BLVsAccountFacadeBase.
 */
public class BLVsAccountFacade extends BLVsAccountFacadeBase {

	  private static Logger logger = Logger.getLogger( BLVsAccountFacade.class );




}
