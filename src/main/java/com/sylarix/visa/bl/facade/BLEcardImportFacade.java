/*
 * Adds only a constructor that calls super(); all facade behaviour comes from
 * BLEcardImportFacadeBase.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLEcardImportFacade extends BLEcardImportFacadeBase {

	private static Logger logger = Logger.getLogger(BLEcardImportFacade.class);

	public BLEcardImportFacade() {
		super();
	}

}
