/*
 * Lists e-card recycle records for the cancellation page, in the same way as the refund search:
 * the form filters plus a status choice become a SQL condition string, which is saved in the
 * session for paging. The status choice "0" narrows the search to status code 21 only. A request
 * with Type=list takes the saved string straight from the session. The row count is checked
 * against the configured limit, and then one page of results and a PageDto are placed in the
 * request.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardCancellFacade extends Action {
	public static Logger logger = Logger.getLogger(UIEcardProvideQueryFacade.class);



	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		
		HttpSession session = httpServletRequest.getSession();
		String comCode =(String)session.getAttribute("comCode");
		
		String comName =(String)session.getAttribute("comName");
		
		String userCode =(String)session.getAttribute("userCode");
		
		String userName =(String)session.getAttribute("userName");

		String[] pageparameters = new String[7];
		String[] datatypes = new String[7];
		String[] tags = new String[7];
		String[] values = new String[7];
		String[] parameters = new String[7];
		String conditions = "" ;
		// 数据加载用参数
		int pageNo = 0;
		int rowsPerPage = 0;
		int count = 0;
		
		UIVsRecycleAction uiVsRecycleAction = new UIVsRecycleAction();
		
		String strType = httpServletRequest.getParameter("Type");
		if (strType == null || strType.equals("")  || strType.length() <= 0) {
			strType = "show";
		}
		
		Collection CollectionVisaDto = null ;
		PageRecord record = null ;
		
		PageDto pageDto = new PageDto();
		UIQueryAction uiQueryAction = new UIQueryAction();
		
		
		// Unlike the refund search, Type=list reads the saved conditions without checking that any
		// exist, so it depends on an earlier non-list request having stored them.
		if (strType.equals("list")) {
			conditions = (String) session.getAttribute("UIEcardCancellFacade.conditions");
		
			
		// 2.初始化查询时的处理
		}else{
			pageparameters[0] = "vsRecycleVisaName";
			parameters[0] = "VisaName";
			datatypes[0] = "0";
			pageparameters[1] = "vsRecycleVisaCode";
			parameters[1] = "VisaCode";
			datatypes[1] = "0";
			pageparameters[2] = "vsRecycleStartSerialNo";
			parameters[2] = "StartSerialNo";
			datatypes[2] = "0";
			pageparameters[3] = "vsRecycleEndSerialNo";
			parameters[3] = "EndSerialNo";
			datatypes[3] = "0";      
			pageparameters[4] = "vsRecycleSubmitDate";
			parameters[4] = "SubmitDate";
			datatypes[4] = "2";
			pageparameters[5] = "vsRecycleProvideID";
			parameters[5] = "RecycleID";
			datatypes[5] = "0";
			   
			pageparameters[6]="AccountName";    //缴费单位  作废，入账
			parameters[6] = "AccountName";
			datatypes[6] = "0";
			
			// The seven page parameters give the tags and values that getConditions joins with the
			// column names and type codes into the base fragment.
			tags = uiQueryAction.getTags(httpServletRequest, pageparameters);
			values = uiQueryAction.getValues(httpServletRequest, pageparameters);
			conditions = uiQueryAction.getConditions(httpServletRequest,parameters,datatypes,tags,values);
			//将缴费状态作为实际的查询条件
			String operateStatus = httpServletRequest.getParameter("vsDrawOperateStatus");
			if(operateStatus == null){
				operateStatus ="";
			}
			if(operateStatus.equals("0")) {  //待缴费
				// Status "0" matches only code 21, while any other status, empty included, is
				// compared as one exact value.
				conditions = conditions +"AND VisaStatus in ('21')";
			}else {
				// Single quotes are doubled so the status value stays inside its SQL string
				// literal.
				conditions = conditions +" AND VisaStatus = '" + operateStatus.replace("'", "''") + "'";
			}
						
			//缴纳条件下增加权限认证
			conditions = conditions + "ANd submitname like '" +userName +"'";
			conditions = conditions + "AND VisaKind = '" + "3" + "'";
			// Stored under this class's own session key, so paging requests replay the same
			// filters.
			session.setAttribute("UIEcardCancellFacade.conditions", conditions);

			httpServletRequest.setAttribute("conditions", conditions);
		}
			
		// 判定用户session是否timeout
		if(userCode == null){
			// A session without userCode is sent to AdminTimeOut before the database is queried.
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UIUseReadyInputFacade",BaseResources.formatMessage("exception.CommonSessionOvertime")));
			return actionMapping.findForward("AdminTimeOut");
		}
				
		try {
			
		// 获得选择数据的件数
				count = uiVsRecycleAction.getRowsCount(conditions);
						
		// 判定件数是否超出限制
				if(count > Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT"))){
					String[] msgParm2 = new String[1] ;
					msgParm2[0] = AppConfig.get("sysconst.QUERY_LIMIT_COUNT") ;
					// A count above QUERY_LIMIT_COUNT ends the request with the Common02 message,
					// so no page is fetched.
					httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UIRecycleQueryFacade",BaseResources.formatMessage("exception.Common02",msgParm2)));
					return actionMapping.findForward("error");
				}
					
						
		// 获得当前页码
				if (httpServletRequest.getParameter("pageNo") != null){
					// A non-numeric pageNo throws NumberFormatException, which is rethrown to the
					// framework.
					pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
				}else{
					pageNo = 1;
				}

		// 获得每页需要显示的件数
				if (httpServletRequest.getParameter("rowsPerPage") != null){
					rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
				}else{
					// The default page size is the ROWS_PERPAGE setting.
					rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
				}

		// 查询数据
				record = uiVsRecycleAction.findByConditions(conditions,pageNo,rowsPerPage);
				CollectionVisaDto = record.getResult();
				httpServletRequest.setAttribute("recycleQueryListview", CollectionVisaDto);

		//设置页面
				pageDto.setPageNo(pageNo);
				pageDto.setRowsPerPage(rowsPerPage);
				pageDto.setTotalPage(record.getTotalPageCount());

				httpServletRequest.setAttribute("conditions", conditions);
				httpServletRequest.setAttribute("pageDto", pageDto);
		} catch (UserException userex) {
			// UserException goes to the error page; any other exception propagates.
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",userex);
			return actionMapping.findForward("error");
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw e;
		}
			

		return actionMapping.findForward("success");

	}

}
