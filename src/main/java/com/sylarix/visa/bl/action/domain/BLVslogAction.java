/*
 * Adds to BLVslogActionBase a convertDto hook whose body is empty; all log data access is
 * inherited.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VslogDto;

public class BLVslogAction extends BLVslogActionBase {

	private static Logger logger = Logger.getLogger(BLVslogAction.class);

	public void convertDto(DBManager dbManager, VslogDto vslogDto,
			String mode) throws Exception {
	}
}
