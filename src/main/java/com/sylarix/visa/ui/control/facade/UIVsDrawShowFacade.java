/*
 * Loads one draw application by its ID for the show, modify or delete page and puts its data in
 * the request. The EditType parameter, compared with configured constants, picks the forward. For
 * modify and delete, the record must belong to the session user and must not have OperateStatus
 * "1"; otherwise the request goes to "error" with a UserException. Show mode passes the whole DTO,
 * while the edit modes pass it in a one-element list together with its fields as separate
 * attributes.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.ui.control.action.UIPrpDuserAction;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.utility.ui.control.action.UIFormatAction;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsDrawShowFacade extends Action
{
    public static Logger logger = Logger.getLogger(UIVsDrawQueryFacade.class);

    /**
     * Loads a draw application for showing, modifying or deleting.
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
        String forward = "";
        String usercode=(String)httpServletRequest.getSession().
                getAttribute("userCode");
        String strDrawId = httpServletRequest.getParameter("vsDrawDrawID");
        String strEditType = httpServletRequest.getParameter("EditType");

        UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
        VsDrawDto vsdrawDto = new VsDrawDto();
        Collection vsdrawDtoList = new ArrayList();

        // An EditType that matches none of the three constants leaves forward empty. The parameter
        // must be present, because equals is called on it.
        if (strEditType.equals(AppConfig.get("sysconst.EDITTYPE.MODIFY")))
        {
            forward = "modify";
        }
        else if (strEditType.equals(AppConfig.get("sysconst.EDITTYPE.DELETE")))
        {
            forward = "delete";
        }
        else if (strEditType.equals(AppConfig.get("sysconst.EDITTYPE.SHOW")))
        {
            forward = "show";
        }

        // OperatorName is filled from the user record only when the operator code is non-empty, so
        // the pages can display a name as well as the code.
        vsdrawDto = uIVsDrawAction.findByPrimaryKey(strDrawId);
        if (vsdrawDto != null && vsdrawDto.getOperatorCode() != null && !vsdrawDto.getOperatorCode().equals("")) {
	        UIPrpDuserAction uiPrpDuserAction = new UIPrpDuserAction();
            PrpDuserDto prpDuserDto = uiPrpDuserAction.findByPrimaryKey(vsdrawDto.getOperatorCode());
            vsdrawDto.setOperatorName(prpDuserDto.getUserName());
        }


        if (vsdrawDto != null)
        {
            // Ownership is checked before status, so a record entered by another operator reports
            // the ownership error even if it has already been issued. The message says that only
            // the document's operator may modify or delete its draw information.
            if (!strEditType.equals(AppConfig.get("sysconst.EDITTYPE.SHOW"))
                        &&!vsdrawDto.getOperatorCode().equals(usercode)
                 ) {
                      httpServletRequest.setAttribute(
                              "org.apache.struts.action.EXCEPTION",
                              new UserException(-98, -1200,
                                                "UIVsDrawShowFacade",
                                                "只有该单证的操作员才能修改或删除该单证的申领信息！"));
              return actionMapping.findForward("error");
              }
            // Status "1" blocks modify and delete, and the message says the application has
            // already been issued.
            if (!strEditType.equals(AppConfig.get("sysconst.EDITTYPE.SHOW"))
                     &&vsdrawDto.getOperateStatus().equals("1")) {
                  httpServletRequest.setAttribute(
                          "org.apache.struts.action.EXCEPTION",
                          new UserException(-98, -1200,
                                            "UIVsDrawShowFacade",
                                            "该领用申请已经发放，不允许删除修改操作！"));
          return actionMapping.findForward("error");
          }

            // Show mode gets the DTO as a single attribute, while the other modes get the
            // flattened fields below.
            if (strEditType.equals(AppConfig.get("sysconst.EDITTYPE.SHOW")))
            {
                httpServletRequest.setAttribute("VsdrawDto", vsdrawDto);
            }
            else
            {
                // Edit pages receive the record as a one-element list plus each field as its own
                // attribute. The operate date, input date and input time all pass through
                // UIFormatAction.formatDate first.
                vsdrawDtoList.add(vsdrawDto);
                httpServletRequest.setAttribute("VsdrawDtoList", vsdrawDtoList);

                httpServletRequest.setAttribute("providerType",
                        vsdrawDto.getProviderType());
                httpServletRequest.setAttribute("providerCode",
                        vsdrawDto.getProviderCode());
                httpServletRequest.setAttribute("providerName",
                        vsdrawDto.getProviderName());
                httpServletRequest.setAttribute("accepterType",
                        vsdrawDto.getAccepterType());
                httpServletRequest.setAttribute("accepterCode",
                        vsdrawDto.getAccepterCode());
                httpServletRequest.setAttribute("accepterName",
                        vsdrawDto.getAccepterName());
                httpServletRequest.setAttribute("approverCode",
                        vsdrawDto.getApproverCode());
                httpServletRequest.setAttribute("approverName",
                        vsdrawDto.getApproverName());
                httpServletRequest.setAttribute("handlerCode",
                        vsdrawDto.getHandlerCode());
                httpServletRequest.setAttribute("handlerName",
                        vsdrawDto.getHandlerName());
                httpServletRequest.setAttribute("operateExplain",
                        vsdrawDto.getOperateExplain());
                httpServletRequest.setAttribute("OperateDate", UIFormatAction.
                        formatDate(vsdrawDto.getOperateDate()));
                httpServletRequest.setAttribute("InputDate", UIFormatAction.
                        formatDate(vsdrawDto.getInputDate()));
                httpServletRequest.setAttribute("InputTime", UIFormatAction.formatDate(vsdrawDto.getInputTime()));

                httpServletRequest.setAttribute("operatorCode",
                        vsdrawDto.getOperatorCode());
            }
        }
        else{
              // No record was found for the ID; the message says the requested draw ID is not in
              // the database.
              httpServletRequest.setAttribute(
                      "org.apache.struts.action.EXCEPTION",
                      new UserException(-98, -1200,
                                        "UIVsDrawShowFacade",
                                        "数据库中没有您要修改或删除的申领ID号！"));
              return actionMapping.findForward("error");
          }

        // EditType is put back in the request for the page the forward leads to. The error paths
        // above return before this step, so they never set it.
        httpServletRequest.setAttribute("EditType", strEditType);

        return actionMapping.findForward(forward);
    }
}
