/*
 * Cancels the one issue record named by the provideID parameter through
 * UIVsProvideAction.providCancel, and only while that record's confirm status is 0.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: VisaWeb</p>

 * <p>Description: 签证系统</p>
 * <p>Description: 发放取消</p>
 * <p>Description: 发放取消类</p>

 */
public class UIVsProvideCancelFacade extends Action {

	public static Logger logger = Logger.getLogger(UIVsProvideCancelFacade.class);

	public UIVsProvideCancelFacade() {

	}

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		// Stays error unless cancellation completes. A UserException from the checks is put on the
		// request under the Struts exception key instead of propagating, while other exceptions
		// are rethrown.
		String forward = "error";

		String strProvidID = "";
		
		strProvidID = httpServletRequest.getParameter("provideID");
		httpServletRequest.getParameter("VisaKind");

		try {
			UIVsProvideAction uiVsProvideAction = new UIVsProvideAction();
			VsProvideDto vsprovideDto = new VsProvideDto();
			vsprovideDto = uiVsProvideAction.findByPrimaryKey(strProvidID);
			// An unknown ID and a record whose confirm status is anything but 0 are both refused
			// before providCancel runs.
			if (vsprovideDto == null) {
				throw new UserException(-98,-1200, "UIVsProvideCancelFacade",
                        "该发放ID不存在，不能取消发放！");
			}
			
			System.out.println("---------------------'" + vsprovideDto.getConfirmStatus() + "'");
			
			if((vsprovideDto != null) && (!(vsprovideDto.getConfirmStatus().equals("0")))){
				System.out.println("---------11111------------");
				throw new UserException(-98,-1200, "UIVsProvideCancelFacade",
                        "该发放ID已经确认过，不能取消发放！");
			}
			// This is the only call that changes data, and it runs only after both checks above
			// pass.
			uiVsProvideAction.providCancel(vsprovideDto);
			forward = "success";
		} catch (UserException userex) {
			httpServletRequest.setAttribute(
					"org.apache.struts.action.EXCEPTION", userex);
		} catch (Exception ex) {
			throw ex;
		}

		return actionMapping.findForward(forward);
	}

}
