/*
 * Checks a collection of mark input rows for an operation type. It opens the configured visa JNDI
 * data source, delegates the check to BLVsUnUsedMarkAction.checkDetail, and closes the connection
 * in finally whatever the outcome.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsUnUsedMarkAction;

import java.util.Collection;

public class BLVsUnUsedMarkFacade extends BLVsUnUsedMarkFacadeBase {
	private static Logger logger = Logger
			.getLogger(BLVsUnUsedMarkFacade.class);

	public BLVsUnUsedMarkFacade() {}

	/**
	 * Returns the action's verdict unchanged; an exception from open or from the check propagates,
	 * so no result is returned.
	 */
	public boolean checkDetail(Collection MarkInputDtoList,String OperateType) throws Exception {
		DBManager dbManager = new DBManager();
		boolean result = false;
		BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();

		try {
			dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));

			result = blVsUnUsedMarkAction.checkDetail(dbManager, MarkInputDtoList, OperateType);

		} catch (Exception ex) {

			throw ex;
		} finally {
			dbManager.close();
		}

		return result;

	}

}
