/*
 * Exports e-card data to an Excel file in the web application's system/ExportExcel folder, then
 * forwards to a download view. A session without userCode is sent to AdminTimeOut. For
 * reqTpye=excel, a name stamped with the current time is resolved to a real path,
 * EcardImportAction writes the file there from the request, and the bare file name is put in the
 * request for the download view. Any exception is shown on the error page.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.control.action.EcardImportAction;
import com.sylarix.visa.utility.pub.DateTool;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @描述: E通卡信息下载
 */
public class UIEcardDownLoadFacade extends Action {
	//日志类
	private static Logger logger = Logger.getLogger(UIVsCodeSaveFacade.class);
	
	public ActionForward execute(ActionMapping actionMapping,ActionForm 
			actionForm,HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String forward = "";
		// The reqTpye parameter name is used as it stands; if it is missing, the equals call below
		// throws, and the catch turns that into the error forward.
		String reqTpye =  httpServletRequest.getParameter("reqTpye");
		System.out.println("==================UIEcardDownLoadFacade=====================");
		
		String  fname = null ;
        StringBuffer filename = new StringBuffer();	  // 导出excel文件名	
		
		// 声明定义的变量
		VsStorageDto vsStorageDto = new VsStorageDto();
        HttpSession httpSession = httpServletRequest.getSession();
        
        try {
            // 判定用户session是否timeout
            String usr = (String) httpServletRequest.getSession().getAttribute("userCode");
            if (usr == null){
                httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", new UserException(
                        -98, -1200,
                        "UIVsStorageQueryFacade", BaseResources
                                .formatMessage("exception.CommonSessionOvertime")));
                return actionMapping
                        .findForward("AdminTimeOut");
            }
            
            // Only "excel" gives a forward name; for any other value, forward stays the empty
            // string.
            if(reqTpye.equals("excel")){  //导出excel表
            	EcardImportAction ecard = new EcardImportAction()  ; 
                // The name carries the current month, day, hour, minute and second, so exports
                // made in different seconds get different files.
                fname = File.separator +"system"+ 
    			 File.separator +"ExportExcel" + File.separator +
    			 "E通卡导出文件(" +DateTool.getNowTime("MMddhhmmss")+").xls"; 
		 
		         // getRealPath maps the web-relative name onto the server's file system, where the
		         // export is written.
		         filename.append(httpServletRequest.getSession().getServletContext().getRealPath(fname));
		         
				 ecard.EcardDownLoadFile(filename.toString(),httpServletRequest);
				 
				 //将filename中的文件名取出，作为下载文件的文件名
				 int index = fname.lastIndexOf(File.separator);
				 // For a name of the form separator + "system" + separator + "ExportExcel" +
				 // separator + "X.xls", lastIndexOf finds the last separator and the substring is
				 // "X.xls", which the view uses as the download name.
				 String fileName = fname.substring(index+1,fname.length());
				 
				 httpServletRequest.setAttribute("fileName",fileName);
				 forward = "exportExcel" ;
            }   
        } catch (Exception userex) {
            // Every exception, the session check included, ends up on the error page.
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userex);
            return actionMapping.findForward("error");
        } 
        return actionMapping.findForward(forward);
	}		
}
