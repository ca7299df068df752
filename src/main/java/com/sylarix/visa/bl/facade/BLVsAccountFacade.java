package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsAccountAction;

/**
 * The query comes from BLVsAccountFacadeBase; this class adds the marking of ledger rows settled.
 */
public class BLVsAccountFacade extends BLVsAccountFacadeBase {

	  private static Logger logger = Logger.getLogger( BLVsAccountFacade.class );

	  /**
	   * Marks the ledger rows named settled, in one transaction: type "print" printery bills by visa
	   * code, "provide" provides by provide ID, "settle" settlement accounts by account ID. Empty
	   * entries are skipped.
	   */
	  public void setPrintProvideAccount(String[] ids, String type) throws Exception {
	    DBManager dbManager = new DBManager();
	    BLVsAccountAction blVsAccountAction = new BLVsAccountAction();
	    try {
	      dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
	      dbManager.beginTransaction();
	      for (int i = 0; i < ids.length; i++) {
	        if (ids[i] != null && ids[i].length() > 0) {
	          blVsAccountAction.setPrintProvideAccount(dbManager, ids[i], type);
	        }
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
