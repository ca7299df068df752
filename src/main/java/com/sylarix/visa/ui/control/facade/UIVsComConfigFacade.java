/*
 * Maintains the links between document types and companies. It dispatches on the UIAction
 * parameter, which defaults to initial when absent. In the input branch an empty helper is
 * prepared for an inputSave submit. inputSave passes the submitted rows to
 * UIVsComConfigAction.getInputMessage, which returns the forward. query and update load one link,
 * delete removes links from parallel code arrays, and updateSave rereads a link and writes it
 * back. The conditions branch returns one page of matching links in a VsComConfigViewHelper. The
 * session check runs before any branch, and an unknown event keeps the initial forward.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.ui.control.action.UIVsComConfigAction;
import com.sylarix.visa.ui.control.viewhelper.VsComConfigViewHelper;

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

/**
 * @类名: UIVsComConfigFacade
 */
public class UIVsComConfigFacade extends Action {

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
                                 HttpServletRequest httpServletRequest, 
								 HttpServletResponse httpServletResponse) throws Exception {
		
        // Stays initial unless a branch replaces it.
        String forward = "initial";
        String event = "";
        String message = "";
        
        int pageNo = 0;
        int rowsPerPage = 0;
        int totalPage = 0;

		// 列表
        Collection collection = null;
        PageRecord objPageRecord = null;
        List codeCompanyList;
        Iterator it;
        
        //Session超时处理
        if ((String)httpServletRequest.getSession().getAttribute("userCode") == null){
        	httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
        									new UserException(-98, 
        													  -1200,
        													  "UIUseReadyInputFacade", 
        													  "用户session超时，请重新登陆！"));
        	return actionMapping.findForward("AdminTimeOut");
        }			

        UIVsComConfigAction uIComConfigAction = new UIVsComConfigAction();
		event = httpServletRequest.getParameter("UIAction");
		System.out.println("++++++httpServletRequest.getParameter is" + httpServletRequest.getParameter("UIAction"));
		//当标识不存在时,直接跳回initial
        if (event == null) {
            event = "initial";
        }

		if ("input".equals(event)) {
			VsComConfigViewHelper vsComConfigViewHelper = new VsComConfigViewHelper();
			// The helper marks inputSave as the next submit and carries an empty DTO for the blank
			// form.
			vsComConfigViewHelper.setOperateType("inputSave");
			vsComConfigViewHelper.setVsCodeCompanyDto(new VsCodeCompanyDto());
			httpServletRequest.setAttribute("vsComConfigViewHelper", vsComConfigViewHelper);
			forward = "input";
		}

		if ("inputSave".equals(event)) {
			try {
				VsComConfigViewHelper vsComConfigViewHelper = new VsComConfigViewHelper();
				collection = vsComConfigViewHelper.getCodeCompanyDtoList(httpServletRequest);
				// The action chooses the forward itself, so every name it returns must exist in
				// the mapping.
				forward = uIComConfigAction.getInputMessage(collection,httpServletRequest);
			} catch (UserException usee) {
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",usee);
                return actionMapping.findForward("error");
			} catch (SQLException sqle) {
				throw sqle;
			} catch (Exception e) {
				throw e;
			}
	    }
        
        if ("query".equals(event) || "update".equals(event)) {
            try {
                String visaCode = httpServletRequest.getParameter("visaCode");
                String comCode = httpServletRequest.getParameter("comCode");
                // query and update share this lookup, use the event name as the forward, and
                // publish the result under VsCodeCompanyDto.
                VsCodeCompanyDto vsCodeCompanyDto = uIComConfigAction.findByCodeCompany(visaCode,comCode);
                forward = event;
                httpServletRequest.setAttribute("VsCodeCompanyDto",vsCodeCompanyDto);
            } catch (UserException usee) {
                throw usee;
            } catch (SQLException sqle) {
                throw sqle;
            }  catch (Exception e) {
                throw e;
            }        	
        }
       
        if ("delete".equals(event)) {
        	// Both arrays come from repeated request parameters; empty visaCode entries are
        	// dropped below, while comCode is used exactly as sent.
        	String [] visacode = httpServletRequest.getParameterValues("visaCode");
        	String [] comCode = httpServletRequest.getParameterValues("comCode");
        	
        	// Non-empty visa codes are packed to the front and the tail stays null, e.g. ["", "A",
        	// "", "B"] yields ["A", "B", null, null].
        	String [] visaCode = new String[visacode.length];
        	String LINE_SEPARATOR = System.getProperty("line.separator");
        	
        	int i=0;int j=0;
        	for(j=0;j<visacode.length;j++)
        	{
        		if(!(visacode[j].equals("")))
        		{
        			visaCode[i] = visacode[j];
        			i++;
        		}
        	}

            try {
            	// comCode[i] is paired with visaCode[i-1] starting at i=1, so comCode[0] is never
            	// used. With comCode [x, c1, c2] and codes [A, B], this deletes (A, c1) and then
            	// (B, c2).
            	for(i =1;i<comCode.length;i++){
            		uIComConfigAction.deleteCodeCompany(visaCode[i-1],comCode[i]);
            		// Each successful delete adds one line to message; on success the message is
            		// only printed to the console.
            		message = message + "comCode = '"+comCode[i]+"' visaCode = '"+visaCode[i-1]+"' 记录删除成功！！！"+LINE_SEPARATOR;
            	}
                System.out.println("message is:"+message);
                forward = "success";
            } catch (UserException usee) {
                // When a delete fails, i still points at the failing pair. The message therefore
                // lists the earlier successes and then the failed pair, and it replaces the caught
                // exception in the request.
                message = message + "comCode = '"+comCode[i]+"' visaCode = '"+visaCode[i-1]+"' 记录删除失败！！！"+LINE_SEPARATOR;
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
												new UserException(-98, 
																  -9999,
																  "UIVsLimitFacade.delete", 
																  message));
                System.out.println("message is ====" + message);
                return actionMapping.findForward("error");
            } catch (SQLException sqle) {
                forward = "fail";
                throw sqle;
            } catch (Exception e) {
                forward = "fail";
                throw e;
            }
	    }
        
		
		if ("updateSave".equals(event)) {
            try {
                String visaCode = httpServletRequest.getParameter("visaCode");
                String comCode = httpServletRequest.getParameter("comCode");
                // The link is read again and its key fields are set from the request before the
                // update; no other submitted fields are copied here.
                VsCodeCompanyDto vsCodeCompanyDto = uIComConfigAction.findByCodeCompany(visaCode,comCode);
                vsCodeCompanyDto.setComCode(comCode);
                vsCodeCompanyDto.setVisaCode(visaCode);
                uIComConfigAction.updateCodeCompany(vsCodeCompanyDto);
                forward = "success";
            } catch (UserException usee) {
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
        
        if ("conditions".equals(event)) {
			UIVsComConfigAction uIVsComConfigAction = new UIVsComConfigAction();
			
			String conditions = "";
			// Paging defaults to page 1 and to sysconst.ROWS_PERPAGE rows per page; a non-numeric
			// parameter throws NumberFormatException.
			if(httpServletRequest.getParameter("pageNo") != null)
			{
				pageNo = Integer.parseInt(httpServletRequest.getParameter("pageNo"));
			}
			else
			{
				pageNo = 1;
			}
			if(httpServletRequest.getParameter("rowsPerPage") != null)
			{
				rowsPerPage = Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
			}
			else
			{
				rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
			}
			
            // The conditions text is also stored on the helper, together with the page results.
            conditions = uIVsComConfigAction.getConditions(httpServletRequest);
            
            objPageRecord = uIComConfigAction.findByConditions(conditions,pageNo,rowsPerPage);
            
            collection = objPageRecord.getResult();
            
            codeCompanyList = new ArrayList();
            
            it = collection.iterator();
            
            // Copies the rows of the returned page into a new list for the helper.
            while(it.hasNext()){
            	VsCodeCompanyDto vsCodeCompanyDto = new VsCodeCompanyDto();
            	vsCodeCompanyDto = (VsCodeCompanyDto) it.next();
            	codeCompanyList.add(vsCodeCompanyDto);
            }
            
            totalPage = objPageRecord.getTotalPageCount();
            // pageNo is taken from the returned record rather than from the request, so the helper
            // reports the page the action actually returned.
            pageNo = objPageRecord.getPageNo();
            
            
			VsComConfigViewHelper vsComConfigViewHelper = new VsComConfigViewHelper();
			vsComConfigViewHelper.setPageNo(pageNo);
			vsComConfigViewHelper.setTotalPage(totalPage);
			vsComConfigViewHelper.setConditions(conditions);
			vsComConfigViewHelper.setCodeCompanyList(codeCompanyList);
			httpServletRequest.setAttribute("vsComConfigViewHelper", vsComConfigViewHelper);
            forward = "conditions";
	    }
        System.out.println("forward is:"+forward);
        return actionMapping.findForward(forward);
    }
    
}
