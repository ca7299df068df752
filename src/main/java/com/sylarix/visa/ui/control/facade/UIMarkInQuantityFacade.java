/*
 * Struts action that lists the marks of one visa code held by one organization in any of five
 * configured statuses. It builds a SQL condition from visaCode and comCode, and accepts a
 * client-supplied conditions string only if it has exactly that shape. It then enforces the
 * configured row limit and puts one page of results from UIMarkDetailQueryAction on the request.
 * The three table names travel as a single '|'-joined string, with a fixed order clause.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.ui.control.action.UIMarkDetailQueryAction;

import java.sql.SQLException;
import java.util.Collection;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMarkInQuantityFacade extends Action {
  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws
      Exception, UserException, SQLException {
    String conditions = "";
    int count = 0;
    Collection collection = null;
    PageRecord pageRecord = null;
    String paymentFlag = "";
    String tableType = "";
    String orderWay = "";
    tableType = "VsUnUsedMark|VsMark|VsMarkHis";
    orderWay = "ORDER BY visaCode,userCode,useDate";

    String visaCode = request.getParameter("visaCode");
    String comCode = request.getParameter("comCode");
    // The status clause is built from five AppConfig values, and the same string is required
    // verbatim by the pattern check below.
    String statusConditions = " AND (VisaStatus='"+ AppConfig.get("sysconst.VISASTATUS.STORAGE")+ "'"+
                      " or VisaStatus='"+ AppConfig.get("sysconst.VISASTATUS.PROVIDED")+ "'" +
                     " or VisaStatus='"+ AppConfig.get("sysconst.VISASTATUS.USEREADY")+ "'" +
                     " or VisaStatus='"+ AppConfig.get("sysconst.VISASTATUS.RECYCLEREGIST") +"'" +
                     " or VisaStatus='"+ AppConfig.get("sysconst.VISASTATUS.RECYCLECONFIRM")+"')";
    // conditions is still empty here, so the default clause is always built. For example, visaCode
    // A1 and comCode C'1 give " VisaCode ='A1' AND ComCode='C''1'" followed by the status clause.
    if (conditions.equals("")) {
      conditions = " VisaCode ='" + quoteLiteral(visaCode) + "'" +
                      " AND ComCode='" + quoteLiteral(comCode) + "'" + statusConditions;
      request.setAttribute("conditions", conditions);
    }

    if (request.getParameter("conditions") != null) {
      //只接受与上面拼装格式一致的查询条件
      if (Pattern.matches(" VisaCode ='(?:[^']|'')*' AND ComCode='(?:[^']|'')*'" + Pattern.quote(statusConditions),
                          request.getParameter("conditions"))) {
        conditions = request.getParameter("conditions");
      }
      request.setAttribute("conditions", conditions);
    }
    if (request.getParameter("PaymentFlag") != null) {
      paymentFlag = request.getParameter("PaymentFlag");
      request.setAttribute("PaymentFlag", paymentFlag);
    }
    else {
      // Without a PaymentFlag parameter, the query runs with flag "0" and no PaymentFlag attribute
      // is set.
      paymentFlag = "0";
    }
    UIMarkDetailQueryAction uiMarkDetailQueryAction = new
        UIMarkDetailQueryAction();
    //获取查询条件下的记录数，并与限量核对
    count = uiMarkDetailQueryAction.getRowsCount(tableType, orderWay,
        conditions, paymentFlag);
    if (count >
        Integer.parseInt(AppConfig.get(
            "sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
      request.setAttribute("org.apache.struts.action.EXCEPTION",
                           new UserException( -98, -1200,
          "MARKDETAILQUERY_LIMIT_COUNT",
          "\u67e5\u8be2\u8bb0\u5f55\u8d85\u8fc7" +
          AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT") +
          "\u6761\uff0c\u8bf7\u589e\u52a0\u67e5\u8be2\u6761\u4ef6\uff01"));
      return mapping.findForward("error");
    }
    //分页查询处理
    pageRecord = uiMarkDetailQueryAction.MarkQueryfindByConditions(tableType,
        orderWay, conditions, paymentFlag, request);
    collection = pageRecord.getResult();
    collection = pageRecord.getResult();
    request.setAttribute("vsMarkStorageQueryDetailListview", collection);
    return mapping.findForward("success");
  }

  /**
   * Doubles every single quote so the value can sit inside a quoted SQL literal. A null value
   * stays null, which the string concatenation above turns into the text null.
   */
  private static String quoteLiteral(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("'", "''");
  }
}
