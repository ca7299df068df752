/*
 * Extends the lifecycle base actions with a convertDto hook whose body is empty, leaving its
 * arguments untouched.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VisaLifecycleDto;

public class BLVisaLifecycleAction extends BLVisaLifecycleActionBase {

	private static Logger logger = Logger.getLogger(BLVisaLifecycleAction.class);

	public void convertDto(DBManager dbManager, VisaLifecycleDto visaLifecycleDto,
			String mode) throws Exception {
	}
}
