/*
 * Extends the storage facade base with batch deletion, approve and save, each handed straight to
 * an action class with no DBManager passed in. It also adds a press batch number generator.
 * GetPressBatchNo opens the configured visa JNDI data source, reads the current value for the visa
 * code through DBVsStorage, and returns that value plus one as a string.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLStorageAction;
import com.sylarix.visa.bl.action.domain.BLVsStorageAction;
import com.sylarix.visa.resource.dtofactory.domain.DBVsStorage;

import java.sql.SQLException;
import java.util.Collection;

public class BLVsStorageFacade extends BLVsStorageFacadeBase
{
	 private static Logger logger = Logger.getLogger(BLVsStorageFacade.class);

	 
	 
	    public BLVsStorageFacade()
	    {
	    }
	    /**
	     * The two arrays are passed through as given, so pairing visa codes with batch numbers is
	     * left to the action.
	     */
	    public void  storageDelete(String [] arrVisaCode,String []  arrPressBatchNo) throws SQLException,Exception{
	    	BLVsStorageAction blVsStorageAction=new BLVsStorageAction();
	    	blVsStorageAction.storageDelete(arrVisaCode,arrPressBatchNo);
	    }
	    
	    public void approve(Collection list) throws SQLException,Exception{
	    	BLStorageAction blStorageAction=new BLStorageAction();
	    	blStorageAction.approve(list);
	    }
	    public void save(Collection list) throws SQLException,Exception{    	
	    	BLStorageAction blStorageAction=new BLStorageAction();
	    	blStorageAction.save(list);
	    }
	    
	    // Returns the next press batch number for the visa code (current maximum plus one)
	    public String GetPressBatchNo(String aVisaCode) throws SQLException,Exception{
	    	String PressBatchNo="";
			DBManager dbManager=new DBManager();	
			try{  
				dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
				DBVsStorage dbVsStorage = new DBVsStorage(dbManager);
				// A null current value becomes zero, so the first batch for a visa code is "1",
				// and "7" becomes "8". A non-numeric stored value throws NumberFormatException.
				int iPressBatchNo=Integer.parseInt(DataUtils.nullToZero(dbVsStorage
						.GetPressBatchNo(aVisaCode)))+1;
				PressBatchNo=Integer.toString(iPressBatchNo);
				dbManager.close();
			}finally{ 
				dbManager.close();
			}
		 return PressBatchNo;
		 }
	    

}
