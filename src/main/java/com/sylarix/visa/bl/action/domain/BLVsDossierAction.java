/*
 * Business-layer access to dossier rows keyed by a single dossierNo. It offers insert, key lookup
 * and three queries over a caller-written WHERE condition: a counted page, the full matching
 * collection and a bare count. Each query first turns a blank condition into 1=1. Any state lives
 * only in the caller's DBManager.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsDossierDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsDossier;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsDossier on the caller's DBManager and forwards one call to it.
 */
public class BLVsDossierAction {
    private static Logger logger = Logger.getLogger(BLVsDossierAction.class);

    public void insert(DBManager dbManager, VsDossierDto vsDossierDto) throws Exception {
        DBVsDossier dbVsDossier = new DBVsDossier(dbManager);
        dbVsDossier.insert(vsDossierDto);
    }

    public VsDossierDto findByPrimaryKey(DBManager dbManager, String dossierNo) throws Exception {
        DBVsDossier dbVsDossier = new DBVsDossier(dbManager);
        return dbVsDossier.findByPrimaryKey(dossierNo);
    }

    /**
     * The page total is counted from SqlUtils.getWherePartForGetCount of the conditions, while the
     * rows come from the full conditions with pageNo and rowsPerPage.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsDossier dbVsDossier = new DBVsDossier(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsDossier.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsDossier.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    /**
     * Returns every matching row with no paging, so a blank condition, turned into 1=1, loads the
     * whole table.
     */
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsDossier dbVsDossier = new DBVsDossier(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsDossier.findByConditions(conditions);
    }

    /**
     * Unlike the paging method, this count takes the conditions as given rather than passing them
     * through SqlUtils.getWherePartForGetCount.
     */
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsDossier dbVsDossier = new DBVsDossier(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsDossier.getCount(conditions);
    }
}
