/*
 * Inherits all behaviour from BLVsSettleFacadeBase, adding only a logger and empty constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsSettleFacade extends BLVsSettleFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsSettleFacade.class);

	    public BLVsSettleFacade()
	    {
	    }

}
