/*
 * Exposes BLVsCollateFacadeBase operations unchanged, adding only a class logger.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsCollateFacade extends BLVsCollateFacadeBase {
	private static Logger logger = Logger.getLogger(BLVsCollateFacade.class);
}
