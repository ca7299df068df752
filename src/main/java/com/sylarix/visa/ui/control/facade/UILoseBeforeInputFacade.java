/*
 * Struts action that prepares the empty input page for the lose flow. Without a userCode in the
 * session, it stores a UserException as the Struts exception attribute and forwards
 * "AdminTimeOut". Otherwise MarkInputViewHelper initializes the request, VisaStatus is set to
 * "01", and it forwards "init".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UILoseBeforeInputFacade extends Action{
  public static Logger logger = Logger.getLogger(UIAnnulBeforeInputFacade.class);
  //基本表信息，保存页面初始化
  //此方法执行前提：该用户已登陆
  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)throws Exception{
   MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
   String userCode = (String)request.getSession().getAttribute("userCode");
    if (userCode==null){
       request.setAttribute("org.apache.struts.action.EXCEPTION",
    		  		new UserException(-98,-1200,"UIUseReadyInputFacade","\u7528\u6237session\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u9646\uff01"));
       return mapping.findForward("AdminTimeOut");
    }
   //请求信息到页面显示转换（初始化时候为空状态）
   markInputViewHelper.requestBeforeInputIni(request);
   // Differs from UILoseBackBeforeInputFacade only in this value, "01" instead of "05", which the
   // init page receives as the VisaStatus attribute.
   request.setAttribute("VisaStatus","01");
   return mapping.findForward("init");
  }
}
