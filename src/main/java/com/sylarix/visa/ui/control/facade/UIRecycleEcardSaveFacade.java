/*
 * Saves a batch of recycle registrations submitted from a page. It checks the session and code
 * relationships through UIMarkSaveAction, then builds mark and recycle DTO lists from the request
 * with two view helpers. The marks are split by visa status and the pre-occupied ones get a detail
 * check. Each recycle DTO's serial range is then matched against its provide record, and the whole
 * list is written through WriteOffSaveEcardTrans only when every check passes. A UserException
 * goes to the error page; other exceptions are printed and rethrown.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;
import com.sylarix.visa.ui.control.viewhelper.RecycleRegistInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.Resources;

public class UIRecycleEcardSaveFacade extends Action {
	public static Logger logger = Logger.getLogger(UIRecycleEcardSaveFacade.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward="false";
		// content collects the recycle IDs, each preceded by <br>, and is appended to the success
		// message at the end.
		String content = "";
		String messageName = "";
		boolean flag = false;

		//待提交持久对象集合
		Collection MarkInputDtoList = new ArrayList();
		Collection Pre_MarkInputDtoList = new ArrayList();
		Collection Act_MarkInputDtoList = new ArrayList();
		Collection VsRecycleDtoList = new ArrayList();
		
		UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
		UIVsUnUsedMarkAction uIVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
		new UIVsMarkAction();
		
		MarkInputViewHelper helper = new MarkInputViewHelper();
		RecycleRegistInputViewHelper recycleRegistInputViewHelper = new RecycleRegistInputViewHelper();
				
		try{
			if(((String) request.getSession().getAttribute("userCode")) == null){
				request.setAttribute(Globals.EXCEPTION_KEY, new UserException(-98, -1200,
				"UIRecycleRegistSaveFacade",BaseResources.formatMessage("exception.CommonSessionOvertime")));
				return mapping.findForward("AdminTimeOut");
			}
			
			//检查对应关系
			if (!uIMarkSaveAction.CheckRelation(request))
				throw new UserException(-98, -1200, "UIRecycleRegistSaveFacade",BaseResources.formatMessage("exception.UIRecycleRegistSaveFacade02"));
			//检查单证代码的对应关系
			uIMarkSaveAction.CheckRelation_VisaCode(request);
		    //本页封装的数据
			MarkInputDtoList = helper.requestRecycleRegistToDtoList(request);
			VsRecycleDtoList = recycleRegistInputViewHelper.requestToDtoList(request);
			
			//筛选出预占、激活的件
			helper.seperateByVisaStatus(MarkInputDtoList, Pre_MarkInputDtoList,Act_MarkInputDtoList);

			//对于预占件进行明细判断
			if (Pre_MarkInputDtoList == null || Pre_MarkInputDtoList != null
					&& uIVsUnUsedMarkAction.checkDetail(Pre_MarkInputDtoList,"RecycleRegist"))
				flag = true;
			
			//校验发放号段后保存回收信息
			if (flag){
				
				// Every recycle DTO is checked before anything is saved, so one bad range stops
				// the whole batch with nothing written by this method.
				for(Iterator itVsRecycleDto = VsRecycleDtoList.iterator();itVsRecycleDto.hasNext(); ){
					VsRecycleDto vsRecycleDto = new VsRecycleDto();
					vsRecycleDto = (VsRecycleDto)itVsRecycleDto.next();
					
					content = content +"<br>" + vsRecycleDto.getRecycleID();
					
					String VisaCode = vsRecycleDto.getVisaCode();
					HttpSession session = request.getSession();
					String acccode = (String)session.getAttribute("userCode");
					String StartSerialNo =vsRecycleDto.getStartSerialNo();
					String EndSerialNo = vsRecycleDto.getEndSerialNo();
					String pid = vsRecycleDto.getProvideID();
					
					UIVsProvideAction uiprovideaction = new UIVsProvideAction();
					// The provide record is looked up by provide ID, the session user code, the
					// visa code and the entered start and end serials. Null means the entered
					// range does not match that provide ID.
					VsProvideDto vsProvideDto = uiprovideaction.findByBetweenSerial(pid,acccode,VisaCode,StartSerialNo,EndSerialNo);
					// A matching record must also carry flag "0"; any other flag raises the
					// BLSaveTransFacade04 message.
					if(vsProvideDto == null)throw new UserException(-98,-1200,"UILoseInputFacade","该发放ID内流水号段与输入号段不匹配，请重新确认!");
					else if(!vsProvideDto.getFlag().equals("0"))throw new UserException(-98,-1200,"UILoseInputFacade",BaseResources.formatMessage("exception.BLSaveTransFacade04"));
				}
				
				// Reached only after the relation checks, the pre-occupied detail check and every
				// range check have passed.
				uIMarkSaveAction.WriteOffSaveEcardTrans(VsRecycleDtoList);
				
				forward = "success";
				// messageName is a resource key, resolved at the end through Resources.getMessage
				// for this request.
				messageName = "exception.UIRecycleEcardSaveFacade01";
			}
			else {
				// Reached when the detail check of the pre-occupied items returns false.
				throw new UserException(-98,-1200,"UILoseInputFacade",BaseResources.formatMessage("exception.Common01"));
			} 
		} catch(UserException userex){
			request.setAttribute(Globals.EXCEPTION_KEY, userex);
			return mapping.findForward("error");
		} catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
		// With recycle IDs R1 and R2, the page receives the message text, a colon, then
		// <br>R1<br>R2.
		request.setAttribute("content","<nobr>" + Resources.getMessage(request, messageName) + "：</nobr>" + content);
		return mapping.findForward(forward);
	}

}
