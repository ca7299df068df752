/*
 * Saves a recycle registration after a chain of checks. After the session check, UIMarkSaveAction
 * validates the superior/subordinate relation and the related visa codes. The request is then
 * turned into mark dtos for checking and recycle dtos for saving. The mark list is split by visa
 * status, and one part is checked with UIVsUnUsedMarkAction. RecycleRegistSaveTrans runs only when
 * these checks pass. A UserException from any step goes to the error forward with its message,
 * while other exceptions propagate to Struts.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;
import com.sylarix.visa.ui.control.viewhelper.RecycleRegistInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIRecycleRegistSaveFacade extends Action {
	public static Logger logger = Logger
			.getLogger(UIRecycleRegistSaveFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		String forward = "false";
		boolean result1 = false;

		Collection MarkInputDtoList = new ArrayList();
		Collection MarkInputDtoList1 = new ArrayList();
		Collection MarkInputDtoList2 = new ArrayList();
		Collection vsRecycleDtoList = new ArrayList();

		UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
		UIVsUnUsedMarkAction uIVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
		new UIVsMarkAction();
		MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
		RecycleRegistInputViewHelper recycleRegistInputViewHelper = new RecycleRegistInputViewHelper();
		try {
			// 判断session是否有用户
			if ((String) httpServletRequest.getSession()
					.getAttribute("userCode") == null) {
				httpServletRequest.setAttribute(
						"org.apache.struts.action.EXCEPTION",
						new UserException(-98, -1200,
								"UIRecycleRegistSaveFacade", "用户session超时，请重新登陆！"));
				return actionMapping.findForward("AdminTimeOut");
			}
			// 上下级关系校验
			if (!uIMarkSaveAction.CheckRelation(httpServletRequest)) {
				throw new UserException(-98, -1200,
						"UIRecycleRegistSaveFacade", "上下级关系校验不通过，请请查实");
			}
			// 校验关联单证
			uIMarkSaveAction.CheckRelation_VisaCode(httpServletRequest);
			MarkInputDtoList = markInputViewHelper
					.requestRecycleRegistToDtoList(httpServletRequest); // 用于检验 表操作
			// 将页面上数据传到dto list 中
			vsRecycleDtoList = recycleRegistInputViewHelper
					.requestToDtoList(httpServletRequest); // 用于数据的交易保全
			// Fills the two empty lists from MarkInputDtoList; only the first one is checked
			// below, with the "RecycleRegist" mode.
			markInputViewHelper.seperateByVisaStatus(MarkInputDtoList,
					MarkInputDtoList1, MarkInputDtoList2);

			if ((MarkInputDtoList1 == null)
					|| (MarkInputDtoList1 != null && uIVsUnUsedMarkAction
							.checkDetail(MarkInputDtoList1, "RecycleRegist"))) /*
																				 * 当页面上unusedmarkdto为空或checkMarkDetial校验通过时
																				 * ，则可进行退费 ；否则，
																				 * 进行提示错误信息
																				 */{
				// result1 stays false unless checkDetail returns true, so a failed detail check
				// reaches the UserException below.
				result1 = true;
			}

			if (!result1) {
				throw new UserException(-98, -1200, "UILoseInputFacade",
						"单证校验不通过，请查实流水号的状态及使用人");
			}
			// 数据的交易处理
			uIMarkSaveAction.RecycleRegistSaveTrans(vsRecycleDtoList);
			forward = "success";
		} catch (UserException userex) { // 获取系统异常信息
			httpServletRequest.setAttribute(
					"org.apache.struts.action.EXCEPTION", userex);
			return actionMapping.findForward("error"); // 返回系统错误页面
		} catch (Exception ex)
		{
			// Failures other than UserException are rethrown unchanged, leaving them to Struts'
			// own exception handling.
			throw ex;
		}

		return actionMapping.findForward(forward);
	}
}
