/*
 * Prepares request attributes for the no-number document entry page according to an operation
 * type. The type is matched against three AppConfig operation codes to choose parallel arrays of
 * status display names and status values, a page title and an initial status. A blank DTO row, the
 * initial-status DTO, the logged-in user code and today's date are then set on the request.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.MarkInputDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *无号单证录入类
 * 
 */
public class NoMarkInputViewHelper {
	public static Logger logger = Logger.getLogger(NoMarkInputViewHelper.class);
    /**
     * 用户初次进入时数据初始化操作,request的初次取值，用于用户登录后初始化执行记录用户信息
     * request 请求处理时的初始化
     * OperateType 操作的业务类型
     * @throws Exception
     */
    public void requestBeforeInputIni(HttpServletRequest request,String OperateType) throws Exception{
    	//初始化MarkInputDto
    	MarkInputDto markInputDto = new MarkInputDto();
    	// This second DTO carries only the initial status and is exposed as MarkInputDtoIni,
    	// separate from the blank row in MarkInputDtoList.
    	MarkInputDto markInputDto2 = new MarkInputDto();
    	HttpSession session = request.getSession();
        
    	//传递给jsp的集合类
    	String[] visaStatusOptions = null;
    	String[] visaStatusOptionValeus = null;
    	String pageTitle="";
    	String iniVisaStatus ="";
    	// OperateType must be non-null, since equals is called on it. If it matches none of the
    	// three codes, the option arrays stay null and the title and initial status stay empty.
    	if(OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USED")))
    	{
    		visaStatusOptions = new String[]{AppConfig.get("sysconst.VISASTATUSNAME.USEREADY")};//激活待用单证
    		visaStatusOptionValeus = new String[]{AppConfig.get("sysconst.VISASTATUS.USEREADY")};//激活待用单证
    		pageTitle = "无号单证使用登记";
			iniVisaStatus=AppConfig.get("sysconst.VISASTATUS.USEREADY");
    	}
    	else if(OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USEREADY")))
    	{
    		// Names and values are parallel: position k of the names array labels position k of
    		// the values array, in the order STORAGE, USEREADY, RECYCLECONFIRM.
    		visaStatusOptions = new String[]{AppConfig.get("sysconst.VISASTATUSNAME.STORAGE"),
											 AppConfig.get("sysconst.VISASTATUSNAME.USEREADY"),
											 AppConfig.get("sysconst.VISASTATUSNAME.RECYCLECONFIRM")};
    		visaStatusOptionValeus = new String[]{AppConfig.get("sysconst.VISASTATUS.STORAGE"),
					 							  AppConfig.get("sysconst.VISASTATUS.USEREADY"),
					 							  AppConfig.get("sysconst.VISASTATUS.RECYCLECONFIRM")};
    		pageTitle = "无号单证可使用登记";
			// For this operation the form starts at the STORAGE status value, although the other
			// two values remain selectable.
			iniVisaStatus=AppConfig.get("sysconst.VISASTATUS.STORAGE");
    	}
    	else if(OperateType.equals(AppConfig.get("sysconst.VISAOPERATE.USEREADYOVER")))
    	{
    		// Same options, title and initial status as the USED case.
    		visaStatusOptions = new String[]{AppConfig.get("sysconst.VISASTATUSNAME.USEREADY")};//激活待用单证
    		visaStatusOptionValeus = new String[]{AppConfig.get("sysconst.VISASTATUS.USEREADY")};//激活待用单证
    		pageTitle = "无号单证使用登记";
			iniVisaStatus=AppConfig.get("sysconst.VISASTATUS.USEREADY");
    	}

    	markInputDto.setVisaCode("");
    	markInputDto.setVisaName("");
    	markInputDto.setVisaKind("");
    	markInputDto.setQuantity(0);
    	markInputDto.setUserType("");
    	markInputDto.setUserCode("");
    	markInputDto.setUserName("");
    	markInputDto2.setVisaStatus(iniVisaStatus);
        //初始化MarkInputDtoList
        Collection MarkInputDtoList = new ArrayList();
        //添加MarkInputDto到MarkInputDtoList里
        MarkInputDtoList.add(markInputDto);
        request.setAttribute("MarkInputDtoList", MarkInputDtoList);
        request.setAttribute("MarkInputDtoIni", markInputDto2);
        request.setAttribute("visaStatusOptions", visaStatusOptions);
        request.setAttribute("visaStatusOptionValues", visaStatusOptionValeus);
        request.setAttribute("pageTitle", pageTitle);
        // The session's userCode pre-fills the operator code; unlike MarkInputViewHelper, no
        // company or user name attributes are set.
        request.setAttribute("OperatorCode",(String)session.getAttribute("userCode"));
        
      //今天的日期
        String strDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        request.setAttribute("InputTime", strDateTime);
        request.setAttribute("UseDate", strDateTime);
    }
    
}
