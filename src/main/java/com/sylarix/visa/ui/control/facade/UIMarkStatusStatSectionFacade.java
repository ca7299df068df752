/*
 * Lists serial-number sections for one visa code, user and status. A first query maps visaStatus
 * to one or more tables, builds a condition with its own ORDER BY, and saves both in the session.
 * Follow-up requests that send conditions reuse those saved copies. UIMarkStatusSectionStatAction
 * then counts the rows; above the configured limit the request goes to "error". Otherwise one page
 * is stored, and Excel mode adds the full list.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.ui.control.action.UIMarkStatusSectionStatAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title:单证使用统计段明细 Facade </p> 
 * 
 */

public class UIMarkStatusStatSectionFacade extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 变量声明
		String conditions = "";
		String repolicyNo = "";
		int count = 0;
		Collection statusStatSectionList = null;
		PageRecord pageRecord = null;
		String visaCode = request.getParameter("visaCode");// 单证类型号
		String userCode = request.getParameter("userCode");// 操作员代码
		String visaStatus = request.getParameter("visaStatus");// 单证状态

		String tableType="";// 表类别（查询用）
		String forward = "success";
		String EditType = request.getParameter("EditType");

		// The first-query branch also runs when conditions is sent but the session has nothing
		// saved, so a follow-up from a fresh session rebuilds the condition from the parameters.
		if (request.getParameter("conditions") == null
				|| request.getSession().getAttribute("UIMarkStatusStatSectionFacade.conditions") == null) {// 如果conditions 第一次查询

			System.out.println("--------------第一次查询-----------"
					+ request.getParameter("conditions"));           
			
			
			    // visaStatus is required here, and each configured code is trimmed before
			    // comparison. Storage-type statuses map to VsUnUsedMark and use-type statuses to
			    // VsMark plus VsMarkHis. Any other code leaves tableType empty unless the storage
			    // case below applies.
			    if(visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.STORAGE").trim())||
						visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.PROVIDED").trim())||
						visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.RECYCLEREGIST").trim())||
						visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.RECYCLECONFIRM").trim())) 
			{
				tableType =  "VsUnUsedMark";
			} else if ((visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.USEREADY").trim()))||
					visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.USED").trim())||
					visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.LOSE").trim())||
					visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.ANNUL").trim())||
					visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.STOPREGIST").trim())||
					visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.STOPCONFIRM").trim()) ||
					visaStatus.equals(AppConfig.get("sysconst.VISASTATUS.WRITEOFF").trim())) {
				tableType =  "VsMark|VsMarkHis";
			}
			
			System.out.println("----UIMarkStatusStatFacade----visaStatus-----------"+request.getParameter("visaStatus"));
			System.out.println("----UIMarkStatusStatFacade----tableType-----------"+tableType);
			
			// The ORDER BY travels inside conditions, so the action receives it as part of the
			// condition text rather than as a separate argument.
			conditions = " visaCode='" + escapeSql(visaCode) + "'" + " AND userCode='"
					+ escapeSql(userCode) + "'" + " AND visaStatus='" + escapeSql(visaStatus) + "'" + " ORDER BY visaSerialNo";
			
			/*若是当前库存，则查询时应从VsUnUsedMark、VsMark、VsMarkHis三张表汇总查询*/
			if(visaStatus.equals("storage")){
			  conditions= " visaCode='" + escapeSql(visaCode) + "'"
			 	 +" AND userCode='"+escapeSql(userCode)+"'"
				 +" AND (VisaStatus='01' or VisaStatus='02' or VisaStatus='03' or VisaStatus='07' or VisaStatus='08')"
				 +" ORDER BY visaSerialNo"; 
			  tableType =  "VsUnUsedMark|VsMark|VsMarkHis";
			}
			
			
			if (EditType != null) request.setAttribute(EditType, "list");// 全局变量list
														// 状态设置
			request.setAttribute("tableType", tableType);
			request.setAttribute("conditions", conditions);
			// Saving the condition and tables lets paging and export reproduce this query; the
			// next first query overwrites them.
			request.getSession().setAttribute("UIMarkStatusStatSectionFacade.conditions", conditions);
			request.getSession().setAttribute("UIMarkStatusStatSectionFacade.tableType", tableType);
			
		} else {// 非第一次查询，使用第一次查询保存在session中的条件
			// Only the session copies are used here; the text of the conditions parameter is
			// ignored.
			conditions = (String) request.getSession().getAttribute("UIMarkStatusStatSectionFacade.conditions");
			tableType = (String) request.getSession().getAttribute("UIMarkStatusStatSectionFacade.tableType");
			request.setAttribute("tableType", tableType);
			request.setAttribute("conditions", conditions);
		}
		
		 UIMarkStatusSectionStatAction uiMarkStatusSectionStatAction =new UIMarkStatusSectionStatAction();
		 // Counting first lets an oversized result be rejected before a page is loaded.
		 count = uiMarkStatusSectionStatAction.getCount(tableType, conditions, request);
// 系统对查询出的最大纪录数的限制
		if (count > Integer.parseInt(AppConfig
				.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
			
// 如果查询数大于最大限制数则把异常的放在request中.
			request
					.setAttribute(
							"org.apache.struts.action.EXCEPTION",
							new UserException(
									-98,
									-1200,
									"UIMarkStatusStatSectionFacade",
									"查询记录超过"
											+ AppConfig
													.get("sysconst.MARKQUERY_LIMIT_COUNT")
											+ "条，请增加查询条件！"));
			return (mapping.findForward("error"));
		}
		
		pageRecord = uiMarkStatusSectionStatAction.findByConditions(tableType,conditions,request);
	
		// 页面信息
		statusStatSectionList = pageRecord.getResult();
		request.setAttribute("markStatusStatSectionList",statusStatSectionList);

		// Excel mode keeps the page list and adds every matching row, fetched with the same
		// condition and tables.
		if ("excel".equals(EditType)) {// 如果是EXCEL模式对所有数据进行查询
			forward = "excel";
			
			System.out.println("----UIMarkStatusStatFacade----excel--conditions---------"+conditions);

			Collection statusSectionStatListAll = uiMarkStatusSectionStatAction.statusSectionStatAll(tableType,conditions,request);
			request.setAttribute(EditType, "excel");// 全局变量excel 状态设置
			request.setAttribute("markStatusStatSectionListAll",statusSectionStatListAll);
		}
		return (mapping.findForward(forward));
	}

	/**
	 * Doubles each single quote so the value stays inside its literal, e.g. O'K becomes O''K. Null
	 * is returned as is and concatenates as the text null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
