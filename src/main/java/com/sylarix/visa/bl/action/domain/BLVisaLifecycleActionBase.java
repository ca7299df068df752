package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VisaLifecycleDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVisaLifecycle;

import java.util.Collection;

/**
 * The visa lifecycle calls its callers make. Their callers hold no DBManager, so each method opens
 * its own on the visa data source (a write in a transaction) and closes it.
 */
public class BLVisaLifecycleActionBase {

	private static Logger logger = Logger
			.getLogger(BLVisaLifecycleActionBase.class);

	public BLVisaLifecycleActionBase() {

	}

	public void insert(VisaLifecycleDto visaLifecycleDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
			dbManager.beginTransaction();
			DBVisaLifecycle dbVisaLifecycle = new DBVisaLifecycle(dbManager);
			dbVisaLifecycle.insert(visaLifecycleDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * One page of the rows the conditions select (they may end in ORDER BY), with the count of
	 * all of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
			DBVisaLifecycle dbVisaLifecycle = new DBVisaLifecycle(dbManager);
			if (conditions.trim().length() == 0) {
				conditions = "1=1";
			}
			int count = dbVisaLifecycle.getCount(SqlUtils
					.getWherePartForGetCount(conditions));
			Collection collection = dbVisaLifecycle.findByConditions(
					conditions, pageNo, rowsPerPage);
			return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		} finally {
			dbManager.close();
		}
	}

}
