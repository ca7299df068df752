/*
 * Builds and runs the return statistics query. GetQuerySQL assembles a full SELECT statement from
 * the request and the session, and the two getResultDto overloads pass that statement to a
 * command: one fetches a single page, the other fetches every row. The filter part of the
 * statement is built once, on a first query, and saved in the session under
 * VsReturnQueryConditions. Paging and export calls reuse that saved filter, while the statistics
 * dates are read from each request. The SQL unions five source selects into one column shape and
 * sums them for each holder and visa.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.model.VsReturnQueryGetResultDtoCommand;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 交回统计：按领用人(机构或人员)、单证统计期初未交回数量、本期领入数量、本期发出数量、
 * 本期交回数量和期末未交回数量。领入为印刷入库、接收的发放和签收的下级交回(已确认)，
 * 发出为向下级的发放，交回为提交的回收；未交回 = 领入 - 发出 - 交回。
 */
public class UIVsReturnQueryAction {

    public UIVsReturnQueryAction() {
    }

    /**
     * 得到页面查询结果。
     * @param conditions 查询语句(GetQuerySQL生成)
     * @param strOrderWay 排序方式
     * @param pageNo 第几页
     * @param rowsPerPage 每页行数
     * @return VisaResultDto
     * @throws Exception
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay,
                                      int pageNo, int rowsPerPage) throws Exception {
        // conditions here is a whole statement from GetQuerySQL, not a WHERE fragment.
        // strOrderWay, pageNo and rowsPerPage go to the command unchanged.
        VsReturnQueryGetResultDtoCommand vsReturnQueryGetResultDtoCommand =
                new VsReturnQueryGetResultDtoCommand(conditions, strOrderWay, pageNo, rowsPerPage);
        return (VisaResultDto) vsReturnQueryGetResultDtoCommand.execute();
    }

    /**
     * 得到全部查询结果(导出Excel用)。
     * @param conditions 查询语句(GetQuerySQL生成)
     * @param strOrderWay 排序方式
     * @return VisaResultDto
     * @throws Exception
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay) throws Exception {
        // This is the overload without paging arguments, which the doc uses for the Excel export
        // of all rows.
        VsReturnQueryGetResultDtoCommand vsReturnQueryGetResultDtoCommand =
                new VsReturnQueryGetResultDtoCommand(conditions, strOrderWay);
        return (VisaResultDto) vsReturnQueryGetResultDtoCommand.execute();
    }

    /**
     * 生成查询语句。第一次查询(EditType=input或未提交conditions)时由单证代码、单证名称和
     * 机构范围(ComRange：0本级，1下级，2本级及下级)拼出条件，放入request的conditions并保存到会话；
     * 以后翻页、导出时沿用会话中保存的条件。统计起止日期(StatisDateStart/StatisDateEnd，
     * 按录入日期)每次取自请求：起期之前的记录计入期初，起止期之间的记录计入本期；未给日期时全部计入本期。
     * 语句各列依次为：领用人代码、单证代码、单证名称、期初未交回、本期领入、本期发出、本期交回、期末未交回。
     * @param httpServletRequest
     * @return 查询语句
     * @throws UserException
     * @throws Exception
     */
    public String GetQuerySQL(HttpServletRequest httpServletRequest) throws UserException, Exception {
        String[] parameters = new String[2];
        String[] datatypes = new String[2];
        String[] tags = new String[2];
        String[] values = new String[2];
        String conditions = "";
        // These are the defaults when no date range is given. strBefore is the always-false 1=0,
        // so the opening balance sums to zero. strBetween is the always-true 1=1, so every row
        // counts as activity in the period.
        String strBefore = "1=0";
        String strBetween = "1=1";
        String strStatment = "";
        String strStatisDateStart = httpServletRequest.getParameter("StatisDateStart");
        String strStatisDateEnd = httpServletRequest.getParameter("StatisDateEnd");
        String strComRange = httpServletRequest.getParameter("ComRange");
        String strEditType = httpServletRequest.getParameter("EditType");
        String strComCode = "";
        int i = 0;

        UIQueryAction uiQueryAction = new UIQueryAction();
        HttpSession session = httpServletRequest.getSession();
        // The user's organisation code comes from the session and drives the range filter below.
        // ComRange falls back to 0 (own level only) when the request does not carry it.
        strComCode = (String) session.getAttribute("comCode");
        if (strComRange == null) {
            strComRange = "0";
        }
        // The filter is rebuilt on an input submit, when the request has no conditions parameter,
        // or when the session holds no saved filter yet. Otherwise the saved string is reused, so
        // later pages and the export keep the filters of the first search.
        if ("input".equals(strEditType) || httpServletRequest.getParameter("conditions") == null
                || session.getAttribute("VsReturnQueryConditions") == null) {
            parameters[i] = "VisaCode";
            datatypes[i++] = "0";
            parameters[i] = "VisaName";
            datatypes[i++] = "0";
            tags = uiQueryAction.getTags(httpServletRequest, parameters);
            values = uiQueryAction.getValues(httpServletRequest, parameters);
            conditions = uiQueryAction.getConditions(httpServletRequest, parameters,
                    datatypes, tags, values);

            // Both organisation lists are fetched on each rebuild. The two lookups differ only in
            // the code type passed in. The first list serves range 1 and the second serves range 2
            // in the branches below.
            Collection ComLowerList = new UICodeAction().codeQuery("LowerAgentCode", "",
                    "code", "PUB", "", "0000000000", strComCode, "select", "");
            Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerAgentCode1", "",
                    "code", "PUB", "", "0000000000", strComCode, "select", "");

            // Branch order matters. The root organisation is tested first, so for it range 1 means
            // every holder except itself and range 2 adds no filter, and neither case reads the
            // code lists. Other organisations reach the later branches.
            if (strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE")) &&
                    strComRange.equals("1")) {
                conditions = conditions + " AND UserCode <>'" + strComCode + "'";
            } else if (strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE")) &&
                    strComRange.equals("2")) {
                //总公司查询本级及下级时不加机构条件
            } else if (strComRange.equals("0")) {
                conditions = conditions + " AND UserCode ='" + strComCode + "'";
            } else if (strComRange.equals("1") && ComLowerList != null) {
                // The list becomes a chain of ORs opened with 1=0, so an empty list gives (1=0)
                // and matches no rows instead of leaving a dangling OR. For example, lower codes A
                // and B give AND (1=0 OR UserCode='A' OR UserCode='B').
                conditions = conditions + " AND (1=0";
                for (Iterator iter = ComLowerList.iterator(); iter.hasNext(); ) {
                    CodeNameDto codeNameDto = (CodeNameDto) iter.next();
                    conditions = conditions + " OR UserCode='" + codeNameDto.getCodeCode() + "'";
                }
                conditions = conditions + ")";
            } else if (strComRange.equals("2") && ComSelfLowerList != null) {
                conditions = conditions + " AND (1=0";
                for (Iterator iter = ComSelfLowerList.iterator(); iter.hasNext(); ) {
                    CodeNameDto codeNameDto = (CodeNameDto) iter.next();
                    conditions = conditions + " OR UserCode='" + codeNameDto.getCodeCode() + "'";
                }
                conditions = conditions + ")";
            }
            // The filter is saved only in the rebuild branch, so the session copy is always the
            // last filter built from the search fields.
            session.setAttribute("VsReturnQueryConditions", conditions);
        } else {
            conditions = (String) session.getAttribute("VsReturnQueryConditions");
        }
        // The filter is exposed to the page as the conditions attribute. On later calls, the reuse
        // branch above applies only while a conditions request parameter is present and the
        // session copy exists.
        httpServletRequest.setAttribute("conditions", conditions);

        // The range applies only when both dates are non-blank; if either is missing, the defaults
        // above stay. With start S and end E, rows dated before S feed the opening column and rows
        // from S to E feed the period columns.
        if (strStatisDateStart != null && strStatisDateEnd != null &&
                strStatisDateStart.trim().length() > 0 &&
                strStatisDateEnd.trim().length() > 0) {
            //日期写入SQL前转义单引号
            strBefore = "InputDate < SYLARIX_to_date('" +
                    strStatisDateStart.replace("'", "''") + "','YYYY-MM-DD')";
            // Between includes both ends, so a row dated on the end day counts in the period. Rows
            // after the end date match neither condition and are left out of every column,
            // including the closing balance, which sums in minus out minus returned over rows that
            // are before the start or within the period. For example, 100 in and 30 out before the
            // start, then 20 in and 10 returned within the period, give an opening of 70 and a
            // closing of 80.
            strBetween = "InputDate Between SYLARIX_to_date('" +
                    strStatisDateStart.replace("'", "''") +
                    "','YYYY-MM-DD') AND SYLARIX_to_date('" +
                    strStatisDateEnd.replace("'", "''") + "','YYYY-MM-DD')";
        }

        //生成SQL：各来源统一为 领用人、单证、录入日期、领入数量、发出数量、交回数量
        strStatment = "SELECT UserCode as UserCode,VisaCode as VisaCode,max(VisaName) as VisaName,"
                + "sum(case when " + strBefore + " then InQuantity-OutQuantity-ReturnQuantity else 0 end) as BNoReturnQuantity,"
                + "sum(case when " + strBetween + " then InQuantity else 0 end) as InBetweenQuantity,"
                + "sum(case when " + strBetween + " then OutQuantity else 0 end) as OutBetweenQuantity,"
                + "sum(case when " + strBetween + " then ReturnQuantity else 0 end) as ReturnBetweenQuantity,"
                + "sum(case when " + strBefore + " or " + strBetween
                + " then InQuantity-OutQuantity-ReturnQuantity else 0 end) as ENoReturnQuantity from (";
        //领入：印刷入库
        strStatment = strStatment
                + "SELECT ApplyComCode as UserCode,VisaCode,VisaName,InputDate,"
                + "StorageQuantity as InQuantity,0 as OutQuantity,0 as ReturnQuantity from VsStorage"
                + " WHERE CheckerCode IS NOT NULL";
        //领入：接收发放
        strStatment = strStatment
                + " union all SELECT AccepterCode as UserCode,VisaCode,VisaName,InputDate,"
                + "Quantity as InQuantity,0 as OutQuantity,0 as ReturnQuantity from VsProvide";
        //领入：签收下级交回(已确认)
        strStatment = strStatment
                + " union all SELECT ConfirmCode as UserCode,VisaCode,VisaName,InputDate,"
                + "Quantity as InQuantity,0 as OutQuantity,0 as ReturnQuantity from VsRecycle"
                + " WHERE ConfirmDate IS NOT NULL";
        //发出
        strStatment = strStatment
                + " union all SELECT ProviderCode as UserCode,VisaCode,VisaName,InputDate,"
                + "0 as InQuantity,Quantity as OutQuantity,0 as ReturnQuantity from VsProvide";
        //交回
        strStatment = strStatment
                + " union all SELECT SubmitCode as UserCode,VisaCode,VisaName,InputDate,"
                + "0 as InQuantity,0 as OutQuantity,Quantity as ReturnQuantity from VsRecycle";
        // The filter applies to the outer derived table T, so UserCode, VisaCode and VisaName
        // refer to the unified union columns, not the source tables. VsProvide appears twice in
        // the union: each record counts as received for its accepter and as issued for its
        // provider. GROUP BY yields one row per holder and visa, and max(VisaName) picks a single
        // name for the group.
        strStatment = strStatment + ") T WHERE " + conditions
                + " GROUP BY UserCode,VisaCode ORDER BY UserCode,VisaCode";
        return strStatment;
    }
}
