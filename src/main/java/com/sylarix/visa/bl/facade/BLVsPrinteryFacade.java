/*
 * Inherits all behaviour from BLVsPrinteryFacadeBase, adding only a logger and empty constructor.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsPrinteryFacade extends BLVsPrinteryFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsPrinteryFacade.class);

	    public BLVsPrinteryFacade()
	    {
	    }

}
