/*
 * Builds the WHERE text for a dossier list report from request parameters, then runs a count query
 * and a paged query with it. getQuerySQL reads UserCode, UserName, InputDate and ComRange and
 * looks up a code list through UICodeAction. It returns the condition string and also sets
 * strConditionComCode, strComCode and strComName on the request for the page. The caller passes
 * that same string unchanged to getRowsCount and findByConditions, which only wrap it in their
 * command objects and execute them.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.ui.model.VsDossierFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsDossierGetCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * 处理 撤件报表查询 Action 的类 
 * 功能：根据用户提交的查询参数拼装查询条件； 提交给 Model 执行 Command 的 execute 方法
 * */
public class UIDossierListReportQueryAction {

	/**
	 * @function 撤件报表查询   根据页面参数拼装查询条件，并把机构信息放入 request 中
	 * @param httpServletRequest
	 * @throws Exception 
	 * @return 查询条件
	 */
	public String getQuerySQL(HttpServletRequest httpServletRequest) throws Exception{
		//从页面获取查询参数
		String strConditionComCode = "";
		String strComCode = "";
		String strComName = "";
		String conditions = "";
		String userCode = httpServletRequest.getParameter("UserCode");
		String userName = httpServletRequest.getParameter("UserName");
		String inputDate = httpServletRequest.getParameter("InputDate");

    	String comRange = "0";//缺省值设为本机构
    	String inputDateCondition = "";
    	
    	// A missing or blank date yields the always-true "1=1", so the " and " join built at the
    	// end still forms valid SQL.
    	if(inputDate == null || inputDate.trim().length()==0){
    		inputDateCondition = "1=1";
    	}else{
    		// The column is compared as text in year-month-day form, so the parameter must use
    		// exactly that layout to match.
    		inputDateCondition = " to_char(inputDate,'yyyy-MM-dd') ='" + escapeSql(inputDate) + "'";
    	}
    	
      	if (httpServletRequest.getParameter("ComRange") != null){
			comRange = httpServletRequest.getParameter("ComRange");
    	}else {
    		comRange = "0";
		}

    	UICodeAction action = new UICodeAction();
    	// The list is fetched on every call because the else branch below also reads organisation
    	// names from it.
    	Collection ComSelfLowerList = action.codeQuery("LowerAgentCode1","", "code", "PUB", "","0000000000",userCode,"select","");
		
		if (comRange.equals("1")) {
			if (ComSelfLowerList != null){
            	 // Builds a quoted list and then swaps the trailing comma for a closing bracket:
            	 // codes A and B give "('A','B',", which becomes "('A','B')".
            	 strConditionComCode = "(";
				 Iterator iter = ComSelfLowerList.iterator();
				while (iter.hasNext()) {
					CodeNameDto codeNameDto = (CodeNameDto) iter.next();
					strConditionComCode += "'" + codeNameDto.getCodeCode() + "'" + ",";
					strComName = strComName + codeNameDto.getCodeName() + ",";
				}
				// A length of 1 means only "(" was written, so the list was empty and the user's
				// own code is used instead.
				if (strConditionComCode.length() > 1) {
					strConditionComCode = strConditionComCode.substring(0, strConditionComCode.length() - 1)
																	+ ")";
					strComName = strComName.substring(0, strComName.length() - 1);
				} else {
					strConditionComCode = "('" + escapeSql(userCode) + "')";
				}
				
				// The substring strips the outer brackets, so the attribute holds just 'A','B'.
				httpServletRequest.setAttribute("strConditionComCode",strConditionComCode.substring(1, strConditionComCode.length() - 1));
				strComCode = userCode+"(包含下级)";
				strComName = userName+"(包含下级)";
				httpServletRequest.setAttribute("strComCode",strComCode);
				httpServletRequest.setAttribute("strComName",strComName);
             }
        }
        else{
        	// Any ComRange other than "1", including the default "0", restricts the report to the
        	// user's own code.
        	strConditionComCode = "('" + escapeSql(userCode) + "')";
      	    Iterator iter = (ComSelfLowerList != null ? ComSelfLowerList : new ArrayList()).iterator();
      		while (iter.hasNext()) {
      			CodeNameDto codeNameDto = (CodeNameDto) iter.next();
      			strComName = strComName + codeNameDto.getCodeName() + ",";
      		}
      		if (strComName.length() > 0) {
      			strComName = strComName.substring(0, strComName.length() - 1);
      		}
      		// split always returns at least one element, so an empty name list gives a single
      		// empty string as the shown name.
      		String[] strComNameArray = strComName.split(",");
      		
      		if(strComNameArray[0] != null){
      			
      			httpServletRequest.setAttribute("strConditionComCode",strConditionComCode.substring(1, strConditionComCode.length() - 1));
      			httpServletRequest.setAttribute("strComCode",userCode);
      			httpServletRequest.setAttribute("strComName",strComNameArray[0]);
      		}
      		
        }
        
		// The fragment carries its own ORDER BY, so callers must not append anything after it:
		// code U1 with no date gives " userCode in('U1') and 1=1 order by visacode,startSerialNo".
		conditions += " userCode in"  + strConditionComCode + " and " + inputDateCondition + " order by visacode,startSerialNo";
		
		return conditions;
	}
	
	
	
	/**
	 * 根据用户录入的条件判断查询结果数量
	 * @param conditions 查询条件
	 * @return 结果总数
	 * @throws Exception 抛出异常，并被控制器捕获，跳转到错误页面
	 */
	public int getRowsCount(String conditions)
			throws Exception {
		VsDossierGetCountCommand vsDossierGetCountCommand = new VsDossierGetCountCommand(conditions);  
		// The count command returns an Integer, which is unboxed here.
		Integer intObject = (Integer) vsDossierGetCountCommand.execute();
		return intObject.intValue();
	} 
	 
	/**
	 * 根据用户录入的条件查询数据
	 * @param conditions 查询条件
	 * @param pageNo 页码
	 * @param rowsPerPage 每页显示行数
	 * @return PageRecord 分页数据集
	 */
	public PageRecord findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		VsDossierFindByConditionsCommand vsDossierFindByConditionsCommand = new VsDossierFindByConditionsCommand(conditions, pageNo, rowsPerPage);
		return (PageRecord) vsDossierFindByConditionsCommand.execute();
	}

	// 转义 SQL 字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its literal, so O'Neil becomes O''Neil; null
		// passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
