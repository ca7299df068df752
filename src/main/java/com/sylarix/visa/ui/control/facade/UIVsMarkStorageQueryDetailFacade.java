/*
 * Shows the marks of one visa code and company within a serial-number range, passing the table
 * list in tableType and a fixed ORDER BY to UIMarkDetailQueryAction. The condition string is built
 * from request parameters with escapeSql, or taken from a "conditions" parameter that matches the
 * same shape, and is put back on the request. The action first counts matching rows and the
 * request ends at the error forward above sysconst.MARKDETAILQUERY_LIMIT_COUNT. Otherwise it
 * fetches the page, whose rows and a PageDto go on the request before forwarding to "success".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIMarkDetailQueryAction;

import java.sql.SQLException;
import java.util.Collection;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsMarkStorageQueryDetailFacade extends Action {
	  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception,
		    UserException, SQLException {
		    String conditions = ""; //查询条件
		    int pageNo = 0; // 第几页
		    int rowsPerPage = 0; //每页行数
		    int count = 0; //总数
		    Collection collection = null; //总纪录集
		    PageRecord pageRecord = null;
		    PageDto pageDto = new PageDto();
		    String tableType = "VsUnUsedMark|VsMark|VsMarkHis";
		    String orderWay = "ORDER BY visaCode,userCode,useDate";
		    String visaCode = request.getParameter("visaCode");
		    String paymentFlag = "";
		    String comCode = request.getParameter("comCode");
		    request.setAttribute("comCode", comCode);
		    
		    String startSerialNo = request.getParameter("startSerialNo");
		    String endSerialNo = request.getParameter("endSerialNo");
		    // conditions starts empty, so this block always builds the clause from visaCode,
		    // comCode and the serial-number range.
		    if (conditions.equals("")) {
		      conditions = " VisaCode ='" +
		          escapeSql(visaCode) + "'" +
		          " AND ComCode='" +
		          escapeSql(comCode) + "'" +
		          " AND VisaSerialNo between '" +
		          escapeSql(startSerialNo) + "'" +
		          " and '" +
		          escapeSql(endSerialNo) + "'";
		      request.setAttribute("conditions", conditions);
		    }

		    // A client-sent conditions string replaces the built one only if it matches this exact
		    // shape, where each quoted value may hold single quotes only as doubled pairs, the
		    // form escapeSql produces. A string that does not match is ignored and the built
		    // clause is kept.
		    if (request.getParameter("conditions") != null) {
		      //只接受与上面拼装格式一致的查询条件
		      if (Pattern.matches(" VisaCode ='(?:[^']|'')*' AND ComCode='(?:[^']|'')*'"
		          + " AND VisaSerialNo between '(?:[^']|'')*' and '(?:[^']|'')*'", request.getParameter("conditions"))) {
		        conditions = request.getParameter("conditions");
		      }
		      request.setAttribute("conditions", conditions);
		    }
		    // PaymentFlag defaults to "0" when absent and is put on the request only when it was
		    // sent.
		    if (request.getParameter("PaymentFlag") != null) {
		      paymentFlag = request.getParameter("PaymentFlag");
		      request.setAttribute("PaymentFlag", paymentFlag);
		    }else{
		      paymentFlag = "0";
		    }
		    UIMarkDetailQueryAction uiMarkDetailQueryAction = new
		        UIMarkDetailQueryAction();
		    count = uiMarkDetailQueryAction.getRowsCount(tableType, orderWay,
		        conditions, paymentFlag);
		    // Counting first lets an oversized result stop at the error forward before any rows
		    // are fetched.
		    if (count > Integer.parseInt(AppConfig.get(
		        "sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
		      request.setAttribute(Globals.EXCEPTION_KEY,
		                           new UserException(-98,
		          -1200, "MARKDETAILQUERY_LIMIT_COUNT",
		          "查询记录超过" + AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT") +
		          "条，请增加查询条件！"));
		      return mapping.findForward("error");
		    }

		    pageRecord = uiMarkDetailQueryAction.MarkQueryfindByConditions(
		        tableType,
		        orderWay, conditions, paymentFlag,
		        request);
		    collection = pageRecord.getResult(); //结果集

		    collection = pageRecord.getResult(); //总纪录集
		    request.setAttribute("vsMarkStorageQueryDetailListview",
		                         collection);
		    // pageNo and rowsPerPage keep their initial 0 here; the total page count is the only
		    // value taken from the PageRecord.
		    pageDto.setPageNo(pageNo);
		    pageDto.setTotalPage(pageRecord.getTotalPageCount());
		    pageDto.setRowsPerPage(rowsPerPage);
		    request.setAttribute("pageDto", pageDto);


		    return mapping.findForward("success");
		  }

	  // doubles single quotes so a value cannot leave its SQL string literal
	  private static String escapeSql(String value) {
		    return value == null ? null : value.replace("'", "''");
	  }

}
