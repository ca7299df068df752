/*
 * Inherits all behaviour from BLVsNoPressFacadeBase, adding only a logger and empty constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsNoPressFacade extends BLVsNoPressFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsNoPressFacade.class);

	    public BLVsNoPressFacade()
	    {
	    }

}
