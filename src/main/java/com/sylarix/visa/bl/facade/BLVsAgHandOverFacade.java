/*
 * Exposes BLVsAgHandOverFacadeBase operations unchanged, adding only a class logger.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsAgHandOverFacade extends BLVsAgHandOverFacadeBase {
	private static Logger logger = Logger.getLogger(BLVsAgHandOverFacade.class);
}
