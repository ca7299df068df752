/*
 * Struts action for the multi-condition mark detail query. It gathers the SQL condition, table
 * type, order and payment flag from request parameters, from the session, or from
 * UIMarkDetailQueryAction.requestDetailQueryConditions. It rejects the query when the row count
 * exceeds the configured limit, and otherwise puts one page of results on the request. The
 * condition, table type and order are kept in the session under UIMarkDetailQueryFacade.* keys so
 * later requests reuse them, and EditType "excel" also loads the unpaged result.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.ui.control.action.UIMarkDetailQueryAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMarkDetailQueryFacade extends Action{
  //单证多条件查询
  //执行此方法时候，单证信息初始化查询条件信息已经录入内容
  public ActionForward execute(ActionMapping mapping, ActionForm from,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception{
    String conditions = "";   //查询条件,
    int count = 0;     //查询结果记录数
    Collection collection = null;
    PageRecord pageRecord = null;
    String tableType = "";          //所查单证信息表类型
    String orderWay = "";          //排序方式
    String forward = "success";         //跳转标志
    String strPaymentFlag="";       //单证状态查询字段。
    UIMarkDetailQueryAction uiMarkDetailQueryAction = new UIMarkDetailQueryAction();
    //若是直接从主页面进来
  String EditType=request.getParameter("EditType");
    if (request.getParameter("tableType")!=null){
      tableType = request.getParameter("tableType");
      request.setAttribute("tableType", tableType);
    }
    if (request.getParameter("orderWay")!=null){
            orderWay = request.getParameter("orderWay");
            request.setAttribute("orderWay", orderWay);
          }
    if (request.getParameter("conditions")!=null){
      conditions= request.getParameter("conditions");
      request.setAttribute("conditions", conditions);
    }
    if (request.getParameter("paymentFlag")!=null){
      strPaymentFlag= request.getParameter("paymentFlag");
      request.setAttribute("paymentFlag", strPaymentFlag);
    }
    //翻页、导出时使用第一次查询保存在session中的条件
    if (!conditions.equals("")){
      conditions = (String)request.getSession().getAttribute("UIMarkDetailQueryFacade.conditions");
      tableType = (String)request.getSession().getAttribute("UIMarkDetailQueryFacade.tableType");
      orderWay = (String)request.getSession().getAttribute("UIMarkDetailQueryFacade.orderWay");
    }
    //从初始化面板中进入(有查询条件)
    if (conditions == null || conditions.equals("")){
      conditions = uiMarkDetailQueryAction.requestDetailQueryConditions(request);
      // The table type, order and payment flag are read back from request attributes, which
      // include the parameter copies made above. The first three are then stored in the session
      // for later requests.
      tableType = (String)request.getAttribute("tableType");
      orderWay = (String)request.getAttribute("orderWay");
      strPaymentFlag = (String)request.getAttribute("paymentFlag");
      request.getSession().setAttribute("UIMarkDetailQueryFacade.conditions", conditions);
      request.getSession().setAttribute("UIMarkDetailQueryFacade.tableType", tableType);
      request.getSession().setAttribute("UIMarkDetailQueryFacade.orderWay", orderWay);
    }
    //获取查询条件下的记录数，并与限量核对
    count = uiMarkDetailQueryAction.getRowsCount(tableType, orderWay, conditions,strPaymentFlag);
    // Only a count strictly greater than the limit fails: with a limit of 500, 501 rows go to the
    // error page and 500 proceed. A configured limit that is not a number makes parseInt throw
    // NumberFormatException.
    if (count>Integer.parseInt(AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))){
      request.setAttribute("org.apache.struts.action.EXCEPTION",
                          new UserException(-98, -1200, "MARKDETAILQUERY_LIMIT_COUNT",
                                            "\u67e5\u8be2\u8bb0\u5f55\u8d85\u8fc7"+AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT")+"\u6761\uff0c\u8bf7\u589e\u52a0\u67e5\u8be2\u6761\u4ef6\uff01"));
      return mapping.findForward("error");
    }
    //分页查询处理
    pageRecord = uiMarkDetailQueryAction.MarkQueryfindByConditions(tableType, orderWay, conditions,strPaymentFlag, request);
    collection = pageRecord.getResult();
    request.setAttribute("markDetailQueryList",collection);
    if (EditType!=null) request.setAttribute(EditType,"list");
    if ("excel".equals(EditType)){
      forward="excel";
      // The export list is fetched without paging, in addition to the paged list already set on
      // the request.
      Collection markDetailQueryListAll=uiMarkDetailQueryAction.findByConditions(tableType,orderWay,conditions,strPaymentFlag);
      request.setAttribute(EditType,"excel");
      request.setAttribute("markDetailQueryListAll",markDetailQueryListAll);
    }
    return mapping.findForward(forward);
  }
}
