/*
 * Only calls super(); all behaviour is inherited from BLVslogFacadeBase.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVslogFacade extends BLVslogFacadeBase {

	private static Logger logger = Logger.getLogger(BLVslogFacade.class);

	public BLVslogFacade() {
		super();
	}

}
