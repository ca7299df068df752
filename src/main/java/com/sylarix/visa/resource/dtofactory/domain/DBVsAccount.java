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

}
