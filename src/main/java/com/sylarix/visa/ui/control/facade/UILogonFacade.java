/*
 * Struts logon action that checks the submitted user code and password through UILogonAction and
 * stores the resulting user DTO in the session. On success it loads the user's grades into the
 * session and forwards "success". A blank user code, a failed check or a false result from the
 * session setup each forward "false". Both successful and failed checks are recorded through
 * LogUtils.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.ui.control.action.LogUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UILogonAction;
import com.sylarix.visa.ui.control.viewhelper.LogonViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UILogonFacade extends Action {
  public static Logger logger = Logger.getLogger(UILogonFacade.class);
  public ActionForward execute(ActionMapping mapping,
                   ActionForm form,
                   HttpServletRequest request,
                   HttpServletResponse response) throws Exception{
    String userCode = request.getParameter("prpDuserUserCode");      //用户id
    String password = request.getParameter("prpDuserPassword");
	String comCode= request.getParameter("prpDcomCode");//登陆机构代码
    String forward = "false";                                        //设置flag缺省值
	 String conditions ="";
    Collection prpUserGradeDtoList = new ArrayList();
    LogonViewHelper logonViewHelper = new LogonViewHelper();
    if ((userCode == null) || userCode.equals("")) {                 //如果用户id为空，则设置转向标志flag，进行转发
       logger.debug("\u767b\u5f55\u4fe1\u606f\u65e0\u610f\u4e49\u5219\u8f6c\u53d1\u5230\u6821\u9a8c\u65e0\u6548\u9875\u9762");
      forward = "false";
    }
    else {
      UILogonAction uILogonAction = new UILogonAction();             //登录用到的所有方法
      PrpDuserDto prpDuserDto = uILogonAction.checkUser(userCode, password);//校验用户是否登录成功
	  HttpSession session = request.getSession();
	  // The user attribute is set before the null check, so a failed login leaves null under
	  // "user".
	  session.setAttribute("user",prpDuserDto);
      if(prpDuserDto==null){
		logger.debug("\u7528\u6237\u540d/\u5bc6\u7801\u4e0d\u5bf9\uff01");
	  	LogUtils.info(prpDuserDto,"\u767b\u9646","\u5931\u8d25");
	  }else{

		// The organization code from the logon form replaces whatever code the DTO carried, before
		// the DTO is copied into the session below.
		prpDuserDto.setComCode(comCode);
	  }
	
      // Short-circuit evaluation means userDtoToSession runs only for a non-null DTO, and a false
      // result from it is handled like a failed login.
      if ((prpDuserDto != null) &&  //如果登录成功，则按登录用户的性质确定机构代码，用户级别，…等信息
          logonViewHelper.userDtoToSession(request, prpDuserDto)) {
        // The user code is trimmed and each single quote doubled; for example " o'li " gives "
        // UserCode = 'o''li'".
        conditions = " UserCode = '"+userCode.trim().replace("'", "''")+"'";
        prpUserGradeDtoList = uILogonAction.getUserGrade(conditions);
        logonViewHelper.userGradeToSession(request,prpUserGradeDtoList);
        forward = "success";
		LogUtils.info(prpDuserDto,"\u767b\u9646","\u6210\u529f");
      }
      else {
        logger.debug("\u767b\u5f55\u4fe1\u606f\u6821\u9a8c\u65e0\u6548");
        forward = "false";
		LogUtils.info(prpDuserDto,"\u767b\u9646","\u5931\u8d25");
      }
    }
    return mapping.findForward(forward);
  }
}
