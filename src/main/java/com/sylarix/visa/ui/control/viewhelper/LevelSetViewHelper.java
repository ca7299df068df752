/*
 * Copies the organisation parameters posted by the level setup page, the two given lists, and each
 * list's size as a string into request attributes for the page to render.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.exceptionlog.UserException;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class LevelSetViewHelper {

	/**
	 * 向request中注入VsLevel中设置的上下级机构，人员名单
	 */
	public void vsLevelToRequest(HttpServletRequest httpServletRequest,
			Collection vsLevelDtoPersonList, Collection vsLevelDtoDepartList)
			throws SQLException, UserException, Exception {
		/** 定义局部变量 */
		String PersonCount = "";// 人员数量
		String DepartCount = "";// 下级机构数量

		// A null list counts as "0", so the page always gets a count. The list attribute itself is
		// still set to null below.
		if (vsLevelDtoPersonList == null) {
			PersonCount = "0";
		} else {
			PersonCount = Integer.toString(vsLevelDtoPersonList.size());
		}

		if (vsLevelDtoDepartList == null) {
			DepartCount = "0";
		} else {
			DepartCount = Integer.toString(vsLevelDtoDepartList.size());
		}

		/** 将页面传进来的机构相关数据值存到request中 */
		httpServletRequest.setAttribute("ComCode", httpServletRequest
				.getParameter("comcode"));
		httpServletRequest.setAttribute("ComName", httpServletRequest
				.getParameter("comname"));
		httpServletRequest.setAttribute("ManageLevelNo", httpServletRequest
				.getParameter("levelno"));
		// Prints the level number just stored to standard output. This does not change the
		// request.
		System.out.println((String) httpServletRequest
				.getAttribute("ManageLevelNo"));
		/** 将初始人员名单和下级机构名单的大小存到request中 */
		httpServletRequest.setAttribute("PersonCount", PersonCount);
		httpServletRequest.setAttribute("DepartCount", DepartCount);

		/** 将初始人员名单和下级机构名单存到request中 */
		httpServletRequest.setAttribute("PersonList", vsLevelDtoPersonList);
		httpServletRequest.setAttribute("DepartList", vsLevelDtoDepartList);
	}

}
