/*
 * Loads recycle records by primary key from request parameters and stamps each with the current
 * time as confirm date and with the session's userCode and userName as the confirming operator.
 * getVsRecycleInfo handles one record and ToDtoList handles several. RecycleConfirmInputView
 * places a record in request scope for the view.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 签证单证修改录入数据处理
 */
public class RecycleConfirmInputViewHelper {

	public void RecycleConfirmInputView(HttpServletRequest request,VsRecycleDto uivsRecycleDto) throws Exception{
		HttpSession session = request.getSession();
		// The record is stored under the request attribute name vsRecycleDto, where the next page
		// reads it.
		request.setAttribute("vsRecycleDto",uivsRecycleDto);
	}
	public VsRecycleDto getVsRecycleInfo(HttpServletRequest request) throws Exception{
		HttpSession session = request.getSession();

		String RecycleID = request.getParameter("vsRecycleRecycleID");//回收主键

		UIVsRecycleAction uiVsRecycleAction = new UIVsRecycleAction();
		VsRecycleDto vsRecycleDto = new VsRecycleDto();
		// The lookup result replaces the freshly built DTO; if the lookup returns null, the
		// setters below throw NullPointerException.
		vsRecycleDto = uiVsRecycleAction.findByPrimaryKey(RecycleID);
		//更新状态和基本内容


		vsRecycleDto.setConfirmDate(new DateTime(new java.util.Date()));

        vsRecycleDto.setOperatorConCode((String) session.getAttribute("userCode"));
        vsRecycleDto.setOperatorConName((String) session.getAttribute("userName"));
		return vsRecycleDto;
	}
    public Collection ToDtoList(HttpServletRequest request) throws Exception{
    	HttpSession session = request.getSession();

    	int i = 0;
    	String[] RecycleID = request.getParameterValues("RecycleID");//回收主键

		Collection vsRecycleDtoList = new ArrayList();
		UIVsRecycleAction uiVsRecycleAction = new UIVsRecycleAction();
	    // The loop starts at index 1, so the first RecycleID value is never loaded and a single
	    // value yields an empty list; an absent parameter leaves RecycleID null, so .length
	    // throws.
	    for(i=1;i<RecycleID.length;i++)
		{
	    	VsRecycleDto vsRecycleDto = new VsRecycleDto();
			vsRecycleDto = uiVsRecycleAction.findByPrimaryKey(RecycleID[i]);

			vsRecycleDto.setConfirmDate(new DateTime(new java.util.Date()));


			vsRecycleDto.setOperatorConCode((String) session.getAttribute("userCode"));
			vsRecycleDto.setOperatorConName((String) session.getAttribute("userName"));
	        vsRecycleDtoList.add(vsRecycleDto);
		}
		return vsRecycleDtoList;
	}
}
