/*
 * Builds a paged query over provide records and hands one page to VsProvideViewHelper for display.
 * For the input and confirm-style types, it turns request parameters into an SQL condition string
 * through UIQueryAction, appends fixed filters, and stores the string in the session. The "list"
 * type reuses that stored string, so paging keeps the same filters. Records found through
 * UIVsProvideAction have their flag codes swapped for localized messages before the list, the page
 * data and the conditions are put on the request. The Type parameter, or EditType when Type is
 * empty, selects both the filters and the forward name.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.Resources;

public class UIEcardProvideQueryFacade extends Action{
    public static Logger logger = Logger.getLogger(UIEcardProvideQueryFacade.class);
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception{

        // The three definition arrays are filled in parallel at indexes 0 to 12: pageparameters
        // holds request parameter names, parameters the matching column names, and datatypes the
        // type code passed with each to getConditions.
        String[] pageparameters = new String[13];
        String[] datatypes = new String[13];
        String[] tags = new String[13];
        String[] values = new String[13];
        String[] parameters = new String[13];
        String forward = "";  //forward页面,标志操作的成功或失败
        String conditions = "";  //当前的查询语句
        int pageNo = 0;  //页号
        int rowsPerPage = 0;  //每页行数
        String EditType = httpServletRequest.getParameter("EditType");   //处理类型：显示或是修改或是新增
        String strType = httpServletRequest.getParameter("Type");  //传入的处理标志Type
        if (strType == null || strType.equals("") || strType.length() <= 0) {
            strType = EditType;
        }
        Collection collection = null;  //查询出的数据集合
        Collection collectionnew = new ArrayList();
        PageRecord pageRecord = null;  //查询出的页面集合
        PageDto pageDto = new PageDto();  //页面控制
        UIQueryAction uiQueryAction = new UIQueryAction();   //查询控制
        VsProvideViewHelper vsProvideViewHelper = new VsProvideViewHelper();  //返回页面处理
        VsProvideDto vsprovideDto = new VsProvideDto();  //VsProvide表的Dto
        UIVsProvideAction uIVsProvideAction = new UIVsProvideAction();


        // The two provide-confirm types forward to a mapping named after themselves; every other
        // type, including "list", forwards to "result".
        if (strType.equals("provideconfirminput") || strType.equals("provideuseconfirminput")) {
            forward = strType;
        } else {
            forward = "result";
        }

        //如果为创建、修改、查看则设置查询的定义
        if (strType.equals("input") || strType.equals("confirminput") || strType.equals("ProvideCancelInput") ||
            strType.equals("provideconfirminput") || strType.equals("provideuseconfirminput")) {
            // These five types build fresh conditions, "list" reuses the session copy, and any
            // other type leaves conditions empty for the query.
            pageparameters[0] = "vsProvideProvideID";
            parameters[0] = "ProvideID";
            datatypes[0] = "0";

            pageparameters[1] = "vsProvideVisaCode";
            parameters[1] = "VisaCode";
            datatypes[1] = "0";

            pageparameters[2] = "vsProvideProviderCode";
            parameters[2] = "ProviderCode";
            datatypes[2] = "0";

            pageparameters[3] = "vsProvideAccepterCode";
            parameters[3] = "AccepterCode";
            datatypes[3] = "0";

            pageparameters[4] = "vsProvideApproverCode";
            parameters[4] = "ApproverCode";
            datatypes[4] = "0";

            pageparameters[5] = "vsProvideHandlerCode";
            parameters[5] = "HandlerCode";
            datatypes[5] = "0";

            pageparameters[6] = "vsProvideStartSerialNo";
            parameters[6] = "StartSerialNo";
            datatypes[6] = "0";

            pageparameters[7] = "vsProvideEndSerialNo";
            parameters[7] = "EndSerialNo";
            datatypes[7] = "0";

            pageparameters[8] = "vsProvideQuantity";
            parameters[8] = "Quantity";
            datatypes[8] = "1";

            pageparameters[9] = "vsProvideOperateDate";
            parameters[9] = "OperateDate";
            datatypes[9] = "2";

            pageparameters[10] = "vsProvideSettleAmount";
            parameters[10] = "SettleAmount";
            datatypes[10] = "1";

            pageparameters[11] = "vsProvideCalcUnitQuantity";
            parameters[11] = "CalcUnitQuantity";
            datatypes[11] = "1";

            pageparameters[12] = "vsProvideInputDate";
            parameters[12] = "InputDate";
            datatypes[12] = "2";

            String AgreementNo = httpServletRequest.getParameter("AgreementNo");
            // getTags and getValues read a tag and a value for each page parameter name, and
            // getConditions combines them with the column names and type codes into the leading
            // fragment that the fixed filters below extend.
            tags = uiQueryAction.getTags(httpServletRequest, pageparameters);
            values = uiQueryAction.getValues(httpServletRequest, pageparameters);
            conditions = uiQueryAction.getConditions(httpServletRequest, parameters, datatypes, tags, values);
            String providerType = httpServletRequest.getParameter("vsProvideProviderType");
            String accepterType = httpServletRequest.getParameter("vsProvideAccepterType");
            String settledFlag = httpServletRequest.getParameter("vsProvideSettledFlag");
            providerType = (providerType == null ? "" : providerType);
            accepterType = (accepterType == null ? "" : accepterType);
            // A missing provider type, accepter type or settled flag becomes "" instead of
            // skipping its filter, since only the value "2" skips it. Example: with
            // vsProvideProviderType absent, " AND providertype = ''" is appended.
            settledFlag = (settledFlag == null ? "" : settledFlag);

            if (strType.equals("confirminput") || strType.equals("ProvideCancelInput") ||
                strType.equals("provideconfirminput") || strType.equals("provideuseconfirminput")) {
                // Every type except "input" keeps only rows whose ConfirmStatus is '0'.
                conditions = conditions + " AND ConfirmStatus  = '0'";
            }
            //请求参数中的单引号转义后再拼入SQL
            if (!providerType.equals("2")) {
                conditions = conditions + " AND providertype = '" + providerType.replace("'", "''") + "'";
            }
            if (!accepterType.equals("2")) {
                conditions = conditions + " AND acceptertype = '" + accepterType.replace("'", "''") + "'";
            }
            if (!settledFlag.equals("2")) {
                conditions = conditions + " AND settledflag = '" + settledFlag.replace("'", "''") + "'";
            }
            // Only "input" and "ProvideCancelInput" limit rows to those where the session user is
            // provider or accepter; the confirm-style types get no such user filter.
            if (!strType.equals("confirminput") && !strType.equals("provideconfirminput") &&
                !strType.equals("provideuseconfirminput")) {
                conditions=conditions + "AND (ProviderCode = '" + httpServletRequest.getSession()
                .getAttribute("userCode") + "'";
                conditions=conditions + " OR AccepterCode = '" + httpServletRequest.getSession()
                .getAttribute("userCode") + "') ";
            }
            conditions = conditions + " AND VisaKind='3'";
            // When an AgreementNo is given, only records whose draw id belongs to a vsdraw row
            // with that agreement number are kept.
            if (AgreementNo != null && !"".equals(AgreementNo)){
                conditions = conditions + " AND Drawid in " +
                        "(select drawid from vsdraw where AgreementNo='".concat(AgreementNo.replace("'", "''")).concat("')");
            }

            // ORDER BY is appended after every filter so that all of them stay in the condition
            // part of the string.
            conditions = conditions + " Order by OperateDate DESC";
            // Saved under a fixed session key so that a later "list" request for another page uses
            // the same filters without the form parameters.
            httpServletRequest.getSession().setAttribute("UIEcardProvideQueryFacade.conditions", conditions);

        }
        //如果是列出状态
        else if (strType.equals("list")) {
            // If no earlier request in this session stored conditions, this is null, and it is
            // passed that way to findByCondition.
            conditions = (String) httpServletRequest.getSession().getAttribute("UIEcardProvideQueryFacade.conditions");
        }

        //处理页面的mainAction传入的页面参数
        try {

            if (httpServletRequest.getParameter("pageNo") != null) {
                // A non-numeric pageNo or rowsPerPage makes Integer.parseInt throw
                // NumberFormatException, which the generic handler below rethrows. The defaults
                // are page 1 and the configured sysconst.ROWS_PERPAGE.
                pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
            } else {
                pageNo = 1;
            }
            if (httpServletRequest.getParameter("rowsPerPage") != null) {
                rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
            } else {
                rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
            }
            if (strType.equals("provideconfirminput") || strType.equals("provideuseconfirminput")) {
                // Both provide-confirm types override any paging parameters with 0 and 0 before
                // the query.
                pageNo = 0;
                rowsPerPage = 0;
            }
            pageRecord = uIVsProvideAction.findByCondition(conditions, pageNo, rowsPerPage);
            //取得pagerecord返回一页数据
            pageDto.setPageNo(pageNo);
            pageDto.setRowsPerPage(rowsPerPage);
            // The total page count comes from the PageRecord, while the page number and rows per
            // page echo the values used for the query.
            pageDto.setTotalPage(pageRecord.getTotalPageCount());
            collection = pageRecord.getResult();
            VsProvideDto vsprovideDto1;
            for (Iterator it = collection.iterator(); it.hasNext();) {
                vsprovideDto1 = (VsProvideDto) it.next();
                // Flags "0", "1" and "2" (after trimming) are replaced by localized messages from
                // the Struts resources; other codes stay as they are, and every record is copied
                // to collectionnew either way.
                if (vsprovideDto1.getFlag().trim().equals("0")) {
                    vsprovideDto1.setFlag(Resources.getMessage(httpServletRequest,
                                                               "prompt.ecard.ProvideOk"));
                } else if (vsprovideDto1.getFlag().trim().equals("1")) {
                    vsprovideDto1.setFlag(Resources.getMessage(httpServletRequest,
                                                               "prompt.ecard.FeeStatus"));
                } else if (vsprovideDto1.getFlag().trim().equals("2")) {
                    vsprovideDto1.setFlag(Resources.getMessage(httpServletRequest,
                                                               "prompt.msg.FeePast"));
                }
                collectionnew.add(vsprovideDto1);
            }

            //返回查询条件
            httpServletRequest.setAttribute("conditions", conditions);   //查询语句加入查询列表页中，转回该列表时使用
            if (strType.equals("input")) {
                strType = "show";
            }
            // The original EditType parameter is published, not strType, so a value taken from
            // Type does not reach the page as EditType.
            httpServletRequest.setAttribute("EditType", EditType);    //页面类型是显示或是修改，传回该页面上使用
            //调用viewhelp中的方法查询出相关的数据
            vsProvideViewHelper.vsprovideListToRequest(httpServletRequest, collectionnew, pageDto);
        } catch (UserException usere) {
            // All three handlers rethrow unchanged, so any failure propagates to Struts and no
            // forward is returned.
            throw usere;
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            throw e;
        }
        return actionMapping.findForward(forward);
    }
    
}
