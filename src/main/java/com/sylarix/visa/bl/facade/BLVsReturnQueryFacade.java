/*
 * Runs return queries on "visaDataSource" through BLVsReturnQueryAction, either as one page or as
 * the whole result. Each call opens its own connection, runs no transaction, and closes the
 * connection in finally. Both overloads turn a blank condition into "1=1", so the action always
 * receives a condition that matches every row.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLVsReturnQueryAction;
import com.sylarix.visa.dto.custom.VisaResultDto;

public class BLVsReturnQueryFacade
{
	 private static Logger logger = Logger.getLogger(BLVsMarkProvideQueryFacade.class);

	 public BLVsReturnQueryFacade()
	    {
	    }

	    /**
	     * pageNo and rowsPerPage are passed to the action unchanged, and the paging is done there.
	     */
	    public VisaResultDto getResultDto(String conditions, String strOrderWay, int pageNo, int rowsPerPage) throws Exception
	    {
	    	VisaResultDto visaResultDto = new VisaResultDto();
	    	// conditions must not be null, since trim() is called on it; a string of only spaces
	    	// counts as blank.
	    	if (conditions.trim().length() == 0)
	    	{
	    		conditions = "1=1";
	    	}
	        DBManager dbManager = new DBManager();
	        BLVsReturnQueryAction blVsReturnQueryAction = new BLVsReturnQueryAction();
	        try
	        {
	        	dbManager.open("visaDataSource");
	        	visaResultDto = blVsReturnQueryAction.getResultDto(dbManager, conditions, strOrderWay, pageNo, rowsPerPage);
	        }
	        catch (Exception ex)
	        {
	            // The exception is rethrown as is, and the finally block still closes the
	            // connection.
	            throw ex;
	        }
	        finally
	        {
	            dbManager.close();
	        }

	        return visaResultDto;

	       
	    }

	    /**
	     * This overload runs the same query with no paging arguments.
	     */
	    public VisaResultDto getResultDto(String conditions, String strOrderWay) throws Exception
	    {
	    	VisaResultDto visaResultDto = new VisaResultDto();
	    	if (conditions.trim().length() == 0)
	    	{
	    		conditions = "1=1";
	    	}
	        DBManager dbManager = new DBManager();
	        BLVsReturnQueryAction blVsReturnQueryAction = new BLVsReturnQueryAction();
	        try
	        {
	        	dbManager.open("visaDataSource");
	        	visaResultDto = blVsReturnQueryAction.getResultDto(dbManager, conditions, strOrderWay);
	        }
	        catch (Exception ex)
	        {
	            throw ex;
	        }
	        finally
	        {
	            dbManager.close();
	        }

	        return visaResultDto;

	       
	    }

}
