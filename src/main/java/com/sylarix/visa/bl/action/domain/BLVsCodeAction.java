/*
 * Maintains visa types (VsCode). Single-row CRUD and the queries forward to a fresh DBVsCode on
 * the caller's DBManager. The array forms of delete and WriteOff instead open their own connection
 * on the sysconst.VISA_JNDI data source and handle all given codes in one transaction, which
 * commits only if every code succeeds. Each query method replaces a blank WHERE clause with 1=1.
 * The array delete removes a code's VsCodeCompany links before the VsCode row itself.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsCode;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsCode on the caller's DBManager and forwards one call to it.
 */
public class BLVsCodeAction {
    private static Logger logger = Logger.getLogger(BLVsCodeAction.class);

    public void insert(DBManager dbManager, VsCodeDto vsCodeDto) throws Exception {
        DBVsCode dbVsCode = new DBVsCode(dbManager);
        dbVsCode.insert(vsCodeDto);
    }

    public void delete(DBManager dbManager, String visaCode) throws Exception {
        DBVsCode dbVsCode = new DBVsCode(dbManager);
        dbVsCode.delete(visaCode);
    }

    public void update(DBManager dbManager, VsCodeDto vsCodeDto) throws Exception {
        DBVsCode dbVsCode = new DBVsCode(dbManager);
        dbVsCode.update(vsCodeDto);
    }

    public VsCodeDto findByPrimaryKey(DBManager dbManager, String visaCode) throws Exception {
        DBVsCode dbVsCode = new DBVsCode(dbManager);
        return dbVsCode.findByPrimaryKey(visaCode);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsCode dbVsCode = new DBVsCode(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The count sees only the part of the clause that SqlUtils.getWherePartForGetCount
        // returns, while the page query receives the full clause.
        int count = dbVsCode.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsCode.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    /**
     * The unpaged form returns every matching row in one Collection.
     */
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsCode dbVsCode = new DBVsCode(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsCode.findByConditions(conditions);
    }

    /**
     * Unlike the paged method, this passes the clause straight to getCount without
     * SqlUtils.getWherePartForGetCount.
     */
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsCode dbVsCode = new DBVsCode(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsCode.getCount(conditions);
    }

    /**
     * Deletes the given visa types and their company links (VsCodeCompany) in one transaction on
     * its own DBManager, as BLVsCodeFacade passes none.
     */
    public void delete(String[] arrVisaCode) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            // The open happens inside the try, so a failed open still reaches rollbackTransaction
            // and close.
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            for (int i = 0; i < arrVisaCode.length; i++) {
                // Links go before the type row, inside the same transaction. A quote in a code is
                // doubled so that the literal stays one string; for example, A'1 becomes 'A''1'.
                blVsCodeCompanyAction.deleteByConditions(dbManager,
                        "VisaCode = '" + arrVisaCode[i].replace("'", "''") + "'");
                // Resolves to the (DBManager, String) overload on this connection, not to this
                // array method.
                delete(dbManager, arrVisaCode[i]);
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Undoes every code processed so far, then rethrows the original exception.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Writes off (注销) the given visa types: ValidStatus becomes "0", the status the
     * WriteOffVisaCode look-up and the archive of written-off types select. Runs in one
     * transaction on its own DBManager.
     */
    public void WriteOff(String[] arrVisaCode) throws Exception {
        DBManager dbManager = new DBManager();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            for (int i = 0; i < arrVisaCode.length; i++) {
                // If the lookup yields null, setValidStatus throws, and the whole batch rolls
                // back.
                VsCodeDto vsCodeDto = findByPrimaryKey(dbManager, arrVisaCode[i]);
                vsCodeDto.setValidStatus("0");
                // The whole DTO is written back, so other columns keep the values just read.
                update(dbManager, vsCodeDto);
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }
}
