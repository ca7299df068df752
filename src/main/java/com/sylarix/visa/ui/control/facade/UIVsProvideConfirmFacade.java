/*
 * Confirms one or more issue records chosen through repeated provideID parameters. Each record is
 * loaded, checked, marked confirmed with the current operator and today's date, and added to a
 * list. The whole list then goes, with the Action and VisaKind parameters, to
 * UIVsProvideAction.providConfirm in a single call.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: VisaWeb</p>

 * <p>Description: 签证系统</p>
 * <p>Description: 发放确认/取消</p>
 * <p>Description: 发放确认/取消类</p>

 */
public class UIVsProvideConfirmFacade extends Action {

	public static Logger logger = Logger.getLogger(UIVsProvideConfirmFacade.class);

	public UIVsProvideConfirmFacade() {

	}

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		String forward = "error";
		
		String action = httpServletRequest.getParameter("Action");
		String visakind = httpServletRequest.getParameter("VisaKind");
		String strProvidID [] = httpServletRequest.getParameterValues("provideID");
		 final String strDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List confirmList = new ArrayList();

		try {
			UIVsProvideAction uiVsProvideAction = new UIVsProvideAction();
			// Selecting nothing leaves provideID null, which is reported to the user rather than
			// treated as an empty batch.
			if (strProvidID == null) {
				throw new UserException(-98,-1200, "UIVsProvideConfirmFacade",
                        "请选择发放ID！");
			}
			for (int i = 0; i< strProvidID.length; i++){
				VsProvideDto vsprovideDto = new VsProvideDto();
				vsprovideDto = uiVsProvideAction.findByPrimaryKey(strProvidID[i]);
				// A missing record, or one whose confirm status is not 0, stops the whole batch.
				// The exception is thrown before providConfirm, so records already marked in this
				// loop are never passed on.
				if( (vsprovideDto == null) || (!(vsprovideDto.getConfirmStatus().equals("0"))) ){
					throw new UserException(-98,-1200, "UIVsDrawConfirmFacade",
	                        "该发放ID已经确认或取消，不能做领用确认！");
				}
				vsprovideDto.setConfirmStatus("1");//确认状态置为已确认
				// The confirmer code and name come from the session. The confirm date is built
				// from the yyyy-MM-dd string made above, so it holds the day only.
				vsprovideDto.setConfirmCode((String)httpServletRequest.getSession().getAttribute("userCode"));//确认人代码取当前操作员
				vsprovideDto.setConfirmName((String)httpServletRequest.getSession().getAttribute("userName"));//确认人名字
				vsprovideDto.setConfirmDate(new DateTime(strDateTime));//确认日期取当前系统日期
				
				confirmList.add(vsprovideDto);
			    }
				uiVsProvideAction.providConfirm(confirmList,visakind,action);
				forward = "success";
		} catch (UserException userex) {
			// User-facing failures go to the error forward with the exception on the request,
			// while other exceptions propagate to Struts.
			httpServletRequest.setAttribute(
					"org.apache.struts.action.EXCEPTION", userex);
		} catch (Exception ex) {
			throw ex;
		}
		
		return actionMapping.findForward(forward);
	}


}
