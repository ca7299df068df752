/*
 * Adds company-tree lookups to the inherited company actions. One finds the nearest center company
 * at or above a given company; the other hands a recursive company-code query to the table layer.
 */
package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.sysframework.exceptionlog.UserException;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class BLPrpDcompanyAction extends BLPrpDcompanyActionBase {

    private static Logger log = Logger.getLogger(BLPrpDcompanyAction.class.getName());

    public void convertDto(DBManager dbManager, PrpDcompanyDto prpDcompanyDto, String mode) throws Exception {


    }
    /**
     * Starting at comCode, loads each company by primary key and follows its upper company code
     * until one has center flag "1", then returns that code. For A→B→C with only C flagged, the
     * result is C. Empty input or a missing company returns "", and a null comCode throws.
     */
    public String getCenterCode(DBManager dbManager,String comCode)
    		throws SQLException,Exception{
    	PrpDcompanyDto prpDcompanyDto=null;
    	DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
    	String centerCode = comCode;
        if(centerCode.equals(""))
        	return "";
        Set<String> visitedCodes = new HashSet<String>();
        // walk up the company tree until a center company is found
        while(true)
        {
        	// Set.add returns false on a repeated code, so a cycle such as A→B→A ends with ""
        	// instead of looping forever.
        	if(!visitedCodes.add(centerCode))
        		return "";
        	System.out.println("centerCode:"+centerCode);
        	prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(centerCode);
        	if(prpDcompanyDto==null)
        		return "";
        	else if(prpDcompanyDto.getCenterFlag().equals("1"))
        		return centerCode;
        	centerCode = prpDcompanyDto.getUpperComCode();
        }    
    }
    /**
     * Passes Condition through unchanged and returns whatever code string the table layer
     * produces.
     */
    public String getRecursionComCode(DBManager dbManager,String Condition)
    		throws UserException,Exception{
    	DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
    	String comCode = dbPrpDcompany.getRecursionComCode(dbManager, Condition);
    	return comCode;
    }
}
