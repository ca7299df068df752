/*
 * Struts action that, for the "postpone" edit type, marks e-cards in one database transaction. It
 * sets CardType to 1 on every VsDraw row selected on the page, returned by
 * VsMarkHelper.getAccreditHavesalesEcard. For each selected draw it also reloads the provide
 * record named by provideID and sets CardType to 1 on every ecardimport row whose visaserialno
 * lies in that record's numeric serial range. Any exception rolls the transaction back, and the
 * connection is closed in finally.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.viewhelper.VsMarkHelper;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardEcardHavesalesFacade extends Action {
	public static Logger logger = Logger
			.getLogger(UIEcardAccreditAndPostponeFacade.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Changes to "error" only when a UserException is caught.
		String forward = "success";
		String loadFlag=request.getParameter("EditType");
    	String provideID=request.getParameter("provideID");
    	String[] drawIds=null;
    	
		// 声明取功能
		UIVsProvideAction uiVsProvideAction = new UIVsProvideAction();
		UIVsDrawAction uiVsDrawAction=new UIVsDrawAction() ;
		UIVsMarkAction uiVsMarkAction = new UIVsMarkAction();
		
		VsProvideDto vsProvidedto = new VsProvideDto();
		VsDrawDto vsdrawdto=new VsDrawDto();
	
		VsMarkHelper vsMarkHelper = new VsMarkHelper();
		// 其它参数
		int pageNo = 0;
		int rowPerPage = 0;
		int intOpration = 0;
		// 延期 PageDto 
		PageDto pagedto = new PageDto();		
		// 定义变量
		// 处理者、处理地代码
		String userCode = (String) request.getAttribute("userCode");
		String comCode = (String) request.getAttribute("comCode");
		// 延期日期
		String postponeDate1 = "";
		DBManager dbManager= new DBManager();
		// The connection opens before the try, so the finally block closes it on every path once
		// the open succeeds, including the timeout return.
		dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
try {
	 	if (((String) request.getSession().getAttribute("userCode")) == null) {
		UserException e = new UserException(-98, -1200,
				"UIVsStorageQueryFacade", BaseResources
						.formatMessage("exception.CommonSessionOvertime"));
		request.setAttribute("org.apache.struts.action.EXCEPTION", e);
		return mapping.findForward("AdminTimeOut");
	}

		if ("postpone".equals(loadFlag)) {
			String strcount= "select count(*) " +
			" from utiusergrade where usercode='" + userCode+ "' and gradecode in ('801','802')  and comcode = '"+comCode+"'";
		
				postponeDate1 = request.getParameter("postponedate");
				// Every update below commits together at commitTransaction, or none do.
				dbManager.beginTransaction();
				// 从画面要素取到所有选中要素
				drawIds = vsMarkHelper
						.getAccreditHavesalesEcard(request);
				// 循环扫描,取出所有选中的Draw
				for (int i = 0; i < drawIds.length; i++) {
					StringBuffer sqlBuf = new StringBuffer(200);
					sqlBuf.append("UPDATE VsDraw SET ");
					sqlBuf.append("CardType = 1 ");
					sqlBuf.append(
							"WHERE ");
					sqlBuf.append("DrawID = ?");
					// Each draw gets its own prepared statement with the DrawID bound as the only
					// parameter.
					dbManager.prepareStatement(sqlBuf
							.toString());
					dbManager.setString(1,drawIds[i]);
					dbManager.executePreparedUpdate();
					
					// The provide record does not depend on the current draw, so the same range is
					// updated again for each selected draw.
					vsProvidedto = uiVsProvideAction.findByPrimaryKey(provideID);					
					// Serial numbers must parse as long, or NumberFormatException leads to
					// rollback and rethrow. For example, start "1000" and end "1002" give three
					// updates for "1000", "1001" and "1002"; String.valueOf drops leading zeros,
					// so "0100" is bound as "100".
					long j=Long.parseLong(vsProvidedto.getStartSerialNo());
					long k=Long.parseLong(vsProvidedto.getEndSerialNo());
				  		 
					// When the start is greater than the end, no ecardimport row is touched.
					while(j<=k)	 
				{
			    
					// 每条语句重新拼接
					sqlBuf.setLength(0);
					sqlBuf.append(
					"UPDATE ecardimport SET ");
					sqlBuf.append("CardType = 1 ");
					sqlBuf.append(
							"WHERE ");
					sqlBuf.append("visaserialno = ?");					
					dbManager.prepareStatement(sqlBuf
							.toString());
					dbManager.setString(1,  String.valueOf(j) );
					dbManager.executePreparedUpdate();
					
					j++;
			    }
				}
				dbManager.commitTransaction();
				
			}
		
		} catch (UserException e) {
			// A UserException undoes all updates and shows the error page instead of propagating.
			dbManager.rollbackTransaction();
			forward = "error";
			request.setAttribute("org.apache.struts.action.EXCEPTION", e);
		} catch (SQLException e) {
			dbManager.rollbackTransaction();
			throw e;
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
		     dbManager.close();
		     }
		return mapping.findForward(forward);
	}
}
