/*
 * Undoes the "used" registration of single marks. The request is turned into a mark list and
 * validated with checkDetail in "ReUsed" mode. Each mark is then loaded, set to status "03" with
 * the new use date and an empty business number, and updated. For each mark a lifecycle record
 * keeping the old company and status is written, then a one-serial consumption row with operate
 * status "11", then a vslog row. A UserException sends the user to "error"; other exceptions
 * propagate.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.bl.action.domain.BLVisaLifecycleAction;
import com.sylarix.visa.bl.facade.BLVsExhaustFacade;
import com.sylarix.visa.bl.facade.BLVslogFacade;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VslogDto;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;
import com.sylarix.visa.utility.pub.BLGetMaxNoHelperFacade;
import com.sylarix.visa.utility.pub.LifecycleViewHelper;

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
 * <p>Title: UIReUsedInputFacade</p>
 * <p>Description: 反使用前台业务层</p>
 */

public class UIReUsedInputFacade extends Action {
    public static Logger logger = Logger.getLogger(UIReUsedInputFacade.class);

    public UIReUsedInputFacade() {

    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        String strReturn = "error";
        Collection MarkInputDtoList = new ArrayList();
        UIVsMarkAction uiVsMarkAction = new UIVsMarkAction();
        BLVsExhaustFacade blVsExhaustFacade = new BLVsExhaustFacade();

        MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
        BLVslogFacade vslogFacade = new BLVslogFacade();
        MarkInputDtoList = markInputViewHelper.requestToReUsedDtoList(request);

        try {
            boolean bruResult = uiVsMarkAction.checkDetail(MarkInputDtoList,
                    "ReUsed");

            if (!bruResult) {
                throw new UserException(-98, -1200, "UIUsedInputFacade",
                                        BaseResources.formatMessage(
                                                "exception.Common01"));
            }

            Iterator iterator = MarkInputDtoList.iterator();
            // Sequence passed to each lifecycle record; the post-increment gives the first mark 0,
            // the second 1, and so on.
            int LifecyNum = 0;
            while (iterator.hasNext()) {
                MarkInputDto markInputDto = (MarkInputDto) iterator.next();
                // The mark is looked up by start serial number and visa code.
                VsMarkDto vsMarkDto = uiVsMarkAction.findByPrimaryKey(
                        markInputDto.getStartSerialNo(),
                        markInputDto.getVisaCode());
                // Read before the status is changed, so the lifecycle record below keeps the prior
                // state.
                String OldVisaStatus = vsMarkDto.getVisaStatus();
                String OldComCode = vsMarkDto.getComCode();
                vsMarkDto.setVisaStatus("03");
                vsMarkDto.setUseDate(new DateTime(markInputDto.getUseDate()));
                vsMarkDto.setBusinessNo("");
                uiVsMarkAction.update(vsMarkDto);
                BLVisaLifecycleAction blcle = new BLVisaLifecycleAction();
                LifecycleViewHelper view=new LifecycleViewHelper();
                // A new BLVisaLifecycleAction and LifecycleViewHelper are created for each mark.
                blcle.insert(view.getReUsedInupt(vsMarkDto,OldComCode,OldVisaStatus,LifecyNum++));
                // 新增流水消耗表业务处理
                VsExhaustDto vsExhaustDto = new VsExhaustDto();
                // The consumption row reuses the exhaust id carried on the input DTO.
                vsExhaustDto.setExhaustID(markInputDto.getExhaustID());
                vsExhaustDto.setOperateStatus("11");
                vsExhaustDto.setVisaCode(markInputDto.getVisaCode());
                vsExhaustDto.setVisaName(markInputDto.getVisaName());
                vsExhaustDto.setVisaKind(markInputDto.getVisaKind());
                vsExhaustDto.setStartSerialNo(markInputDto.getStartSerialNo());
                // Start and end serial are equal and quantity is 1, so each row covers exactly one
                // mark.
                vsExhaustDto.setEndSerialNo(markInputDto.getStartSerialNo());
                vsExhaustDto.setQuantity(1L);
                // Holder type, code and name come from the stored mark, not the request.
                vsExhaustDto.setUserType(vsMarkDto.getUserType());
                vsExhaustDto.setUserCode(vsMarkDto.getUserCode());
                vsExhaustDto.setUserName(vsMarkDto.getUserName());
                vsExhaustDto.setOperatorCode(markInputDto.getOperatorCode());
                // Input date and input time are both built from the same use date.
                vsExhaustDto.setInputDate(new DateTime(markInputDto.getUseDate()));
                vsExhaustDto.setInputTime(new DateTime(markInputDto.getUseDate()));
                vsExhaustDto.setComCode(vsMarkDto.getComCode());
                blVsExhaustFacade.insert(vsExhaustDto);
                
                VslogDto vslogDto = new VslogDto();
                vslogDto.setId(BLGetMaxNoHelperFacade.getMAXno("vslog", "id", 10));
            	vslogDto.setIp(request.getRemoteAddr());
            	vslogDto.setOperatorDate(new DateTime(markInputDto.getUseDate()));
            	// Unlike cancel-void, the operator named here comes from the DTO, not a request
            	// parameter.
            	vslogDto.setOperatorContent("用户 " + markInputDto.getOperatorCode() +" 将单证类型为： "+markInputDto.getVisaCode()+
            								" 的已使用流水号： "+markInputDto.getStartSerialNo()+" 进行了反已使用登记");
            	// An empty or missing explanation is replaced by one built from visa code and
            	// serial number.
            	if (markInputDto.getOperateExplain()!=null && !markInputDto.getOperateExplain().equals("")){
            		vslogDto.setOperatorExplain(markInputDto.getOperateExplain());
            	}else{
            		vslogDto.setOperatorExplain("对"+markInputDto.getVisaCode()+"的"+markInputDto.getStartSerialNo()+"进行反已使用登记");
            	}
            	vslogDto.setUseCode((String) request.getSession().getAttribute("userCode"));
            	vslogDto.setUseName((String) request.getSession().getAttribute("userName"));
            	vslogFacade.insert(vslogDto);
                
            }


        } catch (UserException ex) {
            request.setAttribute("org.apache.struts.action.EXCEPTION", ex);
            return mapping.findForward("error");
        } catch (Exception ex) {
            throw ex;
        }
        // Reached only after every mark has been updated and its three records written.
        strReturn = "success";
        return mapping.findForward(strReturn);
    }


}
