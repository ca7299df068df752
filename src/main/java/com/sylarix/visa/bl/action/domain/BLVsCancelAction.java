package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCancelDto;

/**
 * This class provide simple functionalities to access VsCancelDto
 */
public class BLVsCancelAction extends BLVsCancelActionBase

{
	private static Logger logger = Logger.getLogger(BLVsCancelAction.class);

	/**
	 * Hook for converting a VsCancelDto by mode. This implementation leaves the DTO unchanged.
	 */
	public void convertDto(DBManager dbManager, VsCancelDto vsCancelDto, String mode)
			throws Exception

	{
		// no conversion is performed
	}
}
