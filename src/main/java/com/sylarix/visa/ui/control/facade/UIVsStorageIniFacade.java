/*
 * Loads or builds one VsStorageDto for the storage page and forwards to the view whose name equals
 * the EditType parameter. A session without userCode is sent to AdminTimeOut before anything else
 * runs. For "input" it builds a new DTO from the visaCode's VsCodeDto, but only when that code
 * exists with ValidStatus "1", and assigns it a press batch number. For "update", "show",
 * "approve" and "delete" it loads the existing record by visaCode and pressBatchNo and adds the
 * printery name. VsStorageViewHelper.StorageView then prepares the view from the DTO, and any
 * UserException forwards to "error".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsPrinteryAction;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.ui.control.viewhelper.VsStorageViewHelper;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsStorageIniFacade extends Action {

    private static Logger logger = Logger.getLogger(UIVsCodeSaveFacade.class);
    public ActionForward execute(ActionMapping mapping,ActionForm form,
                                 HttpServletRequest request,HttpServletResponse response) throws Exception {
        String forward="";
        String EditType=request.getParameter("EditType");
        String VisaCode=request.getParameter("visaCode");
        String PressBatchNo=request.getParameter("pressBatchNo");
        VsCodeDto vsCodeDto=new VsCodeDto();
        VsStorageDto vsStorageDto = new VsStorageDto();
        UIVsCodeAction uIVsCodeAction=new UIVsCodeAction();
        UIVsStorageAction uiVsStorageAction = new UIVsStorageAction();
        UIVsPrinteryAction uiVsPrinteryAction = new UIVsPrinteryAction();
        VsStorageViewHelper vsStorageViewHelper= new VsStorageViewHelper();
        Collection collection = null;
        PageRecord pageRecord = null;

      try {
        //验证是否超时
        if (((String) request.getSession().getAttribute("userCode")) == null){
              //超时处理
              request.setAttribute("org.apache.struts.action.EXCEPTION",
                          new UserException(-98, -1200, "UIVsStorageIniFacade",
                                            "用户session超时，请重新登陆！"));

              return mapping.findForward("AdminTimeOut");
        }

        if(EditType.equals("input"))
        {
          vsCodeDto=uIVsCodeAction.findByPrimaryKey(VisaCode);
          // A code that is missing or not marked valid ("1") cannot be stocked, so the request
          // goes to "error" with an explanatory UserException.
          if(vsCodeDto==null || !vsCodeDto.getValidStatus().equals("1"))
          {
            request.setAttribute("org.apache.struts.action.EXCEPTION",
                          new UserException(-98, -1200, "UIVsStorageIniFacade",
                                            "数据库中没有您要入库的单证类型代码！"));
            return mapping.findForward("error");
          }
          vsStorageDto= vsStorageViewHelper.VsCodeDtoToVsStorageDto(request,vsCodeDto);
          // The batch number comes from the storage action keyed by visaCode, not from the
          // request's pressBatchNo, which only the lookup branches use.
          vsStorageDto.setPressBatchNo(uiVsStorageAction.getPressBatchNo(VisaCode));
          request.setAttribute("vsStorageDto", vsStorageDto);
          vsStorageViewHelper.StorageView(request,EditType,vsStorageDto);
        }

        if(EditType.equals("update"))
        {
          vsStorageDto=uiVsStorageAction.findByPrimaryKey(VisaCode,PressBatchNo);
          // The printery name is fetched by the record's printery code. Both the record lookup and
          // the printery lookup are dereferenced directly, so neither may return null here.
          vsStorageDto.setPrinteryName(uiVsPrinteryAction.findByPrintery(vsStorageDto.getPrinteryCode()).getPrinteryName());
          request.setAttribute("vsStorageDto", vsStorageDto);
          vsStorageViewHelper.StorageView(request,EditType,vsStorageDto);
        }
        // These three modes load exactly as "update" does and differ only in the EditType passed
        // to StorageView and in the forward.
        if(EditType.equals("show") || EditType.equals("approve")||EditType.equals("delete")){
        	vsStorageDto = uiVsStorageAction.findByPrimaryKey(VisaCode,PressBatchNo);
        	vsStorageDto.setPrinteryName(uiVsPrinteryAction.findByPrintery(vsStorageDto.getPrinteryCode()).getPrinteryName());
        	request.setAttribute("vsStorageDto", vsStorageDto);
        	vsStorageViewHelper.StorageView(request, EditType, vsStorageDto);
        }
        // EditType is exposed to the view so that one page can render each mode.
        request.setAttribute("EditType", EditType);
      }
      catch (UserException userex)
      {
       request.setAttribute("org.apache.struts.action.EXCEPTION",userex);
       return mapping.findForward("error");
      }
      catch (Exception e)
      {
       // Non-UserException failures are rethrown unchanged to Struts instead of taking the "error"
       // forward.
       throw e;
      }
      // findForward looks up a forward named exactly as the EditType value, so each mode needs a
      // matching forward in the mapping.
      forward = EditType;
      return mapping.findForward(forward);
    }
}
