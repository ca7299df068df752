/*
 * Subclass of DBVslogBase that hands its DBManager to the base constructor and adds no behaviour.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBVslog extends DBVslogBase{
	private static Logger logger = Logger.getLogger (DBVslog.class);
	public DBVslog(DBManager dbManager) {
		super(dbManager);
	}
}
