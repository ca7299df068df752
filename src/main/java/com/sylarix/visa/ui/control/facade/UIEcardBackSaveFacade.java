/*
 * Takes a refund record through a status check and a payee-account update. It loads the
 * VsRecycleDto by RecycleID and goes ahead only when its status is "21". It then sets the status
 * to "31" and copies the account name, number and bank from the request. The change is saved
 * through UIMarkSaveAction with the session's user code and name. The same account details are
 * then sent to BLPrpJpayFileAction on a separately opened DBManager connection.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.payment.base.bl.action.domain.BLPrpJpayFileAction;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsRecycleAction;
import com.sylarix.visa.ui.control.viewhelper.VsDrawViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Confirms an e-card refund and records the payee account.
 */
public class UIEcardBackSaveFacade extends Action {

    public ActionForward execute(
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse)
            throws Exception {

        String strForward = "success";
        Collection vsRecycleDtoList = new ArrayList();
        String VisaKind = AppConfig.get("sysconst.VISAKIND.MARK");
        UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
        UIVsRecycleAction uIVsRecycleAction = new UIVsRecycleAction();
        VsDrawViewHelper uIViewHelper = new VsDrawViewHelper();
        BLPrpJpayFileAction pay = new BLPrpJpayFileAction();
        try {
            VsRecycleDto vsRecycleDto = new VsRecycleDto();
            String RecycleID = httpServletRequest.getParameter("RecycleID");
            vsRecycleDto = uIVsRecycleAction.findByPrimaryKey(RecycleID);
            String VisaStatus = vsRecycleDto.getVisaStatus();
            // A constant-first comparison also rejects a null status. Any status other than "21",
            // such as "31" after an earlier confirm, throws a UserException. Its message says the
            // refund ID has already been refunded or is awaiting refund.
            if (!"21".equals(VisaStatus)) {
                throw new UserException(-98, -1200, "UIVsProvideCancelFacade", "退费ID【" + RecycleID
                        + "】已退费或正待退费，不能再次进行退费操作！");
            }
            vsRecycleDto.setVisaStatus("31");
            vsRecycleDto.setACCOUNTNAME(httpServletRequest.getParameter("AccountName"));
            vsRecycleDto.setACCOUNT(httpServletRequest.getParameter("AccountNo"));
            vsRecycleDto.setBANK(httpServletRequest.getParameter("Bank"));
            // RecycleConfirmSaveTrans takes a collection, so the single record goes in as a
            // one-element list.
            vsRecycleDtoList.add(vsRecycleDto);
            Object userCode = httpServletRequest.getSession().getAttribute("userCode");
            Object userName = httpServletRequest.getSession().getAttribute("userName");
            // The session check comes after the record is loaded and changed in memory but before
            // any save call. A timeout therefore reaches the error page without calling either
            // save.
            if (userCode == null || userName == null) {
                throw new UserException(-98, -1200, "UIEcardBackSaveFacade", "登录已超时，请重新登录！");
            }
            // The refund confirm is saved first. If the payment update below throws, this save has
            // already been called.
            uIMarkSaveAction.RecycleConfirmSaveTrans(vsRecycleDtoList, userCode.toString(), userName.toString());
            DBManager dbm = new DBManager();
            dbm.open(AppConfig.get("sysconst.VISA_JNDI"));
            try {
                // The payment side gets the values just set on the DTO: the recycle ID, the
                // account name, the bank and the account number.
                pay.updateAffrimECardToArap(dbm, vsRecycleDto.getRecycleID(), vsRecycleDto.getACCOUNTNAME(), vsRecycleDto.getBANK(), vsRecycleDto.getACCOUNT());
            } finally {
                // The inner finally closes this connection even when the payment update throws.
                // The exception then goes on to the outer catch or out of the method.
                dbm.close();
            }
        } catch (UserException userex) {
            // Only UserException is turned into the "error" forward. Other exceptions leave the
            // method unhandled.
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userex);
            return actionMapping.findForward("error");
        }
        return actionMapping.findForward(strForward);
    }
}
