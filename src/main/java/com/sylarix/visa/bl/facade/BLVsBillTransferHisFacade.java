/*
 * Exposes BLVsBillTransferHisFacadeBase operations unchanged, adding only a class logger.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLVsBillTransferHisFacade extends BLVsBillTransferHisFacadeBase {
	private static Logger logger = Logger.getLogger(BLVsBillTransferHisFacade.class);
}
