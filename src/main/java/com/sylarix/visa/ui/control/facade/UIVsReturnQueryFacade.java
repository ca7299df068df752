/*
 * Runs a return query built from request parameters and either hands the whole result to an Excel
 * export view or shows it one page at a time. The query text comes from
 * UIVsReturnQueryAction.GetQuerySQL, and the EditType parameter then picks the branch. The value
 * "excel" fetches all rows ordered by StatisCode and forwards to "excel". Any other value fetches
 * one page and forwards to "success". Both branches throw UserException when the row count is over
 * a configured limit. The paged branch also stores a PageDto whose page count is derived from that
 * row count.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.control.action.UIVsReturnQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsReturnQueryFacade extends Action {
    public UIVsReturnQueryFacade() {

    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception, UserException, SQLException{
        String strQuerySql = "";
        int pageNo=0;
        int rowsPerPage=0;
        Collection vsReturnQueryListview = null;
        UIVsReturnQueryAction uiVsReturnQueryAction = new UIVsReturnQueryAction();
        PageDto pageDto = new PageDto();
        VisaResultDto resultDto=new VisaResultDto();
        System.out.println("------------进入-------UIVsReturnStorageQueryFacade------------------------");
        String forward = "success";
        String EditType=request.getParameter("EditType");
        String strOrderWay="StatisCode";
        System.out.println("------------ EditType ------------" + request.getParameter("EditType"));
        //取得查询条件
        strQuerySql = uiVsReturnQueryAction.GetQuerySQL(request);
        // pageNo falls back to 1 when the parameter is absent, and a non-numeric value makes
        // parseInt throw NumberFormatException.
        if (request.getParameter("pageNo") != null) {
            pageNo = Integer.parseInt(request.getParameter("pageNo"));
        } else {
            pageNo = 1;
        }
        // rowsPerPage comes from the request or from the MARKQUERY_ROWS_PERPAGE setting. It is
        // later used as a divisor, so a value of 0 would throw ArithmeticException.
        if (request.getParameter("rowsPerPage") != null) {
            rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
        } else {
            rowsPerPage = Integer.parseInt(AppConfig.get(
                "sysconst.MARKQUERY_ROWS_PERPAGE"));
        }
        
        if (EditType.equals("excel")) { // 如果是点击导出报表
            System.out.println("------------进入------- 导出excel ------------");
            forward = "excel";
            
            // The two-argument overload fetches without paging, and its limit is QUERY_LIMIT_COUNT
            // rather than the paged branch's MARKDETAILQUERY_LIMIT_COUNT.
            resultDto = uiVsReturnQueryAction.getResultDto(strQuerySql,strOrderWay);
            //防止查询记录太多而溢出
            if (resultDto.getRowsCount() > Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT"))) {
                throw new UserException(-98, -1200, "UIVsReturnQuery",
                                        "查询记录超过" +
                                        AppConfig.get(
                    "sysconst.QUERY_LIMIT_COUNT") + "条，请增加查询条件！");
            }
            Collection vsReturnQueryListviewAll=resultDto.getCollection();
            request.setAttribute("vsReturnQueryListviewAll", vsReturnQueryListviewAll);
            // Returning here skips all paging attributes, so the export view gets only
            // vsReturnQueryListviewAll.
            return mapping.findForward(forward);
        }
        
        resultDto = uiVsReturnQueryAction.getResultDto(strQuerySql,strOrderWay,pageNo, rowsPerPage);
        // The same getRowsCount value is checked against the detail limit and also feeds the page
        // count below.
        if (resultDto.getRowsCount() > Integer.parseInt(AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
            throw new UserException(-98, -1200, "UIVsRetrunQuery",
                                    "查询记录超过" +
                                    AppConfig.get(
                "sysconst.MARKDETAILQUERY_LIMIT_COUNT") + "条，请增加查询条件！");
        }
        vsReturnQueryListview=resultDto.getCollection();
        request.setAttribute("vsReturnQueryListview",
                vsReturnQueryListview);
        pageDto.setPageNo(pageNo);
        int pagescount=1;
        // Ceiling division: 45 rows at 20 per page leave remainder 5, giving 45/20+1 = 3 pages. 40
        // rows divide evenly into 2 pages, and 0 rows give 0 pages.
        if((resultDto.getRowsCount()%rowsPerPage)==0){
        	pagescount=resultDto.getRowsCount()/rowsPerPage;
        }else{
        	pagescount=resultDto.getRowsCount()/rowsPerPage+1;
        }
        pageDto.setTotalPage(pagescount);
        pageDto.setRowsPerPage(rowsPerPage);
        pageDto.setRowsPerPage(rowsPerPage);
        request.setAttribute("pageDto", pageDto);

        return mapping.findForward(forward);

    }
}
