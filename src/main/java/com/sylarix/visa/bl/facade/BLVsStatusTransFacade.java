/*
 * Inherits all behaviour from BLVsStatusTransFacadeBase, adding only a logger and an empty
 * constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsStatusTransFacade extends BLVsStatusTransFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsStatusTransFacade.class);

	    public BLVsStatusTransFacade()
	    {
	    }

}
