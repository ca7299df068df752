/*
 * Prepares the machine-printed issue entry page. With a vsProvideDrawID parameter it loads that
 * draw request and rejects it when it is missing, already fully issued, or not addressed to the
 * current operator; otherwise it builds the issue DTO from it. Without a draw ID it builds a DTO
 * for an issue with no draw request. Both paths then put the DTO, today's date, an edit type, the
 * draw quantity and a visa kind name on the request.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: VisaWeb</p>
 * 
 * <p>Description: 签证系统</p>
 * 
 * <p>Description: 机打发放</p>
 * <p>Description: 发放录入之前操作类</p>
 * 
 *
 */
public class UIVsProvideBeforeInputFacade extends Action {
	
	public static Logger logger = Logger.getLogger(UIVsProvideBeforeInputFacade.class);

	public UIVsProvideBeforeInputFacade() {

	}
	 
	  public ActionForward execute(
	      ActionMapping actionMapping,
	      ActionForm actionForm,
	      HttpServletRequest httpServletRequest,
	      HttpServletResponse httpServletResponse)throws Exception{
	    
    // Each rejection returns the forward named false, with a UserException under the Struts
    // exception key.
    String forward = "false";

    //从session中取得当前操作员信息    
    final HttpSession session = httpServletRequest.getSession();
    final String usercode = (String)session.getAttribute("userCode");
    final String comcode = (String)session.getAttribute("comCode");

    //取得申领ID
    final String strDrawId = httpServletRequest.getParameter("vsProvideDrawID");
    
    String strEditType = "";  //用于区分只有申领ID的领用申请和没有申领ID的领用申请
    VsDrawDto vsdrawDto = null;
    VsCodeDto vscodeDto = null;
    VsProvideDto vsprovideDto = new VsProvideDto();
    VsProvideViewHelper vsprovideVidwHelper = new VsProvideViewHelper();    
    UIVsDrawAction uiVsDrawAction = new UIVsDrawAction();
    UIVsCodeAction uiVsCodeAction = new UIVsCodeAction();
    
    final String strDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    
    if((strDrawId != null) && (! strDrawId.equals(""))){  //如果申领ID存在，则提取相应的记录
    	try{
    		vsdrawDto = uiVsDrawAction.findByPrimaryKey(strDrawId);
    	}catch (SQLException sqlex) {
			throw sqlex;
		}catch (Exception ex1) {
			throw ex1;
		}
    	
    	if(vsdrawDto == null){
    		httpServletRequest.setAttribute(
    				"org.apache.struts.action.EXCEPTION",
			                new UserException(-98,-1200, "UIVsDrawBeforeInputFacade",
			                "数据库中没有您申领的单证类型代码！"));
    		return actionMapping.findForward(forward);
    	}
        String operatestatus = vsdrawDto.getOperateStatus();
        // Operate status 1 marks a draw request that has already been fully issued, so it cannot
        // be issued again.
        if(operatestatus.equals("1")){
        	httpServletRequest.setAttribute(
    				"org.apache.struts.action.EXCEPTION",
			                new UserException(-98,-1200, "UIVsProvideBeforeInputFacade",
			                "该申领ID已经发放完毕，不能再次发放！"));
    		return actionMapping.findForward(forward);
        }      
	
    	String providerCode = vsdrawDto.getProviderCode();
    	String DZSYS = (String)session.getAttribute("DZSYS");
    	// Passes when the provider code equals the user code, or when DZSYS is 0 and the provider
    	// code equals the company code. For example, with DZSYS 0 and comcode A, provider A
    	// passes. With DZSYS 1, the same request is refused unless the provider code equals the
    	// user code.
    	if(!("0".equals(DZSYS)&&(providerCode.equals(comcode)||providerCode.equals(usercode))) && !providerCode.equals(usercode)){
    		httpServletRequest.setAttribute(
    				"org.apache.struts.action.EXCEPTION",
			                new UserException(-98,-1200, "UIVsProvideBeforeInputFacade",
			                "此申领ID不是提交到本部门的领用申请或者您不是该部门的单证管理员！"));
    		return actionMapping.findForward(forward);
    	}
    	try{
    		vscodeDto = uiVsCodeAction.findByPrimaryKey(vsdrawDto.getVisaCode());	    	
    		// The view helper fills the issue DTO from the draw record. The requested quantity
    		// goes on the request as a string, and the edit type comes from sysconst.EDITTYPE.NEW.
    		vsprovideDto = vsprovideVidwHelper.provideBeforeInputIni(httpServletRequest,vsdrawDto);
    		
    		httpServletRequest.setAttribute("DrawQuantity",Integer.toString(vsdrawDto.getQuantity()));
    		strEditType = AppConfig.get("sysconst.EDITTYPE.NEW");
    		
    		forward ="success";
    	}catch (Exception ex2) {
			throw ex2;
		}
    }else{
    	// The helper builds the DTO for the visa kind named by sysconst.VISAKIND.MARK. The edit
    	// type is sysconst.EDITTYPE.NODRAW and the quantity shown is 0.
    	vsprovideDto = vsprovideVidwHelper.noDrawProvideBeforeInputIni(httpServletRequest,AppConfig.get("sysconst.VISAKIND.MARK"));
    	strEditType = AppConfig.get("sysconst.EDITTYPE.NODRAW");
    	
		httpServletRequest.setAttribute("DrawQuantity","0");
		forward ="success";
    }
    httpServletRequest.setAttribute("VsProvideDto",vsprovideDto);
    // All three date attributes get the same yyyy-MM-dd string, so InputTime carries no time of
    // day.
    httpServletRequest.setAttribute("OperateDate",strDateTime);
    httpServletRequest.setAttribute("InputDate",strDateTime);
    httpServletRequest.setAttribute("InputTime",strDateTime);
    
    httpServletRequest.setAttribute("EditType",strEditType);
    
    httpServletRequest.setAttribute("VisaKindName",AppConfig.get("sysconst.VISAKINDNAME.MARK"));
    // A UIAction parameter replaces the success forward with its own value as the forward name.
    // Rejected requests have already returned and never reach this.
    if(httpServletRequest.getParameter("UIAction") != null){
       forward= httpServletRequest.getParameter("UIAction");
    }
	  
	  return actionMapping.findForward(forward);
  }


}
