/*
 * Prepares a new draw-application page for the visa codes a user selected. For each code from
 * index 1 onward whose code record is found, a VsDrawDto is built with quantity 0, the configured
 * APPLIED operate status and a kind name. The kind name comes from one of two tables, chosen by
 * the sysconst.LOCAL_COMCODE setting, and codes with no record are skipped. The list and default
 * field values, with the session user as accepter and operator and today's date, are placed on the
 * request. The forward is "printbeforinput" when an EditType parameter is present and "input"
 * otherwise.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;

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
 * <p>Title: 批量修改、打印生成新的单证领用界面Facade</p>
 * <p>Description: 单证领用提前录入界面Facade</p>
 */
public class UIVsDrawBeforeInputFacade extends Action
{
    /** 日志记录变量. */
    public static Logger logger =  Logger.getLogger(UIVsDrawBeforeInputFacade.class);

    /**
     * 构造函数
     */
    public UIVsDrawBeforeInputFacade()  {}

    public ActionForward execute(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest httpServletRequest,
                                 HttpServletResponse httpServletResponse) throws Exception
    {
        //初始转向
        String forward = "error";
        // The session user code and name become the default accepter and operator.
        String usercode = (String) httpServletRequest.getSession().getAttribute("userCode");
        String username = (String) httpServletRequest.getSession().getAttribute("userName");
        // 申请单证领用时候抓取的visaCode.
        String[] strVisaCode = httpServletRequest.getParameterValues("vsDrawVisaCode");

        // 判断是否是从打印页面的直接录入页面.
        String strEditType = httpServletRequest.getParameter("EditType");

        // 得到领用单证信息的集合.
        Collection vsdrawDtoList= new ArrayList();

        VsDrawDto vsDrawDto = null;
        // 单证信息Dto类型数组.
        VsCodeDto [] vscodeDto =new VsCodeDto[strVisaCode.length];

        // A day-precision string, reused for the operate date, input date and input time fields.
        String strDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
        UIVsCodeAction uiVsCodeAction = new UIVsCodeAction();

        try
        {
            // 我们不采集第一个数组元素.
            for (int i =1; i < strVisaCode.length ; i++) {

                vsDrawDto = new VsDrawDto();

                // 根据前台传入的单证代码,查询单证代码表.
                vscodeDto[i] = uiVsCodeAction.findByPrimaryKey(strVisaCode[i]);

                // A code with no record adds nothing to the list and raises no error.
                if ( vscodeDto[i]!= null ) {

                    // Kind codes are read through two tables: under "DUBANG", kinds "1" to "4" get
                    // names; elsewhere, kinds "0" to "2". A kind outside the active table leaves
                    // the kind name unset.
                    if ( (AppConfig.get("sysconst.LOCAL_COMCODE").equals("DUBANG")) ) {
                        // 给单证领用信息Dto对象赋值.
                        vsDrawDto.setDrawID("null");
                        // The draw ID set just above is the text "null", not a Java null
                        // reference.
                        vsDrawDto.setVisaCode(strVisaCode[i]);
                        vsDrawDto.setVisaName(vscodeDto[i].getVisaName());
                        vsDrawDto.setVisaKind(vscodeDto[i].getVisaKind());
                        if ( vscodeDto[i].getVisaKind().equals("1") )
                        {
                            vsDrawDto.setVisaKindName("有价有号");
                        }
                        else if ( vscodeDto[i].getVisaKind().equals("2") )
                        {
                            vsDrawDto.setVisaKindName("有价无号");
                        }
                        else if ( vscodeDto[i].getVisaKind().equals("3") )
                        {
                            vsDrawDto.setVisaKindName("无价有号");
                        }
                        else if ( vscodeDto[i].getVisaKind().equals("4") )
                        {
                            vsDrawDto.setVisaKindName("无价无号");
                        }
                        // Quantity starts at 0 and the status at APPLIED, the same as in the other
                        // branch.
                        vsDrawDto.setQuantity(0);
                        vsDrawDto.setOperateStatus(AppConfig.get("sysconst.OPERATESTATUS.APPLIED"));
                        vsdrawDtoList.add(vsDrawDto);
                    }
                    else {
                        // 给单证领用信息Dto对象赋值.
                        vsDrawDto.setDrawID("null");
                        vsDrawDto.setVisaCode(strVisaCode[i]);
                        vsDrawDto.setVisaName(vscodeDto[i].getVisaName());
                        vsDrawDto.setVisaKind(vscodeDto[i].getVisaKind());
                        if ( vscodeDto[i].getVisaKind().equals("0") )
                        {
                            vsDrawDto.setVisaKindName("有号单证");
                        }
                        else if ( vscodeDto[i].getVisaKind().equals("1") )
                        {
                            vsDrawDto.setVisaKindName("无号单证");
                        }
                        else if ( vscodeDto[i].getVisaKind().equals("2") )
                        {
                            vsDrawDto.setVisaKindName("非印刷单证");
                        }
                        vsDrawDto.setQuantity(0);
                        vsDrawDto.setOperateStatus(AppConfig.get("sysconst.OPERATESTATUS.APPLIED"));
                        vsdrawDtoList.add(vsDrawDto);
                    }

                }
            }

            // 集合返回页面.
            httpServletRequest.setAttribute("VsdrawDtoList", vsdrawDtoList);
            // 对领用单证下的一些系统默认数据的处理.
            httpServletRequest.setAttribute("providerType", "0");
            // Provider fields start blank with provider type "0", and the accepter type starts
            // blank.
            httpServletRequest.setAttribute("providerCode", "");
            httpServletRequest.setAttribute("providerName", "");

            httpServletRequest.setAttribute("accepterType", "");
            httpServletRequest.setAttribute("accepterCode", usercode);
            httpServletRequest.setAttribute("accepterName", username);

            httpServletRequest.setAttribute("approverCode", "");
            httpServletRequest.setAttribute("approverName", "");
            httpServletRequest.setAttribute("handlerCode", "");
            httpServletRequest.setAttribute("handlerName", "");
            httpServletRequest.setAttribute("operateExplain", "");
            // All three date attributes get the same yyyy-MM-dd string, so InputTime carries no
            // time of day.
            httpServletRequest.setAttribute("OperateDate",    strDateTime);
            httpServletRequest.setAttribute("InputDate",      strDateTime);
            httpServletRequest.setAttribute("InputTime",      strDateTime);
            httpServletRequest.setAttribute("operatorCode", usercode);

        }
        catch( SQLException  sqlex )
        {
            // Exceptions are rethrown unchanged, so no forward is chosen on failure.
            throw sqlex;
        }
        catch( Exception ex)
        {
            throw ex;
        }
        // Any EditType value, even an empty one, selects the print-before-input page.
        if (strEditType != null ) {
            forward = "printbeforinput";
        }
        else {
            forward = "input";
        }

        // The request attribute is set after the forward is chosen, so the target page sees "new"
        // whatever EditType parameter came in.
        httpServletRequest.setAttribute("EditType","new");

        return actionMapping.findForward(forward);
    }
}
