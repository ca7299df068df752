/*
 * Builds and runs the in/out stock statistics per company and visa. GetQuerySQL builds a WHERE
 * fragment from the form when a query is fresh and caches it in the session under
 * VsOutInStorageQueryConditions, then reuses it for later pages and exports. It wraps five
 * union-all sources of incoming and outgoing quantities in a SELECT grouped by company and visa,
 * and returns that statement. The two getResultDto overloads pass the statement to one command,
 * paged for display or unpaged for export. The session attribute comCode must be set, because the
 * company filter depends on it.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.model.VsOutInStorageQueryGetResultDtoCommand;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 出入库统计：按机构、单证统计期间内的入库数量(印刷入库、接收发放、签收回收)
 * 和出库数量(发放、交回)。
 */
public class UIVsOutInStorageQueryAction {

    public UIVsOutInStorageQueryAction() {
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
        VsOutInStorageQueryGetResultDtoCommand vsOutInStorageQueryGetResultDtoCommand =
                new VsOutInStorageQueryGetResultDtoCommand(conditions, strOrderWay, pageNo, rowsPerPage);
        // The command's Object result must be a VisaResultDto, or the cast throws.
        return (VisaResultDto) vsOutInStorageQueryGetResultDtoCommand.execute();
    }

    /**
     * 得到全部查询结果(导出Excel用)。
     * @param conditions 查询语句(GetQuerySQL生成)
     * @param strOrderWay 排序方式
     * @return VisaResultDto
     * @throws Exception
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay) throws Exception {
        // Without page arguments the command returns every row, which is what the export needs.
        VsOutInStorageQueryGetResultDtoCommand vsOutInStorageQueryGetResultDtoCommand =
                new VsOutInStorageQueryGetResultDtoCommand(conditions, strOrderWay);
        return (VisaResultDto) vsOutInStorageQueryGetResultDtoCommand.execute();
    }

    /**
     * 生成查询语句。第一次查询(EditType=input或未提交conditions)时由单证代码、单证名称、
     * 统计起止日期(StatisDateStart/StatisDateEnd，按录入日期)和机构范围(ComRange：0本级，
     * 1下级，2本级及下级)拼出条件，放入request的conditions并保存到会话；以后翻页、导出时沿用会话中保存的条件。
     * @param httpServletRequest
     * @return 查询语句
     * @throws UserException
     * @throws Exception
     */
    public String GetQuerySQL(HttpServletRequest httpServletRequest) throws UserException, Exception {
        // The arrays have two slots because only VisaCode and VisaName go through UIQueryAction.
        // The tag and value arrays are replaced by what it returns.
        String[] parameters = new String[2];
        String[] datatypes = new String[2];
        String[] tags = new String[2];
        String[] values = new String[2];
        String conditions = "";
        String strStatment = "";
        String strStatisDateStart = httpServletRequest.getParameter("StatisDateStart");
        String strStatisDateEnd = httpServletRequest.getParameter("StatisDateEnd");
        String strComRange = httpServletRequest.getParameter("ComRange");
        String strEditType = httpServletRequest.getParameter("EditType");
        String strComCode = "";
        int i = 0;

        UIQueryAction uiQueryAction = new UIQueryAction();
        HttpSession session = httpServletRequest.getSession();
        strComCode = (String) session.getAttribute("comCode");
        if (strComRange == null) {
            // A missing ComRange is treated as range 0, the own company only.
            strComRange = "0";
        }
        // The fragment is rebuilt when EditType is input, when the request has no conditions
        // parameter, or when the session holds no cached fragment. Otherwise the cached one is
        // used, and form fields changed since then have no effect. Only the presence of the
        // conditions parameter matters, not its value.
        if ("input".equals(strEditType) || httpServletRequest.getParameter("conditions") == null
                || session.getAttribute("VsOutInStorageQueryConditions") == null) {
            parameters[i] = "VisaCode";
            datatypes[i++] = "0";
            parameters[i] = "VisaName";
            datatypes[i++] = "0";
            tags = uiQueryAction.getTags(httpServletRequest, parameters);
            values = uiQueryAction.getValues(httpServletRequest, parameters);
            conditions = uiQueryAction.getConditions(httpServletRequest, parameters,
                    datatypes, tags, values);

            // The date filter is added only when both dates are non-blank, so a single date adds
            // none. BETWEEN includes both end days, and the values are parsed with the YYYY-MM-DD
            // format.
            if (strStatisDateStart != null && strStatisDateEnd != null &&
                    strStatisDateStart.trim().length() > 0 &&
                    strStatisDateEnd.trim().length() > 0) {
                //日期写入SQL前转义单引号
                conditions = conditions +
                        " AND InputDate Between SYLARIX_to_date('" +
                        strStatisDateStart.replace("'", "''") +
                        "','YYYY-MM-DD') AND SYLARIX_to_date('" +
                        strStatisDateEnd.replace("'", "''") + "','YYYY-MM-DD')";
            }

            // Both code lists are fetched for the session company on every rebuild. The first
            // serves ComRange 1 and the second ComRange 2 in the branches below.
            Collection ComLowerList = new UICodeAction().codeQuery("LowerAgentCode", "",
                    "code", "PUB", "", "0000000000", strComCode, "select", "");
            Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerAgentCode1", "",
                    "code", "PUB", "", "0000000000", strComCode, "select", "");

            // The branch order matters. The root-company cases come first, so for the root company
            // range 1 means every company except the root, and range 2 adds no company filter at
            // all instead of listing codes. strComCode.equals throws NullPointerException when the
            // session has no comCode.
            if (strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE")) &&
                    strComRange.equals("1")) {
                conditions = conditions + " AND UserCode <>'" + strComCode + "'";
            } else if (strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE")) &&
                    strComRange.equals("2")) {
                //总公司查询本级及下级时不加机构条件
            } else if (strComRange.equals("0")) {
                // Range 0 restricts to the own company, whether or not it is the root.
                conditions = conditions + " AND UserCode ='" + strComCode + "'";
            } else if (strComRange.equals("1") && ComLowerList != null) {
                // The 1=0 seed lets each code add an OR term, so codes A1 and A2 give AND (1=0 OR
                // UserCode='A1' OR UserCode='A2'). An empty list gives AND (1=0) and matches
                // nothing. A null list, or a range other than 0, 1 or 2, falls through every
                // branch and adds no company filter.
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
            // The cached fragment is what lets later pages and the export reuse the same filter
            // after the form fields are gone.
            session.setAttribute("VsOutInStorageQueryConditions", conditions);
        } else {
            conditions = (String) session.getAttribute("VsOutInStorageQueryConditions");
        }
        // The fragment is exposed as the request attribute conditions so the page can send it
        // back. A conditions parameter on the next request is what selects the cached path above.
        httpServletRequest.setAttribute("conditions", conditions);

        //生成SQL：各来源统一为 机构、单证、录入日期、入库数量、出库数量
        strStatment = "SELECT UserCode as UserCode,max(UserName) as UserName,VisaCode as VisaCode,max(VisaName) as VisaName,"
                + "sum(InQuantity) as InQuantity,sum(OutQuantity) as OutQuantity from (";
        //印刷入库
        strStatment = strStatment
                + "SELECT ApplyComCode as UserCode,ApplyComName as UserName,VisaCode,VisaName,InputDate,"
                + "StorageQuantity as InQuantity,0 as OutQuantity from VsStorage WHERE CheckerCode IS NOT NULL";
        //接收发放
        strStatment = strStatment
                + " union all SELECT AccepterComCode as UserCode,AccepterComName as UserName,VisaCode,VisaName,InputDate,"
                + "Quantity as InQuantity,0 as OutQuantity from VsProvide";
        //签收回收(已确认)
        strStatment = strStatment
                + " union all SELECT ConfirmCode as UserCode,ConfirmName as UserName,VisaCode,VisaName,InputDate,"
                + "Quantity as InQuantity,0 as OutQuantity from VsRecycle WHERE ConfirmDate IS NOT NULL";
        //发放
        strStatment = strStatment
                + " union all SELECT ProviderCode as UserCode,ProviderName as UserName,VisaCode,VisaName,InputDate,"
                + "0 as InQuantity,Quantity as OutQuantity from VsProvide";
        //交回(已确认)
        strStatment = strStatment
                + " union all SELECT SubmitComCode as UserCode,SubmitComName as UserName,VisaCode,VisaName,InputDate,"
                + "0 as InQuantity,Quantity as OutQuantity from VsRecycle WHERE ConfirmDate IS NOT NULL";
        // The fragment filters the derived table T, so it can use only T's columns: UserCode,
        // UserName, VisaCode, VisaName, InputDate, InQuantity and OutQuantity. Grouping by company
        // and visa sums across the five sources, and max picks one name per group. For example,
        // 100 stored and 30 provided give InQuantity 100 and OutQuantity 30 for that company and
        // visa.
        strStatment = strStatment + ") T WHERE " + conditions
                + " GROUP BY UserCode,VisaCode ORDER BY UserCode,VisaCode";
        // The statement is returned, not run; the caller passes it to getResultDto.
        return strStatment;
    }
}
