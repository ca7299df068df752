/*
 * Turns a mark storage query form into SQL text, and passes query requests on to command objects.
 * Four small methods each build a command from their arguments, call execute and cast the result.
 * GetQuerySQL reads form fields and the comCode session value and builds seven WHERE fragments. It
 * caches them in the session when EditType is input and reads them back otherwise, copies them
 * into request attributes, then splices six of them into one UNION ALL statement. An input request
 * must therefore come first in a session, so that later requests find the cached fragments.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.model.VsMarkStorageQueryFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkStorageQueryGetResultDtoCommand;
import com.sylarix.visa.ui.model.VsMarkStorageQueryGetRowCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds no fields, so each call stands alone apart from the session attributes that GetQuerySQL
 * writes and reads.
 */
public class UIVsMarkStorageQueryAction {

    /**
     * Wraps the conditions, order and paging values in a find command and returns its result as a
     * PageRecord; a result of another type raises ClassCastException at the cast.
     */
    public PageRecord findByCondition(String conditions, String strOrderWay,
                                      int pageNo, int rowsPerPage) throws Exception {
        VsMarkStorageQueryFindByConditionsCommand
                vsMarkStorageQueryFindByConditionsCommand = new
                VsMarkStorageQueryFindByConditionsCommand(conditions,
                strOrderWay, pageNo, rowsPerPage);
        return (PageRecord) vsMarkStorageQueryFindByConditionsCommand.execute();
    }

    /**
     * Passes page number and rows per page to the result command along with the conditions and
     * order.
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay,
                                      int pageNo, int rowsPerPage) throws
            Exception {
        VsMarkStorageQueryGetResultDtoCommand
                vsMarkStorageQueryGetResultDtoCommand = new
                VsMarkStorageQueryGetResultDtoCommand(conditions,
                strOrderWay, pageNo, rowsPerPage);
        // The cast assumes execute hands back a VisaResultDto; any other type raises
        // ClassCastException here.
        return (VisaResultDto) vsMarkStorageQueryGetResultDtoCommand.execute();
    }


    /**
     * Uses the command's two-argument constructor, so no paging values reach the command.
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay) throws
            Exception {
        VsMarkStorageQueryGetResultDtoCommand
                vsMarkStorageQueryGetResultDtoCommand = new
                VsMarkStorageQueryGetResultDtoCommand(conditions,
                strOrderWay);
        return (VisaResultDto) vsMarkStorageQueryGetResultDtoCommand.execute();
    }

    /**
     * Runs a row count command for the conditions and unboxes its Integer; a null result would
     * throw NullPointerException at intValue.
     */
    public int getRowsCount(String conditions) throws Exception {
        VsMarkStorageQueryGetRowCountCommand
                vsMarkStorageQueryGetRowCountCommand = new
                VsMarkStorageQueryGetRowCountCommand(conditions);
        Integer intObject = (Integer)
                vsMarkStorageQueryGetRowCountCommand.execute();
        return intObject.intValue();
    }

    /**
     * Builds and returns the statement text without running it. OrderWay must always be present,
     * and on the input path so must EditType, ComRange and the comCode session value, because each
     * is compared with equals and a null would throw NullPointerException.
     */
    public String GetQuerySQL(HttpServletRequest httpServletRequest) throws
            UserException,
            Exception {
        // Each array has two slots, matching the two input fields VisaCode and VisaName filled in
        // below; i is the next free slot.
        String[] parameters = new String[2];
        String[] datatypes = new String[2];
        String[] tags = new String[2];
        String[] values = new String[2];
        String[] strVisaStatus;
        // conditions starts from the input fields and date range and is copied into five per-table
        // fragments; conditionIn is built the same way but takes UseDate in place of InputDate.
        String conditions = "";
        String conditionIn = "";
        String strConditionProvide = "";
        String strConditionAccept = "";
        String strConditionRecycle = "";
        String strConditionStorage = "";
        String strConditionRecycleStorage = "";
        String strStatment = "";
        strVisaStatus = httpServletRequest.getParameterValues("VisaStatus");
        String strUserType = httpServletRequest.getParameter("UserType");
        String strStatisDateStart = httpServletRequest.getParameter(
                "StatisDateStart");
        String strStatisDateEnd = httpServletRequest.getParameter(
                "StatisDateEnd");
        String strComRange = httpServletRequest.getParameter("ComRange");
        String strOrderWay = httpServletRequest.getParameter("OrderWay");
        String strOperatorCode = httpServletRequest.getParameter("OperatorCode");
        String strEditType = httpServletRequest.getParameter("EditType");
        String strProvideStyle = httpServletRequest.getParameter("ProvideStyle");
        String strDZSYS = "";
        String strComCode = "";
        //拼SQL用参数
        int i = 0; int index = 0;

        UIQueryAction uiQueryAction = new UIQueryAction();
        UIVsLevelAction uivsLevelAction = new UIVsLevelAction();
        HttpSession session = httpServletRequest.getSession();
        // The comCode session value drives every organisation filter built below.
        strDZSYS = (String) session.getAttribute("DZSYS");
        strComCode = (String) session.getAttribute("comCode");
        // Only the input path builds fragments; any other EditType reuses what the last input
        // request stored in the session.
        if (strEditType.equals("input")) {
            //3、生成输入框参数名数组
            parameters[i] = "VisaCode";
            // Both fields get datatype "0"; the four arrays keep the same index order when they
            // are passed to getConditions.
            datatypes[i++] = "0";
            parameters[i] = "VisaName";
            datatypes[i++] = "0";
            //4、生成符号数组
            tags = uiQueryAction.getTags(httpServletRequest, parameters);
            //5、生成值数组
            values = uiQueryAction.getValues(httpServletRequest, parameters);
            //6、由符号数组、值数组、名称数组生成条件SQL串
            conditions = uiQueryAction.getConditions(httpServletRequest,
                    parameters, datatypes, tags, values);
            // conditionIn branches off here, before the date clause, so that it can get its own
            // date column.
            conditionIn = conditions;

            // A date range is added only when both ends are non-blank after trim; with only one
            // end given, no date filter is applied. Values are parsed with the YYYY-MM-DD mask,
            // and BETWEEN includes both ends.
            if (strStatisDateStart != null && strStatisDateEnd != null &&
                    strStatisDateStart.trim().length() > 0 &&
                    strStatisDateEnd.trim().length() > 0) {
                //日期写入SQL前转义单引号
                String safeDateStart = strStatisDateStart.replace("'", "''");
                String safeDateEnd = strStatisDateEnd.replace("'", "''");
                // Stock records in conditions are filtered on InputDate, while conditionIn filters
                // on UseDate.
                conditions = conditions +
                        " AND InputDate Between SYLARIX_to_date('" +
                        safeDateStart +
                        "','YYYY-MM-DD') " +
                        "AND SYLARIX_to_date('" +
                        safeDateEnd + "','YYYY-MM-DD')";
                conditionIn = conditionIn +
                        " AND UseDate Between SYLARIX_to_date('" +
                        safeDateStart +
                        "','YYYY-MM-DD') " +
                        "AND SYLARIX_to_date('" +
                        safeDateEnd + "','YYYY-MM-DD')";
            }
            //获取下级机构或自身
            Collection ComLowerList = new UICodeAction().codeQuery("LowerAgentCode", "",
                                                   "code", "PUB", "", "0000000000", strComCode,
                    "select", "");
            // Two code lists are fetched for comCode: LowerAgentCode feeds ComRange 1 and
            // LowerAgentCode1 feeds ComRange 2. Both are fetched even when the root or own-level
            // branch uses neither.
            Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerAgentCode1", "",
                    "code", "PUB", "", "0000000000", strComCode, "select", "");

            ArrayList arrLevelCode = new ArrayList();
            VsLevelDto tVsLevelDto = null;

            // The five copies are taken after the date clause, so each per-table fragment carries
            // the InputDate range; each then gets its own organisation column below.
            strConditionRecycle = conditions;
            strConditionProvide = conditions;
            strConditionStorage = conditions;
            strConditionAccept = conditions;
            strConditionRecycleStorage = conditions;
            // ComRange selects the organisation scope: 0 for comCode only, 1 for lower codes, 2
            // for comCode plus lower codes. A comCode equal to the sysconst.ROOTCOMCODE setting is
            // handled apart: with 1 it excludes its own code, with 2 it adds no organisation
            // filter, and with 0 it falls into the general branch.
            if (strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE")) &&
                strComRange.equals("1")) {
                // Each fragment excludes the root on its own column: ComCode for conditions and
                // conditionIn, and submitComCode, ProviderCode, ApplyComCode, AccepterComCode and
                // ConfirmCode for the other five.
                conditions = conditions + " AND ComCode <>'" + strComCode + "'";
                conditionIn = conditionIn + " AND ComCode <>'" + strComCode + "'";
                strConditionRecycle = strConditionRecycle +
                        " AND submitComCode <>'" + strComCode + "'";
                strConditionProvide = strConditionProvide +
                        " AND ProviderCode <>'" + strComCode + "'";
                strConditionStorage = strConditionStorage +
                        " AND ApplyComCode <>'" + strComCode + "'";
                strConditionAccept = strConditionAccept +
                        " AND AccepterComCode <>'" + strComCode + "'";
                strConditionRecycleStorage = strConditionRecycleStorage +
                        " AND ConfirmCode <>'" + strComCode + "'";
            } else if (strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE")) &&
                       strComRange.equals("2")) {
                //总公司查询本级及下级时不加机构条件
                ;
            } else {
                //本级
                if (strComRange.equals("0")) {
                    // Own level only: each of the six fragments used in the SQL requires its
                    // column to equal comCode. conditions gets no organisation clause on this
                    // branch or on the list branches.
                    strConditionRecycle = strConditionRecycle +
                            " And (submitComCode ='" + strComCode + "'";
                    strConditionProvide = strConditionProvide +
                            " And (ProviderCode ='" + strComCode + "'";
                    strConditionStorage = strConditionStorage +
                            " And (ApplyComCode ='" + strComCode + "'";
                    conditionIn = conditionIn + " And (ComCode ='" +
                                  strComCode + "'";

                    strConditionAccept = strConditionAccept +
                            " And (AccepterComCode ='" + strComCode + "'";
                    strConditionRecycleStorage = strConditionRecycleStorage +
                            " And (ConfirmCode ='" + strComCode + "'";

                    // Closes the parenthesis opened with each equality, giving for example " And
                    // (ProviderCode ='X' )".
                    strConditionRecycle = strConditionRecycle + " )";
                    strConditionProvide = strConditionProvide + " )";
                    strConditionStorage = strConditionStorage + " )";
                    conditionIn = conditionIn + " )";
                    strConditionAccept = strConditionAccept + " )";
                    strConditionRecycleStorage = strConditionRecycleStorage +
                            " )";
                } else {
                    //下级
                    if (strComRange.equals("1")) {
                        // When the list is null, no organisation clause is added, so every
                        // organisation passes. An empty list instead yields " And (1=0)", which
                        // matches no row.
                        if (ComLowerList != null) {
                            // Starting with 1=0 lets every code be appended with OR without
                            // treating the first one differently; codes A and B yield " And (1=0
                            // OR submitComCode='A' OR submitComCode='B')".
                            strConditionRecycle = strConditionRecycle +
                                    " And (1=0";
                            strConditionProvide = strConditionProvide +
                                    " And (1=0";
                            strConditionStorage = strConditionStorage +
                                    " And (1=0";
                            conditionIn = conditionIn + " And (1=0";
                            strConditionAccept = strConditionAccept +
                                    " And (1=0";
                            strConditionRecycleStorage =
                                    strConditionRecycleStorage +
                                    " And (1=0";

                            // Each code from the list adds one OR term to all six fragments; a
                            // repeated code just repeats a term.
                            for (Iterator iter = ComLowerList.iterator();
                                         iter.hasNext(); ) {
                                CodeNameDto codenameDto = (CodeNameDto) iter.next();
                                strConditionRecycle = strConditionRecycle +
                                        " OR submitComCode='" +
                                        codenameDto.getCodeCode() +
                                        "'";
                                strConditionProvide = strConditionProvide +
                                        " OR ProviderCode='" +
                                        codenameDto.getCodeCode() +
                                        "'";
                                strConditionStorage = strConditionStorage +
                                        " OR ApplyComCode='" +
                                        codenameDto.getCodeCode() +
                                        "'";
                                conditionIn = conditionIn + " OR ComCode='" +
                                              codenameDto.getCodeCode() + "'";
                                strConditionAccept = strConditionAccept +
                                        " OR AccepterComCode='" +
                                        codenameDto.getCodeCode() +
                                        "'";
                                strConditionRecycleStorage =
                                        strConditionRecycleStorage +
                                        " OR ConfirmCode='" +
                                        codenameDto.getCodeCode() +
                                        "'";
                            }

                            // Closes the group opened before the loop; the opening and closing
                            // must stay paired or the statement built below will not parse.
                            strConditionRecycle = strConditionRecycle + ")";
                            strConditionProvide = strConditionProvide + ")";
                            strConditionStorage = strConditionStorage + ")";
                            conditionIn = conditionIn + ")";
                            strConditionAccept = strConditionAccept + ")";
                            strConditionRecycleStorage =
                                    strConditionRecycleStorage + ")";
                        }
                    } else {
                        //本级及下级
                        if (strComRange.equals("2")) {
                            // Same pattern as range 1 but over the own-plus-lower list, with the
                            // same null and empty outcomes.
                            if (ComSelfLowerList != null) {
                                strConditionRecycle = strConditionRecycle +
                                        " And (1=0";
                                strConditionProvide = strConditionProvide +
                                        " And (1=0";
                                strConditionStorage = strConditionStorage +
                                        " And (1=0";
                                conditionIn = conditionIn + " And (1=0";
                                strConditionAccept = strConditionAccept +
                                        " And (1=0";
                                strConditionRecycleStorage =
                                        strConditionRecycleStorage +
                                        " And (1=0";

                                for (Iterator iter = ComSelfLowerList.iterator();
                                             iter.hasNext(); ) {
                                    CodeNameDto codenameDto = (CodeNameDto) iter.next();
                                    strConditionRecycle = strConditionRecycle +
                                            " OR submitComCode='" +
                                            codenameDto.getCodeCode() +
                                            "'";
                                    strConditionProvide = strConditionProvide +
                                            " OR ProviderCode ='" +
                                            codenameDto.getCodeCode() +
                                            "'";
                                    strConditionStorage = strConditionStorage +
                                            " OR ApplyComCode ='" +
                                            codenameDto.getCodeCode() +
                                            "'";
                                    // In this range conditionIn is matched on UserCode, whereas
                                    // the range 1 and own-level branches match it on ComCode.
                                    conditionIn = conditionIn + " OR UserCode ='" +
                                            codenameDto.getCodeCode() +
                                            "'";
                                    strConditionAccept = strConditionAccept +
                                            " OR AccepterComCode ='" +
                                            codenameDto.getCodeCode() +
                                            "'";
                                    strConditionRecycleStorage =
                                            strConditionRecycleStorage +
                                            " OR ConfirmCode ='" +
                                            codenameDto.getCodeCode() +
                                            "'";
                                }

                                strConditionRecycle = strConditionRecycle + ")";
                                strConditionProvide = strConditionProvide + ")";
                                strConditionStorage = strConditionStorage + ")";
                                conditionIn = conditionIn + ")";
                                strConditionAccept = strConditionAccept + ")";
                                strConditionRecycleStorage =
                                        strConditionRecycleStorage + ")";
                            }

                        }
                    }
                }
            }
            // Stores all seven fragments under fixed keys so that a later non-input request in the
            // same session can rebuild the same statement; these keys and the reads below must
            // stay identical.
            session.setAttribute("VsMarkStorageQueryConditions", conditions);
            session.setAttribute("VsMarkStorageQueryConditionsRecycle", strConditionRecycle);
            session.setAttribute("VsMarkStorageQueryConditionsProvide", strConditionProvide);
            session.setAttribute("VsMarkStorageQueryConditionsStorage", strConditionStorage);
            session.setAttribute("VsMarkStorageQueryConditionsIn", conditionIn);
            session.setAttribute("VsMarkStorageQueryConditionsAccept", strConditionAccept);
            session.setAttribute("VsMarkStorageQueryConditionsRecycleStorage", strConditionRecycleStorage);
        } else {
            System.out.println(
                    "--------UIVsMarkStorageAction --------EditType!=input----------");
            // If no input request ran earlier in this session, these reads give null, and string
            // concatenation below would put the text null into the statement.
            conditions = (String) session.getAttribute("VsMarkStorageQueryConditions");
            strConditionRecycle = (String) session.getAttribute(
                    "VsMarkStorageQueryConditionsRecycle");
            strConditionProvide = (String) session.getAttribute(
                    "VsMarkStorageQueryConditionsProvide");
            strConditionStorage = (String) session.getAttribute(
                    "VsMarkStorageQueryConditionsStorage");

            conditionIn = (String) session.getAttribute("VsMarkStorageQueryConditionsIn");
            strConditionAccept = (String) session.getAttribute(
                    "VsMarkStorageQueryConditionsAccept");
            strConditionRecycleStorage = (String) session.getAttribute(
                    "VsMarkStorageQueryConditionsRecycleStorage");
        }
        System.err.println(conditions);
        // Exposes every fragment and the order choice as request attributes; conditions is
        // published here but is not spliced into the SQL built below.
        httpServletRequest.setAttribute("conditions", conditions);
        httpServletRequest.setAttribute("conditionsRecycle",
                                        strConditionRecycle);
        httpServletRequest.setAttribute("conditionsProvide",
                                        strConditionProvide);
        httpServletRequest.setAttribute("conditionsStorage",
                                        strConditionStorage);
        httpServletRequest.setAttribute("conditionsIn", conditionIn);
        httpServletRequest.setAttribute("conditionsAccept", strConditionAccept);
        httpServletRequest.setAttribute("conditionsRecycleStorage",
                                        strConditionRecycleStorage);
        httpServletRequest.setAttribute("orderWay", strOrderWay);

        //生成SQL
        strStatment="select VisaCode as VisaCode, VisaName as VisaName,UserCode as UserCode,UserName as UserName,InQuantity as InQuantity,OutQuantity as OutQuantity,StorageQuantity as StorageQuantity,RecycleQuantity as RecycleQuantity,UseReadyQuantity as UseReadyQuantity from (select * from ";
        //未使用
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,UserCode as UserCode,UserName as UserName"
                + " ,count(*) as InQuantity,0 as OutQuantity,0 as StorageQuantity,0 as RecycleQuantity,0 as UseReadyQuantity";
        // The statement is an outer select over nine UNION ALL branches aliased T, M, N, V, X, Z,
        // S, R and W. Each is grouped by visa and user and emits the same nine columns, with zeros
        // in the columns it does not fill. Rows are not summed across branches, so one visa and
        // user pair can appear once per branch. T counts unused marks in statuses 01, 02, 07 and
        // 08 as InQuantity.
        strStatment = strStatment + " from VsUnUsedMark";
        // conditionIn follows a literal AND, so it must be a complete predicate on its own; the
        // same holds for each fragment spliced in below.
        strStatment = strStatment
                + " WHERE (VisaStatus='01' or VisaStatus='02' or VisaStatus='07' or VisaStatus='08')  AND " +
                conditionIn;

        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,UserCode,UserName";

        //已录入

        strStatment = strStatment + ") T  union all select * from";
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,UserCode as UserCode,UserName as UserName"
                + " ,count(*) as InQuantity,0 as OutQuantity,0 as StorageQuantity,0 as RecycleQuantity,count(*) as UseReadyQuantity ";
        // M counts status 03 rows from vsMark into both InQuantity and UseReadyQuantity, so one
        // such mark adds 1 to each of those columns in its row.
        strStatment = strStatment + " from vsMark";
        strStatment = strStatment + " WHERE VisaStatus='03' AND " +
                      conditionIn;

        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,UserCode,UserName";

        //已录入

        strStatment = strStatment + ") M  union all select * from";
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,UserCode as UserCode,UserName as UserName"
                + " ,count(*) as InQuantity,0 as OutQuantity,0 as StorageQuantity,0 as RecycleQuantity,count(*) as UseReadyQuantity ";
        // N applies the same status 03 count to vsMarkHis, and its rows stay separate from the
        // vsMark rows in M.
        strStatment = strStatment + " from vsMarkHis";
        strStatment = strStatment + " WHERE VisaStatus='03' AND " +
                      conditionIn;

        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,UserCode,UserName";


        //已回收
        strStatment = strStatment + ")N union all select * from";
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,UserCode as UserCode,UserName as UserName"
                + " ,0 as InQuantity,0 as OutQuantity,0 as StorageQuantity,count(*) as RecycleQuantity,0 as UseReadyQuantity ";
        strStatment = strStatment + " from VsUnUsedMark";
        // V counts status 08 unused marks as RecycleQuantity. T also counts these marks, so one
        // such mark gives a T row with InQuantity 1 and a V row with RecycleQuantity 1.
        strStatment = strStatment + " WHERE VisaStatus='08' AND " +
                      conditionIn;
        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,UserCode,UserName";

        //调出
        strStatment = strStatment + ")V  union all select * from";
        // X sums provided Quantity for kind 0 as OutQuantity, with ProviderCode and ProviderName
        // in the user columns so that they line up with the other branches.
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,ProviderCode as UserCode,ProviderName as UserName"
                +
                ",0 as InQuantity,sum(Quantity) as OutQuantity,0 as StorageQuantity,0 as RecycleQuantity,0 as UseReadyQuantity ";
        strStatment = strStatment + " from vsProvide";
        strStatment = strStatment + " WHERE VisaKind='0' AND " +
                      strConditionProvide;

        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,ProviderCode,ProviderName";

        //交回
        strStatment = strStatment + ") X  union all select * from";

        // Z sums VsRecycle Quantity as OutQuantity under SubmitComCode, filtered by the recycle
        // fragment.
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,SubmitComCode as UserCode,SubmitComName as UserName"
                + " ,0 as InQuantity,sum(Quantity) as OutQuantity,0 as StorageQuantity,0 as RecycleQuantity,0 as UseReadyQuantity ";
        strStatment = strStatment + " from VsRecycle";
        strStatment = strStatment + " WHERE VisaKind='0' And " +
                      strConditionRecycle;

        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,SubmitComCode,SubmitComName";

        //入库
        strStatment = strStatment + ") Z union all select * from";

        // S sums VsStorage StorageQuantity for kind 0 rows that have a CheckerCode, under
        // ApplyComCode.
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,ApplyComCode as UserCode,ApplyComName as UserName"
                + " ,0 as InQuantity,0 as OutQuantity,sum(StorageQuantity) as StorageQuantity,0 as RecycleQuantity,0 as UseReadyQuantity ";
        strStatment = strStatment + " from VsStorage";
        strStatment = strStatment +
                      " WHERE VisaKind='0' AND CheckerCode IS NOT NULL And " +
                      strConditionStorage;

        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,ApplyComCode,ApplyComName";

        //签单回收

        strStatment = strStatment + ") S union all select * from";

        // R reads VsRecycle again, summing Quantity into StorageQuantity under ConfirmCode with
        // the recycle-storage fragment, so one recycle row can feed both Z and R.
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,ConfirmCode as UserCode,ConfirmName as UserName"
                + " ,0 as InQuantity,0 as OutQuantity,sum(Quantity) as StorageQuantity,0 as RecycleQuantity,0 as UseReadyQuantity ";
        strStatment = strStatment + " from VsRecycle";
        strStatment = strStatment + " WHERE VisaKind='0' AND " +
                      strConditionRecycleStorage;

        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,ConfirmCode,ConfirmName";
        //接收
        strStatment = strStatment + ") R  union all select * from";
        // W reads vsProvide again, summing Quantity into StorageQuantity under AccepterComCode.
        // One provide row thus counts as OutQuantity for the provider in X and as StorageQuantity
        // for the accepter here.
        strStatment = strStatment
                + " (SELECT VisaCode as VisaCode, VisaName as VisaName,AccepterComCode as UserCode,AccepterComName as UserName"
                + " ,0 as InQuantity,0 as OutQuantity,sum(Quantity) as StorageQuantity,0 as RecycleQuantity,0 as UseReadyQuantity ";
        strStatment = strStatment + " from vsProvide";
        strStatment = strStatment + " WHERE VisaKind='0' AND " +
                      strConditionAccept;
        strStatment = strStatment
                + " GROUP BY  VisaCode, VisaName,AccepterComCode,AccepterComName";

        // Closes branch W, then the union wrapper aliased Q that the outer select reads from.
        strStatment = strStatment + ") W )Q ";

        // VisaCode orders by visa then user, and StatisCode by user then visa; any other value
        // leaves the statement without ORDER BY.
        if (strOrderWay.equals("VisaCode")) {
            strStatment = strStatment + " ORDER BY VisaCode,UserCode";
        } else {
            if (strOrderWay.equals("StatisCode")) {
                strStatment = strStatment + " ORDER BY UserCode,VisaCode";
            }
        }
        return strStatment;
    }

}
