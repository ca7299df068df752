/*
 * Handles a form that issues a batch of marked documents for an earlier draw request, with one
 * issue row for each serial range on the form. It first checks the draw: it must exist (unless the
 * ID equals the configured "none" value) and must not already be fully issued. It then checks the
 * configured issue limit, the call-back date, and the document state through UIVsUnUsedMarkAction.
 * Next it builds one VsProvideDto per row, giving each a generated provide ID. Finally it saves
 * all rows together with the updated limit in a single savetrans call.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.bl.action.domain.BLVsCallBackAction;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;
import com.sylarix.visa.ui.control.action.UIVsLimitAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;

import java.lang.reflect.InvocationTargetException;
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

public class UIVsProvideInputFacade extends Action{
	public static Logger logger = Logger.getLogger(UIVsDrawInputFacade.class);
	public ActionForward execute(ActionMapping actionMapping
								,ActionForm actionForm
								,HttpServletRequest httpServletRequest
								,HttpServletResponse httpServletResponse)throws Exception
	{
		String forward = "error";
		String content = "";
		boolean confirm = false;
		String startserialno[] = httpServletRequest.getParameterValues("vsProvideStartSerialNo");
		String endserialno[] = httpServletRequest.getParameterValues("vsProvideEndSerialNo");
		String quantity[] = httpServletRequest.getParameterValues("vsProvideQuantity");
		String operateExplain[] = httpServletRequest.getParameterValues("vsProvideOperateExplain");
		String settledFlag[] = httpServletRequest.getParameterValues("settledFlag");
		String settleAmount[] = httpServletRequest.getParameterValues("vsProvideSettleAmount");
		String calcUnitQuantity[] = httpServletRequest.getParameterValues("vsProvideCalcUnitQuantity");
		String visaCode = httpServletRequest.getParameter("vsProvideVisaCode");
		String accepterType = httpServletRequest.getParameter("accepterType");
		String accepterCode = httpServletRequest.getParameter("vsProvideAccepterCode");
		String drawID = httpServletRequest.getParameter("vsProvideDrawID");
		String callBackDate = httpServletRequest.getParameter("vsProvideEndDate");
		String operatestatus = "";
		String strProvideID ="";
		// The parameter arrays are read in parallel by index, so all of them must have at least
		// this many entries; entry 0 of each is never read by the loops below.
		int count = startserialno.length ;
		HttpSession session = httpServletRequest.getSession();
		Calendar utiCalendar = new GregorianCalendar();
		long calendarTime = utiCalendar.getTime().getTime();
		String comcode;
		comcode = (String)session.getAttribute("comCode");
		VsProvideViewHelper vsProvideViewHelper = new VsProvideViewHelper();
		UIVsProvideAction uIVsProvideAction = new UIVsProvideAction();
		UIVsUnUsedMarkAction uIVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
		UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
		UIVsLimitAction  uIVsLimitAction = new UIVsLimitAction(); 
		Collection MarkInputDtoList = new ArrayList();
		Collection vsProvideDtoList = new ArrayList();
		MarkInputDto markInputDto = new MarkInputDto();
		VsDrawDto vsDrawDto = new VsDrawDto() ;
		BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();
		// An accepter type of "2" is upgraded to "3" when a level record of kind "3" exists for
		// the accepter code. The upgraded value then drives the limit lookup at the limit check.
		if (accepterType.equals("2")) {
			UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();
			VsLevelDto vsLevelDto = uiVsLevelAction.findByPrimaryKey("3", accepterCode);
			if(vsLevelDto != null) {
				accepterType = "3";
			}
		}
	
		try {
			//	对用户是否允许提交（该领取ID是否被填充）的校验
			vsDrawDto = uIVsDrawAction.findByPrimaryKey(drawID);
			if (vsDrawDto == null) {
				// A missing draw is tolerated only when the draw ID equals the configured
				// sysconst.NONENULL value; otherwise the issue is rejected.
				if (!drawID.equals(AppConfig.get("sysconst.NONENULL" )))
					throw new UserException(-98, -1200, "UIVsProvideInputFacade","该申领ID已经删除，不能发放！");
			} else {
				operatestatus = vsDrawDto.getOperateStatus();
				// Operate status "1" on the draw means it was already fully issued, so issuing
				// again is refused.
				if (operatestatus.equals("1")) {
					throw new UserException(-98, -1200, "UIVsProvideInputFacade","该申领ID已经发放完毕，不能再次发放！");
				}
			}

			MarkInputDtoList = vsProvideViewHelper.requestToDtoList(httpServletRequest);
			int countAll = 0;
			// 校验单证数量的限制
			for (int i = 1; i < count; i++) {
				countAll = countAll + Integer.parseInt(quantity[i]);
			}
			VsLimitDto vsLimitDto = uIVsLimitAction.findByPrimaryKey(visaCode,accepterType, accepterCode);
			int LimitCount = 0;
			if (vsLimitDto != null) {
				// Remaining allowance is the limit minus what was already issued. For example, a
				// limit of 100 with 80 issued leaves 20, so a request totalling 25 is rejected
				// when the switch is on.
				LimitCount = vsLimitDto.getProvidelimit() - vsLimitDto.getProvidedCount();
			}
			if (AppConfig.get("sysconst.LIMITSWITCH").equals("1") && vsLimitDto != null && LimitCount < countAll) {
				throw new UserException(-98, -1200, "UIVsProvideInputFacade", "该单证已经发放过" + Integer.toString(vsLimitDto.getProvidedCount()) + ",加上本次发放的" + Integer.toString(countAll) + "，超过发放数量限制！");
			}
			//接收者代码在确认代码列表中时，发放需要确认
			if (UIVsComProvideInputFacade.containsCode(AppConfig.get("sysconst.CONFIRMCODE"), accepterCode)) {
				// When the accepter code appears in the configured confirm-code list, the new rows
				// are left unconfirmed and wait for a separate confirmation step.
				confirm = true;
			} else {
				confirm = false;
			}
			//在更新数据库的同事更新某单证可发放的数量
			if (AppConfig.get("sysconst.LIMITSWITCH").equals("1") && vsLimitDto != null) {
				// Only the in-memory DTO is changed here; the new count reaches the database
				// through savetrans, together with the issue rows.
				vsLimitDto.setProvidedCount(vsLimitDto.getProvidedCount() + countAll);
			}
			
			// Only an empty string triggers this check; a null call-back date skips it.
			if ("".equals(callBackDate)) {
				if (blVsCallBackAction.checkNumber(MarkInputDtoList)) {
					throw new UserException(-98, -1200, "checkNumber", "发放单证中存在回销期，请输入单证回销日期！");
				}
			}
			//判断输入的单证状态，保证单证没有问题
			if (!uIVsUnUsedMarkAction.checkDetail(MarkInputDtoList,AppConfig.get("sysconst.VISAOPERATE.PROVIDE"))) {
				throw new UserException(-98, -1200, "CheckDetail", "单证状态校验不通过，请核查发放的单证信息,可能是单证的使用者和状态不符，可能是流水号不存在，也可能是流水号不在同一印刷批次！");
			}
			for (int i = 1; i < count; i++) {
				VsProvideDto vsprovideDto = new VsProvideDto(); 
				// The press batch number is taken from the unused-mark record of the row's start
				// serial; checkDetail has already accepted these rows.
				String pressBatchNo = uIVsUnUsedMarkAction.findByPrimaryKey
								(startserialno[i], visaCode).getPressBatchNo();
				int countSerialNo;
				countSerialNo = Integer.parseInt(quantity[i]);
				// 赋值
				vsprovideDto.setStartSerialNo(startserialno[i]);
				vsprovideDto.setEndSerialNo(endserialno[i]);
				vsprovideDto.setQuantity(countSerialNo);
				if (operateExplain[i] != null && !operateExplain[i].trim().equals("")) 
					vsprovideDto.setOperateExplain(operateExplain[i]);
				vsprovideDto.setSettledFlag(settledFlag[i]);
				if (settleAmount[i] != null  && !settleAmount[i].trim().equals("")) 
					vsprovideDto.setSettleAmount(Double.parseDouble(settleAmount[i]));
				if (calcUnitQuantity[i] != null  && !calcUnitQuantity[i].trim().equals("")) 
					vsprovideDto.setCalcUnitQuantity(Integer.parseInt(calcUnitQuantity[i]));
				if (pressBatchNo != null && !pressBatchNo.trim().equals("")) 
					vsprovideDto.setPressBatchNo(pressBatchNo);

				// 处理其余的DTO属性
				vsprovideDto = vsProvideViewHelper.requestToDto(httpServletRequest, vsprovideDto);
				if (confirm) {
					vsprovideDto.setConfirmStatus("0");
				} else {
					// Without a confirm requirement the row is auto-confirmed: status "1", with
					// the accepter recorded as confirmer and the input date as confirm date.
					vsprovideDto.setConfirmStatus("1");
					vsprovideDto.setConfirmCode(vsprovideDto.getAccepterCode());
					vsprovideDto.setConfirmName(vsprovideDto.getAccepterName());
					vsprovideDto.setConfirmDate(vsprovideDto.getInputDate());
				}
				// Each row passes the previous time value plus one into nextProvideTime. The ID is
				// then "P" + session comCode + that number; for example, comCode "01" and
				// 1700000000001 give "P011700000000001".
				calendarTime=UIEcardProvideFacade.nextProvideTime(calendarTime+1);
				strProvideID = "P" + comcode + Long.toString(calendarTime);
				vsprovideDto.setProvideID(strProvideID);
				// Collects every generated ID, each preceded by "<br>", for the result message.
				content= content + "<br>" + strProvideID;
				vsProvideDtoList.add(vsprovideDto);
			}
			if (vsLimitDto == null) {
				// savetrans always receives a limit DTO, even when no limit record exists.
				vsLimitDto = new VsLimitDto();
			}
			//前台设置是否用当天的数据来更新可发放数量的日期
			if (callBackDate != null && !"".equals(callBackDate)) {
				vsLimitDto.setInputDate(new DateTime(callBackDate));
			}

			// 单证发放与自动确认（如果需要自动确认），涉及到两个DTO的操作
			uIVsProvideAction.savetrans(vsProvideDtoList, vsLimitDto);
			forward = "success";

		} catch(UserException userex) {
			// The business error is stored under the Struts exception key, and forward stays
			// "error".
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION" ,userex);
		} catch(InvocationTargetException userex) {
			// Wraps a reflective call failure as a UserException that carries the underlying
			// cause's message.
			UserException ue = new UserException(-98, -1200, "CheckDetail", userex.getTargetException().getMessage());
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION" ,ue);		
		} catch(Exception ex) {
			throw ex;
		}
		// This attribute is set on both the success and the error paths.
		httpServletRequest.setAttribute("content","<nobr>单证发放成功,系统生成的发放ID为：</nobr>" + content );
		return actionMapping.findForward(forward);
	}
}
