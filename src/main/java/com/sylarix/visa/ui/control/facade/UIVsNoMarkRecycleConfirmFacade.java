/*
 * Drives the confirmation screens for recycled no-mark documents, dispatching on the UIAction
 * parameter after a session timeout check. "query" lists VsRecycleDto records page by page using
 * search conditions cached in the session. "queryDetail" shows one record and carries the list's
 * page position along. "makeSure" confirms the selected recycle IDs in turn, stamping the date and
 * operator, and stops at the first that is missing, already confirmed or rejected. Results reach
 * the page in a VsNoMarkRecycleConfirmViewHelper request attribute.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIVsNoMarkRecycleConfirmAction;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkRecycleConfirmViewHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 审批作废单证回收放弃确认
 *
 */
public class UIVsNoMarkRecycleConfirmFacade
  extends Action
{
  public ActionForward execute(ActionMapping actionmapping, ActionForm actionform, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    throws Exception {
    String strUrl = "initial";
    String uIAction = "";String operatorCode = "";
    int pageNo = 0;
    int rowsPerPage = 0;
    int totalPage = 0;
    Collection coll = null;

    HttpSession httpsession = httpservletrequest.getSession();
    PageRecord pa = null;
    List noMarkRecycleRegistList = new ArrayList();

    // A missing userCode is handled as a session timeout: the UserException goes under the Struts
    // exception key and the AdminTimeOut forward is returned.
    if (httpservletrequest.getSession().getAttribute("userCode") == null) {
      httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
      return actionmapping.findForward("AdminTimeOut");
    }
    operatorCode = (String)httpsession.getAttribute("userCode");
    System.out.println("=========opertatorcode is" + operatorCode);

    uIAction = httpservletrequest.getParameter("UIAction");
    System.out.println("++++++httpServletRequest.getParameter is" + httpservletrequest.getParameter("UIAction"));
    UIVsNoMarkRecycleConfirmAction recycleConfirmAction = new UIVsNoMarkRecycleConfirmAction();//审批作废回收放弃确认

    // input only selects the input forward; no data is prepared for it.
    if ("input".equals(uIAction))
    {
      strUrl = "input";
    }
    if ("query".equals(uIAction))
    {
      VsNoMarkRecycleConfirmViewHelper recycleConfirmViewHelper = new VsNoMarkRecycleConfirmViewHelper();
      String conditions = (String)httpsession.getAttribute("vsNoMarkRecycleConfirmConditions");

      // Only the presence of the conditions parameter matters, not its value. Paging requests that
      // carry it reuse the session's stored condition string, while a first search, or a session
      // without one, rebuilds it from the request and stores it.
      if (httpservletrequest.getParameter("conditions") == null || conditions == null) {
        conditions = recycleConfirmAction.requestStorageQueryConditions(httpservletrequest);
        httpsession.setAttribute("vsNoMarkRecycleConfirmConditions", conditions);
      }
      if (httpservletrequest.getParameter("pageNo") == null)
        pageNo = 1;
      else
        pageNo = Integer.parseInt(httpservletrequest.getParameter("pageNo"));
      // rowsPerPage falls back to the ROWS_PERPAGE config value; unparsable numbers throw
      // NumberFormatException.
      if (httpservletrequest.getParameter("rowsPerPage") != null)
        rowsPerPage = Integer.parseInt(httpservletrequest.getParameter("rowsPerPage"));
      else
        rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
      pa = recycleConfirmAction.findByConditions(conditions, pageNo, rowsPerPage);
      // The page number is taken back from the PageRecord, so the view shows the page it reports
      // rather than the one requested.
      pageNo = pa.getPageNo();
      totalPage = pa.getTotalPageCount();
      coll = pa.getResult();
      // Each result element is cast to VsRecycleDto, so any other element type fails with
      // ClassCastException.
      Iterator it = coll.iterator();
      while (it.hasNext()) {
        VsRecycleDto vsRecycleDto = (VsRecycleDto)it.next();
        noMarkRecycleRegistList.add(vsRecycleDto);
      }

      recycleConfirmViewHelper.setVsRecycleDtoList(noMarkRecycleRegistList);
      recycleConfirmViewHelper.setConditions(conditions);
      recycleConfirmViewHelper.setPageNo(pageNo);
      recycleConfirmViewHelper.setTotalPage(totalPage);
      strUrl = "query";
      httpservletrequest.setAttribute("vsNoMarkRecycleConfirmViewHelper", recycleConfirmViewHelper);
    }
    if ("makeSure".equals(uIAction))
    {
      String[] recycleId = httpservletrequest.getParameterValues("recycleID");
      int i = 0;
      String message = "";

      // Messages use the platform line separator so each record's outcome appears on its own line.
      String LINE_SEPARATOR = System.getProperty("line.separator");
      // Built from a date-only yyyy-MM-dd string and used for both the input date and the input
      // time of every confirmed record.
      DateTime subDate = new DateTime(new SimpleDateFormat(
        "yyyy-MM-dd")
        .format(new Date()));
      try {
        // Records are processed one at a time starting at index 1. The first missing, already
        // confirmed or failed record ends the request with the error forward, after earlier
        // records in the loop have already been passed to recycleConfirm.
        for (i = 1; i < recycleId.length; i++) {
          System.out.println("=========recycleid ========" + recycleId[i]);
          VsRecycleDto vsRecycleDto = recycleConfirmAction.recycleFindByPrimaryKey(recycleId[i]);
          if (vsRecycleDto == null) {
            httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999, "UIVsNoMarkRecycleConfirmFacade.makeSure", "' " + recycleId[i] + " '记录不存在" + LINE_SEPARATOR));
            return actionmapping.findForward("error");
          }
          String visaStatus = vsRecycleDto.getVisaStatus();
          // Status "08" is treated as already confirmed, as the message states.
          if (visaStatus.equals("08")) {
            httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999, "UIVsNoMarkRecycleConfirmFacade.makeSure", "' " + recycleId[i] + " '记录已经被回收确认过了" + LINE_SEPARATOR));
            return actionmapping.findForward("error");
          }
          vsRecycleDto.setInputDate(subDate);
          vsRecycleDto.setInputTime(subDate);

          vsRecycleDto.setOperatorConCode((String)httpsession.getAttribute("userCode"));
          vsRecycleDto.setOperatorConName((String)httpsession.getAttribute("userName"));
          // recycleConfirm signals failure with a non-empty string; null or empty counts as
          // success.
          String confirm = recycleConfirmAction.recycleConfirm(vsRecycleDto);
          if ((confirm != null) && (!confirm.equals(""))) {
            // The error message keeps the success lines of earlier records, so with IDs A then B
            // where B fails, it reads the A success line followed by the B failure line.
            message = message + "' " + recycleId[i] + "' 确认失败！！" + LINE_SEPARATOR;
            httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999, "UIVsNoMarkRecycleConfirmFacade.makeSure", message));
            System.out.println("message is ====" + message);

            return actionmapping.findForward("error");
          }
          message = message + "' " + recycleId[i] + " '确认成功！！" + LINE_SEPARATOR;
        }
        System.out.println("message is ====" + message);
        strUrl = "success";
      } catch (UserException usee) {
        // A UserException from the lookups or the confirmation is shown on the error page, while
        // SQL and other exceptions propagate to Struts.
        httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", usee);
        return actionmapping.findForward("error");
      } catch (SQLException sqle) {
        throw sqle; } catch (Exception e) {
        throw e;
      }
    }
    if ("queryDetail".equals(uIAction))
    {
      String recycleID = httpservletrequest.getParameter("recycleID");
      VsRecycleDto vsRecycleDto = recycleConfirmAction.recycleFindByPrimaryKey(recycleID);
      if (vsRecycleDto == null) {
        httpservletrequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999, "UIVsNoMarkRecycleConfirmFacade.queryDetail", "' " + recycleID + " '记录不存在"));
        return actionmapping.findForward("error");
      }
      VsNoMarkRecycleConfirmViewHelper recycleConfirmViewHelper = new VsNoMarkRecycleConfirmViewHelper();
      // pageNo, totalPage and conditions come from the request and are passed to the view helper
      // unchanged; a missing pageNo or totalPage throws NumberFormatException.
      recycleConfirmViewHelper.setPageNo(Integer.parseInt(httpservletrequest.getParameter("pageNo")));
      recycleConfirmViewHelper.setTotalPage(Integer.parseInt(httpservletrequest.getParameter("totalPage")));
      recycleConfirmViewHelper.setConditions(httpservletrequest.getParameter("conditions"));
      // Submit and confirm types are replaced in the DTO by display labels: "0" becomes 部门
      // (department) and any other value becomes 员工 (employee); a null type throws
      // NullPointerException.
      if (vsRecycleDto.getSubmitType().equals("0"))
        vsRecycleDto.setSubmitType("部门");
      else
        vsRecycleDto.setSubmitType("员工");
      if (vsRecycleDto.getConfirmType().equals("0"))
        vsRecycleDto.setConfirmType("部门");
      else
        vsRecycleDto.setConfirmType("员工");
      recycleConfirmViewHelper.setVsRecycleDto(vsRecycleDto);
      httpservletrequest.setAttribute("vsNoMarkRecycleConfirmViewHelper", recycleConfirmViewHelper);
      strUrl = "queryDetail";
    }
    System.out.println("forward is : " + strUrl);
    return actionmapping.findForward(strUrl);
  }
}
