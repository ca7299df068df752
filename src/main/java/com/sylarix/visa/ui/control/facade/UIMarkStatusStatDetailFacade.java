/*
 * Serves the detail rows behind a visa status statistic. The table set comes from an explicit
 * tableType parameter or is mapped from visaStatus. A first query builds a serial-number range
 * condition and keeps it, with tableType, in the session; later page or export requests reuse that
 * saved copy. Counting and page loading go through UIMarkDetailQueryAction with a fixed sort order
 * and a payment flag. A count above the configured limit sends the request to "error", and Excel
 * mode adds the full result list.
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

/**
 * <p>Title:单证使用统计明细 Facade </p> 
 * 
 */

public class UIMarkStatusStatDetailFacade extends Action {

        public ActionForward execute(ActionMapping mapping, ActionForm form,
                        HttpServletRequest request, HttpServletResponse response)
                        throws Exception {
                // 变量声明
                String conditions = "";
                int count = 0;
                Collection markStatusStatDetailList = null;
                PageRecord pageRecord = null;
                String visaCode = request.getParameter("visaCode");// 单证类型号
                String userCode = request.getParameter("userCode");// 操作员
                String startVisaSerialNo = request.getParameter("startVisaSerialNo");// 单证起始号
                String endVisaSerialNo = request.getParameter("endVisaSerialNo");// 单证截止号
                String visaStatus = request.getParameter("visaStatus");// 单证状态
                String tableType = "";// 表类别（查询用）
                String PaymentFlag = "";//收费控制标记
                // The sort order goes to the action as its own argument rather than being appended
                // to conditions.
                String orderWay=" ORDER BY visaSerialNo";
                String forward = "success";
                
              //将页面值放入作用域以便使用
                request.setAttribute("startVisaSerialNo", startVisaSerialNo);
                request.setAttribute("endVisaSerialNo", endVisaSerialNo);
              //若jsp页面上有传入的tableType值，使用传入的值，没有传入的值，由业务逻辑判断
                if (request.getParameter("tableType")!= null){
                	tableType = request.getParameter("tableType");
                	if (!tableType.matches("[A-Za-z0-9_.|]*")) {
                		return (mapping.findForward("error"));
                	}
                	request.setAttribute("tableType", tableType);
                }
                else{
                	//在库操作
                	if (visaStatus.equals( AppConfig
                        	.get("sysconst.VISASTATUS.STORAGE"))||
                    		visaStatus.equals(AppConfig
                            .get("sysconst.VISASTATUS.PROVIDED"))||
                    		visaStatus.equals(AppConfig
                            .get("sysconst.VISASTATUS.RECYCLEREGIST"))||
                            visaStatus.equals(AppConfig
                            .get("sysconst.VISASTATUS.RECYCLECONFIRM")))
                	{
                		tableType = "VsUnUsedMark";
                	} 
                	//使用操作表
                	else if (visaStatus.equals(AppConfig
                            .get("sysconst.VISASTATUS.USEREADY"))|| 
                            visaStatus.equals(AppConfig
                                    .get("sysconst.VISASTATUS.USED"))|| 
                            visaStatus.equals(AppConfig
                                    .get("sysconst.VISASTATUS.LOSE"))|| 
                            visaStatus.equals(AppConfig
                                    .get("sysconst.VISASTATUS.ANNUL"))||
                            visaStatus.equals(AppConfig
                                    .get("sysconst.VISASTATUS.STOPREGIST"))||
                            visaStatus.equals(AppConfig
                                    .get("sysconst.VISASTATUS.STOPCONFIRM"))||
                            visaStatus.equals(AppConfig
                                    .get("sysconst.VISASTATUS.WRITEOFF"))) {
                    	
                    	tableType ="VsMark|VsMarkHis";
                	}
                }
                
                UIMarkDetailQueryAction uiMarkDetailQueryAction = new UIMarkDetailQueryAction();
                String EditType = request.getParameter("EditType");

                // Session values are reused only when a conditions parameter is present and a
                // first query has already saved conditions; the parameter's own text is not read.
                // The saved tableType then replaces whatever was worked out above.
                if (request.getParameter("conditions")!= null
                		&& request.getSession().getAttribute("UIMarkStatusStatDetailFacade.conditions") != null){
                	// 翻页、导出时使用第一次查询保存在session中的条件
                	conditions = (String) request.getSession().getAttribute("UIMarkStatusStatDetailFacade.conditions");
                	tableType = (String) request.getSession().getAttribute("UIMarkStatusStatDetailFacade.tableType");
                	request.setAttribute("conditions", conditions);
                } else {
                	// Each value has its quotes doubled before concatenation. With start 0001 and
                	// end 0100 the condition ends in " AND visaSerialNo>='0001' AND
                	// visaSerialNo<='0100'".
                	conditions = " visaCode='" + quoteValue(visaCode) + "'"
                    	+ " AND userCode='" + quoteValue(userCode) + "'" 
                    	+ " AND visaStatus='" + quoteValue(visaStatus) + "'" 
                    	+ " AND visaSerialNo>='" + quoteValue(startVisaSerialNo) + "'" 
                    	+ " AND visaSerialNo<='" + quoteValue(endVisaSerialNo) + "'";
                	// Saving both values lets paging and export repeat this query; a new first
                	// query in the same session overwrites them.
                	request.getSession().setAttribute("UIMarkStatusStatDetailFacade.conditions", conditions);
                	request.getSession().setAttribute("UIMarkStatusStatDetailFacade.tableType", tableType);
     
                }
                
                // PaymentFlag defaults to "0" and is exposed to the page only when the request
                // supplied it.
                if (request.getParameter("PaymentFlag")!= null){
                	PaymentFlag = request.getParameter("PaymentFlag");
                	request.setAttribute("PaymentFlag", PaymentFlag);
                } else {
                	PaymentFlag ="0";     
                }

                // The count uses the same table, order, conditions and flag as the page query, so
                // the limit check matches what would be loaded.
                count = uiMarkDetailQueryAction.getRowsCount(tableType,orderWay,conditions,PaymentFlag);
                // 系统对查询出的最大纪录数的限制
                if (count > Integer.parseInt(AppConfig.get(
                                "sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
                        // 如果查询数大于最大限制数则把异常的放在request中.
                        request.setAttribute("org.apache.struts.action.EXCEPTION",
                                        new UserException(
                                                        -98,
                                                        -1200,
                                                        "UIMarkQueryInputFacade",
                                                        "查询记录超过"
                                                                        + AppConfig
                                                                                        .get("sysconst.MARKDETAILQUERY_LIMIT_COUNT")
                                                                        + "条，请增加查询条件！"));
                        return (mapping.findForward("error"));
                }

                pageRecord = uiMarkDetailQueryAction.MarkQueryfindByConditions(tableType,orderWay,conditions,PaymentFlag,request);


                // 页面信息
                markStatusStatDetailList = pageRecord.getResult();
                // Set after the query so the page sees the values actually used, including those
                // taken from the session.
                request.setAttribute("tableType", tableType);
                request.setAttribute("conditions", conditions);
                request.setAttribute("markStatusStatDetailList",
                                markStatusStatDetailList);


                // Excel mode keeps the page list and also loads every matching row through
                // findByConditions with identical arguments.
                if ("excel".equals(EditType)) {// 如果是EXCEL模式对所有数据进行查询
                        forward = "excel";

                        Collection markStatusStatDetailListAll = uiMarkDetailQueryAction.
                        findByConditions(tableType,orderWay,conditions,PaymentFlag);
                        
                        request.setAttribute(EditType, "excel");// 全局变量excel 状态设置
                        request.setAttribute("markStatusStatDetailListAll",
                                        markStatusStatDetailListAll);
                }

                return (mapping.findForward(forward));
        }

        /**
         * Doubles each single quote, so a'b becomes a''b. Null is returned unchanged and
         * concatenates as the text null.
         */
        private static String quoteValue(String value) {
                return value == null ? null : value.replace("'", "''");
        }
}
