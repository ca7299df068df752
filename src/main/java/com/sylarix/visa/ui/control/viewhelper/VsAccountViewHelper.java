/*
 * Prepares fee-account data for display and builds the SQL WHERE text used to search it. Three
 * methods walk a list of storage, provide or account DTOs and change each object in place. They
 * add looked-up names, computed amounts and day-only dates, then return a new list that holds
 * those same objects. The other three methods combine request parameters with the session comCode
 * into condition strings, after escapeSql doubles any single quotes in the parameters.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;
import com.sylarix.visa.ui.control.action.UIVsPrinteryAction;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 签证费用管理 显示View辅助类
 */
public class VsAccountViewHelper {

    /**
     * 获取印刷厂的账单资料
     * @param printerAccountList List
     * @return List
     */
    public List getPrinteryAccountList(List printerAccountList) throws Exception {

        List accountList = new ArrayList();

        for (int i = 0; i < printerAccountList.size(); i++) {
            VsStorageDto vsStorageDto = (VsStorageDto) printerAccountList
                                        .get(i);
            // The printer name is fetched by printer code for each row, with a new action object
            // per lookup.
            vsStorageDto.setPrinteryName(new UIVsPrinteryAction().
                                         findByPrintery(vsStorageDto.
                    getPrinteryCode())
                                         .getPrinteryName());

            // The zero check avoids dividing by zero. With BindPages 0 the price is per sheet;
            // otherwise it is per bound book, so the quantity is first divided by the pages per
            // book. The UnitPrice field is overwritten with the line total: price 2.5, quantity
            // 100 and 50 pages per book give 2.5 * 2 = 5.0.
            if (vsStorageDto.getBindPages() == 0) {
                vsStorageDto.setUnitPrice(vsStorageDto.getUnitPrice() *
                                          vsStorageDto.getStorageQuantity());
            } else {
                vsStorageDto.setUnitPrice(vsStorageDto.getUnitPrice() *
                                          (vsStorageDto.getStorageQuantity() /
                                           vsStorageDto.getBindPages()));
            }
            // The caller's DTO object itself is changed and added, so the input list sees the new
            // prices too.
            accountList.add(vsStorageDto);
        }

        return accountList;
    }

    /**
     * 计算申领账单的结算金额
     * @param provideAccountList List
     * @return List
     */
    public List getProvideAccountList(List provideAccountList) throws Exception {
        List accountList = new ArrayList();
        UIVsStorageAction uiVsStorageAction = new UIVsStorageAction();
        for (int i = 0; i < provideAccountList.size(); i++) {
            VsProvideDto vsProvideDto = (VsProvideDto) provideAccountList.get(i);
            // The storage row matching the visa code and press batch number supplies the price and
            // pages per book for this issue.
            VsStorageDto vsStorageDto = uiVsStorageAction.
                                        findByPrimaryKey(vsProvideDto.
                    getVisaCode(),
                    vsProvideDto.getPressBatchNo());
            // Same pricing rule as the printer bill, applied to the issued quantity and stored as
            // SettleAmount: price 3, quantity 200 and 100 pages per book give 6.
            if (vsStorageDto.getBindPages() == 0) {
                vsProvideDto.setSettleAmount(vsStorageDto.getUnitPrice() *
                                             vsProvideDto.getQuantity());
            } else {
                vsProvideDto.setSettleAmount(vsStorageDto.getUnitPrice() *
                                             (vsProvideDto.getQuantity() /
                        vsStorageDto.getBindPages()));
            }
            accountList.add(vsProvideDto);
        }

        return accountList;
    }

    /**
     * 获取结算账单資料
     * @param settleAccountList List
     * @return List
     */
    public List getSettleAccountList(List settleAccountList) throws Exception {
        List accountList = new ArrayList();
        UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();
        VsLevelDto vsLevelDto = null;
        Collection list;
        for (int i = 0; i < settleAccountList.size(); i++) {
            VsAccountDto vsAccountDto =
                    (VsAccountDto) settleAccountList.get(i);
            list = uiVsLevelAction.findByCondition("UnitCode = '" +
                    vsAccountDto.getReceiptComCode() + "'");
            Collection list1 = uiVsLevelAction.findByCondition("UnitCode = '" +
                    vsAccountDto.getPaidComCode() + "'");
            // Only the first matching level's UnitName is used; when no level matches, the
            // existing name is left unchanged.
            if (!list.isEmpty()) {
                vsLevelDto = (VsLevelDto) list.iterator().next();
                vsAccountDto.setReceiptComName(vsLevelDto.getUnitName());
            }
            if (!list1.isEmpty()) {
                vsLevelDto = (VsLevelDto) list1.iterator().next();
                vsAccountDto.setPaidComName(vsLevelDto.getUnitName());
            }
            // Each date is rebuilt from its yyyy-MM-dd text, so only the year, month and day carry
            // over into the new value.
            vsAccountDto.setOperatorDate(new DateTime(new SimpleDateFormat(
                    "yyyy-MM-dd").format(vsAccountDto.getOperatorDate())));
            vsAccountDto.setSettleDate(new DateTime(new SimpleDateFormat(
                    "yyyy-MM-dd").format(vsAccountDto.getSettleDate())));
            accountList.add(vsAccountDto);
        }
        return accountList;
    }

    /**
     * 获取印刷厂账单查询条件
     * @param httpServletRequest HttpServletRequest
     * @return String
     */
    public String getPrintConditions(HttpServletRequest httpServletRequest) throws
            Exception {
        UIVsPrinteryAction printerAction = new UIVsPrinteryAction();
        String comCode = (String) httpServletRequest.getSession() .
                         getAttribute("comCode");
        // escapeSql passes null through, and string concatenation then writes the text null. A
        // missing paidflag therefore yields paidflag='null', and a missing printerycode yields
        // like '%null%'.
        String strPrinteryCode = escapeSql(httpServletRequest.getParameter("printerycode"));
        String strPrinteryName = escapeSql(httpServletRequest.getParameter("printeryname"));
        String strPaidFlag = escapeSql(httpServletRequest.getParameter("paidflag"));
        String conditions = "";

        // With paidflag "1", comCode "0101" and code "P", this gives paidflag='1' and ComCode =
        // '0101' and printerycode like '%P%'. An empty code gives like '%%', which matches every
        // code.
        conditions = "paidflag='" +
                     strPaidFlag + "' and ComCode = '" + comCode +
                     "' and printerycode like '%" + strPrinteryCode + "%'";

        // A name filter is added only when a non-empty name was sent. It keeps printers whose code
        // belongs to a valid printer (validstatus '1') with a matching name.
        if ((strPrinteryName != null) && (!strPrinteryName.equals(""))) {
            conditions +=
                    "AND printerycode in (select printerycode from VsPrintery where printeryname like '%"
                    + strPrinteryName + "%' and validstatus = '1')";
        }
        return conditions;
    }

    /**
     * 获取申领账单条件
     * @param httpServletRequest HttpServletRequest
     * @return String
     */
    public String getProvideConditions(HttpServletRequest httpServletRequest) throws
            Exception {
        UIVsPrinteryAction printerAction = new UIVsPrinteryAction();
        String comCode = (String) httpServletRequest.getSession() .
                         getAttribute("comCode");
        String strAccepterCode = escapeSql(httpServletRequest.getParameter("accepterCode"));
        String strAccepterName = escapeSql(httpServletRequest.getParameter("accepterName"));
        String strSettledFlag = escapeSql(httpServletRequest.getParameter("settledFlag"));
        String conditions = "";

        // Bills issued by the session's company are matched, filtered by settled flag and by a
        // substring of the accepter code.
        conditions = "settledFlag='" +
                     strSettledFlag + "' and ProviderCode = '" + comCode +
                     "' and AccepterCode like '%" + strAccepterCode + "%'";

        if ((strAccepterName != null) && (!strAccepterName.equals(""))) {
            conditions +=
                    "AND AccepterName like '%" + strAccepterName + "%'";
        }
        return conditions;
    }

    /**
     * 获取结算账单查询条件
     * @param httpServletRequest HttpServletRequest
     * @return String
     */
    public String getSettleConditions(HttpServletRequest httpServletRequest) throws
            Exception {
        UIVsPrinteryAction printerAction = new UIVsPrinteryAction();
        String comCode = (String) httpServletRequest.getSession() .
                         getAttribute("comCode");
        String strAccepterCode = escapeSql(httpServletRequest.getParameter("accepterCode"));
        String strAccepterName = escapeSql(httpServletRequest.getParameter("accepterName"));
        String strSettledFlag = escapeSql(httpServletRequest.getParameter("PaidFlag"));
        String conditions = "";


        // Only account type '1' is searched, with the session company as receiver. The settle
        // status comes from the PaidFlag parameter, not settledFlag.
        conditions =
                "AccountType = '1' and SettleStatus='" +
                strSettledFlag + "' and ReceiptComCode = '" + comCode
                + "' and PaidComCode like '%" + strAccepterCode + "%'";

        if ((strAccepterName != null) && (!strAccepterName.equals(""))) {
            // The accepter name is matched through valid level units, whose UnitCode is compared
            // with PaidComCode.
            conditions +=
                    "AND PaidComCode in (Select UnitCode from vslevel where ValidStatus = '1' "
                    +
                    "and UnitName like '%" + strAccepterName + "%')";
        }
        return conditions;
    }

    /**
     * 转义SQL字符串中的单引号，null原样返回
     * @param value String
     * @return String
     */
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its SQL string literal, for example a'b
        // becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }
}
