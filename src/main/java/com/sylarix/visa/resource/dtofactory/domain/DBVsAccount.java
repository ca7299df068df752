package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/*
 * <p>ClassName: DBVsAccount </p>
 * <p>Description: DB层类，继承DBVsAccountBase实现数据库操作</p>
 */
public class DBVsAccount extends DBVsAccountBase {
	private static Logger logger = Logger.getLogger(DBVsAccount.class);

	public DBVsAccount(DBManager dbManager) {
		super(dbManager);
	}

	/**
	 * Printery ledger: sets the PaidFlag of the stock-in batches (VsStorage) of one visa code.
	 */
	public void updatePrintPaidFlag(String visaCode, String paidFlag) throws Exception {
		String statement = "Update VsStorage Set PaidFlag = ? Where VisaCode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, paidFlag);
		dbManager.setString(2, visaCode);
		dbManager.executePreparedUpdate();
		logger.info("DBVsAccount.updatePrintPaidFlag() success!");
	}

}
