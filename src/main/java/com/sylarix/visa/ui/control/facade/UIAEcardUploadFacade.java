/*
 * Serves a paged list of storage records. It rejects a request whose session has no userCode, then
 * builds SQL condition text through UIVsStorageAction and adds an extra filter in upload mode. It
 * counts matching rows against a configured limit before fetching one page. The page's rows and a
 * PageDto go into the request, and the mapping forward is named by the EditType parameter.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.ui.control.viewhelper.VsStorageViewHelper;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Lists the e-card storage records that are waiting for upload.
 */
public class UIAEcardUploadFacade extends Action {

    public ActionForward execute(
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse)
            throws Exception {

        // EditType does two jobs: it decides whether the upload filter is added, and it names the
        // forward at the end. Each value a page sends needs a matching forward in the action
        // mapping.
        String EditType = httpServletRequest.getParameter("EditType");
        String strConditions = "";
        String generateCode = "";
        int pageNo = 1;
        int rowsPerPage = 0;
        int rowsCount = 0;
        // A plain getSession() creates a session if none exists. A new session has no userCode, so
        // the check below sends it to AdminTimeOut.
        httpServletRequest.getSession();
        Collection vsStorageDtoList = null;
        PageRecord pageRecord = null;
        PageDto pageDto = new PageDto();
        UIVsStorageAction uIVsStorageAction = new UIVsStorageAction();
        VsStorageViewHelper vsStorageViewHelper = new VsStorageViewHelper();
        try {
            // The exception is stored under the standard Struts exception key so the timeout page
            // can show the formatted message. The method then returns before any query runs.
            if ((String) httpServletRequest.getSession().getAttribute("userCode") == null) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                        new UserException(-98, -1200, "UIVsStorageQueryFacade",
                                BaseResources
                                        .formatMessage("exception.CommonSessionOvertime")));
                return actionMapping
                        .findForward("AdminTimeOut");
            } else {

                /** Query conditions */
                strConditions = uIVsStorageAction.requestStorageQueryConditions(httpServletRequest);
                // In upload mode the base conditions are limited to rows with VISAKIND '3' and a
                // null CheckerCode. The fragment is added as raw SQL text that begins with AND.
                if (EditType.equals("upload"))
                    strConditions += "AND VISAKIND='3' AND CheckerCode IS NULL ";
                /** Get the results of the statistics - total records */
                rowsCount = uIVsStorageAction.getRowsCount(strConditions);
                // The count comes before the fetch, so an oversized result is never loaded. For
                // example, with a configured limit of 500 and 501 matching rows, the UserException
                // below goes to the "error" forward with the limit in its message.
                if (rowsCount > Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT"))) {
                    throw new UserException(-98, -1200, "UIVsStorageQueryFacade", BaseResources.formatMessage("exception.Common02", new String[]{AppConfig.get("sysconst.QUERY_LIMIT_COUNT")}));
                }

                /** requst current page no */
                if (httpServletRequest.getParameter("pageNo") != null)
                    pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
                else
                    pageNo = 1;
                /** requst rowsPerPage */
                if (httpServletRequest.getParameter("rowsPerPage") != null) {
                    rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
                } else {
                    // When the request gives no page size, the configured ROWS_PERPAGE is used.
                    rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
                }

                /** fetch the current page and put it into the request */
                pageRecord = uIVsStorageAction.findByConditions(strConditions, pageNo, rowsPerPage);
                // The JSP reads the rows under vsStorageQueryListview. The PageDto carries the
                // page number, total page count and page size for the navigation links.
                vsStorageDtoList = pageRecord.getResult();
                httpServletRequest.setAttribute("vsStorageQueryListview", vsStorageDtoList);
                pageDto.setPageNo(pageNo);
                pageDto.setTotalPage(pageRecord.getTotalPageCount());
                pageDto.setRowsPerPage(rowsPerPage);
                httpServletRequest.setAttribute("pageDto", pageDto);

            }
        } catch (UserException userex) {
            // Only UserException (here, the over-limit case) is turned into the "error" forward.
            // SQLException and all other exceptions are rethrown unchanged.
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userex);
            return actionMapping.findForward("error");
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception ex) {
            throw ex;
        }
        return actionMapping.findForward(EditType);
    }
}
