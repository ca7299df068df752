/*
 * Inherits all behaviour from BLVsStorageSubFacadeBase, adding only a logger and an empty
 * constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsStorageSubFacade extends BLVsStorageSubFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsStorageSubFacade.class);

	    public BLVsStorageSubFacade()
	    {
	    }

}
