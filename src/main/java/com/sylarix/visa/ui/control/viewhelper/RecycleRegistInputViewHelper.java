/*
 * Turns a multi-row recycle entry form into one recycle DTO per row. Each row's visa data comes
 * from parallel request parameter arrays. The applicant, confirmer, approver, handler and
 * submit-date fields come from single parameters and are shared by every row. The session supplies
 * the company code used in the recycle number and the operator code and name. Each row's recycle
 * number is "R" + comCode + a millisecond timestamp that grows by one per row, so rows built in
 * one call get different numbers.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 签证单证回收录入数据处理
 */
public class RecycleRegistInputViewHelper {
	public static Logger logger = Logger.getLogger(
            RecycleRegistInputViewHelper.class);
    public Collection requestToDtoList(HttpServletRequest request) throws UserException,
        Exception {
    	HttpSession session = request.getSession();
		Collection vsRecycleDtoList = new ArrayList();
        // The calendar's current time in milliseconds seeds the per-row recycle numbers.
        java.util.Calendar utiCalendar = new java.util.GregorianCalendar();
        String calendarTime = "";
        String comcode = (String) session.getAttribute("comCode");

    	int i = 0;
    	// Index i of every array describes the same row, so all of them must reach at least
    	// arrVisaCode's length; any array other than arrProvideID that is missing throws
    	// NullPointerException when indexed.
    	String[] arrVisaCode = request.getParameterValues("vsRecycleVisaCode");//签证编码
    	String[] arrVisaName = request.getParameterValues("vsRecycleVisaName");//签证名称
    	String[] arrVisaKind = request.getParameterValues("vsRecycleVisaKind");//签证种类
    	String[] arrStartSerialNo = request.getParameterValues("vsRecycleStartSerialNo");//起始字号
    	String[] arrEndSerialNo = request.getParameterValues("vsRecycleEndSerialNo");//结束字号
    	String[] arrQuantity = request.getParameterValues("vsRecycleQuantity");//签证数量
    	String[] arrVisaStatus = request.getParameterValues("vsRecycleVisaStatus");//签证状态
    	String[] arrstrRecycleExplain = request.getParameterValues("vsRecycleRecycleExplain");//回收原因
    	// This is the only optional array: the null check below lets forms without it through,
    	// leaving ProvideID unset.
    	String[] arrProvideID = request.getParameterValues("vsRecycleProvideID");//发放ID（电子卡退卡：号段所属的发放）

    	String strSubmitType = request.getParameter("submitType"); //申请人类别
    	String strConfirmType = request.getParameter("confirmType"); //确认人类别
		String strSubmitCode = request.getParameter("vsRecycleSubmitCode"); //申请人编码
		String strSubmitName = request.getParameter("vsRecycleSubmitName"); //申请人名称
		String strConfirmCode = request.getParameter("vsRecycleConfirmCode"); //确认人编码
		String strConfirmName = request.getParameter("vsRecycleConfirmName"); //确认人名称
		String strApproverCode = request.getParameter("vsRecycleApproverCode"); //审批人编码
		String strApproverName = request.getParameter("vsRecycleApproverName"); //审批人名称
		String strHandlerCode = request.getParameter("vsRecycleHandlerCode"); //经手人编码
		String strHandlerName = request.getParameter("vsRecycleHandlerName"); //经手人名称
		String strSubmitDate = request.getParameter("vsRecycleSubmitDate"); //申请日期
		VsRecycleDto vsRecycleDto = null;

        //生成时间戳
		calendarTime = Long.toString(utiCalendar.getTime().getTime());

        //循环展开单证信息
        for (i = 1; i < arrVisaCode.length; i++) {
        	//时间戳递增，保证回收单号唯一
        	calendarTime = Long.toString(Long.parseLong(calendarTime) + 1);
			vsRecycleDto = new VsRecycleDto();
			vsRecycleDto.setVisaCode(arrVisaCode[i]);//签证编码
			vsRecycleDto.setVisaName(arrVisaName[i]);//签证名称
			vsRecycleDto.setVisaKind(arrVisaKind[i]);//签证种类
			// Integer.parseInt throws NumberFormatException on a blank or non-numeric quantity,
			// which aborts the whole list rather than skipping the row.
			vsRecycleDto.setQuantity(Integer.parseInt(arrQuantity[i]));//签证数量
			vsRecycleDto.setStartSerialNo(arrStartSerialNo[i]);//起始字号
			vsRecycleDto.setEndSerialNo(arrEndSerialNo[i]);//结束字号
			vsRecycleDto.setVisaStatus(arrVisaStatus[i]);//签证状态
			if (arrProvideID != null) vsRecycleDto.setProvideID(arrProvideID[i]);//发放ID
			// calendarTime was raised by one before this row, so with a clock of 5000 ms and
			// comcode "01" the rows get R015001, R015002, and so on; a null comcode concatenates
			// as the text "null".
			vsRecycleDto.setRecycleID("R"+comcode+calendarTime);//回收单号

			vsRecycleDto.setSubmitType(strSubmitType);//申请人类别
			vsRecycleDto.setConfirmType(strConfirmType);//确认人类别
			vsRecycleDto.setSubmitCode(strSubmitCode);//申请人编码
			vsRecycleDto.setSubmitName(strSubmitName);//申请人名称
			UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();
			// equals is called on strSubmitType, so a request without submitType throws
			// NullPointerException. For type "1", the applicant organization is the level entry
			// keyed by ("1", submit code), looked up once for the code and again for the name.
			if (strSubmitType.equals("1")){
				vsRecycleDto.setSubmitComCode(uiVsLevelAction.findByPrimaryKey( "1", strSubmitCode).getComCode());
				vsRecycleDto.setSubmitComName(uiVsLevelAction.findByPrimaryKey( "1", strSubmitCode).getComName());
			}
			else {
				// For other types, the applicant code and name also serve as the organization code
				// and name.
				vsRecycleDto.setSubmitComCode(strSubmitCode);//申请人机构编码
				vsRecycleDto.setSubmitComName(strSubmitName);//申请人机构名称
			}
			vsRecycleDto.setConfirmCode(strConfirmCode);//确认人编码
			vsRecycleDto.setConfirmName(strConfirmName);//确认人名称
			vsRecycleDto.setApproverCode(strApproverCode);//审批人编码
			vsRecycleDto.setApproverName(strApproverName);//审批人名称
			vsRecycleDto.setHandlerCode(strHandlerCode);//经手人编码
			vsRecycleDto.setHandlerName(strHandlerName);//经手人名称
			// The same submit-date text is parsed again for every row.
			vsRecycleDto.setSubmitDate(new DateTime(strSubmitDate));
			vsRecycleDto.setRecycleExplain(arrstrRecycleExplain[i]);//回收原因
			// Both input stamps take the clock when each row is built, so rows can differ by a few
			// milliseconds.
			vsRecycleDto.setInputDate(new DateTime(new java.util.Date()));//数据录入时间
			vsRecycleDto.setInputTime(new DateTime(new java.util.Date()));//系统录入时间
			// Every new row starts with the pause flag "0".
			vsRecycleDto.setTempStopFlag("0");//空段暂停标志

			vsRecycleDto.setOperatorSubmitCode((String) session.getAttribute("userCode"));//申请人经手人代码
			vsRecycleDto.setOperatorSubmitName((String) session.getAttribute("userName"));//申请人经手人名称

			vsRecycleDtoList.add(vsRecycleDto);
        }
		return vsRecycleDtoList;
	}
}
