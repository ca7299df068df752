/*
 * Handles a write-off submission for serial-numbered documents. The request is rejected when the
 * session has no userCode. Otherwise the form rows are turned into DTOs through
 * MarkInputViewHelper, split into two lists by status, and each list is checked by its own action.
 * Only when both checks pass is the full, unsplit list saved through UIMarkSaveAction. A failed
 * check or any UserException is stored in the request under the Struts exception key and forwarded
 * to "error".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIWriteOffInputFacade extends Action {

	// 定义日志记录器
	public static Logger logger = Logger
			.getLogger(UIVsDrawBeforeInputFacade.class);

	/**
	 * 执行单证核销录入操作：判断登录是否超时，如果超时，跳转到超时页面；否则，执行下面的操作： 实例化有关操作类对象；
	 * 将界面上的数据放入DTO并按单证状态分组校验，校验不通过跳转到错误提示页面，
	 * 校验通过则保存核销数据并跳转到处理结果返回页面
	 */
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		// 定义跳转目标，默认为失败
		String forward = "false";
		boolean UnUsedMarksCheckFlag = false;
		boolean usedMarksCheckFlag = false;
		Collection MarkInputDtoList = new ArrayList(); // dto容器
		Collection MarkInputDtoList1 = new ArrayList(); // CKDto容器
		Collection MarkInputDtoList2 = new ArrayList(); // SYDto容器
		UIMarkSaveAction uiMarkSaveAction = new UIMarkSaveAction();
		UIVsUnUsedMarkAction uiVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
		UIVsMarkAction uiVsMarkAction = new UIVsMarkAction();
		MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();

		// 判断登录是否超时，如果超时，跳转到超时页面；否则。。。。。
		if ((String) httpServletRequest.getSession().getAttribute("userCode") == null) {
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
					new UserException(-98, -1200, "UIUseReadyInputFacade",
							"用户session超时，请重新登陆！"));
			return actionMapping.findForward("AdminTimeOut");
		}

		// Each row submitted by the page becomes one DTO in this list. This is the list that gets
		// saved; the two lists filled below are used only for checking.
		MarkInputDtoList = markInputViewHelper
				.requestToDtoList(httpServletRequest); // DTO容器

		// 按照单证状态不同，分到不同的容器以便分别校验
		markInputViewHelper.seperateByVisaStatus(MarkInputDtoList,
				MarkInputDtoList1, MarkInputDtoList2);

		// Both checkDetail calls run in "WriteOff" mode, and each flag is set only when its own
		// list passes. A rejection from either list therefore stops the save.
		try {
			// 检验登录用户是否有权使用该流水号范围内的单证
			if (MarkInputDtoList1 == null
					|| (MarkInputDtoList1 != null && uiVsUnUsedMarkAction
							.checkDetail(MarkInputDtoList1, "WriteOff")))
				UnUsedMarksCheckFlag = true;
			if (MarkInputDtoList2 == null
					|| (MarkInputDtoList2 != null && uiVsMarkAction
							.checkDetail(MarkInputDtoList2, "WriteOff")))
				usedMarksCheckFlag = true;
			if (!UnUsedMarksCheckFlag || !usedMarksCheckFlag) {
				throw new UserException(-98, -1200, "UIWriteOffInputFacade",
						"单证校验不通过，请查实流水号的状态及使用人");
			}
			// 保存单证核销信息
			uiMarkSaveAction.WriteOffSaveTrans(MarkInputDtoList);
			// The result is reached only after the save returns without throwing, so "success"
			// always means the data was written.
			forward = "success";
		} catch (UserException lue) {
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
					lue);
			return actionMapping.findForward("error");
		} catch (Exception e) {
			throw e;
		}

		return actionMapping.findForward(forward);
	}

}
