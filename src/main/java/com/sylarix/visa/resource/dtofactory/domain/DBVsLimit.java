/*
 * Hands the given DBManager up to DBVsLimitBase and keeps a logger of its own, separate from the
 * base class.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBVsLimit extends DBVsLimitBase {
    private static Logger logger = Logger.getLogger(DBVsLimit.class);

    public DBVsLimit(DBManager engine) {
        super(engine);
    }

}
