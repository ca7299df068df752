package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.visa.dto.domain.VsCodeDto;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 单证类型登记页面的显示数据
 */
public class VsCodeViewHelper {

	public VsCodeViewHelper() {
	}

	/**
	 * Prepares the visa-type form: a new type belongs to the session's company; the title names
	 * the step (request attribute "title").
	 */
	public void VersionRegistView(HttpServletRequest httpServletRequest, String EditType,
			VsCodeDto vsCodeDto) throws Exception {
		HttpSession session = httpServletRequest.getSession();
		//单证类型录入
		if (EditType.equals("input")) {
			vsCodeDto.setComCode((String) session.getAttribute("comCode"));
			vsCodeDto.setComName((String) session.getAttribute("comName"));
			httpServletRequest.setAttribute("title", "单证类型录入");
		}
		//单证类型修改
		if (EditType.equals("update")) {
			httpServletRequest.setAttribute("title", "单证类型修改");
		}
	}
}
