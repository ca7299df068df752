/*
 * Struts action that lists a page of provide records for the "postponelist" edit type. It builds a
 * where clause from optional start and end serial numbers and passes it, with page number and page
 * size, to UIVsProvideAction.findByCondition. Each returned record's status flag code is replaced
 * by a localized message, and the list and paging data go to VsProvideViewHelper for the page. Any
 * other EditType still runs the query, with an empty condition, and is forwarded to "error".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.EcardImportAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.viewhelper.VsMarkHelper;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.Resources;

public class UIEcardEcardHavesales extends Action {
	public static Logger logger = Logger
			.getLogger(UIEcardAccreditShowFacade.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Stays "error" unless EditType equals "postponelist", in which case the forward name
		// becomes that value.
		String forward = "error";
    	String loadFlag=request.getParameter("EditType");
    	// 声明返回值
		Collection vsStoragedto = null;
		Collection vsStoragedtonew = new ArrayList();
		PageRecord pagerecord = null;
		// 声明取功能
		UIVsMarkAction uiVsMarkAction = new UIVsMarkAction();
		EcardImportAction ecardImportAction = new EcardImportAction();
		UIVsProvideAction uiVsProvideAction = new UIVsProvideAction();
		VsMarkHelper vsMarkHelper = new VsMarkHelper();
		// 其它参数
		int pageNo = 0;
		int rowPerPage = 0;
		int intOpration = 0;
		PageDto pagedto = new PageDto();
		// Visa代码
		String visaCode = "";
		// 业务号码、
		String businessNo = "";
		// 起始序列号
		String startSerialNo = "";
		// 截至序列号
		String endSerialNo = "";
		VsProvideViewHelper vsProvideViewHelper = new VsProvideViewHelper();

		// 定义变量
		// 起始序列号
		String startSerialNo2 = "";
		// 截至序列号
		String endSerialNo2 = "";
		// 延期日期
		String postponeDate1 = "";

		// 调用系统日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sysDate = sdf.format(new Date());
		String strWhere = "";
		// 会话超时检查
		if (((String) request.getSession().getAttribute("userCode")) == null) {
			UserException e = new UserException(-98, -1200,
					"UIVsStorageQueryFacade", BaseResources
							.formatMessage("exception.CommonSessionOvertime"));
			request.setAttribute("org.apache.struts.action.EXCEPTION", e);
			return mapping.findForward("AdminTimeOut");
		}
		 if("postponelist".equals(loadFlag))
        {
        	startSerialNo2 =request.getParameter("vsStorageStartSerialNo");
			endSerialNo2=request.getParameter("vsStorageEndSerialNo");
			// "1=1 " gives a base that each optional condition can be appended to with " And". For
			// example, start "A100" and end "A200" give "1=1  And StartSerialno<='A100' And
			// EndSerialno >='A200' ORDER BY Confirmdate DESC", which matches records whose range
			// covers both bounds.
			strWhere ="1=1 ";
			// 单引号转义，防止SQL注入
			if(startSerialNo2!=null&&!startSerialNo2.equals("")){
			strWhere=strWhere+" And StartSerialno<="+"'".concat(startSerialNo2.replace("'", "''")).concat("'");
			}
			if(endSerialNo2!=null&&!endSerialNo2.equals("")){
			strWhere=strWhere+" And EndSerialno >="+"'".concat(endSerialNo2.replace("'", "''")).concat("'");
			}
			// The ordering travels inside the condition string, so the finder must append it as
			// the tail of its where text; newest confirm dates come first.
			strWhere +=" ORDER BY Confirmdate DESC";
        	forward = loadFlag;
        }
		 
		try {
			// A missing pageNo means page 1. Non-numeric text throws NumberFormatException, which
			// the general catch rethrows.
			if (request.getParameter("pageNo") != null) {
				pageNo = Integer.parseInt(request.getParameter("pageNo"));
			} else {
				pageNo = 1;
			}
			if (request.getParameter("rowsPerPage") != null) {
				rowPerPage = Integer.parseInt(request
						.getParameter("rowsPerPage"));
			} else {
				// Without a rowsPerPage parameter, the page size comes from the
				// sysconst.ROWS_PERPAGE setting.
				rowPerPage = Integer.parseInt(AppConfig
						.get("sysconst.ROWS_PERPAGE"));
			}
			// 按条件分页查询发放记录
			pagerecord = uiVsProvideAction.findByCondition(strWhere,
					pageNo, rowPerPage);
			pagedto.setPageNo(pageNo);
			pagedto.setRowsPerPage(rowPerPage);
			pagedto.setTotalPage(pagerecord.getTotalPageCount());
			vsStoragedto = pagerecord.getResult();
			VsProvideDto vs = null;
			Iterator iterator = vsStoragedto.iterator();
			while (iterator.hasNext()) {
				vs = (VsProvideDto) iterator.next();
				// Flags are trimmed so padded codes still match. Codes other than 0, 1 and 2 keep
				// their raw value, and a null flag would throw NullPointerException at trim.
				if(vs.getFlag().trim().equals("0")){
		    		vs.setFlag(Resources.getMessage(request,"prompt.ecard.ProvideOk"));
		    		}
		    		else if(vs.getFlag().trim().equals("1")){
			    		vs.setFlag(Resources.getMessage(request,"prompt.ecard.FeeStatus"));
			    	}else if(vs.getFlag().trim().equals("2")){
			    		vs.setFlag(Resources.getMessage(request,"prompt.msg.FeePast"));
			    }
				vsStoragedtonew.add(vs);
			}
			// The stored condition includes the ORDER BY tail.
			request.setAttribute("conditions",strWhere);
			vsProvideViewHelper.vsprovideListToRequest(request, vsStoragedtonew,pagedto);
		} catch (UserException e) {
			request.setAttribute("org.apache.struts.action.EXCEPTION", e);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

		return mapping.findForward(forward);
	}
}
