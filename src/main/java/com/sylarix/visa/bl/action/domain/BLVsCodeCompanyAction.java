/*
 * Maintains the company links of visa types (VsCodeCompany), keyed by visa code together with
 * company code. Each method forwards one call to a fresh DBVsCodeCompany on the caller's
 * DBManager; nothing here opens, commits or closes the connection. BLVsCodeAction.delete calls
 * deleteByConditions to clear a type's links, and BLVersionRegistSaveAction.Save calls insert,
 * each inside its own transaction.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsCodeCompany;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsCodeCompany on the caller's DBManager and forwards one call to it.
 */
public class BLVsCodeCompanyAction {
    private static Logger logger = Logger.getLogger(BLVsCodeCompanyAction.class);

    public void insert(DBManager dbManager, VsCodeCompanyDto vsCodeCompanyDto) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        dbVsCodeCompany.insert(vsCodeCompanyDto);
    }

    public void delete(DBManager dbManager, String visaCode, String comCode) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        dbVsCodeCompany.delete(visaCode, comCode);
    }

    /**
     * The clause is passed on unchanged, with no blank-to-1=1 substitution. The caller builds and
     * escapes it, as BLVsCodeAction.delete does.
     */
    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        dbVsCodeCompany.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, VsCodeCompanyDto vsCodeCompanyDto) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        dbVsCodeCompany.update(vsCodeCompanyDto);
    }

    public VsCodeCompanyDto findByPrimaryKey(DBManager dbManager, String visaCode, String comCode) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        return dbVsCodeCompany.findByPrimaryKey(visaCode, comCode);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        // A blank clause becomes 1=1 so that every link is selected; a null clause throws
        // NullPointerException at trim.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The count uses the part returned by SqlUtils.getWherePartForGetCount, while the page
        // query gets the whole clause.
        int count = dbVsCodeCompany.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsCodeCompany.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    /**
     * The unpaged form returns all matching links at once.
     */
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsCodeCompany.findByConditions(conditions);
    }

    /**
     * Sends the clause to getCount as given, without SqlUtils.getWherePartForGetCount, unlike the
     * paged method.
     */
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsCodeCompany dbVsCodeCompany = new DBVsCodeCompany(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsCodeCompany.getCount(conditions);
    }
}
