/*
 * When the UIAction parameter is "datatrans", runs the write-off data transfer for conditions read
 * from the request and forwards to the view name the transfer returns. A session without userCode
 * is sent to AdminTimeOut. Any other UIAction value forwards to "initial".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.util.StringEscapeUtils;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.ui.control.action.UIVsWriteOffDataTransAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsWriteOffDataTransFacade extends Action {

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
            Exception {

        String forward="initial";
        String event="";
        System.out.println("start ================");
        //检查用户是否已经登陆
        if (((String) request.getSession().getAttribute("userCode")) == null) {
            request.setAttribute("org.apache.struts.action.EXCEPTION",
                                 new UserException(-98, -1200,
                    "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
            return mapping.findForward("AdminTimeOut");
        }

        UIVsWriteOffDataTransAction uIVsWriteOffDataTransAction = new
                UIVsWriteOffDataTransAction();
        event = request.getParameter("UIAction");
        if ("datatrans".equals(event)) {
            String conditions = uIVsWriteOffDataTransAction.getCondtions(request);
            try {
                // The forward name is whatever writeOffDataTrans returns, which replaces the
                // "initial" default.
                forward = uIVsWriteOffDataTransAction.writeOffDataTrans(conditions);
            }
            catch (Exception e) {
                UserException userException = new UserException(-98, -9999,
                        "UIVsDataTransFacade" +
                        StringEscapeUtils.escapeHtml(e.getMessage()),
                        "此单证的注销转储没有全部完成！！");
                request.setAttribute("org.apache.struts.action.EXCEPTION",userException);
                return mapping.findForward("error");
            }
        }
        
        return mapping.findForward(forward);
    }

}
