/*
 * Prepares the entry page for a no-mark visa draw application. If the session has no userCode, a
 * session-timeout UserException is stored and the forward stays false. Otherwise each selected
 * visa code from index 1 onward is looked up, and each code that is found becomes a placeholder
 * VsDrawDto with its name, the no-mark kind, zero quantity and applied status. Default form
 * attributes are then set, with the logged-in user as accepter and operator and today's date.
 * EditType is set to new on both paths.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UINoMarkDrawBeforeInputFacade extends Action {
  public static Logger logger = Logger.getLogger(UINoMarkDrawBeforeInputFacade.
      class);
  public UINoMarkDrawBeforeInputFacade() {}

  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    String forward = "false";
    String usercode = (String) request.getSession().getAttribute("userCode");
    String username = (String) request.getSession().getAttribute("userName");
    String[] strVisaCode = request.getParameterValues("vsDrawVisaCode");
    Collection vsdrawDtoList = new ArrayList();
    VsDrawDto vsDrawDto = null;
    // Sized to all posted codes, but slot 0 is never filled; vsDrawVisaCode must be present or the
    // length read fails.
    VsCodeDto[] vscodeDto = new VsCodeDto[strVisaCode.length];
    // One yyyy-MM-dd string serves as operate date, input date and input time alike.
    SimpleDateFormat sdfSystemTime = new SimpleDateFormat("yyyy-MM-dd");
    String strDateTime = sdfSystemTime.format(new Date());
    UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
    UIVsCodeAction uiVsCodeAction = new UIVsCodeAction();

    // The literal key is the one Struts reads as Globals.EXCEPTION_KEY; forward stays false on
    // this path.
    if ((usercode == null) || (usercode.equals("")))
      request.setAttribute("org.apache.struts.action.EXCEPTION",
                           new UserException( -98, -1200,
          "UIVsDrawBeforeInputFacade", "用户session超时，请重新登陆！"));
    else {
      try {
        // Starts at 1, so the first posted code is skipped.
        for (int i = 1; i < strVisaCode.length; i++) {
          vsDrawDto = new VsDrawDto();
          System.out.println(strVisaCode[i]);
          vscodeDto[i] = uiVsCodeAction.findByPrimaryKey(strVisaCode[i]);
          // Codes with no record are dropped without notice, so the list can be shorter than the
          // selection.
          if (vscodeDto[i] != null) {
            // The placeholder ID is the four-letter text null, not a Java null.
            vsDrawDto.setDrawID("null");
            vsDrawDto.setVisaCode(strVisaCode[i]);
            vsDrawDto.setVisaName(vscodeDto[i].getVisaName());
            vsDrawDto.setVisaKind(AppConfig.get("sysconst.VISAKIND.NOMARK"));
            vsDrawDto.setQuantity(0);
            vsDrawDto.setOperateStatus(AppConfig.get("sysconst.OPERATESTATUS.APPLIED"));
            vsdrawDtoList.add(vsDrawDto);
          }
        }
      } catch (SQLException sqlex) {
        // Both handlers only rethrow, so any lookup failure ends the request before any attribute
        // is set.
        throw sqlex;
      } catch (Exception ex) {
        throw ex;

      }
      request.setAttribute("VsdrawDtoList", vsdrawDtoList);
      request.setAttribute("providerType", "0");
      request.setAttribute("providerCode", "");
      request.setAttribute("providerName", "");
      request.setAttribute("accepterType", "0");
      // Provider fields start blank, and the current user is both accepter and operator.
      request.setAttribute("accepterCode", usercode);
      request.setAttribute("accepterName", username);
      request.setAttribute("approverCode", "");
      request.setAttribute("approverName", "");
      request.setAttribute("handlerCode", "");
      request.setAttribute("handlerName", "");
      request.setAttribute("operateExplain", "");
      request.setAttribute("OperateDate", strDateTime);
      request.setAttribute("InputDate", strDateTime);
      request.setAttribute("InputTime", strDateTime);
      request.setAttribute("operatorCode", usercode);
      forward = "input";
    }
    System.out.println("--------------devtrace@@@@@@@---------" + forward);
    // UINoMarkDrawInputFacade treats any EditType other than modify or delete as an insert.
    request.setAttribute("EditType", "new");
    return mapping.findForward(forward);

  }

}
