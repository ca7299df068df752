/*
 * Service entry points for e-card import records, each owning one connection to the data source
 * named visaDataSource for the length of a single call. Writes follow a fixed order: open, begin,
 * one BLEcardImportAction call, commit; any exception triggers a rollback and is rethrown, and
 * close runs in finally. Each write is therefore its own transaction, and callers cannot combine
 * several writes into one. Reads open and close without a transaction, and the result is computed
 * before the finally block closes the connection.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLEcardImportAction;
import com.sylarix.visa.dto.domain.EcardImportDto;

import java.util.Collection;

/**
 * Each method opens its own DBManager, runs one BLEcardImportAction call (writes in a transaction) and closes it.
 */
public class BLEcardImportFacadeBase {
    private static Logger logger = Logger.getLogger(BLEcardImportFacadeBase.class);

    public void insert(EcardImportDto ecardImportDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            // The data source is named by a literal here, not read from configuration under
            // sysconst.VISA_JNDI as the other facades do.
            dbManager.open("visaDataSource");
            // The transaction must begin after open and before the action call, so that the write
            // runs inside it.
            dbManager.beginTransaction();
            blEcardImportAction.insert(dbManager, ecardImportDto);
            // Commit happens only if the action returned normally, and it runs before finally
            // closes the connection.
            dbManager.commitTransaction();
        } catch (Exception exception) {
            // Undoes the partial write; the caller gets the original exception, not a wrapped one.
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            // Closes after either the commit or the rollback, so no connection is left open
            // whichever path was taken.
            dbManager.close();
        }
    }

    public void delete(String visaSerialNo) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open("visaDataSource");
            dbManager.beginTransaction();
            blEcardImportAction.delete(dbManager, visaSerialNo);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void deleteByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open("visaDataSource");
            dbManager.beginTransaction();
            // Removes every row the filter matches in one transaction; the filter is forwarded
            // unchanged, so any handling of a blank filter is up to BLEcardImportAction.
            blEcardImportAction.deleteByConditions(dbManager, conditions);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(EcardImportDto ecardImportDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open("visaDataSource");
            dbManager.beginTransaction();
            blEcardImportAction.update(dbManager, ecardImportDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public EcardImportDto findByPrimaryKey(String visaSerialNo) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open("visaDataSource");
            // The DTO is obtained before finally closes the connection; reads start no
            // transaction.
            return blEcardImportAction.findByPrimaryKey(dbManager, visaSerialNo);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open("visaDataSource");
            // The filter, page number and page size pass through unchanged; the connection closes
            // once the PageRecord has been built.
            return blEcardImportAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    public Collection findByConditions(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open("visaDataSource");
            return blEcardImportAction.findByConditions(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }

    public int getCount(String conditions) throws Exception {
        DBManager dbManager = new DBManager();
        BLEcardImportAction blEcardImportAction = new BLEcardImportAction();
        try {
            dbManager.open("visaDataSource");
            // Read-only, so a failure here simply propagates after close, with nothing to roll
            // back.
            return blEcardImportAction.getCount(dbManager, conditions);
        } finally {
            dbManager.close();
        }
    }
}
