/*
 * Gives VsCancel data access from DBVsCancelBase on a supplied DBManager, adding only its own
 * logger.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBVsCancel extends DBVsCancelBase
{
  private static Logger logger = Logger.getLogger(DBVsCancel.class);
  public DBVsCancel(DBManager dbManager)
  {
    super(dbManager);
  }
}
