/*
 * Export actions for numbered visa details. The two request methods build the same WHERE fragment,
 * either from the query page fields or from the session. The two find methods run complete SELECT
 * statements through commands: one over a single table, one over unused and issued stock together.
 * The fragment is cached in the session under UIVsVisaAction.conditions and rebuilt only on an
 * input submit or when nothing is cached, so paging and export reuse the first search. It is also
 * set on the request as the conditions attribute.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.ui.model.VsVisaFindByConditionAllCommand;
import com.sylarix.visa.ui.model.VsVisaFindByConditionsCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 有号单证明细（VsMark/VsUnUsedMark/VsMarkHis）导出的前台动作：取查询条件，按完整的查询语句查询。
 */
public class UIVsVisaAction {

    /**
     * 单表（TableType 0/1/2）导出的查询条件
     * @param httpServletRequest
     * @return Where子句
     */
    public String requestQueryConditions(HttpServletRequest httpServletRequest) throws Exception {
        return getConditions(httpServletRequest);
    }

    /**
     * 未发放与已发放合并（TableType 4）导出的查询条件，两张表用同一条件
     * @param httpServletRequest
     * @return Where子句
     */
    public String requestQueryConditionsAll(HttpServletRequest httpServletRequest) throws Exception {
        // This uses the same builder as requestQueryConditions, so one fragment can be placed into
        // both statements of the merged export.
        return getConditions(httpServletRequest);
    }

    /**
     * 按完整的查询语句分页查询（pageNo与rowsPerPage均为0时返回全部）
     * @param conditions 完整的Select语句
     * @return PageRecord，元素为VsMarkDto
     */
    public PageRecord findByCondition(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // conditions here is a whole SELECT statement, not a WHERE fragment; the caller wraps the
        // fragment from the request methods into it.
        VsVisaFindByConditionsCommand vsVisaFindByConditionsCommand = new VsVisaFindByConditionsCommand(conditions, pageNo, rowsPerPage);
        return (PageRecord) vsVisaFindByConditionsCommand.execute();
    }

    /**
     * 未发放与已发放合并查询（先未发放、后已发放）
     * @param unUsedMarkConditions 查询VsUnUsedMark的完整语句
     * @param markConditions 查询VsMark的完整语句
     * @return PageRecord，元素为VsMarkDto
     */
    public PageRecord findByConditionAll(String unUsedMarkConditions, String markConditions, int pageNo, int rowsPerPage) throws Exception {
        // Takes two complete statements, one per table, that share the same paging arguments. Per
        // the doc, unused rows come before issued rows.
        VsVisaFindByConditionAllCommand vsVisaFindByConditionAllCommand = new VsVisaFindByConditionAllCommand(unUsedMarkConditions, markConditions, pageNo, rowsPerPage);
        return (PageRecord) vsVisaFindByConditionAllCommand.execute();
    }

    /**
     * EditType为input时由查询页面的字段（VisaCode、VisaName、ProvideTimes、RecycleTimes、
     * StartSerialNo、EndSerialNo、VisaStatus[]、UserType[]、UserCode）组成条件，否则取列表页带回的conditions
     */
    private String getConditions(HttpServletRequest httpServletRequest) throws Exception {
        String[] parameters = new String[4];
        String[] datatypes = new String[4];
        String[] tags = new String[4];
        String[] values = new String[4];
        // VisaStatus and UserType are multi-valued fields read as arrays. When no box in a group
        // is checked, the servlet API returns null for it.
        String[] arrVisaStatus = httpServletRequest.getParameterValues("VisaStatus");
        String[] arrUserType = httpServletRequest.getParameterValues("UserType");
        String conditions = "";
        String StartSerialNo = httpServletRequest.getParameter("StartSerialNo");
        String EndSerialNo = httpServletRequest.getParameter("EndSerialNo");
        String UserCode = httpServletRequest.getParameter("UserCode");
        String EditType = httpServletRequest.getParameter("EditType");
        int i = 0, index = 0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        HttpSession session = httpServletRequest.getSession();
        // DZSYS in the session selects the user filter below. A value of 1 limits rows to UserType
        // 1 for the given UserCode, whatever UserType boxes were checked.
        String DZSYS = (String) session.getAttribute("DZSYS");

        if ("input".equals(EditType) || session.getAttribute("UIVsVisaAction.conditions") == null) {
            parameters[i] = "VisaCode";datatypes[i++] = "0";
            parameters[i] = "VisaName";datatypes[i++] = "0";
            // ProvideTimes and RecycleTimes carry datatype code 1, while the two name fields carry
            // 0, so UIQueryAction receives a different type code for them.
            parameters[i] = "ProvideTimes";datatypes[i++] = "1";
            parameters[i] = "RecycleTimes";datatypes[i] = "1";
            tags = uiQueryAction.getTags(httpServletRequest, parameters);
            values = uiQueryAction.getValues(httpServletRequest, parameters);
            conditions = uiQueryAction.getConditions(httpServletRequest, parameters, datatypes, tags, values);
            // The serial range is added only when both ends are non-blank. Between includes both
            // ends and compares the values as strings.
            if (StartSerialNo != null && EndSerialNo != null && StartSerialNo.trim().length() > 0 && EndSerialNo.trim().length() > 0) {
                conditions = conditions + " AND VisaSerialNo Between '" + escapeSql(StartSerialNo) + "' AND '" + escapeSql(EndSerialNo) + "'";
            }
            if (arrVisaStatus != null) {
                // Each checked status adds an OR to a group opened with 1=0. For example, statuses
                // A and B give AND ( 1=0 or VisaStatus='A' or VisaStatus='B' ).
                conditions += " AND ( 1=0 ";
                for (index = 0; index < arrVisaStatus.length; index++) {
                    conditions += " or VisaStatus='" + escapeSql(arrVisaStatus[index]) + "'";
                }
                conditions += " ) ";
            }
            if ("1".equals(DZSYS)) {
                conditions += " AND UserType ='1' AND UserCode= '" + escapeSql(UserCode) + "'";
            } else {
                // With exactly one UserType box checked, that type and UserCode are matched
                // directly. With none or several checked, rows match UserCode for types other than
                // 1, or, for type 1, any user whose ComCode in prpduser equals UserCode.
                if (arrUserType != null && arrUserType.length == 1) {
                    conditions += " AND UserType = '" + escapeSql(arrUserType[0]) + "' AND UserCode= '" + escapeSql(UserCode) + "'";
                } else {
                    conditions += " AND ((UserType!='1' and UserCode= '" + escapeSql(UserCode) + "') OR (UserType = '1' and UserCode in (select usercode from prpduser where  ComCode='" + escapeSql(UserCode) + "')))";
                }
            }
            // The filter is saved only in the rebuild branch, so later export calls without
            // EditType=input read this exact string back.
            session.setAttribute("UIVsVisaAction.conditions", conditions);
        } else {
            conditions = (String) session.getAttribute("UIVsVisaAction.conditions");
        }
        // the conditions follow a "where", so blank conditions select every row
        if (conditions == null || conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        httpServletRequest.setAttribute("conditions", conditions);
        return conditions;
    }

    // doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
