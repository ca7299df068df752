/*
 * Saves a batch of visa provisions to an accepter. Each submitted row, a serial range with its
 * quantity and optional settlement fields, is checked against the accepter's provide limit and the
 * unused-mark status check. It is then turned into a VsProvideDto with a generated provide ID. All
 * rows and the updated limit record go together to UIVsProvideAction.savetrans. A UserException
 * leaves the forward at "error" with the exception under the Struts key, while other exceptions
 * propagate.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsLimitAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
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


public class UIUagentProvideInputFacade extends Action {
  public static Logger logger = Logger.getLogger(UIUagentProvideInputFacade.class);
  public ActionForward execute(ActionMapping actionMapping,
                               ActionForm actionForm,
                               HttpServletRequest httpServletRequest,
                               HttpServletResponse httpServletResponse) throws Exception {
    String forward="error";
    String content="";
    String[] startserialno=httpServletRequest.getParameterValues("vsProvideStartSerialNo");
    String[] endserialno=httpServletRequest.getParameterValues("vsProvideEndSerialNo");
    String[] quantity=httpServletRequest.getParameterValues("vsProvideQuantity");
    String[] operateExplain=httpServletRequest.getParameterValues("vsProvideOperateExplain");
    String[] settledFlag=httpServletRequest.getParameterValues("settledFlag");
    String[] settleAmount=httpServletRequest.getParameterValues("vsProvideSettleAmount");
    String[] calcUnitQuantity=httpServletRequest.getParameterValues("vsProvideCalcUnitQuantity");
    String visaCode=httpServletRequest.getParameter("vsProvideVisaCode");
    String accepterType = httpServletRequest.getParameter("accepterType");
    String accepterCode = httpServletRequest.getParameter("vsProvideAccepterCode");
    String DrawID = httpServletRequest.getParameter("vsProvideDrawID");

    String operatestatus = "";

    String strProvideID="";
    // The serial-number parameters are parallel arrays indexed by row. count comes from the start
    // serial array, and the loops below read the same index from each of the other arrays.
    int count=startserialno.length;
    HttpSession session= httpServletRequest.getSession();
    Calendar utiCalendar = new GregorianCalendar();
    long calendarTime = utiCalendar.getTime().getTime();
    String comcode = (String)session.getAttribute("comCode");

    VsProvideViewHelper vsProvideViewHelper= new VsProvideViewHelper();
    UIVsProvideAction uIVsProvideAction= new UIVsProvideAction();
    UIVsUnUsedMarkAction uIVsUnUsedMarkAction=new UIVsUnUsedMarkAction();
    UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();

    UIVsLimitAction uIVsLimitAction = new UIVsLimitAction();
    int countAll = 0;

    Collection MarkInputDtoList = new ArrayList();
    Collection vsProvideDtoList= new ArrayList();
    MarkInputDto tmpMarkInputDto = new MarkInputDto();
    try{
      MarkInputDtoList= vsProvideViewHelper.requestToDtoList(httpServletRequest);

      // Rows start at index 1, so the element at index 0 is neither counted nor saved. A
      // non-numeric quantity throws NumberFormatException, which is rethrown rather than shown as
      // a UserException.
      for(int i=1;i<count;i++){
        countAll = countAll + Integer.parseInt(quantity[i]);
      }
      VsLimitDto vsLimitDto = uIVsLimitAction.findByPrimaryKey(visaCode,accepterType,accepterCode);

      int LimitCount = 0;
      if (vsLimitDto!=null){
        // The remaining allowance is the limit minus the amount already provided. With a limit of
        // 500 and 450 provided, 50 remain, so a batch totalling 60 is rejected below while one
        // totalling 50 passes.
        LimitCount = vsLimitDto.getProvidelimit() - vsLimitDto.getProvidedCount();
      }
      if(AppConfig.get("sysconst.LIMITSWITCH").equals("1") && vsLimitDto!=null && LimitCount < countAll){
        throw new UserException(-98, -1200, "UIVsProvideInputFacade", "该单证已经发放过" + Integer.toString(vsLimitDto.getProvidedCount())
                                + ",加上本次发放的" + Integer.toString(countAll) + "，超过发放数量限制！");
      }
      // The provided count is raised only in this in-memory DTO, and only when the limit switch is
      // on. It reaches the database through the savetrans call, together with the provide rows.
      if(AppConfig.get("sysconst.LIMITSWITCH").equals("1") && vsLimitDto!=null){
        vsLimitDto.setProvidedCount(vsLimitDto.getProvidedCount() + countAll);
      }

      // The status check runs on the whole MarkInputDto list before any provide row is built, so
      // one failing range rejects the batch.
      boolean flag=uIVsUnUsedMarkAction.checkDetail(MarkInputDtoList,AppConfig.get("sysconst.VISAOPERATE.PROVIDE"));
      if(!flag){
        throw new UserException(-98, -1200, "CheckDetail", "单证状态校验不通过，请核查发放的单证信息,可能是单证的使用者和状态不符，可能是流水号不存在，也可能是流水号不在同一印刷批次！");
      }

      for(int i=1;i<count;i++){
        VsProvideDto vsprovideDto= new VsProvideDto();
        // The press batch number comes from the unused-mark record found by the row's start serial
        // number and the visa code.
        String pressBatchNo = uIVsUnUsedMarkAction.findByPrimaryKey(startserialno[i], visaCode).getPressBatchNo();
        int countSerialNo = Integer.parseInt(quantity[i]);
        vsprovideDto.setStartSerialNo(startserialno[i]);
        vsprovideDto.setEndSerialNo(endserialno[i]);
        vsprovideDto.setQuantity(countSerialNo);
        // Optional fields are set only when they are non-blank, so empty inputs leave the DTO
        // defaults in place.
        if(operateExplain[i]!=null&&!operateExplain[i].trim().equals(""))
          vsprovideDto.setOperateExplain(operateExplain[i]);
        vsprovideDto.setSettledFlag(settledFlag[i]);
        if(settleAmount[i]!=null&&!settleAmount[i].trim().equals(""))
          vsprovideDto.setSettleAmount(Double.parseDouble(settleAmount[i]));
        if(calcUnitQuantity[i]!=null&&!calcUnitQuantity[i].trim().equals(""))
          vsprovideDto.setCalcUnitQuantity(Integer.parseInt(calcUnitQuantity[i]));
        if (pressBatchNo != null && !pressBatchNo.trim().equals("")) {
          vsprovideDto.setPressBatchNo(pressBatchNo);
        }
        vsprovideDto = vsProvideViewHelper.requestToDto(httpServletRequest,vsprovideDto);
        // DrawID is set after requestToDto, so "NONE" replaces whatever the helper filled in from
        // the request.
        vsprovideDto.setDrawID("NONE");
        // Each row passes one more than the previous time value to
        // UIEcardProvideFacade.nextProvideTime and keeps the result, so every ID's numeric tail is
        // derived from the one before. The ID is "P", then the session company code, then that
        // number.
        calendarTime =UIEcardProvideFacade.nextProvideTime(calendarTime+1);
        strProvideID = "P" + comcode + Long.toString(calendarTime);
        vsprovideDto.setProvideID(strProvideID);

        content=content+"<br>"+strProvideID;

        vsProvideDtoList.add(vsprovideDto);
      }
      uIVsProvideAction.savetrans(vsProvideDtoList,vsLimitDto);

      forward = "success";
    }
    catch(UserException userex){
      httpServletRequest.setAttribute(Globals.EXCEPTION_KEY, userex);
    }
    catch(Exception ex){
      throw ex;
    }
    // The message is set after the catch, so it is present on the UserException path too; the
    // forward decides which page shows it.
    httpServletRequest.setAttribute("content", "<nobr>单证发放成功,系统生成的发放ID为：</nobr>" + content);
    return actionMapping.findForward(forward);
  }

}
