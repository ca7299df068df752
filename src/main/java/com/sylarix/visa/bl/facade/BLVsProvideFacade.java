package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsProvideFacade extends BLVsProvideFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsProvideFacade.class);

	    public BLVsProvideFacade()
	    {
	    }

}
