/*
 * Lists serial numbers of one visa code in the requested statuses for the logged-in user, choosing
 * the finder by the Action parameter. It builds an SQL condition by concatenation, passing each
 * request and session value through escapeSql, and hands it to one of four methods of
 * UIVsMarkStatusSerialNoQueryAction. The result list is wrapped in a VsDataTransViewHelper and
 * forwarded to "list". A missing session userCode forwards to AdminTimeOut instead.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIVsMarkStatusSerialNoQueryAction;
import com.sylarix.visa.ui.control.viewhelper.VsDataTransViewHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsMarkStatusSerialNoQueryFacade extends Action {
	public static Logger logger = Logger.getLogger(UIVsMarkStatusSerialNoQueryFacade.class);

	public UIVsMarkStatusSerialNoQueryFacade() {

	}

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String event = "";
		String forward = "";
		String userCode = "";
		String comCode = "";
		String visaCode = "";
		String visaStatus = "";
		String conditions = "";
		List markList = new ArrayList();

		if (((String) request.getSession().getAttribute("userCode")) == null) {
			request.setAttribute(Globals.EXCEPTION_KEY,
					new UserException(-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
			return mapping.findForward("AdminTimeOut");
		}
		event = request.getParameter("Action");
		visaCode = request.getParameter("VisaCode");
		visaStatus = request.getParameter("VisaStatus");
		userCode = (String) request.getSession().getAttribute("userCode");
		comCode = (String) request.getSession().getAttribute("comCode");
		// VisaStatus holds statuses separated by "-", and each dash becomes ',' so the value fits
		// inside in('...'); "A-B" becomes A','B and the clause reads in('A','B'). Escaping runs
		// first, so quotes typed in the value are doubled before the separators are added.
		visaStatus = StringUtils.replace(escapeSql(visaStatus), "-", "','");
		// A row matches when its usercode is either the user's code or the company code and its
		// comcode is the company code.
		conditions = " visacode = '" + escapeSql(visaCode) + "' and visastatus " + "in('" + visaStatus + "') and (usercode = '" + escapeSql(userCode)
				+ "' or usercode = '" + escapeSql(comCode) + "') and comcode = '" + escapeSql(comCode) + "'";
		// A missing Action parameter makes this call throw NullPointerException.
		if (event.equals("dossier")) {
			// For dossier, only rows whose flag is null or starts with 0 are kept.
			conditions += " and (flag is null or substr(flag,1,1)='0')";
		}
		// Serial numbers are cast to integer for ordering, so "10" sorts after "9"; the order
		// clause travels inside the condition string.
		conditions += " order by visaStatus,(cast(VisaSerialNo as integer))";
		UIVsMarkStatusSerialNoQueryAction markStatusSerialNoQueryAction = new UIVsMarkStatusSerialNoQueryAction();
		if ("nouse".equals(event)) {
			markList = markStatusSerialNoQueryAction.noUsefindByConditions(conditions);
		} else if ("provide".equals(event)) {
			// For provide, the whole condition is replaced: the user code comes from the UserCode
			// parameter instead of the session, there is no company filter, and serial numbers
			// sort as stored.
			userCode = request.getParameter("UserCode");
			conditions = " visaCode = '" + escapeSql(visaCode) + "' " + "AND visaStatus In ('" + visaStatus + "')" + "AND userCode = '" + escapeSql(userCode) + "' " + "Order By VisaSerialNo";
			markList = markStatusSerialNoQueryAction.providefindByConditions(conditions);
		} else if ("use".equals(event)) {
			markList = markStatusSerialNoQueryAction.usefindByConditions(conditions);
		} else {
			// Any other event, including "dossier", uses callBackfindByConditions.
			markList = markStatusSerialNoQueryAction.callBackfindByConditions(conditions);
		}
		VsDataTransViewHelper vsDataTransViewHelper = new VsDataTransViewHelper();
		vsDataTransViewHelper.setMarkList(markList);
		request.setAttribute("vsDataTransViewHelper", vsDataTransViewHelper);
		forward = "list";
		return mapping.findForward(forward);
	}

	// doubles single quotes so a value cannot leave its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
