/*
 * Builds and runs a summary of visa stock movements per visa name for one company or for that
 * company and its lower companies. GetQuerySQL checks the requested company against the session
 * company's lower-company list, works out the date predicates and company IN list, and stores a
 * company display name on the request. It then returns one SQL string that computes opening
 * balance, inflow, outflow and closing balance from the storage, provide and recycle tables. The
 * caller passes that string with a page number and size to findByCondition, which runs it through
 * a paged command.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.ui.model.VsProvideStorageQueryCollectByInstitutionCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class UIProvideStorageQueryCollectByInstitutionAction
{

    public UIProvideStorageQueryCollectByInstitutionAction()
    {
    } 

    /**
     * The statement is passed as is, with the page number and page size, to the command, whose
     * result is returned as a PageRecord.
     */
    public PageRecord findByCondition(String strStatment, int pageNo, int rowsPerPage)throws Exception				
    {				
        PageRecord pageRecord = null;					 
        VsProvideStorageQueryCollectByInstitutionCommand vsProvideStorageQueryCollectByInstitutionCommand = new 
        		VsProvideStorageQueryCollectByInstitutionCommand(strStatment, pageNo, rowsPerPage);		 		
        pageRecord = (PageRecord) vsProvideStorageQueryCollectByInstitutionCommand.execute();
        return pageRecord;
    }


    /**
     * Builds the storage summary SQL for the requested company range and period.
     * @param request
     * @return the SQL statement
     */
    public String GetQuerySQL(HttpServletRequest request) 
                                                          throws Exception
{
		String strConditionComCode = "";
		String strInputDateBetween = "";
		String strInputDateBefore = "";
		String strComName = "";
		String userCode = request.getParameter("UserCode");
		// 只能统计本机构及其下级机构
		String comCode = (String) request.getSession().getAttribute("comCode");
		boolean ownCompany = false;
		// UserCode is kept only if it equals a code in the LowerAgentCode1 list for the session
		// company. Any other value, including an absent one, is replaced by the session company
		// itself.
		Iterator ownCompanies = new UICodeAction().codeQuery("LowerAgentCode1", "", "code", "PUB", "", "0000000000", comCode, "select", "").iterator();
		while (ownCompanies.hasNext())
		{
			if (((CodeNameDto) ownCompanies.next()).getCodeCode().equals(userCode))
				ownCompany = true;
		}
		if (!ownCompany)
			userCode = comCode;
		// comRange defaults to "0" when the parameter is absent.
		String comRange = "0";
		if (request.getParameter("ComRange")!=null)
		{
			comRange=request.getParameter("ComRange");
		}
		String startDate = request.getParameter("StartDate");
		String endDate = request.getParameter("EndDate");
		String editType = request.getParameter("EditType");
		String strStatment = "";
		// With both dates given, one predicate selects the period and one selects everything
		// before its start date. Otherwise the period predicate is "1=1", which matches all dates,
		// and the opening predicate is "1=0", so the opening-balance part returns no rows.
		if (startDate != null && endDate != null && startDate.trim().length() > 0 && endDate.trim().length() > 0)
		{
			strInputDateBetween = "  InputDate Between SYLARIX_to_date('"
					+ escapeSql(startDate)
					+ "','YYYY-MM-DD') AND SYLARIX_to_date('"
					+ escapeSql(endDate)
					+ "','YYYY-MM-DD')";
			strInputDateBefore = " InputDate < SYLARIX_to_date('"
					+ escapeSql(startDate)
					+ "','YYYY-MM-DD')";
		}	
		else
		{
			// 未录入统计期间时不限日期
			strInputDateBetween = " 1=1";
			strInputDateBefore = " 1=0";
		}
		
		 				
		if (comRange.equals(null))
		{
			comRange = "0";
		}

		/* company range */
		Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerAgentCode1", "", "code", "PUB", "", "0000000000", userCode, "select", "");

		// Range "1" covers userCode's whole LowerAgentCode1 list; any other value covers userCode
		// alone.
		if (comRange.equals("1"))
		{
	     	if (ComSelfLowerList != null)
	     	{
	     		strConditionComCode = "(";
                Iterator iter = ComSelfLowerList.iterator();
                while (iter.hasNext())
                {
                    CodeNameDto codeNameDto = (CodeNameDto) iter.next();
                    // Each code is added with a trailing comma, for example "('A','B',"; the comma
                    // is cut below and ")" is added.
                    strConditionComCode += "'" + codeNameDto.getCodeCode() + "',";
                    strComName = strComName +codeNameDto.getCodeName()+",";
                } //while
                // If the list was empty, only "(" was written, so the IN list falls back to
                // userCode alone.
                if (strConditionComCode.length() > 1)
                    strConditionComCode = strConditionComCode.substring(0,strConditionComCode.length()-1) + ")";
                else
                    strConditionComCode = "('" + escapeSql(userCode) + "')";
                if (strComName.length() > 0) strComName = strComName.substring(0, strComName.length() - 1);
				// Only the first name in the list becomes the display label, and for range "1" a
				// fixed suffix is added.
				String[] strComNameArray = strComName.split(",");
				if (strComNameArray[0] != null)
					request.setAttribute("strComName", strComNameArray[0]+"(\u5305\u542b\u4e0b\u7ea7)");
            }
		}
        else
        {
        	// Outside range "1" the IN list holds userCode only, but the display name still comes
        	// from the first entry of its list.
        	strConditionComCode = "('" + escapeSql(userCode) + "')";
        	Iterator iter = ComSelfLowerList.iterator();
            while (iter.hasNext())
            {
                CodeNameDto codeNameDto = (CodeNameDto) iter.next();
                strComName = strComName + codeNameDto.getCodeName() + ",";
            }
            if (strComName.length() > 0) strComName = strComName.substring(0, strComName.length() - 1);
			String[] strComNameArray = strComName.split(",");
			if (strComNameArray[0] != null)
				request.setAttribute("strComName", strComNameArray[0]);
        }


		// The outer query sums every branch per visa name, and laterBalance is opening balance
		// plus inflow minus outflow: 10 opening, 5 in and 3 out give 12.
		strStatment += "select "; 
		strStatment += "visaName as VisaName,";
		
		strStatment += "sum(earlyBalance) as earlyBalance,"; 
		strStatment += "sum(inQuantity) as inQuantity,";
		strStatment += "sum(outQuantity) as outQuantity,";

		strStatment += "(sum(earlyBalance)+ sum(inQuantity)-sum(outQuantity)) as laterBalance ";
	
		strStatment += "from ";
		//checked storage receipts in the period
		strStatment += "(select * from ";
		// Inflow in the period, part one: storage receipts, counted only when CheckerCode is set.
		strStatment += "(select comcode as comCode,visacode as visaCode,visaName as visaName,0 as earlyBalance, sum(StorageQuantity) as inQuantity,0 as outQuantity ";

		strStatment += "from vsstorage ";

		strStatment += "where comcode in " + strConditionComCode + " and " + strInputDateBetween +" and CheckerCode is not null ";

		strStatment += "group by comcode,visacode,visaname)";
		strStatment += " union all ";
		//quantities provided to the companies
		strStatment += "select * from";
		// Inflow: quantities provided to the listed companies as accepters.
		strStatment += "(select Acceptercomcode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,sum(Quantity) as inQuantity,0 as outQuantity ";
		strStatment += "from vsprovide ";
		strStatment += "where Acceptercomcode in " + strConditionComCode + " and " + strInputDateBetween;
		strStatment += " group by Acceptercomcode,visacode,visaname)";
		strStatment += " union all ";


		//confirmed recycles received by the companies
		strStatment += "select * from";
		// Inflow: recycles received by the listed companies as confirmers, counted only once
		// confirmdate is set.
		strStatment += "(select confirmcode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,sum(Quantity) as inQuantity,0 as outQuantity ";
		strStatment += "from vsrecycle ";
		strStatment += "where confirmcode in " + strConditionComCode + " and confirmdate is not null"+" and " + strInputDateBetween;
		strStatment += " group by confirmcode,visacode,visaname)";
		strStatment += " union all ";


		//quantities provided by the companies
		strStatment += "select * from ";
		// Outflow: quantities the listed companies provided to others.
		strStatment += "(select providercode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,0 as inQuantity,sum(Quantity) as outQuantity ";
		strStatment += " from vsprovide ";
		strStatment += "where providercode in " + strConditionComCode + " and " + strInputDateBetween;
		strStatment += " group by providercode,visacode,visaname)";

		strStatment += " union all ";


		//confirmed recycles submitted by the companies
		strStatment += "select * from ";
		// Outflow: confirmed recycles submitted by the listed companies.
		strStatment += "(select submitcomCode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,0 as inQuantity,sum(Quantity) as outQuantity ";
		strStatment += " from vsrecycle ";
		strStatment += "where submitcomCode in " + strConditionComCode + " and confirmdate is not null and " + strInputDateBetween;
		strStatment += " group by submitcomCode,visacode,visaname)";
		//opening balance: the same movements up to the start date
		strStatment += " union all ";
		// The opening balance repeats the same five movements before the start date and nets them
		// per company and visa: 20 in and 8 out give an earlyBalance of 12.
		strStatment += "(select comcode as comCode,visacode as visaCode,visaname as visaName,(sum(inQuantity)-sum(outQuantity)) as earlyBalance,0 as inQuantity,0 as outQuantity from ";
		strStatment += "(";

		strStatment += "select * from ";
		strStatment += "(select comcode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,sum(StorageQuantity) as inQuantity,0 as outQuantity ";

		strStatment += "from vsstorage ";

		strStatment += "where comcode in " + strConditionComCode + " and " + strInputDateBefore+" and CheckerCode is not null ";

		strStatment += "group by comcode,visacode,visaname)";
		strStatment += " union all ";
		strStatment += "select * from ";
		strStatment += "(select Acceptercomcode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,sum(Quantity) as inQuantity,0 as outQuantity ";
		strStatment += "from vsprovide ";
		strStatment += "where Acceptercomcode in " + strConditionComCode + " and " +strInputDateBefore;
		strStatment += " group by Acceptercomcode,visacode,visaname)";
		strStatment += " union all ";
		strStatment += "select * from ";
		strStatment += "(select confirmcode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,sum(Quantity) as inQuantity,0 as outQuantity ";
		strStatment += "from vsrecycle ";
		strStatment += "where confirmcode in " + strConditionComCode + " and confirmdate is not null and "+strInputDateBefore;
		strStatment += " group by confirmcode,visacode,visaname)";
		strStatment += " union all ";
		strStatment += "select * from ";
		strStatment += "(select providercode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,0 as inQuantity,sum(Quantity) as outQuantity ";
		strStatment += "from vsprovide ";
		strStatment += "where providercode in " + strConditionComCode +"and " + strInputDateBefore;
		strStatment += " group by providercode,visacode,visaname)";
		strStatment += " union all ";
		strStatment += "select * from ";
		strStatment += "(select submitcomcode as comCode,visacode as visaCode,visaname as visaName,0 as earlyBalance,0 as inQuantity,sum(Quantity) as outQuantity ";
		strStatment += "from vsrecycle ";
		strStatment += "where submitcomcode in " + strConditionComCode + " and confirmdate is not null and "+strInputDateBefore;
		strStatment += " group by submitcomcode,visacode,visaname)";

		strStatment += ")";

		// This grouping closes the opening-balance derived table, one row per company and visa.
		strStatment += " group by comcode,visacode,visaname)";

		strStatment += ")";

		// The final grouping by visa name merges all listed companies and both the period and
		// opening rows into one line per visa.
		strStatment += " group by visaname";		
	return strStatment;	
	}	

    /**
     * Doubles single quotes so a value can be placed in a SQL string literal.
     */
    private static String escapeSql(String value)
    {
        // Doubling quotes turns O'Brien into O''Brien; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
}
