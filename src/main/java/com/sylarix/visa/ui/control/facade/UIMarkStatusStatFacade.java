/*
 * Runs the visa status statistics query. On a first request, UIMarkStatusStatAction builds the
 * conditions from the request, and tableType and orderWay are then read back from request
 * attributes. All three are saved in the session. A later request with a non-empty conditions
 * parameter replaces all three with those saved copies. The count is checked against the
 * configured limit before one page is loaded, and Excel mode also loads every row.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.ui.control.action.UIMarkStatusStatAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title:单证使用统计 Facade </p> 
 * 
 */

public class UIMarkStatusStatFacade extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 变量声明
		String conditions = "";
		String repolicyNo = "";
		int count = 0;
		Collection markStatusStatList = null;
		PageRecord pageRecord = null;
		String tableType="";//表存储类别
		String orderWay = "";//查询排序方式
        String forward = "success";
        UIMarkStatusStatAction uiMarkStatusStatAction = new UIMarkStatusStatAction();
		String EditType = request.getParameter("EditType");
		//获取单证类别
		if (request.getParameter("tableType")!= null){
			tableType = request.getParameter("tableType");
			// Only letters, digits, underscore, dot and pipe are accepted; anything else goes to
			// the error forward.
			if (!isSafeSqlText(tableType, "[A-Za-z0-9_.|]*")) {
				return (mapping.findForward("error"));
			}
			request.setAttribute("tableType", tableType);
		}
		//获取查询排序方式
		if (request.getParameter("orderWay")!= null){
			orderWay = request.getParameter("orderWay");
			// orderWay must be empty or an ORDER BY, in any case, followed by comma-separated
			// column names. " ORDER BY visaSerialNo, visaCode" passes, but "ORDER BY visaSerialNo
			// DESC" fails on the direction word.
			if (!isSafeSqlText(orderWay, "(?i)(\\s*ORDER BY\\s+[A-Za-z0-9_.]+(\\s*,\\s*[A-Za-z0-9_.]+)*)?")) {
				return (mapping.findForward("error"));
			}
			request.setAttribute("orderWay", orderWay);
		}
		//获取查询条件
		if (request.getParameter("conditions")!= null){
			conditions = request.getParameter("conditions");
			request.setAttribute("conditions", conditions);
		} 
		//翻页、导出时使用第一次查询保存在session中的条件
		if(!conditions.equals("")){
			conditions = (String)request.getSession().getAttribute("UIMarkStatusStatFacade.conditions");
			tableType = (String)request.getSession().getAttribute("UIMarkStatusStatFacade.tableType");
			orderWay = (String)request.getSession().getAttribute("UIMarkStatusStatFacade.orderWay");
		}
		
		// tableType and orderWay are read from request attributes, so a validated parameter stored
		// above carries into the session here.
		if(conditions == null || conditions.equals("")){//用户第一次查询，用默认的查询条件查询
			System.out.println("--第一次查询--conditions为空----");
			conditions = uiMarkStatusStatAction.requestMarkStatusStatConditions(request);
			tableType = (String)request.getAttribute("tableType");
			orderWay = (String)request.getAttribute("orderWay");
			request.getSession().setAttribute("UIMarkStatusStatFacade.conditions", conditions);
			request.getSession().setAttribute("UIMarkStatusStatFacade.tableType", tableType);
			request.getSession().setAttribute("UIMarkStatusStatFacade.orderWay", orderWay);
		}
		
		System.out.println("----UIMarkStatusStatFacade------orderWay---" + orderWay);		
		System.out.println("----UIMarkStatusStatFacade------tableType---" + tableType);	
		System.out.println("----UIMarkStatusStatFacade------conditions---" + conditions);

		//判断查询数量，返回分页
		count = uiMarkStatusStatAction.getRowsCount(tableType,orderWay,conditions,request);
		
		//系统对查询出的最大纪录数的限制
		if (count > Integer.parseInt(AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
			//如果查询数大于最大限制数则把异常的放在request中.
			request.setAttribute("org.apache.struts.action.EXCEPTION",
							new UserException(-98,-1200,"UIMarkStatusStatFacade",
									"查询记录超过"+ AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT")+ "条，请增加查询条件！"));
			return (mapping.findForward("error"));
		}
		
		pageRecord = uiMarkStatusStatAction.MarkStatusStatfindByConditions(tableType,orderWay,conditions,request);
      
		// 页面list信息赋值
		markStatusStatList = pageRecord.getResult();
		request.setAttribute("markStatusStatList", markStatusStatList);
		// Marks list state first; in Excel mode the same attribute is overwritten with "excel"
		// below.
		if (EditType != null) request.setAttribute(EditType, "list");//全局变量list 状态设置
		
		if ("excel".equals(EditType)) {//如果是EXCEL模式对所有数据进行查询
			forward = "excel";

			Collection markStatusStatListAll = uiMarkStatusStatAction.findByConditions(tableType,orderWay,conditions,request);
			request.setAttribute(EditType, "excel");//全局变量excel 状态设置
			request.setAttribute("markStatusStatListAll", markStatusStatListAll);
		}
		return (mapping.findForward(forward));
	 }

	/**
	 * String.matches requires the whole value to fit the pattern, so a value that matches only in
	 * part is rejected.
	 */
	private static boolean isSafeSqlText(String value, String pattern) {
		return value.matches(pattern);
	}
}
