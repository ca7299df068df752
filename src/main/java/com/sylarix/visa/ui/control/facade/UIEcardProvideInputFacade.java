/*
 * Prepares the input page for issuing a draw record. It takes a draw id from the request and loads
 * that record. It refuses the record when the id is missing, the record is absent, its operate
 * status blocks issuing, or it does not belong to the current user; each refusal stores a
 * UserException under the Struts exception request attribute and forwards to "false". When every
 * check passes, it loads the visa code record, lets VsProvideViewHelper build the initial provide
 * DTO, and publishes these with date defaults as request attributes before forwarding. The
 * ownership check reads the session attributes userCode, comCode and DZSYS.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;
import com.sylarix.visa.utility.pub.DateTool;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardProvideInputFacade extends Action {
    public static Logger logger = Logger.getLogger(UIEcardProvideInputFacade.class);


    /**
     * Every refusal returns early with the reason held only in the request attribute. On those
     * paths none of the attributes at the end (VsProvideDto, dates, EditType, VsCodeDto) are set,
     * and the UIAction override is not applied.
     */
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {


        // Starts as "false" and becomes "success" only after the ownership check passes; a
        // non-null UIAction parameter replaces it at the end.
        String forward = "false"; //定义一个目的Page，标志操作的成功或失败
        HttpSession session = httpServletRequest.getSession();
        String usercode = (String) session.getAttribute("userCode");
        String comcode = (String) session.getAttribute("comCode");
        String strDrawId = httpServletRequest.getParameter("vsProvideDrawID");
        String strEditType = "";
        VsDrawDto vsdrawDto = null;
        VsCodeDto vscodeDto = null;
        VsProvideDto vsprovideDto = new VsProvideDto();
        VsProvideViewHelper vsprovideVidwHelper = new VsProvideViewHelper();
        UIVsDrawAction uiVsDrawAction = new UIVsDrawAction();
        UIVsCodeAction uiVsCodeAction = new UIVsCodeAction();
        java.util.Date now = new java.util.Date();
        // Slash-separated date of the request time, reused unchanged for OperateDate, InputDate
        // and InputTime, so InputTime carries no time of day.
        String strDateTime = new java.text.SimpleDateFormat("yyyy/MM/dd").format(now);
        if (strDrawId == null || strDrawId.equals("")) {
            //抛出异常，不能进入下一页面
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                            new UserException(-98,
                                                              -1200,
                                                              "UIEcardProvideInputFacade",
                                                              BaseResources.formatMessage("exception.UIEcardProvideInputFacade01")));
            return actionMapping.findForward(forward);
        } else {
            try {
                // Looks up the draw by id with the fixed arguments "3" and ""; a null result is
                // reported as a missing record just below.
                vsdrawDto = uiVsDrawAction.findByPrivateWhere(strDrawId, "3", "");
            } catch (SQLException sqlex) {
                // Both handlers rethrow unchanged, so database and other failures propagate to
                // Struts instead of becoming a UserException page.
                throw sqlex;
            } catch (Exception ex1) {
                throw ex1;
            }
            //如果不在操作主表中，则抛出异常
            if (vsdrawDto == null) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                                new UserException(-98,
                                                                  -1200,
                                                                  "UIVsDrawBeforeInputFacade",
                                                                  BaseResources.formatMessage(
                                                                          "exception.UIVsProvideBeforeInputFacade01")));
                return actionMapping.findForward(forward);
            }
            //已发放状态则抛出提示
            String operatestatus = vsdrawDto.getOperateStatus();
            if (operatestatus.equals(AppConfig.get("sysconst.OPERATESTATUS.PROVIDED"))) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                                new UserException(-98,
                                                                  -1200,
                                                                  "UIVsProvideBeforeInputFacade",
                                                                  BaseResources.formatMessage(
                                                                          "exception.UINoMarkProvideInputFacade02")));
                return actionMapping.findForward(forward);
            }
            //状态为0则抛出提示
            if ("0".equals(vsdrawDto.getOperateStatus())) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                                new UserException(-98,
                                                                  -1200,
                                                                  "UIVsProvideBeforeInputFacade",
                                                                  BaseResources.formatMessage(
                                                                          "exception.UINoMarkProvideInputFacade08")));
                return actionMapping.findForward(forward);
            }


            // FEE, REFUSE and FFREFUSE each get their own message key; any status matched by none
            // of these checks falls through to the ownership check.
            if (operatestatus.equals(AppConfig.get("sysconst.OPERATESTATUS.FEE"))) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                                new UserException(-98,
                                                                  -1200,
                                                                  "UIVsDrawBeforeInputFacade",
                                                                  BaseResources.formatMessage(
                                                                          "exception.UIVsProvideBeforeInputFacade05")));
                return actionMapping.findForward(forward);
            }

            if (operatestatus.equals(AppConfig.get("sysconst.OPERATESTATUS.REFUSE"))) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                                new UserException(-98,
                                                                  -1200,
                                                                  "UIVsDrawBeforeInputFacade",
                                                                  BaseResources.formatMessage(
                                                                          "exception.UINoMarkDrawShowFacade04")));
                return actionMapping.findForward(forward);
            }

            if (operatestatus.equals(AppConfig.get("sysconst.OPERATESTATUS.FFREFUSE"))) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                                new UserException(-98,
                                                                  -1200,
                                                                  "UIVsDrawBeforeInputFacade",
                                                                  BaseResources.formatMessage(
                                                                          "exception.UIVsProvideBeforeInputFacade04")));
                return actionMapping.findForward(forward);
            }

            String providerCode = vsdrawDto.getProviderCode();
            String DZSYS = (String) session.getAttribute("DZSYS");
            // Because && binds tighter than ||, a draw passes when its provider code equals the
            // user code whatever DZSYS is, but passes on the company code only when DZSYS is "0".
            // Example: with DZSYS "1" and providerCode equal to comCode but not userCode, the left
            // side is false and the right side is false, so the draw is rejected with key
            // UINoMarkProvideBeforeInputFacade03.
            if (("0".equals(DZSYS)) && ((providerCode.equals(comcode)) || (providerCode.equals(usercode))) ||
                (providerCode.equals(usercode))) {
                //设定页面的当前和继续的标志位
                try {
                    // The visa code record is looked up by the draw's visa code; if it comes back
                    // null, the fallback at the end builds a placeholder DTO that carries only the
                    // configured visa number length.
                    vscodeDto = uiVsCodeAction.findByPrimaryKey(vsdrawDto.getVisaCode());
                    vsprovideDto = vsprovideVidwHelper.provideBeforeInputIni(httpServletRequest, vsdrawDto);
                    httpServletRequest.setAttribute("vsdrawDto", vsdrawDto);
                    String strDateTime5 = new java.text.SimpleDateFormat("yyyy-MM-dd").format(now);
                    // The pay end date is computed by DateTool.getLastDay with argument 2 from
                    // today's date in dash form, which differs from the slash form used in
                    // strDateTime.
                    String strDateTime5_t = DateTool.getLastDay(strDateTime5, 2);
                    httpServletRequest.setAttribute("payEndDate", strDateTime5_t);
                    httpServletRequest.setAttribute("DrawAccountName",
                                                    ((vsdrawDto.getAccountName() == null) ? "" :
                                                     vsdrawDto.getAccountName()));
                    strEditType = AppConfig.get("sysconst.EDITTYPE.NEW");
                    forward = "success";
                } catch (Exception ex) {
                    throw ex;
                }
            } else {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                                new UserException(-98,
                                                                  -1200,
                                                                  "UIVsProvideBeforeInputFacade",
                                                                  BaseResources.formatMessage(
                                                                          "exception.UINoMarkProvideBeforeInputFacade03")));
                return actionMapping.findForward(forward);
            }
        }
        // Reached only along the success path, so vsprovideDto is the one built by
        // provideBeforeInputIni and EditType holds the configured NEW value.
        httpServletRequest.setAttribute("VsProvideDto", vsprovideDto);
        httpServletRequest.setAttribute("OperateDate", strDateTime);
        httpServletRequest.setAttribute("InputDate", strDateTime);
        httpServletRequest.setAttribute("InputTime", strDateTime);
        httpServletRequest.setAttribute("EditType", strEditType);
        httpServletRequest.setAttribute("VisaKindName", AppConfig.get("sysconst.VISAKINDNAME.MARK"));
        System.out.println("----------------VISALENGTH=" + AppConfig.get("sysconst.VISALENGTH"));
        if (vscodeDto != null) {
            httpServletRequest.setAttribute("VsCodeDto", vscodeDto);
            // The visaNoLength attribute is set only in this branch; in the fallback, the length
            // exists only inside the placeholder DTO.
            httpServletRequest.setAttribute("visaNoLength", Integer.toString(vscodeDto.getVisaNoLength()));
        } else {
            vscodeDto = new VsCodeDto();
            // sysconst.VISALENGTH must parse as an int, otherwise NumberFormatException leaves
            // execute.
            vscodeDto.setVisaNoLength(Integer.parseInt(AppConfig.get("sysconst.VISALENGTH")));
            httpServletRequest.setAttribute("VsCodeDto", vscodeDto);
        }
        // Any non-null UIAction parameter, even an empty one, replaces "success" as the forward
        // name.
        if (httpServletRequest.getParameter("UIAction") != null) {
            forward = httpServletRequest.getParameter("UIAction");
        }
        return actionMapping.findForward(forward);
    }
}
