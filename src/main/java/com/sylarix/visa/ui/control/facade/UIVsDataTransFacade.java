/*
 * Handles the visa data-transfer screen and picks its work from the UIAction request parameter,
 * after confirming that the session holds a userCode. An empty or missing action opens the input
 * page. "conditions" builds a query from the request plus a visa status filter, counts the
 * matching marks and lists them only when the count is within the configured limit. "query" loads
 * one mark by serial number and visa code and runs it through changVisaStatus for display, and
 * "makeTrans" gathers records from the request and transfers them. An action matching none of
 * these keeps the "initial" forward.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.ui.control.action.UIVsDataTransAction;
import com.sylarix.visa.ui.control.viewhelper.VsDataTransViewHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsDataTransFacade extends Action{
    public ActionForward execute(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest httpServletRequest,
                                 HttpServletResponse httpServletResponse) throws Exception {
        String forward = "initial";
        String event = "";
        PageRecord pageRecord = null;
        List markList = new ArrayList();
        String userCode = (String) httpServletRequest.getSession().
                          getAttribute("userCode");
        // Without a userCode in the session, the timeout message is attached and AdminTimeOut is
        // returned before any action runs.
        if (userCode == null) {
            httpServletRequest.setAttribute(
                    "org.apache.struts.action.EXCEPTION",
                    new UserException( -98, -1200, "UIUseReadyInputFacade",
                                      "用户session超时，请重新登陆！"));
            return actionMapping.findForward("AdminTimeOut");
        }
        event = httpServletRequest.getParameter("UIAction");
        UIVsDataTransAction uIVsDataTransAction = new UIVsDataTransAction();
        VsDataTransViewHelper vsDataTransViewHelper = new VsDataTransViewHelper();
        if ("".equals(event) || event == null) {
            forward = "input";
        }
        if ("conditions".equals(event)) {
            String conditions = "";
            int num = Integer.parseInt(AppConfig.get("sysconst.DATATRANS_QUERY_LIMIT_COUNT"));
            conditions = uIVsDataTransAction.getCondtions(httpServletRequest);
            String visaStatus = httpServletRequest.getParameter("VisaStatus");
            // Status "00" selects marks whose status is "04", "05" or "06"; any other value is
            // matched exactly, with each single quote doubled so the value stays inside its SQL
            // string literal. The added text begins with "AND", so the clause from getCondtions
            // must end where another condition can follow.
            if(visaStatus.equals("00")){
                conditions=conditions+"AND( visaStatus = '04' OR visaStatus = '05' OR visaStatus = '06')";
            }
            else{
                conditions=conditions+"AND visaStatus = '"+visaStatus.replace("'", "''")+"'";
            }
            Integer sum = uIVsDataTransAction.getMarkCount(conditions);
            // The limit is inclusive: with a limit of 500, 500 matches are listed and 501 are
            // refused with the error forward.
            if(sum.intValue() > num){
                                httpServletRequest.setAttribute(
                     "org.apache.struts.action.EXCEPTION",
                     new UserException( -98, -9999, "UIVsDataTransFacade",
                                        "选择条件过大，请缩小选择的范围"));
                 return actionMapping.findForward("error");
            }
            // Page 1 with a page size equal to the limit, so every counted match fits on that
            // single page.
            pageRecord = uIVsDataTransAction.findByConditions(conditions, 1, num);
            markList = uIVsDataTransAction.getMarkList(pageRecord);
            vsDataTransViewHelper.setMarkList(markList);
            httpServletRequest.setAttribute("vsDataTransViewHelper",
                                            vsDataTransViewHelper);
            forward = "conditions";
        }
        if ("query".equals(event)) {
            VsMarkDto vsMarkDto = uIVsDataTransAction.findByPrimaryKey(
                    httpServletRequest.getParameter("VisaSerialNo"),
                    httpServletRequest.getParameter("VisaCode"));
            // The loaded mark is passed through changVisaStatus, and the returned DTO, not the raw
            // one, is what the page shows.
            VsMarkDto markDto = uIVsDataTransAction.changVisaStatus(
                    vsMarkDto);
            vsDataTransViewHelper.setVsMarkDto(markDto);
            httpServletRequest.setAttribute("vsDataTransViewHelper",
                                            vsDataTransViewHelper);
            forward = "query";
        }
        if ("makeTrans".equals(event)) {
            System.out.println("trans start");
            try {
                markList = uIVsDataTransAction.getTransDataList(
                        httpServletRequest);
                uIVsDataTransAction.transData(markList);
                forward = "success";
            }
            catch (Exception e) {
                // Any failure while collecting or transferring is reported only as an incomplete
                // transfer, with the error forward.
                System.out.println(e);
                httpServletRequest.setAttribute(
                          "org.apache.struts.action.EXCEPTION",
                          new UserException( -98, -9999, "UIVsDataTransFacade",
                                             "转储没有全部完成！"));
                return actionMapping.findForward("error");
            }
        }
        return actionMapping.findForward(forward);
    }
}
