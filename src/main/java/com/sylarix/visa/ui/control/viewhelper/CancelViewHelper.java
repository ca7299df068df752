/*
 * Builds VsCancelDto objects for the document cancellation pages. CancelIni fills a DTO with
 * defaults from the session and puts it in the request as "vsCancelDto" for the page to show: the
 * user's own organisation as canceler, today's date as submit date, and the user as operator.
 * requestToDto reads the posted form back into a new DTO. It generates the DTO's ID and resolves
 * an organisation code and name for both the canceler and the accepter, through UIVsLevelAction
 * when that party's type is "1".
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CancelViewHelper {
	/**
	 * 单证作废数据初始化准备
	 * 
	 * @param httpServletRequest
	 * @param vsCancelDto
	 * @throws Exception
	 */
	public void CancelIni(HttpServletRequest httpServletRequest,
			VsCancelDto vsCancelDto) throws Exception {
		HttpSession session = httpServletRequest.getSession();
		// 准备初始状态
		DateTime.setDateDelimiter("-");
		vsCancelDto.setVisaKind("0");
		vsCancelDto.setCancelerType("0");
		vsCancelDto.setCancelerCode((String) session.getAttribute("comCode"));
		vsCancelDto.setCancelerName((String) session.getAttribute("comName"));
		// The string passed to DateTime is formatted as yyyy-MM-dd, so it carries only the day and
		// no time of day.
		vsCancelDto.setSubmitDate(new DateTime(new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date())));
		vsCancelDto.setOperatorCode((String) session.getAttribute("userCode"));

		httpServletRequest.setAttribute("vsCancelDto", vsCancelDto);
	}

	/**
	 * 从request取参--单证作废页面的输入数据
	 * 
	 * @param httpServletRequest
	 * @return vsCancelDto
	 * @throws Exception
	 */
	public VsCancelDto requestToDto(HttpServletRequest httpServletRequest)
			throws Exception {

		HttpSession session = httpServletRequest.getSession();

		VsCancelDto vsCancelDto = new VsCancelDto();

		Calendar utiCalendar = new GregorianCalendar();

		// 申请单号 = "C"+comcode + sysdate
		vsCancelDto.setCancelID("C" + (String) session.getAttribute("comCode")
				+ Long.toString(utiCalendar.getTime().getTime()));

		vsCancelDto.setVisaCode(httpServletRequest.getParameter("vsCancelVisaCode"));
		vsCancelDto.setVisaName(httpServletRequest.getParameter("vsCancelVisaName"));
		vsCancelDto.setVisaKind("0");
		vsCancelDto.setStartSerialNo(httpServletRequest
				.getParameter("vsCancelStartSerialNo"));
		vsCancelDto.setEndSerialNo(httpServletRequest
				.getParameter("vsCancelEndSerialNo"));
		// Integer.parseInt throws NumberFormatException when vsCancelQuantity is missing or not a
		// whole number, and the exception leaves this method.
		vsCancelDto.setQuantity(Integer.parseInt(httpServletRequest
				.getParameter("vsCancelQuantity")));
		vsCancelDto.setCancelerType("0");
		vsCancelDto.setCancelerCode(httpServletRequest
				.getParameter("vsCancelCancelerCode"));
		vsCancelDto.setCancelerName(httpServletRequest
				.getParameter("vsCancelCancelerName"));
		vsCancelDto.setAccepterType(httpServletRequest.getParameter("accepterType"));
		vsCancelDto.setAccepterCode(httpServletRequest
				.getParameter("vsCancelAccepterCode"));
		vsCancelDto.setAccepterName(httpServletRequest
				.getParameter("vsCancelAccepterName"));

		String cancelerType = "";
		String accepterType = "";
		// 得到作废申请人和作废接收人的节点类型
		cancelerType = httpServletRequest.getParameter("cancelerType");
		accepterType = httpServletRequest.getParameter("accepterType");
		// 向cancelerComCode和cancelerComName赋值上级机构的代码与名称
		if (cancelerType.equals("1")) {
			vsCancelDto.setCancelerComCode(new UIVsLevelAction().findByPrimaryKey("1",
					httpServletRequest.getParameter("vsCancelCancelerCode"))
					.getComCode());
			vsCancelDto.setCancelerComName(new UIVsLevelAction().findByPrimaryKey("1",
					httpServletRequest.getParameter("vsCancelCancelerCode"))
					.getComName());
		} else {
			vsCancelDto.setCancelerComCode(httpServletRequest
					.getParameter("vsCancelCancelerCode"));
			vsCancelDto.setCancelerComName(httpServletRequest
					.getParameter("vsCancelCancelerName"));
		}
		if (accepterType.equals("1")) {
			vsCancelDto.setAccepterComCode(new UIVsLevelAction().findByPrimaryKey("1",
					httpServletRequest.getParameter("vsCancelAccepterCode"))
					.getComCode());
			vsCancelDto.setAccepterComName(new UIVsLevelAction().findByPrimaryKey("1",
					httpServletRequest.getParameter("vsCancelAccepterCode"))
					.getComName());
		} else {
			vsCancelDto.setAccepterComCode(httpServletRequest
					.getParameter("vsCancelAccepterCode"));
			vsCancelDto.setAccepterComName(httpServletRequest
					.getParameter("vsCancelAccepterName"));
		}

		// Unlike CancelIni, this takes the submit date from the form field, so a date the user
		// edited is kept.
		vsCancelDto.setSubmitDate(new DateTime(httpServletRequest
				.getParameter("vsCancelSubmitDate")));
		vsCancelDto.setCancelExplain(httpServletRequest
				.getParameter("vsCancelCancelExplain"));
		vsCancelDto.setOperatorCode((String) session.getAttribute("userCode"));
		// The input date and input time are both set from the current moment.
		vsCancelDto.setInputDate(new DateTime(new Date()));
		vsCancelDto.setInputTime(new DateTime(new Date()));
		vsCancelDto.setRemark(httpServletRequest.getParameter("vsCancelRemark"));

		return vsCancelDto;
	}

}
