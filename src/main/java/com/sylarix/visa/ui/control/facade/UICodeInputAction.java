/*
 * Struts action behind a code-selection lookup; only codeType "comCodeByUserCode" is handled. For
 * that type, queryLogonComCode loads valid level records for the user code given in
 * otherCondition. It puts matching value and label arrays plus codeMethod on the request and
 * returns "query". Any other codeType leaves the forward as an empty string. If the lookup throws,
 * the error is logged and the action still forwards to "query" with empty arrays, so the page
 * shows an empty list.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.visa.bl.facade.BLVsLevelFacade;
import com.sylarix.visa.dto.domain.VsLevelDto;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 查询logonComCode */
public class UICodeInputAction extends Action {
	private static Log logger = LogFactory.getLog(UICodeInputAction.class);

	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		String forward = "";
		String codeType = request.getParameter("codeType");
		logger.debug("codeType="+codeType);
		// A missing codeType becomes "" so the equals check below cannot throw; only a warning is
		// logged.
		if (codeType==null) {
			codeType ="";
			logger.warn("代码录入找不到codeType");
		}
		try {
			if (codeType.equals("comCodeByUserCode")) {
			forward =queryLogonComCode(request, response);}
		} catch (Exception e) {
			logger.error("query(HttpServletRequest, HttpServletResponse)", e);
			// Empty arrays are set so the page can still render its list after a failed lookup.
			forward = "query";
			java.util.ArrayList codeValues = new java.util.ArrayList();
			java.util.ArrayList codeLabels = new java.util.ArrayList();
			request.setAttribute("codeValues", codeValues.
					toArray());
			request.setAttribute("codeLabels", codeLabels.
					toArray());
		}
		return mapping.findForward(forward);
	}

	private String queryLogonComCode(HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		java.util.ArrayList codeValues = new java.util.ArrayList();
		java.util.ArrayList codeLabels = new java.util.ArrayList();
		String forward = "query";

		//得到查询条件
		String strUserCode = request.getParameter("otherCondition");
		String strMethod= request.getParameter("codeMethod");

		com.sylarix.visa.bl.facade.BLVsLevelFacade blVsLevel =new BLVsLevelFacade();
		// 单引号转义，防止SQL注入
		String strWhere=" unittype='1' And unitcode='" + (strUserCode == null ? null : strUserCode.replace("'", "''"))+"' and validstatus = '1'"; //1--具体操作机构
		Collection result =blVsLevel.findByConditions(strWhere);

		VsLevelDto element = null;
		Iterator iter = result.iterator();
		 while (iter.hasNext()) {
		    element = (VsLevelDto) iter.next();
		    //取机构
		    codeValues.add(element.getComCode()+ "_FIELD_SEPARATOR_" +
		                   element.getComCode());
		    codeLabels.add(element.getComCode()+ "--" + element.getComName());
		  }

		  // Both arrays are filled in the same loop, so value and label at the same index describe
		  // the same record.
		  request.setAttribute("codeValues",

		                       codeValues.toArray());
		  request.setAttribute("codeLabels",

		                       codeLabels.toArray());

		  request.setAttribute("codeMethod",strMethod);

		return forward;
	}
}
