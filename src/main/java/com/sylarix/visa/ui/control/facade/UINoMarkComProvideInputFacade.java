/*
 * Saves a batch of no-mark visa provides sent as parallel request arrays, together with an
 * optional settlement account record. A settlement record is filled only when a non-empty print
 * amount other than "0" is posted; otherwise an empty account DTO is passed on. Each row from
 * index 1 onward becomes a VsProvideDto: header fields come from the view helper and row values
 * from the arrays. Each row also gets a confirm status set by the CONFIRMCODE setting and a
 * provide ID built from comCode and a time value advanced per row. All rows go to noMarkSaveTrans
 * in one call. A UserException forwards to error; the content message is set either way.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsLimitAction;
import com.sylarix.visa.ui.control.action.UIVsNoMarkAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UINoMarkComProvideInputFacade extends Action {
  public static Logger logger = Logger.getLogger(UINoMarkComProvideInputFacade.class);
  public UINoMarkComProvideInputFacade() {}

  /**
   * 处理无印花证批量发放
   */
  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    String forward = "error";
    String operatestatus = "";
    String content = "";
    boolean iscomfirm=true;
    //取的单证编码
    String[] visaCode=request.getParameterValues("vsProvideVisaCode");
    //取得单证名称
    String[] visaName = request.getParameterValues("vsProvideVisaName");
    String providerType = request.getParameter("providerType");
    String accepterType = request.getParameter("accepterType");
    String accepterCode = request.getParameter("vsProvideAccepterCode");
    String providerCode = request.getParameter("vsProvideProviderCode");
    String[] quantity = request.getParameterValues("vsProvideQuantity");
    String[] PressBatchNo = request.getParameterValues("PressBatchNo");
    String[] settledFlag = request.getParameterValues("settledFlag");
    //操作说明
    String[] operateExplain = request.getParameterValues("vsProvideOperateExplain");
    String printAmount = request.getParameter("vsPrintAmount");//打印费用合计
    String carryAmount = request.getParameter("vsCarryAmount");//跨年应打费用合计
    // Only the length of quantity bounds the loop, so every other array read with the same index
    // must be at least as long; vsProvideQuantity must be present.
    int count = quantity.length;//一共循环多少次

    int intSumQuantity = 0;
    int intAllQuantity = 0;
    int intLimitCount = 0;
    String strProvideID = "";
    HttpSession session = request.getSession();
    Calendar calCalendar = new GregorianCalendar();
    // The one millisecond timestamp seeds both the account ID and the first provide ID.
    long calendarTime = calCalendar.getTime().getTime();
    String comcode = (String) session.getAttribute("comCode");
    String accountID = "";
    Collection vsprovideDtoList = new ArrayList();
    VsProvideViewHelper vsProvideViewHelper = new VsProvideViewHelper();
    VsProvideDto vsprovideDto = new VsProvideDto();
    VsDrawDto vsDrawDto = new VsDrawDto();
    VsLimitDto vsLimitDto = new VsLimitDto();
    VsNoMarkDto vsNoMarkDto = new VsNoMarkDto();
    UIVsProvideAction uIVsProvideAction = new UIVsProvideAction();
    UIVsNoMarkAction uIVsNoMarkAction = new UIVsNoMarkAction();
    UIVsLimitAction vsLimitAction = new UIVsLimitAction();
    UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
    VsAccountDto vsAccountDto = new VsAccountDto();
    // The test compares strings, so "0.00" still counts as an amount and creates a settlement
    // record.
    System.out.println("--------printAmount-----------" + printAmount);
    //组织结算数据
    if (printAmount != null && !printAmount.equals("") && !printAmount.equals("0")) {
      System.out.println("--------printAmount-----------" + printAmount);
      // The ID is "A", then comCode, then the milliseconds, e.g. comCode 3100 and time 1234 give
      // A31001234.
      accountID = "A" + comcode + Long.toString(calendarTime);
      vsAccountDto.setAccountID(accountID); //结算ID
      vsAccountDto.setAccountType("1"); //结算类型
      vsAccountDto.setReceiptComCode(request.getParameter("vsProvideProviderCode")); //打印机构：
      vsAccountDto.setPaidComCode(accepterCode); //应付保险公司：
      vsAccountDto.setSettlePrintAmount(Double.parseDouble(printAmount)); //打印费用合计：
      //跨年应打费用合计
      if (carryAmount != null && !carryAmount.equals("") && !carryAmount.equals("0")) {
        // The total is print plus carry, e.g. 120.5 and 30 give 150.5; with no carry amount, the
        // total is print alone.
        vsAccountDto.setSettleCarryAmount(Double.parseDouble(carryAmount)); //跨年应打费用合计：
        vsAccountDto.setSettleAmount(Double.parseDouble(printAmount) + Double.parseDouble(carryAmount)); //结算费用合计：
      }
      else vsAccountDto.setSettleAmount(Double.parseDouble(printAmount)); //结算费用合计：
      vsAccountDto.setSettleStatus("0"); //结算状态
      vsAccountDto.setOperatorCode(request.getParameter("vsProvideOperatorCode")); //操作人代码：
      vsAccountDto.setOperatorDate(new DateTime(request.getParameter("vsProvideOperateDate"))); //操作日期：
    }

    try {
      // When containsCode finds accepterCode in the CONFIRMCODE setting, every row is marked
      // confirmed at once; otherwise each row stays unconfirmed.
      if(UIVsComProvideInputFacade.containsCode(AppConfig.get("sysconst.CONFIRMCODE"), accepterCode)) iscomfirm=false;
      // Index 0 of each array is never read, so arrays of length 4 yield three provides.
      for (int j = 1; j < count; j++) {
        vsprovideDto = new VsProvideDto();
        // requestToDto fills the shared header fields; the row-specific setters below must run
        // after it or they would be overwritten.
        vsprovideDto = vsProvideViewHelper.requestToDto(request, vsprovideDto);
        vsprovideDto.setQuantity(Integer.parseInt(quantity[j]));
        vsprovideDto.setPressBatchNo(PressBatchNo[j]);
        vsprovideDto.setSettledFlag(settledFlag[j]);
        //判断是否操作说明是否为空
        if (operateExplain[j] != null && !operateExplain[j].trim().equals("")) {
          // A blank explanation leaves whatever requestToDto put in the field.
          vsprovideDto.setOperateExplain(operateExplain[j]);
      }
      //是否确认
      if (iscomfirm) {
        vsprovideDto.setConfirmStatus("0");//0-未确认
      } else {
        vsprovideDto.setConfirmStatus("1");//设为系统默认确认1-已确认
        // The confirmer and confirm date are copied from the accepter and input date, so
        // requestToDto must have set those first.
        vsprovideDto.setConfirmCode(vsprovideDto.getAccepterCode());//确认人代码
        vsprovideDto.setConfirmName(vsprovideDto.getAccepterName());//确认人名称
        vsprovideDto.setConfirmDate(vsprovideDto.getInputDate());//确认日期
      }
      // Each row asks for a time at least one past the previous value, and the result is kept for
      // the next row.
      calendarTime = UIEcardProvideFacade.nextProvideTime(calendarTime + 1);
      strProvideID = "P" + comcode + Long.toString(calendarTime);
      vsprovideDto.setProvideID(strProvideID);
      vsprovideDto.setVisaCode(visaCode[j]);
      System.out.println("-------visaCode[i]------------"+visaCode[j]);
      vsprovideDto.setVisaName(visaName[j]);
      vsprovideDto.setDrawID("NONE");
      // The IDs are gathered with <br> separators for the result message.
      content = content + "<br>" + strProvideID;
      vsprovideDtoList.add(vsprovideDto);
    }

    // Rows are only collected in the loop and saved together here; a failing row, such as a
    // non-numeric quantity, throws before this call.
    uIVsProvideAction.noMarkSaveTrans(vsprovideDtoList,vsAccountDto);
    forward = "success";
}
  catch (UserException userex) {
    // A UserException leaves forward at error and stores the exception for the page; other
    // exceptions are rethrown unchanged.
    request.setAttribute(Globals.EXCEPTION_KEY, userex);
  } catch (Exception ex) {
    throw ex;
  }
  // The success text is set even on the error path and lists any IDs built before the failure.
  request.setAttribute("content","<nobr>单证发放成功,系统生成的发放ID为：</nobr>" + content);
  return mapping.findForward(forward);
}
}
