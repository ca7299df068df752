/*
 * Extends the e-card import base actions with a convertDto hook whose body is empty; all data
 * access is inherited.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.EcardImportDto;

public class BLEcardImportAction extends BLEcardImportActionBase {

	private static Logger logger = Logger.getLogger(BLEcardImportAction.class);

	public void convertDto(DBManager dbManager, EcardImportDto ecardImportDto,
			String mode) throws Exception {
	}
}
