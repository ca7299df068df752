/*
 * Handles the no-mark annul (审批作废) input screen and its save. It first rejects requests whose
 * session has no userCode, then reads UIAction. For "input" it prepares a view helper holding one
 * blank NoMarkWriteOffVsExhaustDto tagged with the session's DZSYS user type. For "inputSave" it
 * builds the record list from the request, checks quantities through UIVsNoMarkAnnulAction, and
 * saves. Any other action value forwards to "initial".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.dto.custom.NoMarkWriteOffVsExhaustDto;
import com.sylarix.visa.ui.control.action.UIVsNoMarkAnnulAction;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkWriteOffViewHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsNoMarkAnnulFacade
  extends Action
{
  public ActionForward execute(ActionMapping actionmapping, ActionForm actionform, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    throws Exception
  {
    String strUrl = "initial";
    
    String uIAction = "";String operatorCode = "";
    
    HttpSession httpsession = httpservletrequest.getSession();
    List noMarkAnnulList = new ArrayList();
    
    // Without a userCode in session the user is treated as timed out: the UserException is placed
    // under the Struts exception key for the error page and control goes to AdminTimeOut.
    if (httpservletrequest.getSession().getAttribute("userCode") == null)
    {
      httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));

      return actionmapping.findForward("AdminTimeOut");
    }
    UIVsNoMarkAnnulAction nomarkaction = new UIVsNoMarkAnnulAction();//审批作废
    operatorCode = (String)httpsession.getAttribute("userCode");
    System.out.println("=========opertatorcode is"+operatorCode);
    
    uIAction = httpservletrequest.getParameter("UIAction");
    System.out.println("++++++httpServletRequest.getParameter is"+httpservletrequest.getParameter("uIAction"));
    
	// DZSYS is copied from session to request for every action that passes the timeout check, so
	// the page can read it as a request attribute.
	httpservletrequest.setAttribute("DZSYS",(String)httpsession.getAttribute("DZSYS"));

    if ("input".equals(uIAction))
    {
      VsNoMarkWriteOffViewHelper VsNoMarkWriteOff = new VsNoMarkWriteOffViewHelper();
      NoMarkWriteOffVsExhaustDto noMarkWriteOffVsExhaustDto = new NoMarkWriteOffVsExhaustDto();
      // The helper carries inputSave as its operate type, matching the UIAction value handled
      // below.
      VsNoMarkWriteOff.setOperateType("inputSave");
      
      //获取操作员基本信息
      noMarkWriteOffVsExhaustDto.setUserType((String)httpsession.getAttribute("DZSYS"));
      
      noMarkAnnulList.add(noMarkWriteOffVsExhaustDto);

      VsNoMarkWriteOff.setNoMarkWritOffList(noMarkAnnulList);
      VsNoMarkWriteOff.setNoMarkWriteOffVsExhaustDto(noMarkWriteOffVsExhaustDto);
      httpservletrequest.setAttribute("vsNoMarkWriteOffViewHelper", VsNoMarkWriteOff);
      strUrl = "input";
    }

    if ("inputSave".equals(uIAction))
    {
      VsNoMarkWriteOffViewHelper VsNoMarkWriteOff = new VsNoMarkWriteOffViewHelper();
      try
      {
        noMarkAnnulList = nomarkaction.getNoMarkAnnulList(httpservletrequest);

        // isQantity returns a count that is compared with the list size, and only equality lets
        // the save run. Otherwise the value is shown one-based, so a flag of 1 on a three-record
        // list reports record 2 as lacking enough quantity.
        int flag = nomarkaction.isQantity(noMarkAnnulList);
        if (flag != noMarkAnnulList.size()) {
          flag++;
          httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999, "UIVsNoMarkAnnulFacade", "第 " + flag + "条记录的数量不满足要求，此人这类单证没有这么多的数量可以操作请仔细检查!!"));
          return actionmapping.findForward("error"); }
        nomarkaction.inputSaveNoMarkAnnul(noMarkAnnulList);
        strUrl = "success";
      }
      catch (UserException usee) {
        // Each exception type is rethrown unchanged, so save failures reach Struts exception
        // handling rather than the "error" forward used for quantity failures.
        throw usee; } catch (SQLException sqle) {
        throw sqle; } catch (Exception e) {
        throw e;
      }
    }
    System.out.println("forward is : " + strUrl);
    return actionmapping.findForward(strUrl);
  }
}
