/*
 * Struts action that handles VsCodeSetDto configuration records, with the operation picked by the
 * UIAction parameter: a blank input form, saving new and edited records, showing or editing one
 * record, deleting checked records, and a paged list. A record is identified by five request
 * values, visaCode, riskCode, certiType, comCode and rationType, which findByPrimaryKey and
 * deleteVsCodeSetDto both take together. Form and list pages receive a VsBusinessConfigViewHelper,
 * and its operateType names the event the form sends next, so input leads to inputSave and update
 * leads to updateSave. The list query's condition string is kept in the session under
 * vsBusinessConfigConditions and reused while paging. A missing userCode in the session sends any
 * request to AdminTimeOut first.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeSetDto;
import com.sylarix.visa.ui.control.action.UIVsBusinessConfigAction;
import com.sylarix.visa.ui.control.viewhelper.VsBusinessConfigViewHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsBusinessConfigFacade extends Action {

    /**
     * Each branch checks a different event, except query and update, which share one branch, so at
     * most one branch runs per request.
     */
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
                                 HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        String forward = "initial";
        String event = "";        
        int pageNo = 0;
        int rowsPerPage = 0;
        Collection collection = null;
        PageRecord pageRecord = null;
        //判断用户session是否超时
        String userCode = (String) httpServletRequest.getSession().getAttribute("userCode");
        if (userCode == null) {
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                    new UserException(-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
            return actionMapping.findForward("AdminTimeOut");
        }
        //实例化UIVsBusinessConfigAction
        UIVsBusinessConfigAction uIVsBusinessConfigAction = new UIVsBusinessConfigAction();
        event = httpServletRequest.getParameter("UIAction");
        // A missing UIAction becomes "initial", which no branch matches, so the request forwards
        // to the initial page.
        if (event == null) {
        	event = "initial";
        	
        }
        System.out.println("event is :" + event);

        //初始化
        if ("input".equals(event)) {
        	VsBusinessConfigViewHelper vsBusinessConfigViewHelper = new VsBusinessConfigViewHelper();
        	// An empty VsCodeSetDto gives the input form blank fields, and operateType inputSave
        	// makes its submit come back to the save branch.
        	vsBusinessConfigViewHelper.setvsCodeSetDto(new VsCodeSetDto()); 
        	vsBusinessConfigViewHelper.setOperateType("inputSave");
        	httpServletRequest.setAttribute("vsBusinessConfigViewHelper", vsBusinessConfigViewHelper);
            forward = "input";
        }

        //录入保存
        if ("inputSave".equals(event)) {
            try {              
                // getInputMessage works from the request itself and returns the forward name to
                // use. A UserException it throws is put on the error page as is.
                forward = uIVsBusinessConfigAction.getInputMessage(httpServletRequest);               
            } catch (UserException user) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", user);
                return actionMapping.findForward("error");
            } 
        }
        //修改/查询 初始化
        if ("query".equals(event) || "update".equals(event)) {        	
        	String visaCode=httpServletRequest.getParameter("visaCode");
        	String riskCode=httpServletRequest.getParameter("riskCode");
        	String certiType=httpServletRequest.getParameter("certiType");
        	String comCode=httpServletRequest.getParameter("comCode");
        	String rationType=httpServletRequest.getParameter("rationType");
           
            // Query and update load the record the same way from the five request values and
            // differ only in how it is presented.
            VsCodeSetDto vsCodeSetDto = uIVsBusinessConfigAction.findByPrimaryKey(visaCode,riskCode,certiType,comCode,rationType);
            //查询就只是显示
            if ("query".equals(event)) {          
            	 System.out.println("test business=====");
            	System.out.println("test vsCodeSetDto.getCertiType"+vsCodeSetDto.getCertiType());
            	httpServletRequest.setAttribute("vsCodeSetDto", vsCodeSetDto);  
                forward = "query";
            } else {//修改			
            	 System.out.println("test business modify====");
            	 VsBusinessConfigViewHelper vsBusinessConfigViewHelper = new VsBusinessConfigViewHelper();
            	 vsBusinessConfigViewHelper.setOperateType("updateSave");
            	vsBusinessConfigViewHelper.setvsCodeSetDto(vsCodeSetDto); 
            	// The same input form is reused for editing. operateType updateSave routes its
            	// submit to the branch below, and editType carries readonly to the page.
            	vsBusinessConfigViewHelper.setEditType("readonly");
            	httpServletRequest.setAttribute("vsBusinessConfigViewHelper", vsBusinessConfigViewHelper);
                forward = "input";
            }
        }
        //实现修改提交
        if ("updateSave".equals(event)) {
        	System.out.println("test updatesave====");
            try { 
            	// Any exception from the update is caught and only turns the forward into fail, so
            	// no error detail reaches the page.
            	uIVsBusinessConfigAction.updateVsCodeSetDto(httpServletRequest);
                forward = "success";
            } catch (Exception e) {
                forward = "fail";
            }          
        }
        //删除
        if ("delete".equals(event)) {		
        	String[] visacode=httpServletRequest.getParameterValues("visaCode");
        	String[] riskCode=httpServletRequest.getParameterValues("riskCode");
        	String[] certitype=httpServletRequest.getParameterValues("certiType");
        	String[] comcode=httpServletRequest.getParameterValues("comCode");
        	String[] rationtype=httpServletRequest.getParameterValues("rationType");
        	
        		// The packed arrays are sized by riskCode, so the non-empty certitype entries from
        		// index 1 on must not outnumber riskCode.length, or the copy below throws
        		// ArrayIndexOutOfBoundsException.
        		String[] visaCode=new String[riskCode.length];
        		String[] certiType=new String[riskCode.length];
        		String[] comCode=new String[riskCode.length];
        		String[] rationType=new String[riskCode.length];
        		
            	String message="";
            	String LINE_SEPARATOR = System.getProperty("line.separator");
            	//为了去除多选框全部删除时由于判断而出现的 第一个空值的问题
            	//为了去除多选框全部删除时由于判断而出现的 往数组加空值的问题
            	int i=0;
            	// Index 0 of the submitted arrays is skipped, and positions whose certiType is
            	// empty are dropped, packing the rest from index 0. For example, certitype ["",
            	// "C1", "", "C2"] gives certiType [C1, C2, ...], and visaCode, comCode and
            	// rationType are copied from the same positions 1 and 3.
            	for(int j=1;j<certitype.length;j++){
            		if(!certitype[j].equals("")){
            			certiType[i]=certitype[j];
            			comCode[i]=comcode[j];
            			rationType[i]=rationtype[j];
            			visaCode[i]=visacode[j];
            			i++;
            		}
            	}
            try {            	
                // riskCode is read straight from the request starting at index 1, so riskCode[i]
                // pairs with packed entry i-1. With riskCode ["", R1, R2] and the packing above,
                // the loop deletes (R1, C1) and then (R2, C2).
                for(i=1;i<riskCode.length;i++){
                	System.out.println("visaCode is ="+visaCode[i-1]+"' riskCode is ='"+riskCode[i]+"' certiType is = '"+certiType[i-1]+"' comCode is = '"+comCode[i-1]+"' rationType is = '"+rationType[i-1]+"'");
                	String str=uIVsBusinessConfigAction.deleteVsCodeSetDto(visaCode[i-1], riskCode[i], certiType[i-1], comCode[i-1], rationType[i-1]);                	
                	 //但当出现删除失败时，我们就这退出循环。不再删除之后的记录，同时显示信息
                	if(str!= null && !str.equals("")  ){
                		message=message+"单证类型代码为  '"+visaCode[i-1]+"'  险种代码为　'"+riskCode[i]+"' 单证类型为　'"+certiType[i-1]+"' 机构代码为 '"+comCode[i-1]+"' 定额类型为 '"+rationType[i-1]+"' 的记录删除失败！！"+LINE_SEPARATOR;
                		httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(-98, -9999,
                                "UIVsBusinessConfigFacade.delete", message));
                		System.out.println("message is ===="+message);
                		return actionMapping.findForward("error");
                	}else{
                		message=message+"单证类型代码为  '"+visaCode[i-1]+"'  险种代码为　'"+riskCode[i]+"' 单证类型为　'"+certiType[i-1]+"' 机构代码为 '"+comCode[i-1]+"' 定额类型为 '"+rationType[i-1]+"' 的记录删除成功！！"+LINE_SEPARATOR;
                	}            	
                }               
                // The success message is only printed to the console; the success forward carries
                // no message.
                System.out.println("message is :"+message);
                forward = "success";
            } catch (UserException usee) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", usee);
                return actionMapping.findForward("error");
            } catch (SQLException sqle) {
                forward = "fail";
                throw sqle;
            } catch (Exception e) {
                forward = "fail";                
                throw e;
            }
           
        }
        //查询显示多条记录
        if ("conditions".equals(event)) {   
        	
            String conditions = (String) httpServletRequest.getSession().getAttribute("vsBusinessConfigConditions");
            // The saved session string is reused only when the request carries a conditions
            // parameter and the session already holds a value. A first search without that
            // parameter always rebuilds the string and overwrites the saved one.
            if (httpServletRequest.getParameter("conditions") == null || conditions == null) {
                //用于第一次的条件取得
            	conditions=uIVsBusinessConfigAction.getConditions(httpServletRequest);
            	httpServletRequest.getSession().setAttribute("vsBusinessConfigConditions", conditions);
            }
            System.out.println("conditions is====="+conditions);

            if (httpServletRequest.getParameter("pageNo") != null) {
                pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
            } else {
                pageNo = 1;
            }

            if (httpServletRequest.getParameter("rowsPerPage") != null) {
                rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
            } else {
                // Without a rowsPerPage parameter, the page size comes from the
                // sysconst.ROWS_PERPAGE configuration entry; a non-numeric value makes parseInt
                // throw.
                rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
            }

            pageRecord = uIVsBusinessConfigAction.findByConditons(conditions, pageNo, rowsPerPage);
          
            List codeSetList=new ArrayList();
            collection = pageRecord.getResult();
            System.out.print("==========collent select end");
            
            // A null page result still yields a one-element list holding a blank VsCodeSetDto,
            // while an empty non-null result yields an empty list.
            if(collection  != null){           	
            	
            	for (Iterator it = collection.iterator(); it.hasNext();) {
                	
                	VsCodeSetDto vsCodeSetDto=(VsCodeSetDto)it.next();          	    		
                	codeSetList.add(vsCodeSetDto);
                }            	
            }else{
            	codeSetList.add(new VsCodeSetDto());
            }
            VsBusinessConfigViewHelper vsBusinessConfigViewHelper=new VsBusinessConfigViewHelper();
            vsBusinessConfigViewHelper.setPageNo(pageRecord.getPageNo());
            vsBusinessConfigViewHelper.setTotalPage(pageRecord.getTotalPageCount());
            // The submitted search fields are copied onto the view helper alongside the paging
            // data, the record list and the conditions string.
            vsBusinessConfigViewHelper.setRiskCode(httpServletRequest.getParameter("riskCode"));
            vsBusinessConfigViewHelper.setCertiType(httpServletRequest.getParameter("certiType"));
            vsBusinessConfigViewHelper.setComCode(httpServletRequest.getParameter("comCode"));
            vsBusinessConfigViewHelper.setRationType(httpServletRequest.getParameter("rationType"));
            vsBusinessConfigViewHelper.setVisaCode(httpServletRequest.getParameter("visaCode"));
            vsBusinessConfigViewHelper.setVsCodeSetList(codeSetList);
            vsBusinessConfigViewHelper.setConditions(conditions);
            httpServletRequest.setAttribute("vsBusinessConfigViewHelper", vsBusinessConfigViewHelper);
            forward = "conditions";
        }

        System.out.println("forward is:" + forward);
        // The names assigned to forward above must exist as forwards in this action's Struts
        // mapping.
        ActionForward actionForward = actionMapping.findForward(forward);
        return actionForward;
    }
}
