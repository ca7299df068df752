/*
 * Confirms receipt of a visa provide for the logged-in user. The provide record named by the
 * provideID parameter is loaded. Only when its confirm status is "0" is it marked "1" with the
 * session user's code and name and today's date, then passed with the VisaKind parameter to
 * providConfirm. A missing record or any other status raises a UserException, which is caught in
 * the same method and shown on the page, and the forward stays at "error".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 单证领用确认界面Facade</p>
 * <p>Description: 单证领用确认界面Facade</p>
 */
public class UIVsDrawConfirmFacade extends Action
{
    public static Logger logger = Logger.getLogger(UIVsDrawConfirmFacade.class);

    /**
     * 构造函数
     */
    public UIVsDrawConfirmFacade()
    {
    }

    public ActionForward execute(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest httpServletRequest,
                                 HttpServletResponse httpServletResponse) throws
          Exception
    {
        //初始转向
        String forward = "error";
        // 获得发放ID.
        String strProvidID = "";
        strProvidID = httpServletRequest.getParameter("provideID");
        // 为了在确认时，更新印刷和非印刷的数量使用.
        String strVisaKind = "";
        strVisaKind = httpServletRequest.getParameter("VisaKind");
        String strDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        try {
            UIVsProvideAction uiVsProvideAction = new UIVsProvideAction();
            VsProvideDto vsprovideDto = new VsProvideDto();
            vsprovideDto = uiVsProvideAction.findByPrimaryKey(strProvidID);
            // A null record fails this check instead of reaching the setters, so an already
            // confirmed or cancelled provide cannot be confirmed twice.
            if (vsprovideDto != null && vsprovideDto.getConfirmStatus().equals(
                    "0")) {
                vsprovideDto.setConfirmStatus("1");
                vsprovideDto.setConfirmCode( (String) httpServletRequest.
                                            getSession().getAttribute("userCode"));
                vsprovideDto.setConfirmName( (String) httpServletRequest.
                                            getSession().getAttribute("userName"));
                // The date is built from a yyyy-MM-dd string, so the confirm date has day
                // precision.
                vsprovideDto.setConfirmDate(new DateTime(strDateTime));
                // VisaKind is passed through unchanged from the request parameter.
                uiVsProvideAction.providConfirm(vsprovideDto, strVisaKind);
                //   转向成功

                forward = "success";
            }
            else {
                // Caught by the UserException handler below, so the message reaches the page and
                // the forward stays "error".
                throw new UserException( -98, -1200, "UIVsDrawConfirmFacade",
                                        "该发放ID已经确认或取消，不能做领用确认！");
            }

        }
        catch (UserException userex) {
            // 在页面上体现确认失败的错误信息.
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                                            userex);
        }
        catch (Exception ex) {
            // Exceptions other than UserException propagate to the framework.
            throw ex;
        }

        return actionMapping.findForward(forward);
    }

}
