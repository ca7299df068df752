/*
 * Moves each selected e-card refund record from status 21 to status 31, then updates the matching
 * payment-side record with the account name, bank and account. The records are handled one at a
 * time in the order the helper returns their IDs. Each record is saved through the recycle confirm
 * save before its payment update runs on a separate database connection. The first record not in
 * status 21 raises a UserException, which sends the request to the error page.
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
import com.sylarix.visa.ui.control.viewhelper.VsMarkHelper;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardCancellationRequest extends Action{

	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		String forward = "success";
		ArrayList<String> buyIDs = new ArrayList<String>();
		String[] recycleID = null ;
		String visaKind = AppConfig.get("sysconst.VISAKIND.MARK") ;
		UIMarkSaveAction uiMarkSaveAction = new UIMarkSaveAction();
		UIVsRecycleAction uiVsRecycleAction = new UIVsRecycleAction();
		VsDrawViewHelper vsDrawViewHelper = new VsDrawViewHelper();
		VsMarkHelper Markhelper = new VsMarkHelper();
		BLPrpJpayFileAction pay = new BLPrpJpayFileAction();
		
		try {	
			VsRecycleDto vsRecycleDto = new VsRecycleDto();
			//获得页面选中传来的退费id
			recycleID = Markhelper.getAccreditHavesalesEcard(httpServletRequest);
			for (int i = 0; i < recycleID.length; i++) {
				vsRecycleDto = uiVsRecycleAction.findByPrimaryKey(recycleID[i]);
				//判断该退费的状态是否为财务处理中
				String visastatus = vsRecycleDto.getVisaStatus();
				// Only status 21 may be moved on; the first other status throws, and records
				// handled earlier in the loop keep the changes already saved.
				if(!"21".equals(visastatus)){
				throw new UserException(-98,-1200,"UIVsProvideCancelFacade","退费ID【"+recycleID[i] + "】不是财务处理中,不能进行申请财务退回操作！");
				}else{
					//修改退费状态
				vsRecycleDto.setVisaStatus("31");
					//保存退费状态（同UIEcardBackSaveFacade的退费确认），再次申请时不再是财务处理中
					ArrayList<VsRecycleDto> confirmList = new ArrayList<VsRecycleDto>();
					confirmList.add(vsRecycleDto);
					// Saved as a one-element list through the confirm save, with the operator's
					// code and name taken from the session.
					uiMarkSaveAction.RecycleConfirmSaveTrans(confirmList, (String) httpServletRequest.getSession().getAttribute("userCode"), (String) httpServletRequest.getSession().getAttribute("userName"));
					
					
					DBManager dbManager = new DBManager() ;
					// The payment update gets its own connection from the VISA_JNDI setting,
					// opened again for each record.
					dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
					try {
						pay.updateAffrimECardToArap(dbManager,vsRecycleDto.getRecycleID(),vsRecycleDto.getACCOUNTNAME(), vsRecycleDto.getBANK(), vsRecycleDto.getACCOUNT());
					} finally {
						// Closing in finally releases the connection even when the payment update
						// throws.
						dbManager.close();
					}
			}
			}
			
		}catch (UserException userex) {
			// Only UserException is turned into the error forward; other exceptions leave execute.
			httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",userex);
			return actionMapping.findForward("error");
		}
		
		return actionMapping.findForward(forward);
	}
}
