/*
 * Saves cancellations of voided marks. Marks from the request are split by visa status, and the
 * second list is checked with checkDetail in "ReAnnul" mode. The full list is saved through
 * LoseBackSaveTrans only if a user is logged in. One vslog row is then written per mark. A
 * UserException sends the user to "error" with the exception attached; other exceptions propagate.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.bl.facade.BLVslogFacade;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VslogDto;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;
import com.sylarix.visa.utility.pub.BLGetMaxNoHelperFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: UIReAnnulInputFacade</p>
 * <p>Description: 取消作废前台业务层</p>
 */

public class UIReAnnulInputFacade extends Action {
    public static Logger logger = Logger.getLogger(UIVsDrawBeforeInputFacade.class);

    public UIReAnnulInputFacade() {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
            Exception {

        String strReturn = "false";
        boolean bAnnulRole = false;
        boolean bReUseRole = false;
        Collection MarkInputDtoList = new ArrayList();
        Collection ReAnnulMarkInputDtoList = new ArrayList();
        Collection LosedMarkInputDtoList = new ArrayList();
        UIMarkSaveAction uiMarkSaveAction = new UIMarkSaveAction();
        UIVsUnUsedMarkAction uiVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
        UIVsMarkAction uiVsMarkAction = new UIVsMarkAction();

        MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
        MarkInputDtoList = markInputViewHelper.requestToDtoList(request);
        // Fills the two empty lists from the full list; only the second list is validated below.
        markInputViewHelper.seperateByVisaStatus(MarkInputDtoList,
                ReAnnulMarkInputDtoList, LosedMarkInputDtoList);

        try {
            if (LosedMarkInputDtoList != null) {
                bAnnulRole = uiVsMarkAction.checkDetail(LosedMarkInputDtoList,
                        "ReAnnul");
            } else {
                bAnnulRole = true;
            }

            // A failed check aborts before anything is saved.
            if (!bAnnulRole) {
                throw new UserException(-98, -1200, "UILoseInputFacade",
                                        BaseResources.formatMessage(
                                                "exception.Common01"));
            }
            // Checked after validation but before saving, so an expired session writes nothing.
            Object userCode = request.getSession().getAttribute("userCode");
            if (userCode == null) {
                throw new UserException(-98, -1200, "UIReAnnulInputFacade",
                                        BaseResources.formatMessage(
                                                "exception.CommonSessionOvertime"));
            }
            // The whole request list is saved, not just the validated part.
            uiMarkSaveAction.LoseBackSaveTrans(MarkInputDtoList);
            
            BLVslogFacade vslogFacade = new BLVslogFacade();
            
            Iterator iterator = MarkInputDtoList.iterator();
            while (iterator.hasNext()) {
            	MarkInputDto markInputDto = (MarkInputDto) iterator.next();
            	VslogDto vslogDto = new VslogDto();
            	// Each log row asks BLGetMaxNoHelperFacade for a new id from the vslog table's id
            	// column.
            	vslogDto.setId(BLGetMaxNoHelperFacade.getMAXno("vslog", "id", 10));
            	vslogDto.setIp(request.getRemoteAddr());
                vslogDto.setOperatorDate(new DateTime(markInputDto.getUseDate()));
                // The operator named here comes from the OperatorCode request parameter.
                vslogDto.setOperatorContent("用户 " + request.getParameter("OperatorCode") +" 将单证类型为： "+markInputDto.getVisaCode()+
                							" 的已作废流水号： "+markInputDto.getStartSerialNo()+" 进行了取消作废操作");
                // An empty or missing explanation is replaced by one built from visa code and
                // serial number.
                if (markInputDto.getOperateExplain()!=null && !markInputDto.getOperateExplain().equals("")){
                	vslogDto.setOperatorExplain(markInputDto.getOperateExplain());
                }else{
                	vslogDto.setOperatorExplain("对"+markInputDto.getVisaCode()+"的"+markInputDto.getStartSerialNo()+"进行取消作废操作");
                }
                vslogDto.setUseCode(userCode.toString());
                vslogDto.setUseName((String) request.getSession().getAttribute("userName"));
                vslogFacade.insert(vslogDto);
            }
        } catch (UserException ex) {
            request.setAttribute("org.apache.struts.action.EXCEPTION", ex);
            return mapping.findForward("error");
        } catch (Exception ex) {
            throw ex;
        }
        // Reached only after every mark has been saved and logged.
        strReturn = "success";
        return mapping.findForward(strReturn);
    }

}
