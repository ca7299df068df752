/*
 * Struts action that serves the used-certificate edit screens. It first checks the session login,
 * then branches on the actionType parameter: it prepares the query page, runs a paged query, or
 * copies request values into attributes for the import and update pages, and finally forwards by
 * name. For the paged query, getConditions builds a SQL where-fragment and stores it in the
 * session so later page requests reuse the same filter, and the fragment is passed to
 * BLVsMarkFacade.findByConditions. escapeSql doubles single quotes in the form values and company
 * code that are quoted into that fragment.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.bl.facade.BLVsMarkFacade;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.model.VsLevelRecursionDownCommand;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 已用证件修改多笔数据页面显示
* @ClassName: UIUsedUpdateBeforeInputFacade.java
 */
public class UIUsedUpdateBeforeInputFacade extends Action {
	public static Logger logger = Logger.getLogger(UIUsedUpdateBeforeInputFacade.class);

	/**
	 * The branches are separate ifs, but each compares actionType to a distinct literal, so at
	 * most one runs, and an unrecognised actionType leaves forward at "success". Any exception is
	 * printed and turns into the "error" forward, including a NullPointerException when actionType
	 * is absent.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm myform, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String EditType = request.getParameter("actionType");
		String forward = "success";
		try {
			// 判断是否超时
			String user = (String) request.getSession().getAttribute("userCode");
			// A missing userCode in the session is treated as a timed-out login: the error is
			// stored under the Struts exception key and control goes to the AdminTimeOut forward
			// before any branch runs.
			if (user == null) {
				request.setAttribute(Globals.EXCEPTION_KEY, new UserException(-98, -1200, "UIVsStorageQueryFacade",
						BaseResources.formatMessage("exception.CommonSessionOvertime")));
				return mapping.findForward("AdminTimeOut");
			}
			
			// 如果是从已用证件查询列表点击进入，需要展现已用证件查询列表
			if(EditType.equals("prepareQuery")){
				MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
				markInputViewHelper.requestBeforeInputIni(request);
				forward = EditType;
			}
			
			//证件查询列表的分页查询
			if (EditType.equals("query")) {
				BLVsMarkFacade bLVsMarkFacade = new BLVsMarkFacade();
				int pageNo = 0;
				int rowsPerPage = 0;
				@SuppressWarnings("unused")
				int count = 0;
				PageRecord pageRecord = null;
				PageDto pageDto = new PageDto();
				// Missing paging parameters fall back to page 1 and the configured
				// MARKQUERY_ROWS_PERPAGE. A non-numeric value throws NumberFormatException, which
				// ends in the error forward.
				if (request.getParameter("pageNo") != null) {

					pageNo = Integer.parseInt(request.getParameter("pageNo"));

				} else {
					pageNo = 1;
				}
				if (request.getParameter("rowsPerPage") != null) {
					rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
				} else {
					rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.MARKQUERY_ROWS_PERPAGE"));
				}
				// 判断查询条件前后动作
				String condition = "";
				// An empty or absent conditions parameter marks a new search, so the filter is
				// rebuilt from the form fields and saved in the session. Any other value marks a
				// page change, which reuses the saved filter so paging keeps the original
				// criteria; it rebuilds only when the session holds no string. E.g. pageNo=2 with
				// conditions=x returns page 2 of the stored filter.
				if("".equals(request.getParameter("conditions")) || request.getParameter("conditions")==null){
					condition = getConditions(request);
					request.getSession().setAttribute("conditions", condition);
				}else{
					Object storedCondition = request.getSession().getAttribute("conditions");
					if (storedCondition instanceof String) {
						condition = (String) storedCondition;
					} else {
						condition = getConditions(request);
						request.getSession().setAttribute("conditions", condition);
					}
				}
				pageRecord = bLVsMarkFacade.findByConditions(condition, pageNo, rowsPerPage);
				
				// 设置分页对象
				pageDto.setPageNo(pageNo);
				pageDto.setTotalPage(pageRecord.getTotalPageCount());
				
				// The filter goes back into the request under both condition and conditions, so
				// the page can send it with the next page link, which takes the reuse path above.
				request.setAttribute("condition", condition);
				request.setAttribute("pageDto", pageDto);
				request.setAttribute("usedList", pageRecord.getResult());
				request.setAttribute("conditions", condition);
				
				forward = EditType;
			}
			
			// 证件号段查询页面
			if (EditType.equals("prepareImport")) {
				ParamUtils paramutil = new ParamUtils(request);
				String visaNoLength = paramutil.getParameter("visaNoLength");
				// An empty visaNoLength falls back to the configured sysconst.VISALENGTH. The
				// remaining parameters are echoed unchanged as request attributes for the import
				// page.
				if (!visaNoLength.equals("")) {
					request.setAttribute("visaNoLength", paramutil.getParameter("visaNoLength"));
				} else {
					request.setAttribute("visaNoLength", AppConfig.get("sysconst.VISALENGTH"));
				}
				request.setAttribute("userType", paramutil.getParameter("userType"));
				request.setAttribute("vsUnUsedMarkUserCode", paramutil.getParameter("vsUnUsedMarkUserCode"));
				request.setAttribute("vsUnUsedMarkUserName", paramutil.getParameter("vsUnUsedMarkUserName"));
				request.setAttribute("ComCode", paramutil.getParameter("ComCode"));
				request.setAttribute("vsUnUsedMarkUseDate", paramutil.getParameter("vsUnUsedMarkUseDate"));
				request.setAttribute("InputTime", paramutil.getParameter("InputTime"));
				request.setAttribute("vsExhaustApproverCode", paramutil.getParameter("vsExhaustApproverCode"));
				request.setAttribute("vsExhaustApproverName", paramutil.getParameter("vsExhaustApproverName"));
				request.setAttribute("vsExhaustHandlerCode", paramutil.getParameter("vsExhaustHandlerCode"));
				request.setAttribute("vsExhaustHandlerName", paramutil.getParameter("vsExhaustHandlerName"));
				request.setAttribute("OperatorCode", paramutil.getParameter("OperatorCode"));
				
				forward = EditType;
			}
			
			//证件号段修改页面
			if (EditType.equals("prepareUpdate")) {
				request.setAttribute("visaCode", request.getParameter("visaCode"));
				request.setAttribute("visaSerialno", request.getParameter("visaSerialno"));
				request.setAttribute("visaName", request.getParameter("visaName"));
				request.setAttribute("userType", request.getParameter("userType"));
				request.setAttribute("userCode", request.getParameter("userCode"));
				request.setAttribute("userName", request.getParameter("userName"));
				request.setAttribute("visaStatus", request.getParameter("visaStatus"));
				request.setAttribute("businessNo", request.getParameter("businessNo"));

				forward = EditType;
			}
			
			//修改证件号段信息
			if (EditType.equals("update")) {
				// Copies the same eight parameters as prepareUpdate but does not set forward, so
				// this branch forwards to "success".
				request.setAttribute("visaCode", request.getParameter("visaCode"));
				request.setAttribute("visaSerialno", request.getParameter("visaSerialno"));
				request.setAttribute("visaName", request.getParameter("visaName"));
				request.setAttribute("userType", request.getParameter("userType"));
				request.setAttribute("userCode", request.getParameter("userCode"));
				request.setAttribute("userName", request.getParameter("userName"));
				request.setAttribute("visaStatus", request.getParameter("visaStatus"));
				request.setAttribute("businessNo", request.getParameter("businessNo"));				
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return mapping.findForward("error");
		}
		return mapping.findForward(forward);
	}

	/**
	 * 
	 * @Mehtod Name  : getConditions
	 * @Description  : 根据页面信息拼出几个字段，组装成要查询的条件
	 */
	private String getConditions(HttpServletRequest request) throws Exception {

		// Starting from " 1=1 " lets every later clause begin with "and" whether or not any
		// optional filter was added before it.
		String conditions = " 1=1 ";
		
		String visaCode = request.getParameter("VisaCode");
		String visaName = request.getParameter("VisaName");
		String visaStartSerialNo = request.getParameter("StartSerialNo");
		String visaEndSerialNo = request.getParameter("EndSerialNo");
		String comCode = (String) request.getSession().getAttribute("comCode");
		@SuppressWarnings("unused")
		String userType = request.getParameter("UserType");
		
		// Empty and null field values both mean no filter, so blank form fields add nothing to the
		// condition.
		if(!"".equals(visaCode) && visaCode!=null){
			conditions += "and visacode = '" + escapeSql(visaCode) + "' ";
		}else{}
		
		if(!"".equals(visaName) && visaName!=null){
			conditions += "and visaName = '" + escapeSql(visaName) + "' ";
		}else{}
		
		// When both serial ends are given they form an inclusive between range; a single end gives
		// an exact match on that number. E.g. StartSerialNo=100 with an empty EndSerialNo adds
		// "and visaSerialNo = '100' "; with EndSerialNo=200 it adds "between '100' and '200'". The
		// comparison is on quoted strings.
		if(!"".equals(visaStartSerialNo) && visaStartSerialNo!=null && !"".equals(visaEndSerialNo) && visaEndSerialNo!=null){
			conditions += "and visaSerialNo between '" + escapeSql(visaStartSerialNo) + "' and '" + escapeSql(visaEndSerialNo) + "' ";
		}else if(!"".equals(visaStartSerialNo) && visaStartSerialNo!=null && ("".equals(visaEndSerialNo) || visaEndSerialNo==null)){
			conditions += "and visaSerialNo = '" + escapeSql(visaStartSerialNo) + "' ";
		}else if(("".equals(visaStartSerialNo) || visaStartSerialNo==null) && !"".equals(visaEndSerialNo) && visaEndSerialNo!=null){
			conditions += "and visaSerialNo = '" + escapeSql(visaEndSerialNo) + "' ";
		}else{}

		//无论几级管理机构都不能看到自己机构之外的单据
		if ("DB2".equals(SysConfig.getProperty("DBTYPE"))) {
			// DB2实现树的递归查询: the units of the company's subtree first, then their persons
			String unitCodes = "''";
			// On DB2 the recursive common table expression walks down VsLevel from the session
			// company through child units whose Comcode points at a unit already found, keeping
			// only unitType 0 or 4 with validstatus 1. The Unitcode <> Comcode guard stops a unit
			// listed as its own parent from recursing. The command result is cast to a Collection
			// of VsLevelDto.
			Iterator units = ((Collection) new VsLevelRecursionDownCommand("WITH temptable(Unitcode) AS ( SELECT Unitcode FROM VsLevel WHERE unitcode = '" + escapeSql(comCode)
					+ "' and (unitType = '0' or unitType = '4') and validstatus = '1' UNION ALL SELECT sub.Unitcode"
					+ " FROM VsLevel sub, temptable super WHERE super.Unitcode = sub.Comcode AND sub.Unitcode <> sub.Comcode"
					+ " and (sub.unitType = '0' or sub.unitType = '4') and sub.validstatus = '1') SELECT Unitcode FROM temptable").execute()).iterator();
			while (units.hasNext()) {
				// The list starts with '' so the in-clause stays syntactically valid even when the
				// walk finds no units; each found code is appended in quotes.
				unitCodes += ",'" + ((VsLevelDto) units.next()).getUnitCode() + "'";
			}
			// Restricts rows to users (unittype 1) whose parent company is in that subtree, which
			// keeps each operator to records of their own company branch.
			conditions += "and userCode in (SELECT UnitCode FROM VsLevel WHERE unittype = '1' and comcode in (" + unitCodes + "))";
		} else {
			// Other databases get the same subtree through the Start With / Connect By
			// hierarchical syntax, run as a subquery inside the condition instead of as a separate
			// query.
			conditions += "and userCode in (SELECT UnitCode FROM VsLevel WHERE unittype = '1' and comcode in (SELECT UnitCode FROM VsLevel WHERE (unitType = '0' or unitType = '4') Start With unitcode = '"+escapeSql(comCode)+"' and (unitType = '0' or unitType = '4') and validstatus = '1' Connect By Prior unitcode = comcode and Prior unitcode != unitcode and validstatus = '1'))";
		}
		
		//######### 查询条件 ###########################################
		//1=1
		//证件类型（可以为空）   > visacode       <update>
		//证件名称（可以为空）   > visaName       <update>
		//开始证件号码（可以为空 > serialNO       <update>
		//结束证件号码（可以为空 > serialNO       <update>
		//######### 查询条件 ###########################################

		//公共条件
		conditions += "and visastatus = '04'";

		// Example result for VisaCode=A1 alone on the non-DB2 path: " 1=1 and visacode = 'A1' and
		// userCode in (...)and visastatus = '04'".
		return conditions;
	}

	// 转义单引号，防止页面输入破坏拼接的 SQL 条件
	private String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Doubling a quote keeps the value inside its SQL literal, e.g. O'Brien becomes O''Brien;
		// a null argument is returned as null.
		return value.replace("'", "''");
	}
 

}
