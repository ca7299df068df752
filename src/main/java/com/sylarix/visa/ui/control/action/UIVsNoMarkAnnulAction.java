/*
 * Turns an annulment form for unnumbered visas into write-off DTOs, checks each requested quantity
 * against current stock, and saves the list. getNoMarkAnnulList builds the DTOs, isQantity returns
 * the list size only when every row is covered, and inputSaveNoMarkAnnul hands the list to the
 * write-off insert command. User, approver and handler fields are shared by all rows. Visa fields
 * come from parallel parameter arrays, and the session supplies comCode and userCode.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.NoMarkWriteOffVsExhaustDto;
import com.sylarix.visa.ui.model.VsNoMarkWriteOffInsertCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 无号单证审批作废. The form is the write-off form (same fields, same view helper); the rows are
 * recorded with the ANNUL operate type and saved the way UIVsNoMarkWriteOffAction saves them.
 */
public class UIVsNoMarkAnnulAction {
	/**
	 * 从request取出作废记录，row 0 is the form's template row and is skipped
	 */
	public List getNoMarkAnnulList(HttpServletRequest request) {
		String userType = request.getParameter("userType");
		String userCode = request.getParameter("vsExhaustUserCode");
		String userName = request.getParameter("vsExhaustUserName");
		String approverCode = request.getParameter("vsExhaustApproverCode");
		String approverName = request.getParameter("vsExhaustApproverName");
		String handlerCode = request.getParameter("vsExhaustHandlerCode");
		String handlerName = request.getParameter("vsExhaustHandlerName");
		String[] operateExplain = request.getParameterValues("vsExhaustOperateExplain");

		String[] visaCode = request.getParameterValues("vsExhaustVisaCode");
		String[] visaName = request.getParameterValues("vsExhaustVisaName");
		String[] visaKind = request.getParameterValues("vsExhaustVisaKind");
		String[] quantity = request.getParameterValues("vsExhaustQuantity");
		String[] visaStatus = request.getParameterValues("visaStatus");
		//请求并获得系统当前日期
		HttpSession httpsession = request.getSession();
		Calendar cal = new GregorianCalendar();
		// The current epoch milliseconds seed the exhaust IDs built in the loop.
		String calendarTime = Long.toString(cal.getTime().getTime());
		String comCode = (String) httpsession.getAttribute("comCode");
		String operateCode = (String) httpsession.getAttribute("userCode");
		String exhaustID = "";
		DateTime inputDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		List noMarkAnnulList = new ArrayList();

		// Starting at 1 skips the template row. Every other per-row parameter array must be at
		// least as long as vsExhaustVisaCode, or indexing throws. If vsExhaustVisaCode is absent,
		// getParameterValues returns null and reading its length throws NullPointerException.
		for (int i = 1; i < visaCode.length; i++) {
			NoMarkWriteOffVsExhaustDto exhaustDto = new NoMarkWriteOffVsExhaustDto();
			// Each row adds 1 to the seed, so the IDs within one request differ. With comCode 3400
			// and a seed of 1000, the rows get E34001001 and E34001002.
			calendarTime = Long.toString(Long.parseLong(calendarTime) + 1l);
			exhaustID = "E" + comCode + calendarTime;
			exhaustDto.setExhaustID(exhaustID);
			exhaustDto.setVisaCode(visaCode[i]);
			exhaustDto.setVisaName(visaName[i]);
			exhaustDto.setVisaKind(visaKind[i]);
			// A blank or non-numeric quantity in any row makes parseInt throw, and no list is
			// returned.
			exhaustDto.setQuantity(Integer.parseInt(quantity[i]));
			exhaustDto.setVisaStatus(visaStatus[i]);
			exhaustDto.setOperateExplain(operateExplain[i]);
			exhaustDto.setUserCode(userCode);
			exhaustDto.setUserName(userName);
			exhaustDto.setUserType(userType);
			exhaustDto.setApproverCode(approverCode);
			exhaustDto.setApproverName(approverName);
			exhaustDto.setHandlerCode(handlerCode);
			exhaustDto.setHandlerName(handlerName);
			exhaustDto.setInputDate(inputDate);
			// The input time gets the same date-only value as the input date.
			exhaustDto.setInputTime(inputDate);
			exhaustDto.setOperatorCode(operateCode);
			//作废
			exhaustDto.setOperateStatus(AppConfig.get("sysconst.OPERATETYPE.ANNUL"));
			noMarkAnnulList.add(exhaustDto);
		}
		return noMarkAnnulList;
	}

	/**
	 * 返回第一条数量超过结存的记录的下标；全部满足时返回记录条数
	 */
	public int isQantity(List noMarkAnnulList) throws Exception {
		int i = 0;
		int intSumQuantity = 0;
		UIVsNoMarkAction noMarkAction = new UIVsNoMarkAction();
		// The loop breaks at the first row whose stock is short, so i is that row's index; if no
		// row is short, i ends equal to the size. With stocks 50 and 10 against requests 20 and
		// 15, the result is 1. Each row is compared with the whole stock on its own, not with what
		// earlier rows in the list take.
		for (i = 0; i < noMarkAnnulList.size(); i++) {
			NoMarkWriteOffVsExhaustDto exhaustDto = (NoMarkWriteOffVsExhaustDto) noMarkAnnulList.get(i);
			//获得该条记录的所有属性
			String visaCode = exhaustDto.getVisaCode();
			String userType = exhaustDto.getUserType();
			String userCode = exhaustDto.getUserCode();
			String visaStatus = exhaustDto.getVisaStatus();
			int quantity = exhaustDto.getQuantity();
			intSumQuantity = noMarkAction.sumQuantity(visaCode, userType, userCode, visaStatus);
			if (intSumQuantity < quantity) {
				break;
			}
		}
		return i;
	}

	public void inputSaveNoMarkAnnul(List noMarkAnnulList) throws Exception {
		// The whole list goes to one execute of the write-off insert command.
		VsNoMarkWriteOffInsertCommand command = new VsNoMarkWriteOffInsertCommand(noMarkAnnulList);
		command.execute();
	}
}
