/*
 * Builds the SQL text for a report of visa rows in vsProvide, seen either as accepted ("Accept"),
 * as provided ("Provide"), or both ("ALL"), and wraps three command objects that run paged
 * queries, fetch result DTOs and count rows. GetQuerySQL reads form fields from the request and
 * the company code from the session. It builds three filter strings, one for ComCode, one for
 * AccepterComCode and one for ProviderCode. It caches them in the session on an "input" request,
 * exposes them as request attributes and concatenates the matching one into the SELECT. A request
 * with any other EditType reuses the filters stored by the last "input" request in the same
 * session.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.model.VsMarkProvideQueryFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkProvideQueryGetResultDtoCommand;
import com.sylarix.visa.ui.model.VsMarkProvideQueryGetRowCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>ClassName: UIVsMarkProvideQueryAction </p>
 * <p>Description: UI类文件 </p>
 */

public class UIVsMarkProvideQueryAction {
    
	/**
	 * Holds no state; each method creates a fresh command per call, so one instance can serve any
	 * number of calls.
	 */
	public  UIVsMarkProvideQueryAction() {
    }

	/**
	 * Passes all five arguments to the find command and casts whatever execute() returns to
	 * PageRecord; a different return type raises ClassCastException here.
	 */
	public PageRecord findByCondition(String conditions,String strOrderWay,String strProvideStyle,int pageNo,int rowsPerPage) throws Exception {

		VsMarkProvideQueryFindByConditionsCommand vsMarkProvideQueryFindByConditionsCommand = new VsMarkProvideQueryFindByConditionsCommand(conditions,strOrderWay,strProvideStyle,pageNo,rowsPerPage);
		PageRecord pageRecord=(PageRecord) vsMarkProvideQueryFindByConditionsCommand.execute();
		return pageRecord;
	}
	
	
	 /**
	  * 得到页面查询结果，用来生成ResultSet。
	  * @param conditions String
	  * @param strOrderWay String
	  * @param pageNo int
	  * @param rowsPerPage int
	  * @return VisaResultDto
	  * @throws Exception
	  */
	  public VisaResultDto getResultDto (String conditions,String strOrderWay,int pageNo,int rowsPerPage) throws Exception {
		 
		 // Paged variant: page number and rows per page go to the command, unlike the two-argument
		 // overload below.
		 VsMarkProvideQueryGetResultDtoCommand vsMarkProvideQueryGetResultDtoCommand  = new VsMarkProvideQueryGetResultDtoCommand(conditions, strOrderWay,pageNo,rowsPerPage);

	    	VisaResultDto objVisaResultDto=(VisaResultDto) vsMarkProvideQueryGetResultDtoCommand.execute();
	    	return objVisaResultDto;
	    }
	 /**
	    * 得到页面查询结果，用来生成ResultSet。
	    * @param conditions String
	    * @param strOrderWay String
	    * @return VisaResultDto
	    * @throws Exception
	    */
	     public VisaResultDto getResultDto (String conditions,String strOrderWay) throws Exception
	     {
	    	 // No paging arguments are passed; any limit on the rows returned comes from the
	    	 // command itself.
	    	 VsMarkProvideQueryGetResultDtoCommand vsMarkProvideQueryGetResultDtoCommand  = new VsMarkProvideQueryGetResultDtoCommand(conditions, strOrderWay);
	
	    	VisaResultDto objVisaResultDto=(VisaResultDto) vsMarkProvideQueryGetResultDtoCommand.execute();
	    	return objVisaResultDto;
	    }
	    /**
	     * The command must return a non-null Integer, since the result is cast and unboxed with
	     * intValue().
	     */
	    public int getRowsCount(String conditions) throws Exception {
	    	VsMarkProvideQueryGetRowCountCommand vsMarkProvideQueryGetRowCountCommand = new VsMarkProvideQueryGetRowCountCommand(conditions);
	    	
	        Integer intObject = (Integer)vsMarkProvideQueryGetRowCountCommand.execute();

	            return  intObject.intValue();
	        
	    }
	    
	    /**
	     * Besides returning the statement, this sets the request attributes conditions,
	     * conditionsAccept, conditionsProvide, orderWay and ProvideStyle for the page that renders
	     * the results.
	     */
	    public String GetQuerySQL(HttpServletRequest httpServletRequest)throws UserException,Exception
		{
			// Both arrays hold exactly the two keys VisaCode and VisaName filled below; adding a
			// key means enlarging them.
			String[] strPrimaryKey  = new String[2];
			String[] strDataType    = new String[2];
			String[] strTagNames    = new String[2];
			String[] strTagContents = new String[2];		
			String[] visaStatus=httpServletRequest.getParameterValues("VisaStatus");

			String conditions	   = "";
			String conditionsAccept = "";
			String conditionsProvide = "";
			String strStatment = "";
			
	    	String userType				= httpServletRequest.getParameter("UserType");
			String strStatisDateStart	= httpServletRequest.getParameter("StatisDateStart");
			String strStatisDateEnd		= httpServletRequest.getParameter("StatisDateEnd");
			String strComRange			= httpServletRequest.getParameter("ComRange");
			String strOrderWay			= httpServletRequest.getParameter("OrderWay");
			String strOperatorCode		= httpServletRequest.getParameter("OperatorCode");	
			String strEditType         = httpServletRequest.getParameter("EditType");
			String strProvideStyle = httpServletRequest.getParameter("ProvideStyle");

			String strDZSYS = "";
			String strComCode = "";
			int i = 0;
			int j = 0;		
			UIQueryAction uIQueryAction = new UIQueryAction();
			HttpSession httpSession = httpServletRequest.getSession();
			strDZSYS = (String)httpSession.getAttribute("DZSYS");	
			// The session company code decides the company filters below and must be present,
			// because equals is called on it.
			strComCode = (String)httpSession.getAttribute("comCode");
			// Only "input" rebuilds the filters; any other EditType takes all three strings from
			// the session, so the same filter is repeated without the form fields being resent.
			if (strEditType.equals("input")) {
			
				strPrimaryKey[i]  = "VisaCode";
				// The post-increment keeps each key and its data type "0" at the same index; after
				// both pairs i is 2.
				strDataType[i++] = "0";
				strPrimaryKey[i]  = "VisaName";
				strDataType[i++] = "0";
				strTagNames    = uIQueryAction.getTags(httpServletRequest,strPrimaryKey);
				strTagContents = uIQueryAction.getValues(httpServletRequest,strPrimaryKey);
			
						
		

				// The base filter from the two key fields; the date range is appended only when
				// both dates are non-blank, as a BETWEEN on InputDate with both bounds passed
				// through SYLARIX_to_date with format 'YYYY-MM-DD'.
				conditions = uIQueryAction.getConditions(httpServletRequest,strPrimaryKey,strDataType,strTagNames,strTagContents);
				if (null!=strStatisDateStart&&null!=strStatisDateEnd&&strStatisDateStart.trim().length()>0 && strStatisDateEnd.trim().length()>0){
					// 转义单引号，防止日期参数破坏SQL
					conditions = conditions+" AND InputDate Between SYLARIX_to_date('" + strStatisDateStart.replace("'", "''")+"','YYYY-MM-DD') AND SYLARIX_to_date('" + strStatisDateEnd.replace("'", "''")+"','YYYY-MM-DD')"  ;
				}
				
		
		 		// Both code lists are fetched before the range branch, even when the branch taken
		 		// uses neither; the calls differ only in their first argument, and their elements
		 		// are read as CodeNameDto below.
		 		Collection ComLowerList = new UICodeAction().codeQuery("LowerAgentCode","","code","PUB","","0000000000",strComCode,"select","");
		 		Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerAgentCode1","","code","PUB","","0000000000",strComCode,"select","");
				// The three filters start out identical and then diverge: conditions can only gain
				// a ComCode clause, the accept filter an AccepterComCode clause and the provide
				// filter a ProviderCode clause.
				conditionsAccept = conditions;//接受条件
				conditionsProvide = conditions;//发放条件				
				// Root company with range "1" excludes the root's own code from all three filters;
				// root with range "2" adds nothing, so every company matches.
				if (strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))&&strComRange.equals("1")){//ROOT 查询本级以下全检
					conditions = conditions+" AND ComCode <>'"+strComCode+"'";							
					conditionsAccept = conditionsAccept+" And AccepterComCode <>'"+strComCode+"'";
					conditionsProvide = conditionsProvide+" And ProviderCode <>'"+strComCode+"'";
				}else if(strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))&&strComRange.equals("2")){//Root查询本机构			
				}else if(strComRange.equals("0")){//查询本机构	
					// Range "0" restricts accept and provide to the company's own code but leaves
					// conditions without a company clause.
					conditionsAccept = conditionsAccept+" And AccepterComCode ='"+strComCode+"'";
					conditionsProvide = conditionsProvide+" And ProviderCode ='"+strComCode+"'";
				}else{
					if(strComRange.equals("1")){
						if (ComLowerList!=null){
							// The "(1=0" seed lets every code be added as " OR ...": with codes A
							// and B the accept filter ends " And (1=0 OR AccepterComCode='A' OR
							// AccepterComCode='B')". An empty list gives "(1=0)", which matches no
							// rows, while a null list adds no clause at all.
							conditionsAccept = conditionsAccept+" And (1=0";//自身管理(直接二级)查询
							conditionsProvide = conditionsProvide+" And (1=0";//自身管理(直接二级)查询
							Iterator iter = ComLowerList.iterator();
							while(iter.hasNext()){
								CodeNameDto codeNameDto =new CodeNameDto();
								codeNameDto =(CodeNameDto)iter.next();	
								conditionsAccept = conditionsAccept+" OR AccepterComCode='"+codeNameDto.getCodeCode()+"'";
								conditionsProvide = conditionsProvide+" OR ProviderCode='"+codeNameDto.getCodeCode()+"'";
							}
							conditionsAccept = conditionsAccept+")";
							conditionsProvide = conditionsProvide+")";
						}
					}else{
						if(strComRange.equals("2")){
							if (ComSelfLowerList!=null){
								// Same OR-list construction as range "1", but built from the
								// second code list.
								conditionsAccept = conditionsAccept+" And (1=0";//自身管理(直接二级)查询
								conditionsProvide = conditionsProvide+" And (1=0";//自身管理(直接二级)查询
								Iterator iter = ComSelfLowerList.iterator();
								while(iter.hasNext()){
									CodeNameDto codeNameDto =(CodeNameDto)iter.next();	
									conditionsAccept = conditionsAccept+" OR AccepterComCode='"+codeNameDto.getCodeCode()+"'";
									conditionsProvide = conditionsProvide+" OR ProviderCode ='"+codeNameDto.getCodeCode()+"'";
								}//while
								conditionsAccept = conditionsAccept+")";
								conditionsProvide = conditionsProvide+")";
							}//if (ComSelfLowerList!=null)
						}//if(strComRange.equals("2"))
					}//if(strComRange.equals("1"))
				}				
		 
				// These keys are the ones the non-"input" branch reads back, so both sides must
				// use the same names.
				httpSession.setAttribute("VsMarkProvideQueryConditions", conditions);
				httpSession.setAttribute("VsMarkProvideQueryConditionsAccept", conditionsAccept);
				httpSession.setAttribute("VsMarkProvideQueryConditionsProvide", conditionsProvide);
			}else{
				conditions = (String)httpSession.getAttribute("VsMarkProvideQueryConditions");
				conditionsAccept = (String)httpSession.getAttribute("VsMarkProvideQueryConditionsAccept");
				conditionsProvide = (String)httpSession.getAttribute("VsMarkProvideQueryConditionsProvide");
			}		
			
			// Prints the ComCode filter to standard error on every call.
			System.err.println(conditions);
			httpServletRequest.setAttribute("conditions", conditions);
			httpServletRequest.setAttribute("conditionsAccept", conditionsAccept);
			httpServletRequest.setAttribute("conditionsProvide", conditionsProvide);

			httpServletRequest.setAttribute("orderWay", strOrderWay);	
			httpServletRequest.setAttribute("ProvideStyle", strProvideStyle);
			// The style picks the statement: "Accept" uses the accept filter, "Provide" the
			// provide filter and "ALL" unions both. Any other value leaves the statement as the
			// empty string.
			if (strProvideStyle!=null&&strProvideStyle.equals("Accept")){
				// Accepter columns are aliased to AccepterCode and AccepterName, so the ORDER BY
				// clauses below sort on those aliases rather than on the table column names.
				strStatment = "SELECT VisaCode as VisaCode, VisaName as VisaName,StartSerialNo as StartSerialNo,EndSerialNo as EndSerialNo," +
						"AccepterComCode as AccepterCode,AccepterComName as AccepterName, ProviderCode as ProviderCode,ProviderName as ProviderName, OperateDate as OperateDate,OperatorCode as OperatorCode,'Accept' as ProvideStyle,SUM(Quantity) as Quantity from vsProvide WHERE VisaKind='0' and "  +conditionsAccept+ 

				" GROUP BY  VisaCode, VisaName ,StartSerialNo,"+
				" EndSerialNo,AccepterComCode,AccepterComName,ProviderCode,ProviderName,OperateDate,OperatorCode"; 
				 
				// An OrderWay other than the four listed values appends no ORDER BY, and the rows
				// come back in whatever order the database returns them.
				if (strOrderWay.equals("VisaCode")){ strStatment = strStatment + " ORDER BY VisaCode,AccepterCode,OperateDate,OperatorCode"; }
				else if (strOrderWay.equals("ProvideStyle")){ strStatment  = strStatment +" ORDER BY AccepterCode,VisaCode,OperateDate,OperatorCode";}
				else if (strOrderWay.equals("OperateDate")){ strStatment = strStatment + " ORDER BY OperateDate,VisaCode,AccepterCode,OperatorCode"; }
				else if (strOrderWay.equals("HandlerCode")){ strStatment = strStatment + " ORDER BY OperatorCode,VisaCode,AccepterCode,OperateDate"; }

			}else if(strProvideStyle.equals("Provide")){
				strStatment = "SELECT VisaCode as VisaCode, VisaName as VisaName,StartSerialNo as StartSerialNo,EndSerialNo as EndSerialNo," +
						"ProviderCode as ProviderCode,ProviderName as ProviderName, AccepterComCode as AccepterCode,AccepterComName as AccepterName," +
						"OperateDate as OperateDate,OperatorCode as OperatorCode,'Provide' as ProvideStyle,SUM(Quantity) as Quantity from vsProvide "+
						"WHERE VisaKind='0' and "  + conditionsProvide +
						" GROUP BY  VisaCode, VisaName ,StartSerialNo,"+
						" EndSerialNo,ProviderCode,ProviderName,AccepterComCode,AccepterComName,OperateDate,OperatorCode"; 					
				if (strOrderWay.equals("VisaCode")) {strStatment = strStatment + " ORDER BY VisaCode,ProviderCode,OperateDate,OperatorCode";}
				else if (strOrderWay.equals("ProvideStyle")){strStatment = strStatment + " ORDER BY ProviderCode,VisaCode,OperateDate,OperatorCode";} 
				else if (strOrderWay.equals("OperateDate")){strStatment = strStatment + " ORDER BY OperateDate,VisaCode,ProviderCode,OperatorCode";}
				else if (strOrderWay.equals("HandlerCode")){strStatment = strStatment + " ORDER BY OperatorCode,VisaCode,ProviderCode,OperateDate";}			
			} else if (strProvideStyle.equals("ALL")){
				// For "ALL" each half keeps its own ORDER BY inside a derived table, aliased T for
				// the accept rows and M for the provide rows. The halves are joined with UNION,
				// which drops rows duplicated across them; the literal 'Accept' or 'Provide'
				// column keeps otherwise equal rows from the two halves distinct.
				strStatment = "select * from (SELECT VisaCode as VisaCode, VisaName as VisaName,StartSerialNo as StartSerialNo," +
						"EndSerialNo as EndSerialNo," +
						"AccepterComCode as AccepterCode,AccepterComName as AccepterName,ProviderCode as ProviderCode," +
						"ProviderName as ProviderName," +
						"OperateDate as OperateDate,OperatorCode as OperatorCode,'Accept' as ProvideStyle," +
						"SUM(Quantity) as Quantity from vsProvide WHERE VisaKind='0' and "  +conditionsAccept+ 
                        " GROUP BY  VisaCode, VisaName ,StartSerialNo,"+
						"EndSerialNo,AccepterComCode,AccepterComName,ProviderCode,ProviderName,OperateDate,OperatorCode"; 
				 
				if (strOrderWay.equals("VisaCode")){ strStatment = strStatment + " ORDER BY VisaCode,AccepterCode,OperateDate,OperatorCode"; }
				else if (strOrderWay.equals("ProvideStyle")){ strStatment  = strStatment +" ORDER BY AccepterCode,VisaCode,OperateDate,OperatorCode";}
				else if (strOrderWay.equals("OperateDate")){ strStatment = strStatment + " ORDER BY OperateDate,VisaCode,AccepterCode,OperatorCode"; }
				else if (strOrderWay.equals("HandlerCode")){ strStatment = strStatment + " ORDER BY OperatorCode,VisaCode,AccepterCode,OperateDate"; }
				// Closes the accept derived table and joins it to the provide half that follows.
				strStatment = strStatment+")" +
						" T "+
						" union ";
		

				strStatment = strStatment + "select * from (SELECT VisaCode as VisaCode, VisaName as VisaName," +
						"StartSerialNo as StartSerialNo," +
						"EndSerialNo as EndSerialNo," +
						"ProviderCode as ProviderCode,ProviderName as ProviderName," +
						"AccepterComCode as AccepterCode,AccepterComName as AccepterName," +
						"OperateDate as OperateDate,OperatorCode as OperatorCode,'Provide' as ProvideStyle," +
						"SUM(Quantity) as Quantity from vsProvide "+
						"WHERE VisaKind='0' and "  + conditionsProvide +
						" GROUP BY  VisaCode, VisaName ,StartSerialNo,"+
						"EndSerialNo,ProviderCode,ProviderName,AccepterComCode,AccepterComName,OperateDate,OperatorCode"; 	
				if (strOrderWay.equals("VisaCode")) {strStatment = strStatment + " ORDER BY VisaCode,ProviderCode,OperateDate,OperatorCode";}
				else if (strOrderWay.equals("ProvideStyle")){strStatment = strStatment + " ORDER BY ProviderCode,VisaCode,OperateDate,OperatorCode";} 
				else if (strOrderWay.equals("OperateDate")){strStatment = strStatment + " ORDER BY OperateDate,VisaCode,ProviderCode,OperatorCode";}
				else if (strOrderWay.equals("HandlerCode")){strStatment = strStatment + " ORDER BY OperatorCode,VisaCode,ProviderCode,OperateDate";}			
		 		// Closes the provide derived table, completing the union.
		 		strStatment = strStatment +")" +
				 		" M ";
	
				
				
				} 
			 
			// Returns the empty string when ProvideStyle matched none of the three styles.
			return strStatment;

		}

   
  
}
