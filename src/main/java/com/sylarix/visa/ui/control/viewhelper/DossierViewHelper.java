/*
 * Turns the dossier page's rows into VsDossierDto objects. DossierIni seeds a DTO with the user's
 * own organisation from the session and puts it in the request as "vsDossierDto". requestToDtoList
 * reads the parallel parameter arrays posted by the page and builds one DTO per row. All rows
 * share the same user type, code, name and operator, and each gets its own generated dossier
 * number. getDate formats the current time with a caller-given pattern.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.dto.domain.VsDossierDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DossierViewHelper {

	/**
	 * 准备档案初始状态信息
	 * 
	 * @param httpServletRequest
	 * @param vsDossierDto
	 * @throws Exception
	 */
	public void DossierIni(HttpServletRequest httpServletRequest,
			VsDossierDto vsDossierDto) throws Exception {
		HttpSession session = httpServletRequest.getSession();

		// 准备初始状态
		// 默认使用人为本机构
		vsDossierDto.setUserType("0");
		vsDossierDto.setUserCode((String) session.getAttribute("comCode"));
		vsDossierDto.setUserName((String) session.getAttribute("comName"));

		// 放到request中，准备提交到页面
		httpServletRequest.setAttribute("vsDossierDto", vsDossierDto);
	}

	/**
	 * 从request取参此节点主要返回Collection给业务层
	 * 
	 * @param httpServletRequest
	 * @return dtoList
	 * @throws Exception
	 */
	public Collection requestToDtoList(HttpServletRequest httpServletRequest)
			throws Exception {
		HttpSession session = httpServletRequest.getSession();

		VsDossierDto vsDossierDto = null;
		Collection vsDossierDtoList = new ArrayList(); // dto容器

		Calendar utiCalendar = new GregorianCalendar();

		// 得到页面提交过来的每句单证数据
		String[] arrVisaCode = httpServletRequest
				.getParameterValues("vsDossierVisaCode");
		String[] arrVisaName = httpServletRequest
				.getParameterValues("vsDossierVisaName");
		String[] arrStartSerialNo = httpServletRequest
				.getParameterValues("vsDossierStartSerialNo");
		String[] arrEndSerialNo = httpServletRequest
				.getParameterValues("vsDossierEndSerialNo");
		String[] arrQuantity = httpServletRequest
				.getParameterValues("vsDossierQuantity");
		String[] arrRemark = httpServletRequest.getParameterValues("vsDossierRemark");

		String UserType = "0";
		String UserCode = httpServletRequest.getParameter("vsDossierUserCode"); // 机构
		String UserName = httpServletRequest.getParameter("vsDossierUserName");
		String strOperatorCode = (String) session.getAttribute("userCode"); // 操作员

		// 档案编号 = "G" + comCode + sysdate
		String DossierNo; // 档案编号
		// The base is the current epoch millisecond count, and it is advanced by one before each
		// row so that numbers differ within a request. With a base of 500 and two rows, the
		// numbers end in 501 and 502.
		String calendarTime = Long.toString(utiCalendar.getTime().getTime());
		// 根据页面提交过来的数据，将数据放到DTO中
		for (int i = 1; i < arrVisaCode.length; i++) {
			calendarTime = Long.toString(Long.parseLong(calendarTime) + 1);
			vsDossierDto = new VsDossierDto();
			DossierNo = "G" + (String) session.getAttribute("comCode")
					+ calendarTime;
			vsDossierDto.setDossierNo(DossierNo);
			vsDossierDto.setVisaCode(arrVisaCode[i]);
			vsDossierDto.setVisaName(arrVisaName[i]);
			vsDossierDto.setStartSerialNo(arrStartSerialNo[i]);
			vsDossierDto.setEndSerialNo(arrEndSerialNo[i]);
			// parseInt throws NumberFormatException for a blank or non-numeric quantity, and no
			// list is returned.
			vsDossierDto.setQuantity(Integer.parseInt(arrQuantity[i]));
			vsDossierDto.setUserType(UserType);
			vsDossierDto.setUserCode(UserCode);
			vsDossierDto.setUserName(UserName);
			vsDossierDto.setOperatorCode(strOperatorCode);
			// The input date is built from a yyyy-MM-dd string, so it keeps only the day. The
			// input time is built from the full current Date.
			vsDossierDto.setInputDate(new DateTime(getDate("yyyy-MM-dd")));
			vsDossierDto.setInputTime(new DateTime(new Date()));
			vsDossierDto.setRemark(arrRemark[i]);
			vsDossierDtoList.add(vsDossierDto);
		}
		return vsDossierDtoList;
	}

	/**
	 * 以指定格式返回当前日期串
	 * 
	 * @param dateFormat
	 * @return gRtnStr
	 */
	public String getDate(String dateFormat) {
		Date date = null;
		// 取计算机系统时间
		Calendar MyDate = Calendar.getInstance();
		// A new Calendar and formatter are created on each call, so any pattern can be passed. An
		// invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
		MyDate.setTime(new Date());
		date = MyDate.getTime();

		// 时间转为取定格式的日期串（yyyy-MM-dd或其它）
		SimpleDateFormat lFormat = new SimpleDateFormat(dateFormat);
		String gRtnStr = lFormat.format(date);
		return gRtnStr;
	}
}
