/*
 * Loads one issue record by its provide ID and shows it. If no record exists, or its document kind
 * is not the configured mark kind, an error goes to the "error" forward. For the show,
 * confirminput and ProvideCancelInput edit types, it replaces the provider and accepter type codes
 * and the settled flag with display labels before forwarding to "show". Other edit types leave the
 * forward name empty.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsProvideShowFacade extends Action{
	public static Logger logger = Logger.getLogger(UIVsProvideShowFacade.class);

	public ActionForward execute(ActionMapping actionMapping
								,ActionForm actionForm
								,HttpServletRequest httpServletRequest
								,HttpServletResponse httpServletResponse)throws Exception
	{
		String forward = "";
		String strProvideID = httpServletRequest.getParameter("vsProvideProvideID");
		String strEditType = httpServletRequest.getParameter("EditType");
		UIVsProvideAction uIVsProvideAction = new UIVsProvideAction();
		VsProvideDto vsprovideDto = new VsProvideDto();
		new ArrayList();

		if(strEditType.equals(AppConfig.get("sysconst.EDITTYPE.SHOW"))
			||strEditType.equals("confirminput")
			||strEditType.equals("ProvideCancelInput") )
		forward = "show";

		try
		{
			vsprovideDto = uIVsProvideAction.findByPrimaryKey(strProvideID);
			if(vsprovideDto==null || !vsprovideDto.getVisaKind().equals(AppConfig.get("sysconst.VISAKIND.MARK"))){
				httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION" , new UserException
					(-98, -1200, "UIVsProvideShowFacade", "数据库中没有您要修改或删除的申领ID号！"));
				return actionMapping.findForward("error");
			}
			else
			{
				if(strEditType.equals(AppConfig.get("sysconst.EDITTYPE.SHOW"))
				   ||strEditType.equals("confirminput")
					||strEditType.equals("ProvideCancelInput") )
				{
					// Code "1" is shown as 员工 and every other value as 部门; the same rule applies
					// to the provider type below.
					if(vsprovideDto.getAccepterType().equals("1"))
						vsprovideDto.setAccepterType("员工");
					else
						vsprovideDto.setAccepterType("部门");
					if(vsprovideDto.getProviderType().equals("1"))
						vsprovideDto.setProviderType("员工");
					else
						vsprovideDto.setProviderType("部门");

					httpServletRequest.setAttribute("VsProvideDto",vsprovideDto);

					// The settled flag must be numeric: 0 and 1 map to labels and other numbers to
					// an empty string. Non-numeric text throws NumberFormatException, which is
					// rethrown by the catch below.
					switch (Integer.parseInt(vsprovideDto.getSettledFlag())) {
					case 0:
						httpServletRequest.setAttribute("SettledFlag", "未结算");
						break;
					case 1:
						httpServletRequest.setAttribute("SettledFlag", "已结算");
						break;
					default:
						httpServletRequest.setAttribute("SettledFlag", "");
					}
				}
			}
		}
		catch(UserException usere)
		{throw usere;}
		catch(SQLException sqle) 
		{throw sqle;}
		catch(Exception e) 
		{throw e;}
		// EditType is set for every path that reaches this point, so the page can tell which mode
		// it was opened in.
		httpServletRequest.setAttribute("EditType",strEditType);
		return actionMapping.findForward(forward);
	}
}
