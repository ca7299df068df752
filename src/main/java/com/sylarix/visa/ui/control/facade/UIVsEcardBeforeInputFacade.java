/*
 * Struts action that prepares the entry page for a new certificate application. For the visa codes
 * submitted from the previous page, it looks up each code's definition and provide limit and
 * builds a VsDrawDto row with quantity 0 and the applied status. It then loads the company's level
 * record under type "0" and registers the unit's Chinese and English names as database resources.
 * Finally it fills the other form fields with blanks, the session user and company, and today's
 * date, and forwards to "input" with EditType "new".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.international.DbResourceManager;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsLimitAction;
import com.sylarix.visa.ui.model.VsLevelFindByPrimaryKeyCommand;

import java.sql.SQLException;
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

/**
 * Purpose:实体单证申领的录入页面显示
 */
public class UIVsEcardBeforeInputFacade extends Action {
	  public static Logger logger = Logger.getLogger(UIVsEcardBeforeInputFacade.class);

	  /**
	   * Reads the user and company from the session without a timeout check. The vsDrawVisaCode
	   * array must be present, because its length sizes vscodeDto before the try block.
	   */
	  public ActionForward execute(ActionMapping mapping,
	                               ActionForm myform,
	                               HttpServletRequest request,
	                               HttpServletResponse response) throws Exception {
	        String forward = "error";
	        String usercode = (String) request.getSession().getAttribute("userCode");
	        String username = (String) request.getSession().getAttribute("userName");
	        String comcode = (String) request.getSession().getAttribute("comCode");
	        String comname = (String) request.getSession().getAttribute("comName");
	        
	        String strVisaCode[] = request.getParameterValues("vsDrawVisaCode");
	        String strEditType = request.getParameter("EditType");
	        int ProvideLimit = 0;
	        Collection vsdrawDtoList = new ArrayList();
	        VsDrawDto vsdrawDto = null;
	        VsCodeDto vscodeDto[] = new VsCodeDto[strVisaCode.length];
	        //获得当前系统时间
	        String strDateTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

	        UIVsDrawAction uivsdrawadtion = new UIVsDrawAction();
	        UIVsCodeAction uivscodeaction = new UIVsCodeAction();
	        try {

	            //把添加的证件类型信息显示到页面
	            for (int i = 1; i < strVisaCode.length; i++) {
	                // Rows are built from index 1 onward of the submitted codes. A code whose
	                // definition lookup returns null produces no row.
	                vsdrawDto = new VsDrawDto();
	                //根据证件类型代码查询出证件类型信息
	                vscodeDto[i] = uivscodeaction.findByPrimaryKey(strVisaCode[i]);
	                if (vscodeDto[i] != null) {
	                    //设置id为null
	                    vsdrawDto.setDrawID("null");
	                    //设置证件代码
	                    vsdrawDto.setVisaCode(strVisaCode[i]);
	                    //设置证件名称
	                    vsdrawDto.setVisaName(vscodeDto[i].getVisaName());
	                    //设置证件种类
	                    vsdrawDto.setVisaKind(vscodeDto[i].getVisaKind());
	                    // Kinds 0, 1 and 2 map to display names; any other kind leaves the kind
	                    // name unset. getVisaKind must not return null here.
	                    if (vscodeDto[i].getVisaKind().equals("0")) {
	                        vsdrawDto.setVisaKindName("有号单证");
	                    } else if (vscodeDto[i].getVisaKind().equals("1")) {
	                        vsdrawDto.setVisaKindName("无号单证");
	                    } else if (vscodeDto[i].getVisaKind().equals("2")) {
	                        vsdrawDto.setVisaKindName("非印刷单证");
	                    }
	                    //设置申请数量
	                    vsdrawDto.setQuantity(0);
	                    //设置状态为申请
	                    vsdrawDto.setOperateStatus(AppConfig.get("sysconst.OPERATESTATUS.APPLIED"));
	                    // The limit is looked up per visa code with type "1" and the operator's
	                    // user code. When no limit record exists, the row keeps its default
	                    // provide limit.
	                    UIVsLimitAction uivsLimitaction = new UIVsLimitAction();
	                    //查询上级机构的提供限额
										VsLimitDto vslimitDto = uivsLimitaction.findByPrimaryKey(strVisaCode[i], "1", usercode);
	                    if (vslimitDto != null) {
	                    	//设置提供限额
	                        vsdrawDto.setProvideLimit(vslimitDto.getProvidelimit());
	                    }
	                    //把申请证件信息添加到集合
	                    vsdrawDtoList.add(vsdrawDto);
	                }
	            }
	        } catch (SQLException sqlex) {
	            // Both catches rethrow unchanged, so a lookup failure leaves execute without
	            // setting any request attributes or choosing a forward.
	            throw sqlex;
	        } catch (Exception ex1) {
	            throw ex1;
	        }

	        //根据事件主键查询提供者
	        VsLevelDto vslevelDto = null;
	        // The level record is fetched with type "0" and the session company code. Its names
	        // are registered under the key unitCode + "vsLevel" for both zh_cn and en_us; when no
	        // record is found, nothing is registered.
	        VsLevelFindByPrimaryKeyCommand vsLevelFindByPrimaryKeyCommand = new VsLevelFindByPrimaryKeyCommand("0", comcode);
	        vslevelDto = (VsLevelDto) vsLevelFindByPrimaryKeyCommand.execute();
	        if (vslevelDto != null) {
	            DbResourceManager.createResource(vslevelDto.getUnitCode() + "vsLevel", "zh_cn", vslevelDto.getUnitName());
	            DbResourceManager.createResource(vslevelDto.getUnitCode() + "vsLevel", "en_us", vslevelDto.getUnitEName());

	        }
	        // The provider fields start empty with type "0", while the accepter code is the
	        // session company and the accepter name is the session user name.
	        request.setAttribute("VsdrawDtoList", vsdrawDtoList);
	        request.setAttribute("providerType", "0");
	        request.setAttribute("providerCode", "");
	        request.setAttribute("providerName", "");
	        request.setAttribute("accepterType", "");
	        request.setAttribute("accepterCode", comcode);
	        request.setAttribute("accepterName", username);
	        request.setAttribute("approverCode", "");
	        request.setAttribute("approverName", "");
	        request.setAttribute("handlerCode", "");
	        request.setAttribute("handlerName", "");
	        request.setAttribute("operateExplain", "");
	        // The same yyyy/MM/dd string fills OperateDate, InputDate and InputTime, so InputTime
	        // carries a date rather than a time of day.
	        request.setAttribute("OperateDate", strDateTime);
	        request.setAttribute("InputDate", strDateTime);
	        request.setAttribute("InputTime", strDateTime);
	        request.setAttribute("operatorCode", usercode);
	        request.setAttribute("agreementNo", "");
	        request.setAttribute("bank", "");
	        request.setAttribute("account", "");
	        request.setAttribute("accountName", "");
	        forward = "input";
	        request.setAttribute("EditType", "new");
	        return mapping.findForward(forward);
	    }

}
