/*
 * Adds no operations of its own: it passes the DBManager to DBVsAgHandOverBase and uses the
 * database methods it inherits.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/*
 * <p>ClassName: DBVsAgHandOver </p>
 * <p>Description: DB层类，继承DBVsAgHandOverBase实现数据库操作</p>
 */
public class DBVsAgHandOver extends DBVsAgHandOverBase {
	private static Logger logger = Logger.getLogger(DBVsAgHandOver.class);

	public DBVsAgHandOver(DBManager dbManager) {
		super(dbManager);
	}

}
