/*
 * Lists operation-log records one page at a time and shows a single record. queryResult builds a
 * SQL filter from the request, or reuses the one cached in the session under "conditionOLD". It
 * loads every matching row through BLVslogFacade, cuts one page out in memory, and publishes
 * pageDto, resultList and conditionOLD as request attributes. When no userCode parameter is given,
 * the user filter becomes the units below the session's comCode: a recursive CTE on DB2, CONNECT
 * BY otherwise. view loads one record by its id.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.web.control.BaseProcessAction;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.bl.facade.BLVslogFacade;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VslogDto;
import com.sylarix.visa.ui.model.VsLevelRecursionDownCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UILogManagerFacade extends BaseProcessAction {
    public static Logger logger = Logger.getLogger(UILogManagerFacade.class);

    public UILogManagerFacade() {

    }

    /**
     * Only stores a session-timeout UserException under the Struts exception key when the session
     * has no userCode; it returns normally either way.
     */
    public void prepareQuery(HttpServletRequest request, HttpServletResponse response) {
        if ((String) request.getSession().getAttribute("userCode") == null) {
            request.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -1200, "UIUseReadyInputFacade",
                                   BaseResources.formatMessage("exception.CommonSessionOvertime")));
        }
    }

    public void queryResult(HttpServletRequest request, HttpServletResponse response) throws Exception {
        int pageNo = 0;
        int rowsPerPage = 0;
        PageDto pageDto = new PageDto();
        String conditionOLD = request.getParameter("conditionOld");
        // pageNo defaults to 1; a non-numeric value makes parseInt throw NumberFormatException.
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
        String conditions = "";
        Object storedConditions = request.getSession().getAttribute("conditionOLD");
        // The cached filter is reused only when conditionOld is non-empty and the session holds a
        // String. Otherwise the filter is rebuilt and cached, so later page links keep the same
        // search.
        if (!"".equals(conditionOLD) && conditionOLD != null && storedConditions instanceof String) {
            conditions = (String) storedConditions;
        } else {
            conditions = getConditions(request);
            request.getSession().setAttribute("conditionOLD", conditions);
        }
        BLVslogFacade vLVslogFacade = new BLVslogFacade();
        ArrayList result = (ArrayList) vLVslogFacade.findByConditions(conditions);
        // Page count as a fraction, rounded up below: 23 rows at 10 per page gives 2.3, then 3.
        double totalPage = result.size() / (double) rowsPerPage;
        Collection newResult = new ArrayList();
        // Walks 1-based positions for the page: page 3 at 10 rows covers 21 to min(30, 23), giving
        // list indices 20 to 22. A page past the end yields an empty list.
        for (int i = pageNo * rowsPerPage - (rowsPerPage - 1);
        i <= result.size() && i <= pageNo * rowsPerPage; i++) {
            newResult.add(result.get(i - 1));
        }
        pageDto.setPageNo(pageNo);
        pageDto.setTotalPage((int) Math.ceil(totalPage));
        pageDto.setRowsPerPage(rowsPerPage);
        request.setAttribute("pageDto", pageDto);
        request.setAttribute("resultList", newResult);
        request.setAttribute("conditionOLD", conditions);
    }

    public void view(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String id = request.getParameter("id");
        BLVslogFacade vLVslogFacade = new BLVslogFacade();
        VslogDto vsLogDto = vLVslogFacade.findByPrimaryKey(id);
        request.setAttribute("vslogdto", vsLogDto);
    }

    private String getConditions(HttpServletRequest request) throws Exception {

        // The always-true seed lets every later filter start with AND.
        String conditions = " 1=1 ";

        String userCode = request.getParameter("userCode");
        // A non-empty userCode parameter filters to that exact useCode.
        if (!"".equals(userCode) && userCode != null) {

            conditions += " AND useCode ='" + escapeSql(userCode) + "' ";
        } else {
            if ("DB2".equals(SysConfig.getProperty("DBTYPE"))) {
                // DB2实现树的递归查询: the units of the company's subtree first, then their persons
                String unitCodes = "''";
                // The CTE starts at the session comCode row, if it is valid and of unitType 0 or
                // 4. It then repeatedly adds valid child units whose comcode is already collected,
                // skipping self-parented rows and unitType 1.
                Iterator units = ((Collection) new VsLevelRecursionDownCommand("WITH temptable(Unitcode) AS ( SELECT Unitcode FROM VsLevel"
                        + " WHERE unitcode = '" + escapeSql((String) request.getSession().getAttribute("comCode"))
                        + "' and (unitType = '0' or unitType = '4') and validstatus = '1' UNION ALL SELECT sub.Unitcode"
                        + " FROM VsLevel sub, temptable super WHERE super.Unitcode = sub.Comcode AND sub.Unitcode <> sub.Comcode"
                        + " and sub.unitType != '1' and sub.validstatus = '1') SELECT Unitcode FROM temptable").execute()).iterator();
                while (units.hasNext()) {
                    // The list starts as '' so the IN clause is never empty; units A and B give
                    // '','A','B'.
                    unitCodes += ",'" + ((VsLevelDto) units.next()).getUnitCode() + "'";
                }
                // Matches users that are valid unitType 1 rows whose parent is one of the
                // collected units.
                conditions += " AND useCode in (SELECT UnitCode FROM VsLevel WHERE unittype = '1' AND validstatus = '1' AND comcode in (" + unitCodes + "))";
            } else {

                // Same subtree walk done in one CONNECT BY subquery.
                conditions += " AND useCode in (SELECT UnitCode FROM VsLevel WHERE unitcode like '%%' AND  unittype = '1' Start With unitcode in　 (select unitcode from vslevel where unitcode = '" +
                        escapeSql((String) request.getSession().getAttribute("comCode")) + "' AND (unitType = '0' or unitType = '4') " +
                        "and validstatus = '1') Connect By Prior unitcode = comcode and Prior unitcode != unitcode and"+
                        " validstatus = '1')";
            }
        }
        // An IP filter is added whenever ipAddr is not the empty string.
        if (!"".equals(request.getParameter("ipAddr"))) {
            conditions += " AND IP ='" + escapeSql(request.getParameter("ipAddr")) + "' ";
        }
        // Both dates give a BETWEEN range parsed as yyyy-mm-dd, only an end date gives an upper
        // bound, only a start date gives a lower bound, and neither adds no date filter.
        if (!"".equals(request.getParameter("vsCodeStartUseDate")) && !"".equals(request.getParameter("vsCodeEndUseDate"))) {
            conditions += " AND operatorDate between  to_date('" +
                    escapeSql(request.getParameter("vsCodeStartUseDate")) + "','yyyy-mm-dd')  and to_date('" +
                    escapeSql(request.getParameter("vsCodeEndUseDate")) + "','yyyy-mm-dd')";
        } else {
            if (!"".equals(request.getParameter("vsCodeEndUseDate"))) {
                if (request.getParameter("vsCodeStartUseDate").equals("")) {
                    conditions += " AND operatorDate <= to_date('" +
                            escapeSql(request.getParameter("vsCodeEndUseDate")) + "','yyyy-mm-dd')";
                }

            } else {
                if (!"".equals(request.getParameter("vsCodeStartUseDate")) && "".equals(request.getParameter("vsCodeEndUseDate"))) {
                    conditions += " AND operatorDate >= to_date('" +
                            escapeSql(request.getParameter("vsCodeStartUseDate")) + "','yyyy-mm-dd')";
                }
            }

        }
        return conditions;
    }

    // Doubles single quotes so a request value cannot leave its SQL string literal
    private String escapeSql(String value) {
        // Null passes through unchanged.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }
}
