/*
 * Serves the change-password page in two steps chosen by the EditType parameter, whose value is
 * also used as the forward name. After a session check, "input" puts the logged-in user's code and
 * name on the request for the form. "save" verifies the old password through
 * UILogonAction.checkUser and then stores the new one through UIChangePasswordAction.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.ui.control.action.UIChangePasswordAction;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.ui.control.action.UILogonAction;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIUpdatePwdFacade extends Action {
  private static Logger logger = Logger.getLogger(UIVsCodeSaveFacade.class);

  public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
                               HttpServletRequest httpServletRequest,
                               HttpServletResponse httpServletResponse) throws Exception {


    HttpSession session= httpServletRequest.getSession();
    String EditType = httpServletRequest.getParameter("EditType");
    String oldPassword=httpServletRequest.getParameter("oldPassword");
    String newPassword=httpServletRequest.getParameter("retypeNewPassword");
    String retypeNewPassword=(String)session.getAttribute("retypeNewPassword");
    String userCode=(String)session.getAttribute("userCode");
    String userName=(String)session.getAttribute("userName");
    String forward=EditType;
    VsCodeDto vsCodeDto= new VsCodeDto();
    VsCodeCompanyDto vsCodeCompanyDto = new VsCodeCompanyDto();
    UIVsCodeAction uiVsCodeAction = new UIVsCodeAction();
    UIChangePasswordAction uiChangePasswordAction = new UIChangePasswordAction();
    UILogonAction uiLogonAction =new UILogonAction();
    try{

       // A session without userCode goes to the "AdminTimeOut" forward before EditType is compared
       // with anything.
       if(httpServletRequest.getSession().getAttribute("userCode") == null){
         httpServletRequest.setAttribute(Globals.EXCEPTION_KEY,
             new UserException(-98, -1200, "UIRecycleQueryFacade", "用户session超时，请重新登陆！"));
         return actionMapping.findForward("AdminTimeOut");
       }
      if(EditType.equals("input")){
        httpServletRequest.setAttribute("userCode",userCode);
        httpServletRequest.setAttribute("userName",userName);
      }
      if(EditType.equals("save")){
        PrpDuserDto prpDuserDto=uiLogonAction.checkUser(userCode,oldPassword);
        // A null result from checkUser means the user code and old password did not match, so
        // nothing is changed and the "error" forward is used.
        if(prpDuserDto==null){
          httpServletRequest.setAttribute(Globals.EXCEPTION_KEY,
          new UserException(-98, -1200, "UIUpdatePwdFacade",
          "用户原密码输入的不正确！"));
          return actionMapping.findForward("error");
        }

        // The new password is taken from the retypeNewPassword request parameter. It is set on the
        // DTO returned by checkUser and saved as given.
        prpDuserDto.setPassword(newPassword);
        uiChangePasswordAction.changePassword(prpDuserDto);
      }
   	}
    catch(Exception e){
      throw e;
  	}
    System.err.println(forward);
    // Any EditType other than the two handled values does no work and forwards to a mapping of
    // that same name.
    return actionMapping.findForward(forward);
  }
}
