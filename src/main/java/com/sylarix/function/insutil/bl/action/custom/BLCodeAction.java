/*
 * Runs a paged conditional query against one code table chosen by a type string, so a single entry
 * point serves lookups of users, companies, currencies, kinds, clauses, classes, risks and general
 * codes. Each branch builds a table access object on the caller's DBManager and returns that
 * object's result unchanged.
 */
package com.sylarix.function.insutil.bl.action.custom;

import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDclass;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDclause;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcurrency;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDkind;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDrisk;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

public class BLCodeAction{

    /**
     * codeType is matched exactly and case-sensitively, and a null codeType throws
     * NullPointerException at the first comparison. conditions, pageNo and rowsPerPage go to the
     * chosen table untouched, so the table classes decide what the paging values mean.
     */
    public Collection findByConditions(DBManager dbManager,String codeType,String conditions,int pageNo, int rowsPerPage) throws Exception{
        Collection collection = null;
        if(codeType.equals("UserCode")){
            DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
            collection = dbPrpDuser.findByConditions(conditions,pageNo, rowsPerPage);
        }else if(codeType.equals("ComCode")){
            DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
            collection =  dbPrpDcompany.findByConditions(conditions,pageNo, rowsPerPage);
        }else if(codeType.equals("Currency")){
            DBPrpDcurrency dbPrpDcurrency = new DBPrpDcurrency(dbManager);
            collection =  dbPrpDcurrency.findByConditions(conditions,pageNo, rowsPerPage);
        }else if(codeType.equals("KindCode")){
            DBPrpDkind dbPrpDkind = new DBPrpDkind(dbManager);
            collection =  dbPrpDkind.findByConditions(conditions,pageNo, rowsPerPage);
        }else if(codeType.equals("ClauseCode")){
            System.out.println("conditions:"+conditions);
            DBPrpDclause dbPrpDclause = new DBPrpDclause(dbManager);
            collection =  dbPrpDclause.findByConditions(conditions,pageNo, rowsPerPage);
            System.out.println("collection:"+collection.size());        
        }else if(codeType.equals("ClassCode")){
            System.out.println("conditions:"+conditions);
            DBPrpDclass dbPrpDclass = new DBPrpDclass(dbManager);
            collection =  dbPrpDclass.findByConditions(conditions,pageNo, rowsPerPage);
            System.out.println("collection:"+collection.size());        
        }else if(codeType.equals("RiskCode")){
            System.out.println("conditions:"+conditions);
            DBPrpDrisk dbPrpDrisk = new DBPrpDrisk(dbManager);
            collection =  dbPrpDrisk.findByConditions(conditions,pageNo, rowsPerPage);
        	System.out.println("collection:"+collection.size());			
        }else{
            // Any codeType not listed above falls through to the general code table. A misspelt
            // type such as "userCode" therefore queries this table instead of failing.
            DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
            collection =  dbPrpDcode.findByConditions(conditions,pageNo, rowsPerPage);
        }



        return collection;
    }
}
