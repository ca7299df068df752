/*
 * Runs the paged query for the document-lifecycle screen after checking that the session holds a
 * userCode. For EditType "Query" it turns the request filters into a SQL condition text that
 * starts with " 1=1 ", escapes quotes in each value and ends with an ORDER BY. It passes that text
 * to BLVisaLifecycleAction.findByConditions with the page number and page size. The page of
 * results goes to VsMarkHelper, and the filters are echoed back as request attributes. Any other
 * EditType builds no query and forwards to "error".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVisaLifecycleAction;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.viewhelper.VsMarkHelper;
import com.sylarix.visa.utility.pub.DateTool;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 签证文件周期查询
 */
public class UIFileCycleQueryInputFacade extends Action {

	public static Logger logger = Logger.getLogger(UIFileCycleQueryInputFacade.class);
	
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		// 导航页Code
		String strForward = "error";

		String strEditType = httpServletRequest.getParameter("EditType");

		Collection collection = null;
		PageRecord pageRecord = null;
		BLVisaLifecycleAction blAction = new BLVisaLifecycleAction();

		VsMarkHelper Markhelper = new VsMarkHelper();
		int pageNo = 0;
		int rowsPerPage = 0;
		int count = 0;
		PageDto pageDto = new PageDto();
		
		String VisaCode="";
		String pressBatch="";
		String StartDate="";
		String EndDate="";
		String SerialStartNo="";
		String SerialEndNo="";
		String VisaSeriaStartlNo="";
		String VisaSeriaEndNo="";
		String postponedate="";
		String today=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			
		
		String vsVisaStates="";						

		String conditions = " 1=1 ";
		
		
		//从session中取userCode,如果userCode为空提示未登录或登录超时
		
		String userCode = (String) httpServletRequest.getSession().getAttribute("userCode");
		
		// A missing userCode ends the request at AdminTimeOut before any parameter is read.
		if(userCode == null){
			
			UserException userExcep = new UserException(-98, -1200,"UIVsStorageQueryFacade" , BaseResources.formatMessage("exception.CommonSessionOvertime"));
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userExcep);
			return actionMapping.findForward("AdminTimeOut");
			
		}
		
		
	

		// ----------------------------------------------------Query头部检索代码
		if ("Query".equals(strEditType)) {
		
			VisaCode=httpServletRequest.getParameter("vsMarkVisaCode");
			pressBatch=httpServletRequest.getParameter("pressBatch");
			StartDate=httpServletRequest.getParameter("StartDate");
			EndDate=httpServletRequest.getParameter("EndDate");
			SerialStartNo=httpServletRequest.getParameter("vsVisaSerialStartNo");
			SerialEndNo=httpServletRequest.getParameter("vsVisaSerialEndNo");
			vsVisaStates = httpServletRequest.getParameter("vsVisaStates");

		
			// " 1=1 " lets every optional filter begin with " And", whichever filters are present.
			conditions=conditions + "  ";
			
			//获取签证单证类型
			if(VisaCode!=null&&!VisaCode.equals("")){
				conditions = conditions + " And visaCode='".concat(escapeSql(VisaCode)).concat("'");				
			}
			
			if(pressBatch!=null&&!pressBatch.equals("")){    
				conditions = conditions + " And viaskind='".concat(escapeSql(pressBatch)).concat("'");
			  }
			
			if(StartDate!=null&&!StartDate.equals("")){
				// The date is reformatted to yyyy-MM-dd before it is compared, and the reformatted
				// value is also what is echoed back to the page.
				StartDate=DateTool.formatDate(StartDate,"yyyy-MM-dd");
				conditions = conditions + " And operDate>='".concat(escapeSql(StartDate)).concat("'");
				}
			if(EndDate!=null&&!EndDate.equals("")){
				EndDate=DateTool.formatDate(EndDate,"yyyy-MM-dd");
				conditions = conditions + " And operDate<='".concat(escapeSql(EndDate)).concat("'");
				}
			if(SerialStartNo!=null&&!SerialStartNo.equals("")){
				conditions = conditions + " And visaSerialNo>='".concat(escapeSql(SerialStartNo)).concat("'");
				}
			if(SerialEndNo!=null&&!SerialEndNo.equals("")){
				conditions = conditions + " And visaSerialNo<='".concat(escapeSql(SerialEndNo)).concat("'");
				}
			
			if(vsVisaStates!=null&&!vsVisaStates.equals("")){
				// "EF" is not a stored status: it becomes status 03 plus an operdate earlier than
				// the day string from DateTool.getDay60data(), parsed with to_date.
				if(vsVisaStates.equals("EF")){ //已过签/已分发
					String day60=DateTool.getDay60data();
					conditions = conditions + " And statusnew='03' And  to_date(operdate,'yyyy-MM-dd HH24:MI:ss') <to_date('" + day60 + "','yyyy-MM-dd') ";
				}else{
					conditions = conditions + " And statusnew='".concat(escapeSql(vsVisaStates)).concat("'");
				}
			}
			
			
			
			// ORDER BY is part of the condition text, so findByConditions receives the sort order
			// inside its condition argument.
			conditions = conditions + " ORDER BY operDate DESC";						
		
			// The forward name equals the EditType, so the mapping needs a "Query" forward.
			strForward = strEditType;

		}

		// ----------------------------------------------------Query列表
		// 以下更换页面走此块代码
		try {
			//			 获取传入的页码
			if (httpServletRequest.getParameter("pageNo") != null) {
				// A non-numeric pageNo or rowsPerPage throws NumberFormatException, which is
				// rethrown by the generic catch.
				pageNo = Integer.parseInt(httpServletRequest
						.getParameter("pageNo"));
			} else {
				pageNo = 1;
			}
			//			 获取每页行数
			if (httpServletRequest.getParameter("rowsPerPage") != null) {
				rowsPerPage = Integer.parseInt(httpServletRequest
						.getParameter("rowsPerPage"));
			} else {
				// Without a rowsPerPage parameter, the page size comes from the
				// sysconst.ROWS_PERPAGE setting.
				rowsPerPage = Integer.parseInt(AppConfig
						.get("sysconst.ROWS_PERPAGE"));
			}

			if ("Query".equals(strEditType)) {
				DBManager dbm = new DBManager();
				pageRecord = blAction.findByConditions(conditions, pageNo,
						rowsPerPage);
				
				pageDto.setPageNo(pageNo);
				pageDto.setRowsPerPage(rowsPerPage);
				pageDto.setTotalPage(pageRecord.getTotalPageCount());
               
				
				collection = pageRecord.getResult();
						
				Markhelper.vsdrawListToRequest(httpServletRequest, collection, pageDto);
				
				httpServletRequest.setAttribute("VisaCode", VisaCode);
				httpServletRequest.setAttribute("pressBatch", pressBatch);
				httpServletRequest.setAttribute("StartDate", StartDate);
				httpServletRequest.setAttribute("EndDate", EndDate);
				httpServletRequest.setAttribute("SerialStartNo", SerialStartNo);
				httpServletRequest.setAttribute("SerialEndNo", SerialEndNo);
				httpServletRequest.setAttribute("vsVisaStates", vsVisaStates);

			}

		} catch (UserException usere) {
			// A UserException from the query is put on the request, but the forward stays "Query",
			// so that page must render the error.
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", usere);
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw e;
		}

		return actionMapping.findForward(strForward);
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted literal, for example a'b
		// becomes a''b; null is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
