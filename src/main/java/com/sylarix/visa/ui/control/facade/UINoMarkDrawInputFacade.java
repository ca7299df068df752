/*
 * Applies submitted no-mark draw rows: the view helper turns the request into a list of VsDrawDto
 * with the no-mark kind. Each row is then updated, deleted by drawID or inserted according to
 * EditType. Inserts build a growing message of draw IDs, while modify and delete leave a fixed
 * message. A UserException stops the loop and forwards to error; other exceptions propagate.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.viewhelper.VsDrawViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UINoMarkDrawInputFacade extends Action {
  public static Logger logger = Logger.getLogger(UINoMarkDrawInputFacade.class);
  public UINoMarkDrawInputFacade() {}

  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    String forward = "false";
    // Must be present; any value other than modify or delete, new included, takes the insert
    // branch.
    String strEditType = request.getParameter("EditType");
    String strVisaKind = AppConfig.get("sysconst.VISAKIND.NOMARK");
    Collection DrawInputDtoList = new ArrayList();
    UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
    VsDrawViewHelper vsDrawViewHelper = new VsDrawViewHelper();
      try {

        DrawInputDtoList = vsDrawViewHelper.requestToDtoList(request, strVisaKind);
        Iterator itDrawInputDto = DrawInputDtoList.iterator();
        System.out.println(strEditType);
        while (itDrawInputDto.hasNext()) {
          VsDrawDto vsdrawDto = (VsDrawDto) itDrawInputDto.next();
          if (strEditType.equals("modify")) {
            uIVsDrawAction.update(vsdrawDto);
            // The fixed message is set again for each row, so several rows still show one line.
            request.setAttribute("content", "修改操作成功！");
          }
          else if (strEditType.equals("delete")) {
            uIVsDrawAction.delete(vsdrawDto.getDrawID());
            request.setAttribute("content", "删除操作成功！");
          } else {
            uIVsDrawAction.insert(vsdrawDto);
            // The first insert starts the message and later ones append, e.g. IDs D1 then D2 give
            // "…：</nobr>D1,<br>D2", using getDrawID as it reads after insert.
            String content = (String) request.getAttribute("content");
            if (content == null || content.equals("")) {
              request.setAttribute("content",
                                   "<nobr>单证申领成功,您的申领ID为：</nobr>" +
                                   vsdrawDto.getDrawID());
            }
            else request.setAttribute("content",
                                      content + "," + "<br>" +
                                      vsdrawDto.getDrawID());
          }
        }
      } catch (UserException userex) {
        // Rows after the failing one are not processed, and the stored exception is shown on the
        // error page.
        request.setAttribute(Globals.EXCEPTION_KEY, userex);
        return mapping.findForward("error");
      } catch (Exception ex) {
        throw ex;
      }
      forward = "success";
    return mapping.findForward(forward);
  }
}
