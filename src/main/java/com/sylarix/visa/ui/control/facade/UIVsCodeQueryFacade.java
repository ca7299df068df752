/*
 * Builds a SQL WHERE fragment for listing document types, counts the matching rows and returns one
 * page of them. The base conditions come from UIVsCodeAction.requestVersionRegistQueryConditions.
 * A ValidStatus filter and an EditType-specific restriction are then appended as raw text. If the
 * count exceeds sysconst.QUERY_LIMIT_COUNT the request goes to the error page. Otherwise the page
 * of rows and a PageDto with paging data are stored in the request, and EditType names the
 * forward.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.viewhelper.VsCodeViewHelper;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
**@类名UIVsCodeQueryFacade
**@描述 : 本类来实现查询单据列表和删除调用的公共类
**/

public class UIVsCodeQueryFacade extends Action {

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
    							 HttpServletRequest httpServletRequest, 
								 HttpServletResponse httpServletResponse) throws Exception 
    {
        String EditType = httpServletRequest.getParameter("EditType");
        String conditions = "";
        String repolicyNo = "";
        int pageNo = 1;	
        // The zero is only a placeholder; the value is replaced from the request or from
        // configuration before the query runs.
        int rowsPerPage = 0;
        int RowsCount = 0;
        
        Collection vsCodeQueryList = null;
        PageRecord objPageRecord = null;
        PageDto pageDto = new PageDto();
        UIVsCodeAction uIVsCodeAction = new UIVsCodeAction();
        VsCodeViewHelper queryViewHelper = new VsCodeViewHelper();

		try {			
			//Session超时处理
			if ((String)httpServletRequest.getSession().getAttribute("userCode") == null){
				httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
												new UserException(-98, 
																  -1200,
																  "UIVsStorageQueryFacade", 
																  "用户session超时，请重新登陆！"));
				return actionMapping.findForward("AdminTimeOut");
			}			

			conditions = uIVsCodeAction.requestVersionRegistQueryConditions(httpServletRequest);
			String strValidStatus = httpServletRequest.getParameter("ValidStatus");

			// When no ValidStatus parameter is sent, only types with status "1" are listed.
			if(strValidStatus == null){
				strValidStatus = "1";
			}
			conditions = conditions+"AND ValidStatus = '"+escapeSql(strValidStatus)+"'";
			
			// Update and delete are limited to types the current user operated on or that belong
			// to the user's company, and that have no rows in VsStorage, so types already in
			// storage never appear in these lists.
			if(EditType.equals("update"))
				conditions = conditions+"AND (OperatorCode = '"+httpServletRequest.getSession().getAttribute("userCode")+"'"+
				"OR ComCode = '"+httpServletRequest.getSession().getAttribute("comCode")+"' ) AND visacode not in ( select " +
				" distinct visacode from VsStorage )";
			if(EditType.equals("delete"))
				conditions = conditions+"AND (OperatorCode = '"+httpServletRequest.getSession().getAttribute("userCode")+"'"+
				"OR ComCode = '"+httpServletRequest.getSession().getAttribute("comCode")+"' ) AND visacode not in ( select " +
				" distinct visacode from VsStorage )";
			// writeOff appends a ValidStatus='1' clause; with the default status this repeats the
			// filter above.
			if(EditType.equals("writeOff"))
				conditions = conditions+"AND ValidStatus='1'";
			// For show, a user outside the root company sees only types linked in vsCodeCompany to
			// the user's company or to the root company. A root-company user gets no extra filter.
			if(EditType.equals("show")&&!AppConfig.get("sysconst.ROOTCOMCODE").equals(httpServletRequest.getSession().getAttribute("comCode")))
				conditions = conditions+"AND VisaCode in (select VisaCode from vsCodeCompany where ComCode ='"+
				httpServletRequest.getSession().getAttribute("comCode")+"' OR ComCode ='"+AppConfig.get("sysconst.ROOTCOMCODE")+"')";
			// The count uses the full conditions before paging, so the limit applies to the whole
			// result and not to one page.
			RowsCount = uIVsCodeAction.getRowsCount(conditions);

			//查询记录过多提示
			if(RowsCount>Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT")))
			{
				httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
												new UserException(-98, 
																  -1200,
																  "UIVsCodeQueryFacade", 
																  "查询记录超过"+AppConfig.get("sysconst.QUERY_LIMIT_COUNT")+"条，请增加查询条件！"));
				return actionMapping.findForward("error");
			}	

			//分页
			if(httpServletRequest.getParameter("pageNo")!= null){
				pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
			}else{
				pageNo = 1;	
			}

			if(httpServletRequest.getParameter("rowsPerPage") != null){
				rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
			}else{
				rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));	
			}

			objPageRecord = uIVsCodeAction.findByConditions(conditions,pageNo,rowsPerPage);
			vsCodeQueryList = objPageRecord.getResult();
			httpServletRequest.setAttribute("vsCodeQueryListview",vsCodeQueryList);
						
			pageDto.setPageNo(pageNo);
			// The total page count comes from the returned record, while pageNo and rowsPerPage
			// repeat the values that were requested.
			pageDto.setTotalPage(objPageRecord.getTotalPageCount());
			pageDto.setRowsPerPage(rowsPerPage);
			httpServletRequest.setAttribute("pageDto",pageDto);
		}
		catch (UserException UEX)
		{
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",UEX);
                return actionMapping.findForward("error");			
		}

        return actionMapping.findForward(EditType);
    }

	//SQL字符串字面量中的单引号转义
	private static String escapeSql(String value) {
		// For example 1'2 becomes 1''2, and null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
}
