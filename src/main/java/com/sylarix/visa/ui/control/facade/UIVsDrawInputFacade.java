package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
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

/**
 * <p>Title: 单证申领保存Facade</p>
 * <p>Description: saves the draw applications of the numbered-visa draw form
 * (UIVsDrawBeforeInputFacade): a new application per row, or, with EditType "update" (or "modify",
 * as UIVsDrawShowFacade's modify form sends it) or "delete",
 * the rows named by vsDrawDrawID[]. The rows are read by VsDrawViewHelper.requestToDtoList: the
 * visa kind of each row from vsDrawVisaKind[], the operate status from Action (save 0, submit 2).
 * </p>
 */
public class UIVsDrawInputFacade extends Action {
  public static Logger logger = Logger.getLogger(UIVsDrawInputFacade.class);
  public UIVsDrawInputFacade() {}

  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    String forward = "false";
    String strEditType = request.getParameter("EditType");
    Collection DrawInputDtoList = new ArrayList();
    UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
    VsDrawViewHelper vsDrawViewHelper = new VsDrawViewHelper();
      try {

        DrawInputDtoList = vsDrawViewHelper.requestToDtoList(request);
        Iterator itDrawInputDto = DrawInputDtoList.iterator();
        while (itDrawInputDto.hasNext()) {
          VsDrawDto vsdrawDto = (VsDrawDto) itDrawInputDto.next();
          // the e-card draw form (UIVsEcardBeforeInputFacade) adds the agreement and the account
          if (request.getParameter("agreementNo") != null) {
            vsdrawDto.setAgreementNo(request.getParameter("agreementNo"));
            vsdrawDto.setAccountName(request.getParameter("accountName"));
          }
          if ("update".equals(strEditType) || "modify".equals(strEditType)) {
            uIVsDrawAction.update(vsdrawDto);
            request.setAttribute("content", "修改操作成功！");
          }
          else if ("delete".equals(strEditType)) {
            uIVsDrawAction.delete(vsdrawDto.getDrawID());
            request.setAttribute("content", "删除操作成功！");
          } else {
            uIVsDrawAction.insert(vsdrawDto);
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
        request.setAttribute(Globals.EXCEPTION_KEY, userex);
        return mapping.findForward("error");
      } catch (Exception ex) {
        throw ex;
      }
      forward = "success";
    return mapping.findForward(forward);
  }
}
