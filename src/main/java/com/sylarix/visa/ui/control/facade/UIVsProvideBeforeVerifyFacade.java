/*
 * Struts action that records an approval decision on one certificate application. It loads the
 * draw record named by vsProvideDrawID and rejects it if it is missing or already has the
 * configured REFUSE or VERIFY status. Otherwise it writes the submitted Drawflag status, the
 * approval notion and the session user as approver through UIVsDrawAction.update. A prompt chosen
 * from the record's flag and the decision is added to the request's content attribute before
 * forwarding to "success". Each rejection instead stores a UserException under the Struts
 * exception key and forwards to "false".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.Resources;

/**
 * 供应审核前台面板显示
 */
public class UIVsProvideBeforeVerifyFacade extends Action {

	public static Logger logger = Logger
			.getLogger(UIVsProvideBeforeVerifyFacade.class);

	public ActionForward execute(ActionMapping mapping, ActionForm myform,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String forward = "false";
		HttpSession session = request.getSession();

		// 获得操作员编码
		String usercode = (String)session.getAttribute("userCode");
		// 获得操作员所在机构编码
		String comcode = (String)session.getAttribute("comCode");

		String strDrawId = request.getParameter("vsProvideDrawID");//获得流转单号
		String Drawflag = request.getParameter("Drawflag");//获得操作状态标志
		String notion = request.getParameter("notion");//获得审批意见
		String strEditType = "";
		String msg = "";
		VsDrawDto vsdrawDto = null;//申领
		VsCodeDto vscodeDto = null;//证件类型
		VsProvideDto vsprovideDto = new VsProvideDto();//提供
		VsProvideViewHelper vsprovideViewHelper = new VsProvideViewHelper();//视图帮助类
		UIVsDrawAction uivsdrawadtion = new UIVsDrawAction();
		UIVsCodeAction uivscodeaction = new UIVsCodeAction();
		//获得当前系统时间
		String strDateTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

		try {
			//根据流转单号查询申领信息
			vsdrawDto = uivsdrawadtion.findByPrimaryKey(strDrawId);
			// Each rejection here returns before update, so nothing is written for a missing or
			// already-decided record.
			if (vsdrawDto == null) {
				request.setAttribute(Globals.EXCEPTION_KEY,
						new UserException(-98, -1200,
								"UIVsProvideBeforeVerifyFacade",
								BaseResources
										.formatMessage("exception.UIVsProvideBeforeInputFacade01")));
				return mapping.findForward(forward);
			}
			
			// Status comparisons use codes read from AppConfig, so the REFUSE and VERIFY values
			// depend on configuration.
			String operatestatus = vsdrawDto.getOperateStatus();
			
			//判断申领单的状态是否为已审批
			if(operatestatus.equals(AppConfig.get("sysconst.OPERATESTATUS.REFUSE"))){
				request.setAttribute(Globals.EXCEPTION_KEY,
						new UserException(-98, -1200,
								"UIVsProvideBeforeVerifyFacade",
								BaseResources
										.formatMessage("exception.UINoMarkProvideVerifyFacade01")));
				return mapping.findForward(forward);
			}
			
			//判断申领单的状态是否为已接收
			if(operatestatus.equals(AppConfig.get("sysconst.OPERATESTATUS.VERIFY"))){
				request.setAttribute(Globals.EXCEPTION_KEY,
						new UserException(-98, -1200,
								"UIVsProvideBeforeVerifyFacade",
								BaseResources
										.formatMessage("exception.UINoMarkProvideVerifyFacade02")));
				return mapping.findForward(forward);
			}
			
			//判断申领单的为有号还是无号
			String ecardtype= vsdrawDto.getFlag();
			
			// Picks one of four prompts: flag "2" uses VsDrawverify04 for a refusal and 03
			// otherwise, and any other flag uses 02 for a refusal and 01 otherwise. A refusal
			// means a Drawflag equal to the configured REFUSE status; a null Drawflag throws here.
			if(ecardtype.equals("2")){
			if(Drawflag.equals(AppConfig.get("sysconst.OPERATESTATUS.REFUSE"))){
				msg = Resources.getMessage(request,"prompt.VsDrawverify04");
			  }else{
				  msg = Resources.getMessage(request,"prompt.VsDrawverify03");
			   }
			
			}else{
				if(Drawflag.equals(AppConfig.get("sysconst.OPERATESTATUS.REFUSE"))){
					msg = Resources.getMessage(request,"prompt.VsDrawverify02");
				}else{
					msg = Resources.getMessage(request,"prompt.VsDrawverify01");
				}
				
			}
			
			//设置申领单信息
			vsdrawDto.setOperateStatus(Drawflag);//设置申领单状态
			vsdrawDto.setNotion(notion);//设置审批意见
			// The approver code and name come from the session, not the request, while the new
			// status is whatever Drawflag the page sent.
			vsdrawDto.setApproverCode((String)session.getAttribute("userCode"));
			vsdrawDto.setApproverName((String)session.getAttribute("userName"));
			// The record is saved before the message is built, so an exception from update
			// propagates out of execute with no content set.
			uivsdrawadtion.update(vsdrawDto);
			String content = (String)request.getAttribute("content");
			// If an earlier step of the same request already set content, only ",<br>" and this
			// draw ID are appended, so several IDs share one prompt. Otherwise the prompt is
			// written once, e.g. "<nobr>msg：</nobr>D001".
			if(content!=null&&!content.equals("")){
				request.setAttribute("content", content+",<br>"+vsdrawDto.getDrawID());
			}else{
			request.setAttribute("content","<nobr>"+msg+"：</nobr>"+vsdrawDto.getDrawID());
			}
		} catch (SQLException sqlex) {
			throw sqlex;
		} catch (Exception ex1) {
			throw ex1;
		}

		forward = "success";
		return mapping.findForward(forward);
	}

}
