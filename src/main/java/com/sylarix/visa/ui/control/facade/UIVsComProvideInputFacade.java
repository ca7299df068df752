/*
 * Records a batch of visa provides submitted from a multi-row form by an ordinary user. Each row
 * index from 1 upward in the parallel request arrays becomes one VsProvideDto: its serial range,
 * quantity, press batch and confirmation state are filled in, and it gets a generated provide ID.
 * An optional settlement account DTO is built from the print and carry amounts. Once the serial
 * ranges pass checkDetail, all provides and the account go to savetrans together, and the
 * generated IDs are returned to the page in the "content" attribute. containsCode checks the
 * accepter against a configured code list to decide whether provides are confirmed at input.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;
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

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 普通用户单证发放录入界面Facade</p>
 * <p>Description: 管理单证发放录入界面Facade</p>
 */
public class UIVsComProvideInputFacade extends Action
{
    /** 日志记录变量. */
    public static Logger logger =  Logger.getLogger(UIVsComProvideInputFacade.class);

    /**
     * 构造函数
     */
    public UIVsComProvideInputFacade() {
    }

    /**
     * The forward starts as "error" and becomes "success" only when savetrans returns; a
     * UserException anywhere in the try block is attached to the request instead of propagating.
     */
    public ActionForward execute(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest httpServletRequest,
                                 HttpServletResponse httpServletResponse) throws Exception
    {
        //初始转向
        String forward = "error";
        // 收集生成的发放ID,用于页面显示.
        String content ="";
        /** 是否需要领用方确认,接收方在sysconst.CONFIRMCODE中时直接确认. */
        boolean confirm = true;

        // These are parallel arrays with one entry per form row; the loop reads the same index
        // from each, so every array needs at least as many entries as vsProvideStartSerialNo.
        String[] startserialno = httpServletRequest.getParameterValues("vsProvideStartSerialNo");
        String[] endserialno = httpServletRequest.getParameterValues("vsProvideEndSerialNo");
        String[] quantity = httpServletRequest.getParameterValues("vsProvideQuantity");
        String[] operateExplain = httpServletRequest.getParameterValues("vsProvideOperateExplain");
        String[] settledFlag = httpServletRequest.getParameterValues("settledFlag");
        String[] settleAmount = httpServletRequest.getParameterValues("vsProvideSettleAmount");
        String[] visaCode = httpServletRequest.getParameterValues("vsProvideVisaCode");
        String[] visaName = httpServletRequest.getParameterValues("vsProvideVisaName");


        String accepterType = httpServletRequest.getParameter("accepterType");
        String accepterCode = httpServletRequest.getParameter("vsProvideAccepterCode");
        String printAmount = httpServletRequest.getParameter("vsPrintAmount");
        String carryAmount = httpServletRequest.getParameter("vsCarryAmount");
        String operatestatus = "";
        String strProvideID="";
        String strAccountID="";
        // The row count comes from the start serial array alone, and the loop never reads index 0
        // of any array.
        int count = startserialno.length;

        HttpSession session = httpServletRequest.getSession();
        Calendar utiCalendar = new GregorianCalendar();
        // Milliseconds since the epoch, used as the numeric part of the account ID and as the seed
        // for the provide IDs.
        long calendarTime = utiCalendar.getTime().getTime();
        String comcode =(String)session.getAttribute("comCode");


        VsProvideViewHelper vsProvideViewHelper = new VsProvideViewHelper();
        UIVsProvideAction uIVsProvideAction = new UIVsProvideAction();
        UIVsUnUsedMarkAction uIVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
        UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
        UIVsLimitAction uILimitInfo = new UIVsLimitAction();

        // 定义一个从用户界面请求得到输入数据界面Dto仅含一条记录的集合.
        Collection MarkInputDtoList= new ArrayList();
        // 定义一个保存数据的单证发放Dto的集合.
        Collection vsProvideDtoList= new ArrayList();
        MarkInputDto markInputDto = new MarkInputDto() ;
        VsDrawDto vsDrawDto =new VsDrawDto() ;
        VsAccountDto vsAccountDto = new VsAccountDto();

        // The settlement account is filled only for a non-empty print amount other than "0";
        // otherwise the default DTO is still passed to savetrans.
        if(printAmount!=null&&!printAmount.equals("")&&!printAmount.equals("0"))
        {
            // Example: comcode "3100" and a time of 12345 give the account ID "A310012345".
            strAccountID = "A" + comcode + Long.toString(calendarTime);
            vsAccountDto.setAccountID(strAccountID);
            vsAccountDto.setAccountType("1");
            vsAccountDto.setReceiptComCode(httpServletRequest.getParameter("vsProvideProviderCode"));
            vsAccountDto.setPaidComCode(accepterCode);
            vsAccountDto.setSettlePrintAmount(Double.parseDouble(printAmount));
            // Example: print "10.5" with carry "2" gives a settle amount of 12.5; with carry empty
            // or "0", the settle amount equals the print amount and no carry amount is set.
            if(carryAmount!=null&&!carryAmount.equals("")&&!carryAmount.equals("0"))
            {
                vsAccountDto.setSettleCarryAmount(Double.parseDouble(carryAmount));
                vsAccountDto.setSettleAmount(Double.parseDouble(printAmount)+Double.parseDouble(carryAmount));
            }
            else
            {
                vsAccountDto.setSettleAmount(Double.parseDouble(printAmount));
            }
            vsAccountDto.setSettleStatus("0");
            vsAccountDto.setOperatorCode(httpServletRequest.getParameter("vsProvideOperatorCode"));
            vsAccountDto.setOperatorDate(new DateTime(httpServletRequest.getParameter("vsProvideOperateDate")));
        }

        // 公司代收给公司内部人员的单证发放需要公司管理人员确认输入
        if(accepterType.equals("2"))
        {
            // When a level record exists under key "3" for the accepter, the accepter type is
            // raised from "2" to "3".
            VsLevelDto vsLeveltDto = new UIVsLevelAction().findByPrimaryKey("3",accepterCode);
            if(vsLeveltDto!=null)
            {
                accepterType = "3";
            }
        }

        try
        {
            // MarkInputDtoList为markInputDto实体类的集合.
            MarkInputDtoList= vsProvideViewHelper.requestMarkToDtoList(httpServletRequest);

            // containsCode matches the accepter code only as a whole token in the configured list;
            // an accepter found there has its provides recorded as already confirmed.
            if ( containsCode(AppConfig.get("sysconst.CONFIRMCODE"), accepterCode))
            {
                confirm = false;
            }

            // 此处首先进行对流水号段的校验.
            if( !(uIVsUnUsedMarkAction.checkDetail(MarkInputDtoList,AppConfig.get("sysconst.VISAOPERATE.PROVIDE")))){
                // The whole batch is rejected, before any row is built, if checkDetail fails for
                // the submitted serial ranges under the provide operation.
                throw new UserException(-98, -1200, "CheckDetail", "单证状态校验不通过，请核查发放的单证信息,"+
                                                                   "可能是单证的使用者和状态不符，可能是流水号不存在，也可能是流水号不在同一印刷批次！");
            }

            for( int i =1; i < count; i ++ ){
                VsProvideDto vsprovideDto = new VsProvideDto();

                // The press batch number comes from the unused-mark record keyed by the row's
                // start serial number and visa code.
                String pressBatchNo = uIVsUnUsedMarkAction.findByPrimaryKey(startserialno[i],visaCode[i]).getPressBatchNo();

                // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                // quantity; that is not a UserException, so it propagates out of execute.
                int countSerialNo =  Integer.parseInt( quantity[i] );


                vsprovideDto.setStartSerialNo( startserialno[i] );
                vsprovideDto.setEndSerialNo( endserialno[i] );
                vsprovideDto.setQuantity( countSerialNo );
                vsprovideDto.setSettledFlag( settledFlag[i] );

                // Blank explanations and blank batch numbers leave these DTO fields at their
                // defaults rather than storing whitespace.
                if (operateExplain[i] != null&&!operateExplain[i].trim().equals("")) {
                    vsprovideDto.setOperateExplain( operateExplain[i] );
                }
                if (pressBatchNo != null&&!pressBatchNo.trim().equals("")) {
                    vsprovideDto.setPressBatchNo( pressBatchNo );
                }

                // requestToDto fills the shared fields from the request and returns the DTO used
                // from here on; the confirm branch below copies the accepter code, name and input
                // date from it, so it must run after this call.
                vsprovideDto = vsProvideViewHelper.requestToDto( httpServletRequest, vsprovideDto);

                // Status "0" waits for the accepter's confirmation; status "1" marks the provide
                // confirmed at input, with the accepter recorded as confirmer.
                if (confirm) {
                    vsprovideDto.setConfirmStatus("0");
                }
                else {
                    vsprovideDto.setConfirmStatus("1");
                    vsprovideDto.setConfirmCode(vsprovideDto.getAccepterCode());
                    vsprovideDto.setConfirmName(vsprovideDto.getAccepterName());
                    vsprovideDto.setConfirmDate(vsprovideDto.getInputDate());
                }
                // Each row passes one more than the previous time value to nextProvideTime and
                // keeps the result as its own base, so the provide ID is "P" + comcode + that
                // value.
                calendarTime=UIEcardProvideFacade.nextProvideTime(calendarTime+1);
                strProvideID = "P" + comcode + Long.toString(calendarTime);
                System.out.println("----------strProvideID-------------"+strProvideID);
                vsprovideDto.setProvideID(strProvideID);
                vsprovideDto.setVisaCode(visaCode[i]);
                vsprovideDto.setVisaName(visaName[i]);

                // 设置领用号码.
                vsprovideDto.setDrawID("NONE");

                // IDs accumulate as "<br>"-separated lines for display on the result page.
                content=content+"<br>"+strProvideID;

                vsProvideDtoList.add( vsprovideDto);
            }

            // Every built row and the account go to savetrans in one call, only after the loop has
            // finished.
            uIVsProvideAction.savetrans(vsProvideDtoList,vsAccountDto);
            //   转向成功页面---成功
            forward = "success";

        }
        catch( UserException userex )
    {
        // Stored under the Struts exception key so the error page can show the message; the
        // forward stays "error".
        httpServletRequest.setAttribute( "org.apache.struts.action.EXCEPTION", userex );
    }
            catch( Exception ex )
    {
        throw ex;
    }

        // The message attribute is set whichever forward is taken.
        httpServletRequest.setAttribute("content", "<nobr>单证发放成功,系统生成的发放ID为：</nobr>"+content);
        return actionMapping.findForward(forward);
    }

    /**
     * Returns true when code occurs in list bounded on each side by an end of the list or by a
     * character that is neither a letter nor a digit. Example: in "A01,B02", code "01" is found at
     * index 1 but follows 'A', so the search moves on and returns false; code "A01" starts at 0
     * and is followed by ',', so it returns true. An empty code returns false.
     */
    static boolean containsCode(String list, String code) {
        if (code.length() == 0) return false;
        int from = 0;
        int idx;
        while ((idx = list.indexOf(code, from)) >= 0) {
            int end = idx + code.length();
            boolean startOk = idx == 0 || !Character.isLetterOrDigit(list.charAt(idx - 1));
            boolean endOk = end == list.length() || !Character.isLetterOrDigit(list.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Restarting one past the previous hit lets overlapping occurrences be checked too.
            from = idx + 1;
        }
        return false;
    }
}
