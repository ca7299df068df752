/*
 * Prepares a blank e-card draw form. It looks up the current user's level record and registers its
 * Chinese and English unit names as a localized resource. The request then gets default provider,
 * accepter, approver and handler fields, today's date, an empty draw list and a new VsDrawDto. The
 * forward depends only on whether an EditType parameter is present, and EditType is then reset to
 * "new" for the page.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.international.DbResourceManager;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.model.VsLevelFindByPrimaryKeyCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardDrawInputFacade extends Action{//E通卡领取FACADE
    public static Logger logger = Logger.getLogger(UIEcardDrawInputFacade.class);

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    	 // The initial "error" is always replaced by one of the two forwards below.
    	 String forward = "error";
    	 String usercode = (String)httpServletRequest.getSession().getAttribute("userCode");
 	        
 	     String username = (String)httpServletRequest.getSession().getAttribute("userName");
 	           
 	     String comcode = (String)httpServletRequest.getSession().getAttribute("comCode");
 	           
 	     String comname = (String)httpServletRequest.getSession().getAttribute("comName");
 	     
 	     //取得页面处理模式
 	     
 	     String strEditType = httpServletRequest.getParameter("EditType");
 	     
 	     //VsdrawDto列表
 	     Collection vsdrawDtoList = new ArrayList();
 	     
 	     VsDrawDto vsDrawDto  = new VsDrawDto();
 	     
 	      // The date is formatted as year/month/day, and this same string fills OperateDate,
 	      // InputDate and InputTime.
 	      String strDateTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
 	   
 	   //声明业务类对像
 	   UIVsDrawAction uiVsDrawAction = new UIVsDrawAction();
 	   
 	   UIVsCodeAction uiVsCodeAction = new UIVsCodeAction();
 	//单位名称
	    VsLevelDto vsLevelDto = null;
   	    // The level is looked up by the key "1" and the session userCode, so its result depends on
   	    // that user.
   	    VsLevelFindByPrimaryKeyCommand vsLevelFindByPrimaryKeyCommand = new VsLevelFindByPrimaryKeyCommand("1",usercode);
	    vsLevelDto  =(VsLevelDto) vsLevelFindByPrimaryKeyCommand.execute();
	    

		// Both locale names are registered under the unit code plus "vsLevel", so the accepterName
		// lookup below can return the name for the session's locale.
		if (vsLevelDto != null) {
			DbResourceManager.createResource(vsLevelDto.getUnitCode()+"vsLevel",
			    	 "zh_cn",vsLevelDto.getUnitName());
			 DbResourceManager.createResource(vsLevelDto.getUnitCode()+"vsLevel",
			    	 "en_us",vsLevelDto.getUnitEName());
		}
         
        httpServletRequest.setAttribute("VsdrawDtoList", vsdrawDtoList); 
        //提供者类型 单位：0，个人：1，其它：2
        httpServletRequest.setAttribute("providerType", "0"); 
        httpServletRequest.setAttribute("providerCode", "");
        httpServletRequest.setAttribute("providerName", "");
        
        httpServletRequest.setAttribute("accepterType", "");
        // The accepter defaults to the user's own company code from the session.
        httpServletRequest.setAttribute("accepterCode", comcode);
        // With no level record, accepterName is left empty instead of being looked up.
        httpServletRequest.setAttribute("accepterName", vsLevelDto == null ? "" : DbResourceManager.getResource(vsLevelDto.getUnitCode()+"vsLevel",httpServletRequest.getSession()));
        
        httpServletRequest.setAttribute("approverCode", "");
        httpServletRequest.setAttribute("approverName", "");
        
        httpServletRequest.setAttribute("handlerCode", "");
        httpServletRequest.setAttribute("handlerName", "");
        
        httpServletRequest.setAttribute("operateExplain", "");//申请原因
        httpServletRequest.setAttribute("OperateDate", strDateTime);
 	    
        httpServletRequest.setAttribute("InputDate", strDateTime);//sendwarrent 处理日期
        httpServletRequest.setAttribute("InputTime", strDateTime);//sendwarrent 处理时间
        httpServletRequest.setAttribute("operatorCode", usercode);//操作人员
        

        httpServletRequest.setAttribute("vsDrawDto", vsDrawDto);//vsdrawDto对象
        // Any EditType parameter, even an empty one, chooses printbeforinput; only a missing
        // parameter gives input.
        if(strEditType != null){//请领完登陆时
        	forward = "printbeforinput";
        }else{//请领申请登录时
        	forward = "input";
        }
        // The page always receives EditType "new", whatever value arrived.
        httpServletRequest.setAttribute("EditType", "new");
        
		return actionMapping.findForward(forward);

	}
}
