/*
 * Exposes BLVsBillTransferFacadeBase operations unchanged, adding only a class logger.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsBillTransferFacade extends BLVsBillTransferFacadeBase {
	private static Logger logger = Logger.getLogger(BLVsBillTransferFacade.class);
}
