/*
 * Database access class for EcardImport that only passes its DBManager to DBEcardImportBase and
 * declares a class logger.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * <p>Description: 数据库操作 - EcardImport</p>
 */
public class DBEcardImport extends DBEcardImportBase {
    private static Logger logger = Logger.getLogger(DBEcardImport.class);
/**
 * Constructor
 */
public DBEcardImport(DBManager db) {
    super(db);
}
}
