/*
 * Subclass of DBVsMarkHisBase that only hands its DBManager to the base constructor and adds no
 * methods.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBVsMarkHis extends DBVsMarkHisBase {
	private static Logger logger = Logger.getLogger(DBVsMarkHis.class);
	
	public DBVsMarkHis(DBManager dbManager) {
		super(dbManager);
	}
}
