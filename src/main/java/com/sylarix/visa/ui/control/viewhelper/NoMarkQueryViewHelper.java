/*
 * Builds an SQL condition string for the no-number document query page and caches it in the
 * session. On an input request it joins UIQueryAction-built conditions for code, name and quantity
 * with a status OR-group and a user filter chosen by the session's DZSYS value. Each raw value
 * appended directly passes through escapeSql, and any other request reuses the cached string. The
 * result is both returned and set as the conditions request attribute.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *无号单证查询类
 * 
 */
public class NoMarkQueryViewHelper {
	public static Logger logger = Logger.getLogger(NoMarkQueryViewHelper.class);
    
	/**
	 * 将查询条件组装成conditions, 加上条件单证状态，领用人类型，领用人代码
	 * @param request
	 * @return 查询条件
	 * @throws UserException
	 * @throws Exception
	 */
    public String requestQueryConditions(HttpServletRequest request) throws UserException, Exception{
    	String att[]=new String[3];
    	String dt[]=new String[3];
    	String tag[]=new String[3];
    	String vl[]=new String[3];
    	String[] arrVisaStatus = request.getParameterValues("VisaStatus");
    	String[] arrUserType = request.getParameterValues("UserType");
    	String UserCode = request.getParameter("UserCode");
    	String conditions = "";
    	String DZSYS ="";
    	int i=0;
    	int index=0;
    	HttpSession session = request.getSession();
    	
    	UIQueryAction tool =new UIQueryAction();
    	//获取对应的DZSYS值
        DZSYS = (String)session.getAttribute("DZSYS");
        String EditType = request.getParameter("EditType");
    	// EditType must be present, since equals is called on it directly; only "input" rebuilds
    	// the conditions.
    	if(EditType.equals("input"))
    	{
    		// i advances only after the first two entries, so the three attribute names fill
    		// positions 0, 1 and 2 and the last dt entry is written at index 2.
    		att[i]="VisaCode"; dt[i++]="0";
			att[i]="VisaName";dt[i++]="0";
			att[i]="Quantity";dt[i]="1";
			 // Tags and values are read from the request for the same attribute names, and the
			 // four parallel arrays go together to getConditions.
			 tag=tool.getTags(request,att);
		     vl=tool.getValues(request,att);
			 conditions = tool.getConditions(request,att,dt,tag,vl);
    	    if(arrVisaStatus!=null)
			{
    	    	// Opening the group with 1=0 lets each status be appended with a leading or.
    	    	// Statuses "01" and "02" give " AND ( 1=0   or VisaStatus='01' or VisaStatus='02'
    	    	// ) ".
    	    	conditions = conditions   
    					+" AND ( 1=0  "; 
				for(index=0;index<arrVisaStatus.length;index++)
				{
					conditions=conditions+" or VisaStatus='"+escapeSql(arrVisaStatus[index])+"'";
				}
				conditions=conditions+" ) ";
			}
    	    // When DZSYS is "1", the user type is fixed at '1' and only the given UserCode
    	    // matches.
    	    if("1".equals(DZSYS))
    	    {
    	    	conditions=conditions+"AND UserType ='1' AND UserCode= '"+ escapeSql(UserCode)+"'";
    	    }
    	    else
    	    {
    	    	// Exactly one submitted user type filters by that type and code. With none or
    	    	// several, the filter matches the code itself or any user whose prpduser ComCode
    	    	// equals that code.
    	    	if(arrUserType!=null&&arrUserType.length==1)
    	    	{
    	    		conditions=conditions+" AND UserType = '"+ escapeSql(arrUserType[0]) +"'"+"AND UserCode= '"+ escapeSql(UserCode)+"'";
    	    	}
    	    	else
    	    	{
    	    		conditions=conditions+" AND (UserCode= '"+ escapeSql(UserCode) +"' OR UserCode in " +
				"(select usercode from prpduser where  ComCode='"+escapeSql(UserCode)+"'))";
    	    	}
    	    }
    	    // Cached so that later requests in the same session with another EditType reuse these
    	    // conditions.
    	    session.setAttribute("NoMarkQueryConditions", conditions);
    	}
    	else
    	{
    		// Null if no input request has stored conditions in this session yet.
    		conditions = (String)session.getAttribute("NoMarkQueryConditions");
    	}
       
		   request.setAttribute("conditions", conditions);
		   return conditions;
    }
    
    /**
     * 将单引号加倍，使请求参数只能作为SQL字符串值使用
     */
    private static String escapeSql(String value)
    {
    	// Each single quote is doubled so SQL reads it as a literal quote character, e.g. a'b
    	// becomes a''b; null is returned as null.
    	return value == null ? null : value.replace("'", "''");
    }
    
}
