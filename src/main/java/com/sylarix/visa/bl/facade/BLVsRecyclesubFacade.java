/*
 * Inherits all behaviour from BLVsRecyclesubFacadeBase, adding only a logger and an empty
 * constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsRecyclesubFacade extends BLVsRecyclesubFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsRecyclesubFacade.class);

	    public BLVsRecyclesubFacade()
	    {
	    }

}
