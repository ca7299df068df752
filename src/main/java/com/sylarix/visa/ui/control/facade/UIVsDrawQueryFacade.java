/*
 * Builds an SQL condition string for draw applications and runs a paged search through
 * UIVsDrawAction, with the Type parameter choosing the mode. "input" builds the condition from the
 * search form, adds fixed filters and a per-user restriction, and caches it in the session. "list"
 * reuses that cached string so the user can move between pages. "print" builds its own condition
 * for the user's pending rows and sends zeros for paging. The results go through VsDrawViewHelper
 * into the request for the "result" or "print" forward, and business errors lead to "error".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.viewhelper.VsDrawViewHelper;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsDrawQueryFacade extends Action
{
    public static Logger logger = Logger.getLogger(UIVsDrawQueryFacade.class);

    /**
     * Queries draw applications and forwards to the result or print page.
     * @param actionMapping
     * @param actionForm
     * @param httpServletRequest
     * @param httpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward execute(ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception
    {
        // These are parallel arrays of eleven entries each: index i ties together a table column,
        // its form field name, its type code, and the tag and value read back for it.
        String[] pageparameters = new String[11];
        String[] datatypes = new String[11];
        String[] tags = new String[11];
        String[] values = new String[11];
        String[] parameters = new String[11];
        String conditions = "";
        String forward = "";
        int pageNo = 0;
        int rowsPerPage = 0;
        String strType = httpServletRequest.getParameter("Type");
        Collection collection = null;
        PageRecord pageRecord = null;
        UIQueryAction uiQueryAction = new UIQueryAction();
        PageDto pageDto = new PageDto();
        VsDrawViewHelper vsDrawViewHelper = new VsDrawViewHelper();
        VsDrawDto vsDrawDto = new VsDrawDto();
        UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();

        // The Type parameter is required, because equals is called on the request value itself; a
        // request without it throws NullPointerException before any query runs.
        if (strType.equals("input"))
        {
            // Query fields: column name, page field name, data type
            parameters[0] = "DrawID";
            pageparameters[0] = "vsDrawDrawID";
            datatypes[0] = "0";
            
            parameters[1] = "VisaCode";
            pageparameters[1] = "vsDrawVisaCode";
            datatypes[1] = "0";
            
            parameters[2] = "VisaKind";
            pageparameters[2] = "vsDrawVisaKind";
            datatypes[2] = "0";
            
            parameters[3] = "ProviderCode";
            pageparameters[3] = "vsDrawProviderCode";
            datatypes[3] = "0";

            parameters[4] = "AccepterCode";
            pageparameters[4] = "vsDrawAccepterCode";
            datatypes[4] = "0";

            parameters[5] = "ApproverCode";
            pageparameters[5] = "vsDrawApproverCode";
            datatypes[5] = "0";

            parameters[6] = "HandlerCode";
            pageparameters[6] = "vsDrawHandlerCode";
            datatypes[6] = "0";

            parameters[7] = "OperateDate";
            pageparameters[7] = "vsDrawOperateDate";
            datatypes[7] = "2";

            parameters[8] = "Quantity";
            pageparameters[8] = "vsDrawQuantity";
            datatypes[8] = "1";

            parameters[9] = "OperatorCode";
            pageparameters[9] = "vsDrawOperatorCode";
            datatypes[9] = "0";

            parameters[10] = "InputDate";
            pageparameters[10] = "vsDrawInputDate";
            datatypes[10] = "2";

            // Tags are read per column name and values per form field name. getConditions then
            // combines the entries at each index with their type code into the starting condition.
            tags = uiQueryAction.getTags(httpServletRequest, parameters);
            values = uiQueryAction.getValues(httpServletRequest, pageparameters);
            conditions = uiQueryAction.getConditions(httpServletRequest,
                    parameters, datatypes, tags, values);

            // Extra filters; the value "2" means no restriction
            String providerType = httpServletRequest.getParameter(
                    "vsDrawProviderType");
            String accepterType = httpServletRequest.getParameter(
                    "vsDrawAccepterType");
            String operateStatus = httpServletRequest.getParameter(
                    "vsDrawOperateStatus");
            // Each filter adds an equality test only when the form value is not "2", and these
            // three parameters must be present. Doubling single quotes keeps the value inside its
            // SQL literal; for example, ab'c becomes 'ab''c'.
            if (!providerType.equals("2"))
            {
                conditions += " AND providertype = '" + providerType.replace("'", "''") + "'";
            }

            if (!accepterType.equals("2"))
            {
                conditions += " AND acceptertype = '" + accepterType.replace("'", "''") + "'";
            }
            if (!operateStatus.equals("2"))
            {
                conditions += " AND operatestatus = '" + operateStatus.replace("'", "''") + "'";
            }
           
            // A user whose session comCode differs from the configured root company only sees rows
            // whose OperatorCode is their own user code. When the session flag DZSYS is "0", they
            // also see rows whose provider is their company. Root-company users get no such limit.
            if (!AppConfig.get("sysconst.ROOTCOMCODE").equals(
                    httpServletRequest.getSession().getAttribute(
                            "comCode")))
            {
                conditions += "AND (OperatorCode = '" +
                        httpServletRequest.getSession().getAttribute(
                                "userCode") + "'";
                if ("0".equals(httpServletRequest.getSession().getAttribute("DZSYS")))
                {
                    conditions += "OR ProviderCode='" +
                            httpServletRequest.getSession().
                                    getAttribute("comCode") + "')";
                }
                else
                {
                    conditions += ")";
                }
            }
            // Every input-mode search is limited to the configured visa kind. It also skips any
            // visa code that has a vscodeset row with validstatus '0'.
            conditions += " AND visakind='" + AppConfig.get("sysconst.VISAKIND.MARK") + "'";
             conditions = conditions + " AND not exists (select 'X' from vscodeset se where se.visacode = VsDraw.visaCode and se.validstatus = '0')";
            // The condition is cached so that later "list" requests page through the same search
            // without resubmitting the form. Each new "input" request replaces the cache.
            httpServletRequest.getSession().setAttribute(
                    "UIVsDrawQueryFacade.conditions", conditions);
        }
        else if (strType.equals("list"))
        {
            // Uses the string built by the last "input" request in this session; if no such
            // request has run, conditions is null.
            conditions = (String) httpServletRequest.getSession().getAttribute(
                    "UIVsDrawQueryFacade.conditions");
        }
        else if (strType.equals("print"))
        {
            // Print mode starts from an empty string and ignores the cached search. It selects
            // rows with OperateStatus '0' whose provider is the session user or, when DZSYS is
            // "0", the user's company.
            conditions += "OperateStatus = '0' AND (ProviderCode = '" +
                    httpServletRequest.getSession().getAttribute("userCode") + "'";
            if ("0".equals(httpServletRequest.getSession().getAttribute("DZSYS")))
            {
                conditions += "OR ProviderCode='" +
                        httpServletRequest.getSession().getAttribute("comCode") + "')";
            }else{
                conditions +=")";
           }
        }
        try
        {

            // Paging defaults to page 1 and to the configured sysconst.ROWS_PERPAGE. A non-numeric
            // value makes parseInt throw NumberFormatException, which the last catch rethrows.
            if (httpServletRequest.getParameter("pageNo") != null)
            {
                pageNo = Integer.parseInt(httpServletRequest.
                        getParameter("pageNo"));
            }
            else
            {
                pageNo = 1;
            }
            if (httpServletRequest.getParameter("rowsPerPage") != null)
            {
                rowsPerPage = Integer.parseInt(httpServletRequest.getParameter(
                        "rowsPerPage"));
            }
            else
            {
                rowsPerPage = Integer.parseInt(AppConfig.get(
                        "sysconst.ROWS_PERPAGE"));
            }
            // Print mode sends 0 for both values whatever the request holds, and pageDto records
            // these zeros as well.
            if (strType.equals("print"))
            {
                pageNo = 0;
                rowsPerPage = 0;
            }

            pageRecord = uIVsDrawAction.findByCondition(conditions, pageNo,
                    rowsPerPage);

            pageDto.setPageNo(pageNo);
            pageDto.setRowsPerPage(rowsPerPage);
            // The total page count comes from the PageRecord that findByCondition returns, not
            // from the request.
            pageDto.setTotalPage(pageRecord.getTotalPageCount());

            collection = pageRecord.getResult();

            // The final condition string is also put in the request for the forwarded page.
            httpServletRequest.setAttribute("conditions", conditions);
            if (strType.equals("print"))
            {
                // Print runs the same condition a second time with 0 and 0. That second result
                // feeds getCollectDtoList, while the first result goes to getCollectionToView.
                vsDrawViewHelper.getCollectDtoList(httpServletRequest, uIVsDrawAction
                        .findByCondition(conditions, 0, 0).getResult());
                vsDrawViewHelper.getCollectionToView(httpServletRequest,
                        collection);
                forward = "print";
            }
            else
            {
                vsDrawViewHelper.vsdrawListToRequest(httpServletRequest,
                        collection, pageDto);
                forward = "result";
            }

        }
        catch (UserException usere)
        {
            // A business error goes to the "error" forward under the Struts exception attribute.
            // SQL and other failures are rethrown to the container.
            httpServletRequest.setAttribute(
                    "org.apache.struts.action.EXCEPTION",
                    usere);
            forward = "error";
        }
        catch (SQLException sqle)
        {
            throw sqle;
        }
        catch (Exception e)
        {
            throw e;
        }
        return actionMapping.findForward(forward);
    }
}
