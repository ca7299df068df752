/*
 * Stand-in for the payment system (ARAP): takes an e-card refund into its pay-file table
 * PrpJpayFile, which lives in the visa database here, on the caller's connection.
 */
package com.sylarix.payment.base.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;

public class BLPrpJpayFileAction {
    /** Records the confirmed refund of a recycle (e-card return) with the payee's account. */
    public void updateAffrimECardToArap(DBManager dbManager, String recycleID, String accountName,
                                        String bank, String account) throws Exception {
        dbManager.prepareStatement("Insert Into PrpJpayFile (CertiNo, CertiType, AccountName, Bank, Account, PayFlag, InputDate)"
                + " values(?,'E',?,?,?,'0',sysdate)");
        dbManager.setString(1, recycleID);
        dbManager.setString(2, accountName);
        dbManager.setString(3, bank);
        dbManager.setString(4, account);
        dbManager.executePreparedUpdate();
    }
}
