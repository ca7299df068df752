package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsProvideAction;
import com.sylarix.visa.dto.domain.VsProvideDto;

import java.util.Collection;

public class BLVsProvideFacade extends BLVsProvideFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsProvideFacade.class);

	    public BLVsProvideFacade()
	    {
	    }

	    /**
	     * The e-card provides still unpaid (Flag "0") whose payment end date lies before
	     * payEndDate ("yyyy/MM/dd"): the ones the VisaJob marks overdue.
	     */
	    public Collection findThread(String payEndDate) throws Exception
	    {
	        DBManager dbManager = new DBManager();
	        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
	        try {
	            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
	            return blVsProvideAction.findThread(dbManager, payEndDate);
	        } finally {
	            dbManager.close();
	        }
	    }

	    /**
	     * Stores the Flag the provide carries (the VisaJob passes "2", overdue).
	     */
	    public void Threadupdate(VsProvideDto vsProvideDto) throws Exception
	    {
	        DBManager dbManager = new DBManager();
	        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
	        try {
	            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
	            dbManager.beginTransaction();
	            blVsProvideAction.Threadupdate(dbManager, vsProvideDto);
	            dbManager.commitTransaction();
	        } catch (Exception exception) {
	            dbManager.rollbackTransaction();
	            throw exception;
	        } finally {
	            dbManager.close();
	        }
	    }

	    /**
	     * The provide provideID to the accepter accepterCode of visa code visaCode whose serial
	     * range holds startSerialNo-endSerialNo; null when there is none (e-card return).
	     */
	    public VsProvideDto findByBetweenSerial(String provideID, String accepterCode, String visaCode,
	                                            String startSerialNo, String endSerialNo) throws Exception
	    {
	        DBManager dbManager = new DBManager();
	        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
	        try {
	            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
	            return blVsProvideAction.findByBetweenSerial(dbManager, provideID, accepterCode, visaCode,
	                    startSerialNo, endSerialNo);
	        } finally {
	            dbManager.close();
	        }
	    }

	    /**
	     * The provide of visa code visaCode against the draw drawID whose serial range holds
	     * visaSerialNo; null when there is none.
	     */
	    public VsProvideDto findBySerial(String visaCode, String visaSerialNo, String drawID) throws Exception
	    {
	        DBManager dbManager = new DBManager();
	        BLVsProvideAction blVsProvideAction = new BLVsProvideAction();
	        try {
	            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
	            return blVsProvideAction.findBySerial(dbManager, visaCode, visaSerialNo, drawID);
	        } finally {
	            dbManager.close();
	        }
	    }

}
