/*
 * Dispatches print, supply and settlement ledger requests by the "UIAction" parameter: query
 * events fill a paged view helper and forward to a mapping named after the event, and "set" events
 * pass the selected IDs to UIVsAccountAction.setPrintProvideAccount and forward to "success". The
 * three query helpers share one flow: reuse the session-cached conditions or rebuild them, read
 * paging from the request or from AppConfig, run the backend query, then store a
 * VsPrinteryViewHelper under "vsPrinteryViewHelpert". Each ledger caches its conditions under its
 * own session key, so paging through one ledger does not disturb another.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.control.action.UIVsAccountAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.ui.control.viewhelper.VsAccountViewHelper;
import com.sylarix.visa.ui.control.viewhelper.VsPrinteryViewHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 打印帐、供给帐及结算帐的查询与保存
 */
public class UIVsAccountFacade extends Action {
  public static Logger logger = Logger.getLogger(UIVsAccountFacade.class);

  public UIVsAccountFacade() {
  }

  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    // Used as the forward when no event matches, including a missing "UIAction" parameter.
    String forward = "initial";
    String event = "";

    // Requests from a session without "userCode" stop here, before any query or save runs.
    if ( (String) request.getSession().getAttribute("userCode") == null) {
    	request.setAttribute(Globals.EXCEPTION_KEY, new UserException( -98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
    	return mapping.findForward("AdminTimeOut");
    }
    UIVsAccountAction uiVsAccountAction = new UIVsAccountAction();
    // A missing parameter becomes "", which matches none of the branches below, so the request
    // goes to "initial".
    event = request.getParameter("UIAction");
    if (event == null) {
      event = "";
    }
    System.out.println("event is :" + event);
    //查询--------------------------------------------
    if ("printbeforequery".equals(event)) {
      // Query events use their own name as the forward, so each needs a matching entry in the
      // Struts mapping.
      PrinteryFindByCondtions(request, forward, uiVsAccountAction);
      forward = event;
    }
    //打印帐保存
    if ("printset".equals(event)) {
      // The selected visa codes are marked as printed, with "print" telling setPrintProvideAccount
      // which ledger the IDs belong to.
      String[] strVisaCode = request.getParameterValues("visaCode");
      uiVsAccountAction.setPrintProvideAccount(strVisaCode, "print");
      forward = "success";
    }
    //查询非供给已打印账簿----------------------------
    if ("accountPrintQuery".equals(event)) {
      // Runs the same print query as "printbeforequery", but forwards to a different view.
      PrinteryFindByCondtions(request, forward, uiVsAccountAction);
      forward = event;
    }

    //查询供给帐------------------------------------------
    if("accountprovidebeforequery".equals(event))
    {
    	// Supply-ledger queries go through UIVsProvideAction, and their conditions are cached
    	// under "vsAccountProvideConditions".
    	AccountProvidefindByCondtions(request,forward,uiVsAccountAction);
    	forward = event;
    }

    //供给已打印保存-----------------------------------
    if("provideset".equals(event))
    {
    	// The same save call is reused for supply records, told apart by the "provide" tag.
    	String[] strProvideID = request.getParameterValues("provideid");
        uiVsAccountAction.setPrintProvideAccount(strProvideID, "provide");
        forward="success";
    }

    //查询已供给帐--------------------------------------
    if("accountprovidequery".equals(event))
    {
    	AccountProvidefindByCondtions(request,forward,uiVsAccountAction);
    	forward = event;
    }

    //结算查询帐----------------------------
    if("accountsettlebeforequery".equals(event))
    {
    	// Settlement queries run through the UIVsAccountAction created in execute, and their
    	// conditions are cached under "vsSettleConditions".
    	AccountSettlefindByCondtions(request,forward,uiVsAccountAction);
    	forward = event;
    }

    //查询结算帐--------------------------------------
    if("accountsettlequery".equals(event))
    {
    	AccountSettlefindByCondtions(request,forward,uiVsAccountAction);
    	forward = event;
    }

    //结算帐保存--------------------------------------
    if("settleset".equals(event))
    {
    	// Selected settlement account IDs are saved with the "settle" tag, then the request
    	// forwards to "success".
    	String[] strAccountID = request.getParameterValues("accountID");
        uiVsAccountAction.setPrintProvideAccount(strAccountID,"settle");
        forward = "success";
    }
    System.out.println("forward is:" + forward);
    // Because the event branches are independent and their names differ, at most one of them
    // changes forward.
    return mapping.findForward(forward);
  }

  /**
   * 查询符合条件的记录
   */
  public void PrinteryFindByCondtions(HttpServletRequest request, String forward, UIVsAccountAction uiVsAccountAction) throws Exception {
    // Stores a VsPrinteryViewHelper under "vsPrinteryViewHelpert" for the print-ledger page, using
    // storage records from UIVsStorageAction.
    String conditions = ""; //查询条件
    int pageNo = 0; //列表为第几页
    int rowsPerPage = 0; //每页多少条记录
    int totalPage = 0; //总页数
    Collection collection = null;
    PageRecord pageRecord = null;
    UIVsStorageAction uiVsStorageAction	= new UIVsStorageAction();
    VsAccountViewHelper vsAccountViewHelper = new VsAccountViewHelper();
    // With no "conditions" parameter the conditions are rebuilt from the request and cached; when
    // it is present, the cached string is reused. For example, a page link carrying conditions=1
    // keeps the earlier filter, and if nothing is cached yet the result is null, so the conditions
    // are rebuilt as well.
    conditions = request.getParameter("conditions") == null ? null : (String) request.getSession().getAttribute("vsPrintConditions");
    if (conditions == null) {
      conditions = vsAccountViewHelper.getPrintConditions(request);
      request.getSession().setAttribute("vsPrintConditions", conditions);
    }
    try {
      if (request.getParameter("pageNo") != null) {
        // A non-numeric value makes Integer.parseInt throw NumberFormatException, which leaves
        // through the final rethrow.
        pageNo = Integer.parseInt(request.getParameter("pageNo"));
      }
      else {
        pageNo = 1;
      }
      if (request.getParameter("rowsPerPage") != null) {
        rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
      }
      else {
        // With no rowsPerPage in the request, the page size comes from the sysconst.ROWS_PERPAGE
        // setting.
        rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
      }
      pageRecord = uiVsStorageAction.findByConditions(conditions, pageNo, rowsPerPage);
      collection = pageRecord.getResult();
      totalPage = pageRecord.getTotalPageCount();
      // The page number is taken from the returned record rather than from the request, so the
      // view shows the page the query actually returned.
      pageNo = pageRecord.getPageNo();
      List printList = new ArrayList();
      Iterator it = collection.iterator();
      while (it.hasNext()) {
        // Each result must be a VsStorageDto; any other element type makes the cast throw
        // ClassCastException.
        VsStorageDto vsStorageDto = (VsStorageDto) it.next();
        printList.add(vsStorageDto);
      }
      VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
      vsPrinteryViewHelper.setPageNo(pageNo);
      vsPrinteryViewHelper.setTotalPage(totalPage);
      vsPrinteryViewHelper.setConditions(conditions);
      vsPrinteryViewHelper.setPrinteryList(vsAccountViewHelper.getPrinteryAccountList(printList));
      // All three query methods use this one attribute name, so a single page layout can show any
      // of the ledgers.
      request.setAttribute("vsPrinteryViewHelpert", vsPrinteryViewHelper);
    }
    catch (UserException usee) {
      throw usee;
    }
    catch (SQLException sqle) {
      throw sqle;
    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
   * Same flow as PrinteryFindByCondtions, but it queries supply records through
   * UIVsProvideAction.findByCondition and converts them with getProvideAccountList.
   */
  public void AccountProvidefindByCondtions(HttpServletRequest request, String forward, UIVsAccountAction uiVsAccountAction) throws Exception {
    String conditions = ""; //查询条件
    int pageNo = 0; //列表为第几页
    int rowsPerPage = 0; //每页多少条记录
    int totalPage = 0; //总页数
    Collection collection = null;
    PageRecord pageRecord = null;
    UIVsProvideAction uiVsProvideAction	= new UIVsProvideAction();
    VsAccountViewHelper vsAccountViewHelper = new VsAccountViewHelper();
    conditions = request.getParameter("conditions") == null ? null : (String) request.getSession().getAttribute("vsAccountProvideConditions");
    if (conditions == null) {
      conditions = vsAccountViewHelper.getProvideConditions(request);
      // Caching the rebuilt conditions lets later page links that send "conditions" reuse this
      // filter.
      request.getSession().setAttribute("vsAccountProvideConditions", conditions);
    }
    try {
      if (request.getParameter("pageNo") != null) {
        pageNo = Integer.parseInt(request.getParameter("pageNo"));
      }
      else {
        pageNo = 1;
      }
      if (request.getParameter("rowsPerPage") != null) {
        rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
      }
      else {
        rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
      }
      pageRecord = uiVsProvideAction.findByCondition(conditions, pageNo, rowsPerPage);
      collection = pageRecord.getResult();
      totalPage = pageRecord.getTotalPageCount();
      pageNo = pageRecord.getPageNo();
      List printList = new ArrayList();
      Iterator it = collection.iterator();
      while (it.hasNext()) {
        // Results are cast to VsProvideDto, so the provide query must return only that type.
        VsProvideDto vsProvideDto = (VsProvideDto) it.next();
        printList.add(vsProvideDto);
      }
      VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
      vsPrinteryViewHelper.setPageNo(pageNo);
      vsPrinteryViewHelper.setTotalPage(totalPage);
      vsPrinteryViewHelper.setConditions(conditions);
      vsPrinteryViewHelper.setPrinteryList(vsAccountViewHelper.getProvideAccountList(printList));
      request.setAttribute("vsPrinteryViewHelpert", vsPrinteryViewHelper);
    }
    catch (UserException usee) {
      throw usee;
    }
    catch (SQLException sqle) {
      throw sqle;
    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
   * Same flow again, for settlement accounts: it queries through the UIVsAccountAction passed in
   * by execute and converts the results with getSettleAccountList.
   */
  public void AccountSettlefindByCondtions(HttpServletRequest request, String forward, UIVsAccountAction uiVsAccountAction) throws Exception {
    String conditions = ""; //查询条件
    int pageNo = 0; //列表为第几页
    int rowsPerPage = 0; //每页多少条记录
    int totalPage = 0; //总页数
    Collection collection = null;
    PageRecord pageRecord = null;
    VsAccountViewHelper vsAccountViewHelper = new VsAccountViewHelper();
    // Settlement filters have their own session key, so they stay separate from the print and
    // supply filters.
    conditions = request.getParameter("conditions") == null ? null : (String) request.getSession().getAttribute("vsSettleConditions");
    if (conditions == null) {
      conditions = vsAccountViewHelper.getSettleConditions(request);
      request.getSession().setAttribute("vsSettleConditions", conditions);
    }
    try {
      if (request.getParameter("pageNo") != null) {
        pageNo = Integer.parseInt(request.getParameter("pageNo"));
      }
      else {
        pageNo = 1;
      }
      if (request.getParameter("rowsPerPage") != null) {
        rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
      }
      else {
        rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
      }
      pageRecord = uiVsAccountAction.findByConditions(conditions, pageNo, rowsPerPage);
      collection = pageRecord.getResult();
      totalPage = pageRecord.getTotalPageCount();
      // The page number comes from the record, so the view sees the page the query returned.
      pageNo = pageRecord.getPageNo();
      List printList = new ArrayList();
      Iterator it = collection.iterator();
      while (it.hasNext()) {
        // Each settlement result is cast to VsAccountDto before conversion.
        VsAccountDto vsAccountDto = (VsAccountDto) it.next();
        printList.add(vsAccountDto);
      }
      VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
      vsPrinteryViewHelper.setPageNo(pageNo);
      vsPrinteryViewHelper.setTotalPage(totalPage);
      vsPrinteryViewHelper.setConditions(conditions);
      vsPrinteryViewHelper.setPrinteryList(vsAccountViewHelper.getSettleAccountList(printList));
      request.setAttribute("vsPrinteryViewHelpert", vsPrinteryViewHelper);
    }
    catch (UserException usee) {
      throw usee;
    }
    catch (SQLException sqle) {
      throw sqle;
    }
    catch (Exception e) {
      // The catch blocks rethrow each exception unchanged, so callers see exactly what the query
      // or the parsing raised.
      throw e;
    }
  }
}
