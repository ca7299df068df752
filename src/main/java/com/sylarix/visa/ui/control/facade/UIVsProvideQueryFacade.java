/*
 * Builds an SQL condition string for searching issue records and runs it through
 * UIVsProvideAction.findByCondition as a paged query. For the query types, the condition comes
 * from form fields through UIQueryAction, with filters added for confirm status, provider,
 * accepter, settled flag, issuing company and document kind. For "list", it reuses the condition
 * saved in the session by an earlier query, which lets later pages repeat the same search. The
 * results get display labels for confirm status and are handed to VsProvideViewHelper, and the
 * chosen forward depends on the request type.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsProvideQueryFacade extends Action
{
	public static Logger logger = Logger.getLogger(UIVsProvideQueryFacade.class);

	public ActionForward execute(ActionMapping actionMapping
								,ActionForm actionForm
								,HttpServletRequest httpServletRequest
								,HttpServletResponse httpServletResponse)throws Exception
	{
		// Parallel arrays: for each index, pageparameters holds the form field name, parameters
		// the column name and datatypes the type code given to getConditions.
		String pageparameters[] = new String[13];
		String datatypes[] = new String[13];
		String tags[] = new String[13];
		String values[] = new String[13];
		String parameters[] = new String[13];
		String forward = "";
		String conditions = "";
		int pageNo = 0;
		int rowsPerPage = 0;
		String EditType = httpServletRequest.getParameter("EditType");
		String strType = httpServletRequest.getParameter("Type");
		// Type takes precedence, and EditType is the fallback when Type is absent or empty.
		if (strType == null || strType.equals("") || strType.length() <= 0) 
			strType = EditType;
		Collection collection = null;
		Collection collectionnew = new ArrayList();
		PageRecord pageRecord = null;
		PageDto pageDto = new PageDto();
		UIQueryAction uiQueryAction = new UIQueryAction();
		VsProvideViewHelper vsProvideViewHelper = new VsProvideViewHelper();
		VsProvideDto vsprovideDto = new VsProvideDto();
		UIVsProvideAction uIVsProvideAction = new UIVsProvideAction();

		//strType写一些条件判断
		if ( strType.equals("provideconfirminput") || 
			 strType.equals("provideuseconfirminput") )
		{
				// Both confirm-input screens forward to a mapping named after the type itself,
				// while every other type uses "result".
				forward = strType;
		}else
			forward = "result";

		if ( strType.equals("input")
			||strType.equals("confirminput") 
			||strType.equals("ProvideCancelInput")
			||strType.equals("provideconfirminput")
			||strType.equals("provideuseconfirminput") )
		{
			//需要用来和前台界面联系的对应的字符串
			pageparameters[0]="vsProvideProvideID";
			parameters[0] = "ProvideID";
			datatypes[0] = "0";
			pageparameters[1]="vsProvideVisaCode";
			parameters[1] = "VisaCode";
			datatypes[1] = "0";
			pageparameters[2]="vsProvideProviderCode";
			parameters[2] = "ProviderCode";
			datatypes[2] = "0";
			pageparameters[3]="vsProvideAccepterCode";
			parameters[3] = "AccepterCode";
			datatypes[3] = "0";
			pageparameters[4]="vsProvideApproverCode";
			parameters[4] = "ApproverCode";
			datatypes[4] = "0";
			pageparameters[5]="vsProvideHandlerCode";
			parameters[5] = "HandlerCode";
			datatypes[5] = "0";
			pageparameters[6]="vsProvideStartSerialNo";
			parameters[6] = "StartSerialNo";
			datatypes[6] = "0";
			pageparameters[7]="vsProvideEndSerialNo";
			parameters[7] = "EndSerialNo";
			datatypes[7] = "0";
			pageparameters[8]="vsProvideQuantity";
			parameters[8] = "Quantity";
			datatypes[8] = "1";
			pageparameters[9]="vsProvideOperateDate";
			parameters[9] = "OperateDate";
			datatypes[9] = "2";
			pageparameters[10]="vsProvideSettleAmount";
			parameters[10] = "SettleAmount";
			datatypes[10] = "1";
			pageparameters[11]="vsProvideCalcUnitQuantity";
			parameters[11] = "CalcUnitQuantity";
			datatypes[11] = "1";
			pageparameters[12]="vsProvideInputDate";
			parameters[12] = "InputDate";
			datatypes[12] = "2";

			// getTags and getValues read the form fields named in pageparameters, and
			// getConditions then combines them with the column names and type codes into the WHERE
			// text.
			tags = uiQueryAction.getTags(httpServletRequest , pageparameters);
			values = uiQueryAction.getValues(httpServletRequest , pageparameters);
			//生成查询条件
			conditions = uiQueryAction.getConditions(httpServletRequest , parameters ,datatypes ,tags ,values );
			
			//给查询条件加上手续费结算标记，结算状态，和发放类型
			String providerType = httpServletRequest.getParameter("vsProvideProviderType");
			String accepterType = httpServletRequest.getParameter("vsProvideAccepterType");
			String settledFlag = httpServletRequest.getParameter("vsProvideSettledFlag");
			//如果操作类型为确认，则给查询条件加上确认标记，单位内确认是ConfirmStatus为1的，没有经过确认的状态为0
			//cancelinput 是发放确认撤销之前必做的查询
			if ( strType.equals("confirminput")
				|| strType.equals("ProvideCancelInput")
				|| strType.equals("provideconfirminput") 
				|| strType.equals("provideuseconfirminput") )
			{
				// Every type except "input" limits the query to unconfirmed rows (ConfirmStatus
				// '0').
				conditions = conditions + " AND ConfirmStatus  = '0'";
			}
			// A value of "2" means no filter on that field. Any other value is embedded as a
			// string literal with single quotes doubled, so O'Brien becomes O''Brien.
			if(!providerType.equals("2"))
				conditions = conditions + " AND providertype = '"+providerType.replace("'", "''")+"'";
			if(!accepterType.equals("2"))
				conditions = conditions + " AND acceptertype = '"+accepterType.replace("'", "''")+"'";
			if(!settledFlag.equals("2"))
				conditions = conditions + " AND settledflag = '"+settledFlag.replace("'", "''")+"'";
			//当不是总公司登陆的时候加一个发放机构的条件
			if( !AppConfig.get("sysconst.ROOTCOMCODE").equals(httpServletRequest.getSession().getAttribute("comCode"))
				&& !strType.equals("confirminput") 		 
				&& !strType.equals("provideconfirminput") 
				&& !strType.equals("provideuseconfirminput") )
			{
				conditions = conditions + "AND ProviderCode = '" + 
							httpServletRequest.getSession().getAttribute("comCode") + "'";
			}
			conditions = conditions + " AND VisaKind='" + AppConfig.get("sysconst.VISAKIND.MARK") + "'";
		}
		else if (strType.equals("list"))
		{
			// "list" reuses the condition stored by the previous query; any unrecognised type
			// leaves the condition empty.
			conditions = (String)httpServletRequest.getSession().getAttribute("vsProvideConditions");
		}

		try
		{
			//分页参数
			if (httpServletRequest.getParameter("pageNo") != null)
				pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
			else
				pageNo = 1;
			if (httpServletRequest.getParameter("rowsPerPage") != null)
				rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
			else
				rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
		
			if ( strType.equals("provideconfirminput") || 
				 strType.equals("provideuseconfirminput")) 
			{
				 // Both confirm screens pass 0 for page number and page size to findByCondition,
				 // whatever paging parameters were sent.
				 pageNo = 0;
				 rowsPerPage = 0;
			}
			pageRecord = uIVsProvideAction.findByCondition(conditions , pageNo , rowsPerPage );
			pageDto.setPageNo(pageNo);
			pageDto.setRowsPerPage(rowsPerPage);
			pageDto.setTotalPage(pageRecord.getTotalPageCount());
			collection = pageRecord.getResult();
			Iterator it = collection.iterator();
			while (it.hasNext()) {
				vsprovideDto = (VsProvideDto)it.next();
				// Any status other than "0" is shown as confirmed.
				if (vsprovideDto.getConfirmStatus().equals("0")) {
					vsprovideDto.setConfirmStatus("未确认");
				} else {
					vsprovideDto.setConfirmStatus("已确认");
				}
				collectionnew.add(vsprovideDto);
			}
			httpServletRequest.setAttribute("conditions", conditions);
			// Storing the condition in the session is what lets a later "list" request page
			// through the same result.
			httpServletRequest.getSession().setAttribute("vsProvideConditions", conditions);
			
			if (strType.equals("input")) 
			{
				strType = "show";
			}
			// The original EditType is echoed back, not the possibly substituted Type value.
			httpServletRequest.setAttribute("EditType",EditType);
			vsProvideViewHelper.vsprovideListToRequest(httpServletRequest, collectionnew,pageDto);
		}
		catch(UserException usere)
		{throw usere;}
		catch(SQLException sqle) 
		{throw sqle;}
		catch(Exception e) 
		{throw e;}
		return actionMapping.findForward(forward);
	}
}
