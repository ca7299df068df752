/*
 * Writes storage changes chosen by EditType and forwards to "success" once the write finishes. For
 * "input" it reads a VsStorageDto from the request and rejects it if the same visa code and press
 * batch number already exist or if check reports a message. It then either saves a DTO list built
 * by the view helper or inserts the single DTO, depending on the first character of the code's
 * VisaFlag. "update" checks and updates one DTO, while "delete" and "approve" act on visa-code and
 * batch-number arrays read from the request. Every UserException becomes the request exception and
 * forwards to "error".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.ui.control.viewhelper.VsStorageViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsStorageSaveFacade extends Action {
    private static Logger logger = Logger.getLogger(UIVsCodeSaveFacade.class);
    public UIVsStorageSaveFacade() {
    }
    public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
      String forward="success";
      String EditType=request.getParameter("EditType");
      String conditions = "";
      String VisaCode="";
      String strJsErrorName="";
     String PressBatchNo="";
     String[] ArrVisaCode=null;
     String[] ArrPressBatchNo=null;
      VsStorageDto vsStorageDto=new VsStorageDto();
      VsCodeDto vsCodeDto=new VsCodeDto();
      Collection vsStorageDtoList=new ArrayList();
      UIVsStorageAction uiVsStorageAction=new UIVsStorageAction();
      UIVsCodeAction uIVsCodeAction=new UIVsCodeAction();
      VsStorageViewHelper vsStorageViewHelper=new VsStorageViewHelper();
      request.getSession();
      try {

        //验证是否超时
        if (((String) request.getSession().getAttribute("userCode")) == null){
              //超时处理
              request.setAttribute("org.apache.struts.action.EXCEPTION",
                          new UserException(-98, -1200, "UIVsStorageQueryFacade",
                                            "用户session超时，请重新登陆！"));

              return mapping.findForward("AdminTimeOut");
        }

        if(EditType.equals("input"))
        {

         //从前台取要放入数据库中的数据
         vsStorageDto=uiVsStorageAction.getVsStorageInfo(request);
         // The duplicate test counts rows with the same visa code and batch number. Quotes in both
         // values are doubled first, so a value a'b appears in the text as a''b.
         conditions = "visacode = '" + escapeLiteral(vsStorageDto.getVisaCode()) + "' AND PressBatchNo = '"+escapeLiteral(vsStorageDto.getPressBatchNo())+"'";
         if (uiVsStorageAction.getRowsCount(conditions) > 0)
         {
          request.setAttribute("org.apache.struts.action.EXCEPTION",
                      new UserException(-98, -1200, "UIVsStorageSaveFacade",
                                        "此批单证类型已入库！"));
          return mapping.findForward("error");
         }
         //校验录入数据
         strJsErrorName=uiVsStorageAction.check(vsStorageDto,EditType);
         // check returns message text, and an empty string means the DTO passed.
         if(strJsErrorName.length()>0)
         {
          request.setAttribute("org.apache.struts.action.EXCEPTION",
                      new UserException(-98, -1200, "UIVsStorageSaveFacade",
                                        strJsErrorName));
           return mapping.findForward("error");
         }
         vsCodeDto=uIVsCodeAction.findByPrimaryKey(vsStorageDto.getVisaCode());
         // A VisaFlag starting with "0" expands the DTO into a list through the view helper and
         // saves it; any other first character inserts the single DTO. This line needs a non-null
         // VsCodeDto and a non-empty VisaFlag.
         if(vsCodeDto.getVisaFlag().substring(0,1).equals("0"))
         {
          vsStorageDtoList=vsStorageViewHelper.vsStorageDtoToDtoList(vsStorageDto,request);
          uiVsStorageAction.save(vsStorageDtoList);
         }
         else
         {
           //往数据库中插入入库信息
           uiVsStorageAction.insert(vsStorageDto);
         }

        }
        if (EditType.equals("update"))
        {
        // Update skips the duplicate-key test and goes straight to check and update.
        vsStorageDto=uiVsStorageAction.getVsStorageInfo(request);
        strJsErrorName=uiVsStorageAction.check(vsStorageDto,EditType);
        if(strJsErrorName.length()>0)
        {
         request.setAttribute("org.apache.struts.action.EXCEPTION",
                     new UserException(-98, -1200, "UIVsStorageSaveFacade",
                                       strJsErrorName));
          return mapping.findForward("error");
        }
        uiVsStorageAction.update(vsStorageDto);
        }
        if(EditType.equals("delete")){
        	// The visa-code array and the batch-number array are passed together to delete.
        	ArrVisaCode=uiVsStorageAction.getDeleteVisaCode(request);
        	ArrPressBatchNo=uiVsStorageAction.getDeletePressBatchNo(request);
        	uiVsStorageAction.delete(ArrVisaCode, ArrPressBatchNo);
        }
        if(EditType.equals("approve")){
        	// Approve reads its selection with the same getDelete readers and builds the DTO list
        	// through the view helper.
        	ArrVisaCode=uiVsStorageAction.getDeleteVisaCode(request);
			ArrPressBatchNo=uiVsStorageAction.getDeletePressBatchNo(request);
    		vsStorageDtoList=vsStorageViewHelper.ToDtoList(ArrVisaCode,ArrPressBatchNo,request);
            uiVsStorageAction.approve(vsStorageDtoList);
        }
      }
      catch (UserException userex)
      {
        request.setAttribute("org.apache.struts.action.EXCEPTION",userex);
        return mapping.findForward("error");
      }
      // Exceptions other than UserException are not caught and reach Struts unchanged.
      return mapping.findForward(forward);
    }

    /**
     * Doubles every single quote, so O'B becomes O''B, and returns null for null input.
     * Concatenating that null writes the text null into the condition.
     */
    private static String escapeLiteral(String value) {
      if (value == null) {
        return null;
      }
      return value.replaceAll("'", "''");
    }
}
