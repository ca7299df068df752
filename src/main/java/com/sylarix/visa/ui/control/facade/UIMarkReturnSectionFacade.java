/*
 * Builds a SQL condition for one visa code and user against VsMark or VsProvide, picked by the
 * tableName parameter, and passes it to UIMarkReturnSectionAction. In list mode it counts matching
 * rows and sends the request to "error" when the count is above the configured limit; otherwise it
 * stores one page of results. In Excel mode it skips both the count and the paging and loads every
 * matching row instead.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.ui.control.action.UIMarkReturnSectionAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 单证领用号明细查询 Facade </p> 
 * 
 */

public class UIMarkReturnSectionFacade extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 变量声明
		String conditions = "";
		String repolicyNo = "";
		int count = 0;
		Collection statusStatList = null;
		PageRecord pageRecord = null;
		String visaCode = request.getParameter("visaCode");// 单证类型号
		String userCode = request.getParameter("userCode");// 操作员代码
		String visaStatus = request.getParameter("visaStatus");// 单证状态
		String tableName = request.getParameter("tableName");// 表名
		String conditionsBetween = request.getParameter("conditionsBetween");//起始有效期,截止有效期
		
		// Stays empty when tableName is neither VsMark nor VsProvide; conditions then also stays
		// the empty string.
		String tableType="";// 表类别（查询用）
		String forward = "success";
		String EditType = request.getParameter("EditType");
		System.out.println("--------------第一次查询-----------"
				+ request.getParameter("tableName"));

		// tableName must be sent, since it is dereferenced directly here.
		if (tableName.equals("VsMark")) {//如果状态表类别为VsMark
			tableType="VsMark";
			// For VsMark the user is matched on userCode, visaStatus is added, and rows are
			// ordered by visaSerialNo. The VsProvide branch matches the same userCode parameter
			// against accepterCode and has no ORDER BY. conditionsBetween is appended after AND as
			// a complete predicate.
			conditions = " visaCode='" + escapeSql(visaCode) + "'" 
                           + " AND userCode='" + escapeSql(userCode) + "'"
			               + " AND visaStatus='" + escapeSql(visaStatus) + "'"
			               + " AND " + conditionsBetween+ " ORDER BY visaSerialNo";			
		}else if(tableName.equals("VsProvide")){//如果状态表类别为VsProvide
			tableType="VsProvide";
			conditions = " visaCode='" + escapeSql(visaCode) + "'" 
            + " AND accepterCode='" + escapeSql(userCode) + "'"
            + " AND " + conditionsBetween;
		}
		System.out.println("----UIMarkReturnSectionFacade----con-----------"+request.getParameter("conditionsBetween"));
		System.out.println("----UIMarkReturnSectionFacade----tableType-----------"+tableType);
		
		// Only list mode checks the row limit and sets markReturnSectionList; an Excel request
		// leaves that attribute unset.
		if(!"excel".equals(EditType)){//判断查询数据量，返回分页
			UIMarkReturnSectionAction uiMarkStatusStatSectionAction = new UIMarkReturnSectionAction();
			count = uiMarkStatusStatSectionAction.getCount(tableType, conditions, request);
			System.out.println("conditionsBetween111fffttt1111===="+conditionsBetween);
			// 系统对查询出的最大纪录数的限制
			if (count > Integer.parseInt(AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
				// 如果查询数大于最大限制数则把异常的放在request中.
				request.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -1200,"UIMarkStatusStatSectionFacade","查询记录超过"+ AppConfig.get("sysconst.MARKQUERY_LIMIT_COUNT")+ "条，请增加查询条件！"));
				return (mapping.findForward("error"));
			}			
			pageRecord = uiMarkStatusStatSectionAction.findByConditions(tableType, conditions, request);
			// 页面信息
			statusStatList = pageRecord.getResult();
			request.setAttribute("markReturnSectionList", statusStatList);
		}
			
			if ("excel".equals(EditType)) {// 如果是EXCEL模式对所有数据进行查询
				forward = "excel";
                // A new action instance is needed because the list-mode instance exists only
                // inside the block above.
                UIMarkReturnSectionAction uiMarkReturnAction = new UIMarkReturnSectionAction();
				System.out.println("----UIMarkReturnFacade----excel--conditions---------"+conditions);
 
				Collection statusSectionStatListAll = uiMarkReturnAction.statusSectionStatAll(tableType, conditions,request);
				request.setAttribute(EditType, "excel");// 全局变量excel 状态设置
				request.setAttribute("markReturnSectionListAll",statusSectionStatListAll);
			}
		
		return (mapping.findForward(forward));
	}

	/**
	 * Doubles every single quote so the value stays inside its quoted literal, e.g. O'K becomes
	 * O''K. A null passes through and is concatenated as the text null, giving visaCode='null'.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
