/*
 * Struts action that runs one hand-over operation, picked by the UIAction request parameter:
 * entry, modification and confirmation submits, deletion, paged confirm/delete/modify/general
 * queries, and single-record detail views. Every request first needs a userCode in the session,
 * otherwise it forwards to AdminTimeOut. Submit branches get DTOs that VsAgHandOverViewHelper
 * builds from the request and pass them to UIVsAgHandOverAction, which does the database work.
 * Query branches build a condition string on the first search and keep it in the session under
 * handOverConditions_ plus the event name, then reuse it on later page turns. Results reach the
 * JSP through the HandOverDto request attribute, and the forward name chosen by the branch is
 * resolved through the ActionMapping at the end.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.HandOverDto;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;
import com.sylarix.visa.ui.control.action.UIVsAgHandOverAction;
import com.sylarix.visa.ui.control.viewhelper.VsAgHandOverViewHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsAgHandOverFacade extends Action {
    /**
     * Each event value matches at most one branch below, because every check compares against a
     * different string. An unknown or missing UIAction runs no branch and leaves forward at
     * "initial".
     */
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
                                 HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    	String forward = "initial";
        String event = "";
        int pageNo = 0;
        int rowsPerPage = 0;
        int totalPage = 0;
        Collection collection = null;
        PageRecord pageRecord = null;

        //判断用户session是否超时
        String userCode = (String) httpServletRequest.getSession().getAttribute("userCode");
        // getSession() creates a session when none exists, so a fresh session also lands here,
        // since it carries no userCode. The UserException is stored under the Struts exception key
        // so the AdminTimeOut page can read it.
        if (userCode == null) {
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                    new UserException(-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
            return actionMapping.findForward("AdminTimeOut");
        }
        //实例化handOverAction和VsAgHandOverViewHelper
        UIVsAgHandOverAction uIVsAgHandOverAction = new UIVsAgHandOverAction();
        VsAgHandOverViewHelper vsAgHandOverViewHelper = new VsAgHandOverViewHelper();
        // getParameter returns null when UIAction is absent. Every check below is written as
        // literal.equals(event), so a null event simply matches nothing.
        event = httpServletRequest.getParameter("UIAction");
        System.out.println("++++++httpServletRequest.getParameter is"+httpServletRequest.getParameter("UIAction"));

        //录入提交
        if ("submit".equals(event)) {
            try {
            	//实例化一个VsAgHandOverDto链表 handOverList
                List handOverList = vsAgHandOverViewHelper.getVsAgHandOverDtoSubmitList(httpServletRequest);
                //将handOverList插入数据库中
                uIVsAgHandOverAction.insertHandOverList(handOverList);
                forward = "success";
            } catch (UserException usee) {
                // A UserException from the helper or the action is replaced with a fixed 登记失败
                // message and the error forward, so its own text is not shown. SQL and other
                // exceptions are rethrown unchanged to Struts.
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999,
                        "UIVsLimitFacade.delete", "登记失败"));
                return actionMapping.findForward("error");
            } catch (SQLException sqle) {
                throw sqle;
            } catch (Exception e) {
                throw e;
            }
        }
        
        //修改提交
        if ("modify".equals(event)) {
            try {
            	//实例化一个VsAgHandOverDto modifyhandOverList
            	VsAgHandOverDto vsHandOverDto = vsAgHandOverViewHelper.getModifyHandOverDto(httpServletRequest);
                //将修改内容写入数据库中
                uIVsAgHandOverAction.modifyVsAgHandOverDto(vsHandOverDto);
                forward = "success";
            } catch (UserException usee) {
                // Same handling as the submit branch, with 修改失败 as the fixed message.
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999,
                        "UIVsLimitFacade.delete", "修改失败"));
                return actionMapping.findForward("error");
            } catch (SQLException sqle) {                
                throw sqle;
            } catch (Exception e) {
                throw e;
            }
        }

        //确认单证交接提交
        if ("confirm".equals(event)) {
            try {
            	// The session comCode is passed along with the list to confirmHandOverList.
            	String comCode = (String) httpServletRequest.getSession().getAttribute("comCode");
            	//实例化一个VsAgHandOverDto链表 handOverList
                List handOverList = vsAgHandOverViewHelper.getVsAgHandOverDtoConFirmList(httpServletRequest);
                //将handOverList中的内容送入数据库中
                uIVsAgHandOverAction.confirmHandOverList(handOverList, comCode);
                forward = "success";
            } catch (UserException usee) {
                // Unlike submit and modify, this branch appends the original error message so the
                // error page shows why confirmation failed.
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999,
                        "UIVsLimitFacade.delete", "确认失败！！　"+usee.getErrorMessage()));
                return actionMapping.findForward("error");
            } catch (SQLException sqle) {                
                throw sqle;
            } catch (Exception e) {                
                throw e;
            }
        }
        
        //单证交接确认查询
        if ("confirmQuery".equals(event)) {
        	
        	/** 取得查询条件 ：

    			页面传回conditions值时直接使用，
    			
    			否则通过getConfirmConditions方法重新计算conditions
    			*/

    			String conditions = httpServletRequest.getParameter("conditions");

    			//翻页时使用本次会话中保存的conditions
    			if(conditions !=null && !conditions.equals("")){
    				// A non-empty conditions parameter only signals a page turn. Its value is
    				// discarded and the string saved in the session on the first query is used
    				// instead. If the session holds none, the null falls through to the rebuild
    				// below.
    				conditions = (String) httpServletRequest.getSession().getAttribute("handOverConditions_" + event);
    			}
    			//第一次查询，无法从jsp文件中取得conditions，需自己拼装成conditions
    			if(conditions ==null  || conditions.equals("") ){

    				System.out.println("start acheive conditions");
    			    //添加用户最新选择的筛选条件
    				conditions= vsAgHandOverViewHelper.getConfirmConditions(httpServletRequest);
    				//只取单据状态为 0 的 记录
    				conditions = conditions+"AND HandOverType = '0'";
    				// The key includes the event name, so confirmQuery, deleteQuery, modifyQuery
    				// and query each keep their own saved filter in one session.
    				httpServletRequest.getSession().setAttribute("handOverConditions_" + event, conditions);
    			}

    			  // Page defaults to 1. A non-numeric pageNo or rowsPerPage makes parseInt throw
    			  // NumberFormatException out of execute.
    			  if(httpServletRequest.getParameter("pageNo")==null){
    				  pageNo= 1;
    			  }else{
    				  pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
    			  }

    			  if (httpServletRequest.getParameter("rowsPerPage") != null) {
    				  rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
    			  }else{
    				  // Without a rowsPerPage parameter, the page size comes from the
    				  // sysconst.ROWS_PERPAGE configuration entry.
    				  rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
    			  }

    			  pageRecord = uIVsAgHandOverAction.findByConditions(conditions, pageNo, rowsPerPage);
    			  totalPage = pageRecord.getTotalPageCount();
    			  // The page number handed to the JSP is the one PageRecord reports, not the one
    			  // requested, so it matches the rows findByConditions actually returned.
    			  pageNo = pageRecord.getPageNo();
    			  collection = pageRecord.getResult();
    			  HandOverDto handOverDto = new HandOverDto();
    			  handOverDto.setCollection(collection);
    			  handOverDto.setPageNo(pageNo);
    			  handOverDto.setTotalPage(totalPage);
    			  httpServletRequest.setAttribute("HandOverDto", handOverDto);  

    			  forward = "confirmquery";
        }
        
        //单证交接删除查询 和 修改
        if ("deleteQuery".equals(event)||"modifyQuery".equals(event)) {
        	
        	/** 取得查询条件 ：

			页面传回conditions值时直接使用，
			
			否则通过getDeleteConditions方法重新计算conditions
			*/

			String conditions = httpServletRequest.getParameter("conditions");

			//翻页时使用本次会话中保存的conditions
			if(conditions !=null && !conditions.equals("")){
				conditions = (String) httpServletRequest.getSession().getAttribute("handOverConditions_" + event);
			}
			//第一次查询，无法从jsp文件中取得conditions，需自己拼装成conditions
			if(conditions ==null  || conditions.equals("") ){

			    //添加用户最新选择的筛选条件
				String operatorCode = (String) httpServletRequest.getSession().getAttribute("userCode");
				conditions= vsAgHandOverViewHelper.getDeleteConditions(httpServletRequest);
				//只取单据状态为 0 且由当前用户录入的记录
				conditions = conditions+" and HandOverType = '0' and OperatorCode = '"+operatorCode+"'";
				httpServletRequest.getSession().setAttribute("handOverConditions_" + event, conditions);
			}

			  if(httpServletRequest.getParameter("pageNo")==null){
				  pageNo= 1;
			  }else{
				  pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
			  }

			  if (httpServletRequest.getParameter("rowsPerPage") != null) {
				  rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
			  }else{
				  rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
			  }

			  pageRecord = uIVsAgHandOverAction.findByConditions(conditions, pageNo, rowsPerPage);
			  totalPage = pageRecord.getTotalPageCount();
			  pageNo = pageRecord.getPageNo();
			  collection = pageRecord.getResult();
			  HandOverDto handOverDto = new HandOverDto();
			  handOverDto.setCollection(collection);
			  handOverDto.setPageNo(pageNo);
			  handOverDto.setTotalPage(totalPage);
			  httpServletRequest.setAttribute("HandOverDto", handOverDto);     
			  // deleteQuery and modifyQuery share the same query and differ only in the page they
			  // forward to.
			  if ("deleteQuery".equals(event)) {
				  forward = "deletequery";
			  }else{
				  forward = "modifyquery";
			  }
        }
        
        //单证交接删除提交
        if ("delete".equals(event)) {
            try {            	         	 
            	// getParameterValues returns every submitted handOverId, or null when none was
            	// sent. The array goes to the action as is.
            	String handOverID[] = httpServletRequest.getParameterValues("handOverId");                
                uIVsAgHandOverAction.deleteSubmitHandOver(handOverID);
                forward = "success";
            } catch (UserException usee) {
                // A UserException becomes a fixed 删除失败 message on the error page, while SQL and
                // other exceptions are rethrown.
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999,
                        "UIVsLimitFacade.delete", "删除失败"));
                return actionMapping.findForward("error");
            } catch (SQLException sqle) {
                forward = "fail";
                throw sqle;
            } catch (Exception e) {
                forward = "fail";
                throw e;               
            }
        }
        
        //确认、删除、修改查询及普通查询  显示明细信息
        if ("confirmQueryDetail".equals(event)||"deleteQueryDetail".equals(event)||"modifyQueryDetail".equals(event)||"querydetail".equals(event)) {
        	//单证交接id
        	String handoverid = httpServletRequest.getParameter("handOverId");
        	//通过单证交接id得到其所有信息
        	VsAgHandOverDto vsAgHandOverDto = uIVsAgHandOverAction.findByPrimaryKey(handoverid);
        	 // Detail views store a single VsAgHandOverDto under the same HandOverDto attribute
        	 // name that the list pages use for a HandOverDto, so each detail JSP reads the domain
        	 // DTO. Exceptions here are not caught and leave execute directly.
        	 httpServletRequest.setAttribute("HandOverDto", vsAgHandOverDto);
        	 // The four detail events load the record the same way and differ only in the forward.
        	 if ("confirmQueryDetail".equals(event)) {
        		 forward = "confirmqueryshow";
        	 }else if("deleteQueryDetail".equals(event)){
        		 forward = "deletequeryshow";
        	 }else if("modifyQueryDetail".equals(event)){
        		 forward = "modifyqueryshow";
        	 }else if("querydetail".equals(event)){
        		 forward = "querydetail";
        	 }
        }
        
        //单证交接查询
        if ("query".equals(event)) {
            try {            	
            	//用于翻页时的条件取得
            	String conditions = httpServletRequest.getParameter("conditions");
            	//翻页时使用本次会话中保存的conditions
            	if(conditions !=null && !conditions.equals("")){
            		conditions = (String) httpServletRequest.getSession().getAttribute("handOverConditions_" + event);
            	}
            	//第一次查询，需自己拼装成conditions
				if(conditions ==null  || conditions.equals("") ){						
					// The general query adds no HandOverType or OperatorCode filter of its own, so
					// it lists whatever the helper's conditions select.
					conditions= vsAgHandOverViewHelper.getQueryCondidtions(httpServletRequest);
					httpServletRequest.getSession().setAttribute("handOverConditions_" + event, conditions);
				}                     
            	
                /*------------------------------------------------以下条件用于翻页------------------------------------------------------*/

                if (httpServletRequest.getParameter("pageNo") == null){
                    pageNo = 1;
                }else{
                    pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
                }

                if (httpServletRequest.getParameter("rowsPerPage") != null) {
                    rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
                }else{
                    rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
                }
                //查询显示结果，　存入到Collection collection中
                pageRecord = uIVsAgHandOverAction.findByConditions(conditions, pageNo, rowsPerPage);
                totalPage = pageRecord.getTotalPageCount();
                pageNo = pageRecord.getPageNo();
                collection = pageRecord.getResult();
                
                //构造一个HandOverDto类，以便通过这个类可以在jsp文件中显示出这些信息
                HandOverDto handOverDto = new HandOverDto();
                handOverDto.setCollection(collection);
                handOverDto.setPageNo(pageNo);
                handOverDto.setTotalPage(totalPage);
                // Only this branch also hands the conditions string to the JSP.
                handOverDto.setConditions(conditions);
                httpServletRequest.setAttribute("HandOverDto", handOverDto);
                forward = "query";
            } catch (UserException usee) {
                // Every exception here, UserException included, is rethrown rather than mapped to
                // the error forward.
                forward = "fail";
                throw usee;
            } catch (SQLException sqle) {
                forward = "fail";
                throw sqle;
            } catch (Exception e) {
                forward = "fail";                
                throw e;
            }
        }
        System.out.println("forward is:" + forward);
        // The names assigned to forward above must exist as forwards in this action's Struts
        // mapping.
        ActionForward actionForward = actionMapping.findForward(forward);
        return actionForward;
    }
}
