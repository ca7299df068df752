package com.sylarix.function.insutil.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.function.insutil.bl.action.domain.BLPrpDcompanyAction;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;

import java.util.Collection;

/**
 * Company (PrpDcompany) look-ups. Each method opens its own DBManager, runs one
 * BLPrpDcompanyAction call and closes it; all are reads, so none begins a transaction.
 */
public class BLPrpDcompanyFacade {
    private static Logger logger = Logger.getLogger(BLPrpDcompanyFacade.class);

    public PrpDcompanyDto findByPrimaryKey(String comCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLPrpDcompanyAction blPrpDcompanyAction = new BLPrpDcompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blPrpDcompanyAction.findByPrimaryKey(dbManager, comCode);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLPrpDcompanyAction blPrpDcompanyAction = new BLPrpDcompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blPrpDcompanyAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    /**
     * The nearest company at or above comCode whose centerFlag is "1"; "" when there is none.
     */
    public String getCenterCode(String comCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLPrpDcompanyAction blPrpDcompanyAction = new BLPrpDcompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blPrpDcompanyAction.getCenterCode(dbManager, comCode);
        } finally {
            dbManager.close();
        }
    }

    /**
     * Runs a tree query (a recursive WITH statement) and returns the codes of its first column as
     * a quoted, comma-separated list for an "in (...)" clause.
     */
    public String getRecursionComCode(String sql) throws Exception {
        DBManager dbManager = new DBManager();
        BLPrpDcompanyAction blPrpDcompanyAction = new BLPrpDcompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blPrpDcompanyAction.getRecursionComCode(dbManager, sql);
        } finally {
            dbManager.close();
        }
    }
}
