/*
 * Prepares the paged lists for the e-card accredit and postpone pages, choosing the query by
 * EditType. For "postponelist" it builds SQL condition text: EndDate before today, an optional
 * serial-number range, newest EndDate first. That text goes to
 * EcardImportAction.findByEcardpostpone. "accreditlist" calls UIVsMarkAction.findByEcardCondition
 * with empty conditions. Both put rows and a PageDto into the request through
 * VsMarkHelper.vsdrawListToRequest and forward to the page named by EditType.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.EcardImportAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.viewhelper.VsMarkHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardAccreditShowFacade extends Action {

    public static Logger logger = Logger.getLogger(UIEcardAccreditShowFacade.class);

    public ActionForward execute(
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse)
            throws Exception {

        // The forward stays "error" unless EditType is "postponelist" or "accreditlist". Any other
        // value still runs the postpone query with empty conditions and then ends on "error".
        String strForward = "error";

        String strEditType = httpServletRequest.getParameter("EditType");
        Collection vsStorageDtoList = null;
        PageRecord pageRecord = null;

        UIVsMarkAction uImarkAction = new UIVsMarkAction();
        EcardImportAction ecardaction = new EcardImportAction();
        VsMarkHelper Markhelper = new VsMarkHelper();

        int pageNo = 0;
        int rowsPerPage = 0;
        int rowsCount = 0;

        PageDto pageDto = new PageDto();


        // 单证代码
        String visaCode = "";
        // These stay empty strings in every path. The accreditlist branch copies them into the
        // request as blank filter values.
        String BusinessNo = "";
        String SerialStartNo = "";
        String SerialEndNo = "";
        String vsStorageStartSerialNo = "";
        String vsStorageEndSerialNo = "";
        String postponedate = "";//加入延期时间

        SimpleDateFormat valueDate;//获取当前日期，格式：yyyy-MM-dd
        valueDate = new SimpleDateFormat("yyyy-MM-dd");// 创建SimpleDateFormat对象
        // Today's date as text, compared below with EndDate formatted the same way. Zero-padded
        // year-month-day strings sort in calendar order, so a plain string "<" keeps only cards
        // that ended before today.
        String strDateTime = valueDate.format(new Date());//格式化当前日期

        String strConditions = "";

        // This session check runs before any request parameter is parsed. On timeout, no query is
        // made.
        if ((String) httpServletRequest.getSession().getAttribute("userCode") == null) {
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                    new UserException(
                            -98,
                            -1200,
                            "UIVsStorageQueryFacade",
                            BaseResources.formatMessage("exception.CommonSessionOvertime")));
            return actionMapping.findForward("AdminTimeOut");
        } else if ("postponelist".equals(strEditType)) {
            vsStorageStartSerialNo = httpServletRequest.getParameter("vsStorageStartSerialNo");
            vsStorageEndSerialNo = httpServletRequest.getParameter("vsStorageEndSerialNo");
            postponedate = httpServletRequest.getParameter("postponedate");

            // The text has no WHERE keyword. It is a bare predicate with the ORDER BY added at the
            // end. With start serial A1 and no end serial, it reads: to_char(EndDate,
            // 'YYYY-MM-DD') <'…' And VisaSerialNo>='A1' ORDER BY EndDate DESC, with today's date
            // inside the first quotes.
            strConditions += " to_char(EndDate, 'YYYY-MM-DD') <'".concat(strDateTime).concat("'");
            // quotes are doubled so the serial numbers stay inside the SQL literal
            if (vsStorageStartSerialNo != null && !vsStorageStartSerialNo.equals("")) {
                // Both range bounds are inclusive and compared as strings, so order is lexical.
                // For example, serial "9" falls above an end bound of "10".
                strConditions += " And VisaSerialNo>='".concat(vsStorageStartSerialNo.replace("'", "''"))
                        .concat("'");
            }
            if (vsStorageEndSerialNo != null && !vsStorageEndSerialNo.equals("")) {
                strConditions += " And VisaSerialNo <='".concat(vsStorageEndSerialNo.replace("'", "''"))
                        .concat("'");
            }
            strConditions += " ORDER BY EndDate DESC";
            strForward = strEditType;
        }

        try {
            /** requst current page no */
            if (httpServletRequest.getParameter("pageNo") != null) {
                // A missing pageNo means page 1. A non-numeric pageNo or rowsPerPage throws
                // NumberFormatException, which the generic catch rethrows.
                pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
            } else {
                pageNo = 1;
            }
            /** requst rowsPerPage */
            if (httpServletRequest.getParameter("rowsPerPage") != null) {
                rowsPerPage = Integer.parseInt(httpServletRequest
                        .getParameter("rowsPerPage"));
            } else {
                rowsPerPage = Integer.parseInt(AppConfig
                        .get("sysconst.ROWS_PERPAGE"));
            }

            if ("accreditlist".equals(strEditType)) {
                strForward = strEditType;
                // When this branch runs, the postponelist block above was skipped, so
                // strConditions is still the empty string here.
                pageRecord = uImarkAction.findByEcardCondition(strConditions, pageNo, rowsPerPage);
                pageDto.setPageNo(pageNo);
                pageDto.setRowsPerPage(rowsPerPage);
                pageDto.setTotalPage(pageRecord.getTotalPageCount());
                vsStorageDtoList = pageRecord.getResult();
                Markhelper.vsdrawListToRequest(httpServletRequest, vsStorageDtoList, pageDto);
                httpServletRequest.setAttribute("VisaCode", visaCode);
                httpServletRequest.setAttribute("BusinessNo", BusinessNo);
                httpServletRequest.setAttribute("SerialStartNo", SerialStartNo);
                httpServletRequest.setAttribute("SerialEndNo", SerialEndNo);
            } else {
                pageRecord = ecardaction.findByEcardpostpone(strConditions, pageNo, rowsPerPage);
                // The raw filter inputs are echoed back under Storage* names. Each one is null if
                // the request did not contain it.
                httpServletRequest.setAttribute("StorageStartSerialNo", vsStorageStartSerialNo);
                httpServletRequest.setAttribute("StorageEndSerialNo", vsStorageEndSerialNo);
                httpServletRequest.setAttribute("postponedate", postponedate);
                pageDto.setPageNo(pageNo);
                pageDto.setRowsPerPage(rowsPerPage);
                pageDto.setTotalPage(pageRecord.getTotalPageCount());
                vsStorageDtoList = pageRecord.getResult();
                Markhelper.vsdrawListToRequest(httpServletRequest, vsStorageDtoList, pageDto);
            }

        } catch (UserException userex) {
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                    userex);
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception ex) {
            throw ex;
        }
        return actionMapping.findForward(strForward);
    }
}
