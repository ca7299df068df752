/*
 * Inherits all behaviour from BLVsProvideSubFacadeBase, adding only a logger and an empty
 * constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsProvideSubFacade extends BLVsProvideSubFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsProvideSubFacade.class);

	    public BLVsProvideSubFacade()
	    {
	    }

}
