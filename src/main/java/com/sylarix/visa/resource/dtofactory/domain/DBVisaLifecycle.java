/*
 * Database access class for VisaLifecycle that only passes its DBManager to DBVisaLifecycleBase
 * and declares a class logger.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * <p>Description: 数据库操作 - VisaLifecycle</p>
 */
public class DBVisaLifecycle extends DBVisaLifecycleBase {
  private static Logger logger = Logger.getLogger(DBVisaLifecycle.class);
  /**
   * Constructor
   */
  public DBVisaLifecycle(DBManager db) {
    super(db);
  }
}
