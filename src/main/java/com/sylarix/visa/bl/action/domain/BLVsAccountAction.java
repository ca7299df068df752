package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsAccount;

import java.util.Collection;

/**
 * Print-fee ledgers on the caller's DBManager: the settlement accounts (VsAccount), each CRUD method
 * building a fresh DBVsAccount and forwarding one call to it, and the marking of ledger rows settled.
 */
public class BLVsAccountAction {
    private static Logger logger = Logger.getLogger(BLVsAccountAction.class);

    public void insert(DBManager dbManager, VsAccountDto vsAccountDto) throws Exception {
        DBVsAccount dbVsAccount = new DBVsAccount(dbManager);
        dbVsAccount.insert(vsAccountDto);
    }

    public void update(DBManager dbManager, VsAccountDto vsAccountDto) throws Exception {
        DBVsAccount dbVsAccount = new DBVsAccount(dbManager);
        dbVsAccount.update(vsAccountDto);
    }

    public VsAccountDto findByPrimaryKey(DBManager dbManager, String accountID) throws Exception {
        DBVsAccount dbVsAccount = new DBVsAccount(dbManager);
        return dbVsAccount.findByPrimaryKey(accountID);
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBVsAccount dbVsAccount = new DBVsAccount(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbVsAccount.getCount(SqlUtils.getWherePartForGetCount(conditions));
        Collection collection = dbVsAccount.findByConditions(conditions, pageNo, rowsPerPage);
        return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
    }

    /**
     * Marks one ledger row settled: type "print" the printery bill of a visa code (VsStorage
     * PaidFlag 1), "provide" a provide (VsProvide SettledFlag 1), "settle" a settlement account
     * (VsAccount SettleStatus 1, settled today). Another type changes nothing.
     */
    public void setPrintProvideAccount(DBManager dbManager, String id, String type) throws Exception {
        if ("print".equals(type)) {
            DBVsAccount dbVsAccount = new DBVsAccount(dbManager);
            dbVsAccount.updatePrintPaidFlag(id, "1");
        } else if ("provide".equals(type)) {
            new BLVsProvideAction().updateSettledFlag(dbManager, id, "1");
        } else if ("settle".equals(type)) {
            VsAccountDto vsAccountDto = findByPrimaryKey(dbManager, id);
            if (vsAccountDto != null) {
                vsAccountDto.setSettleStatus("1");
                vsAccountDto.setSettleDate(DateTime.current());
                update(dbManager, vsAccountDto);
            }
        }
    }
}
