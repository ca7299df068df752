/*
 * Applies the user's decision on recycle records. With EditType "confirm",
 * RecycleConfirmInputViewHelper turns the request's rows into recycle dtos, and
 * RecycleConfirmSaveTrans saves them. With "delete", the same list goes to RecycleDeleteSaveTrans.
 * A missing userCode in the session forwards to AdminTimeOut, and a UserException forwards to
 * error.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;
import com.sylarix.visa.ui.control.viewhelper.RecycleConfirmInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIRecycleSaveFacade extends Action {
	private static Logger logger = Logger.getLogger(UIRecycleSaveFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		// Any other EditType runs neither transaction and still forwards to success.
		String forward = "success";
		String EditType = httpServletRequest.getParameter("EditType");
		httpServletRequest.getParameter("vsRecycleRecycleID");
		httpServletRequest.getSession();
		Collection vsRecycleDtoList = new ArrayList();
		UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
		new UIVsRecycleAction();
		RecycleConfirmInputViewHelper recycleConfirmInputViewHelper = new RecycleConfirmInputViewHelper();
		try {
			// 判断session是否有用户
			if ((String) httpServletRequest.getSession().getAttribute("userCode") == null) {
				httpServletRequest.setAttribute(
						"org.apache.struts.action.EXCEPTION", new UserException(
								-98, -1200, "UIRecycleQueryFacade",
								"用户session超时，请重新登陆！"));
				return actionMapping.findForward("AdminTimeOut");
			}
			// EditType must be present; a null value throws NullPointerException, which the
			// UserException handler does not catch.
			if (EditType.equals("confirm")) {
				// 将页面上数据传到dto list 中
				vsRecycleDtoList = recycleConfirmInputViewHelper
						.ToDtoList(httpServletRequest);
				// 数据的交易处理
				uIMarkSaveAction.RecycleConfirmSaveTrans(vsRecycleDtoList);
			} else if (EditType.equals("delete")) {
				vsRecycleDtoList = recycleConfirmInputViewHelper
						.ToDtoList(httpServletRequest);
				uIMarkSaveAction.RecycleDeleteSaveTrans(vsRecycleDtoList);
			}
		} catch (UserException userex) { // 获取系统异常信息
			httpServletRequest.setAttribute(
					"org.apache.struts.action.EXCEPTION", userex);
			return actionMapping.findForward("error"); // 返回系统错误页面
		}

		return actionMapping.findForward(forward);
	}
}
