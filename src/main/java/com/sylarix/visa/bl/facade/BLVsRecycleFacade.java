/*
 * Inherits all behaviour from BLVsRecycleFacadeBase, adding only a logger and empty constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsRecycleFacade extends BLVsRecycleFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsRecycleFacade.class);

	    public BLVsRecycleFacade()
	    {
	    }

}
