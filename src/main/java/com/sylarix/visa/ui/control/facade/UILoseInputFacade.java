/*
 * Struts action that saves a lose submission. MarkInputViewHelper turns the request into mark DTOs
 * and splits them into an unused-status list and a non-unused list. Each list is validated with
 * "Lose" by its own checker, and only when both pass does UIMarkSaveAction.LoseSaveTrans save the
 * full input collection. A validation failure becomes a UserException shown on the "error"
 * forward; any other exception propagates to Struts.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.MarkInputViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UILoseInputFacade extends Action{
    public static Logger logger = Logger.getLogger(UIVsDrawBeforeInputFacade.class);
    //基本表信息，保存页面保存修改
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)throws Exception{
        String forward = "false";  //设置flag缺省值
        boolean result1 = false;     //记录所有校验后的状态
        boolean result2 = false;
        //对未用单证基本表和单证基本表分别做操作
        Collection MarkInputDtoList = new ArrayList(); //所有用户录入的单证集合
        Collection MarkInputDtoList1 = new ArrayList(); //未用状态单证集合
        Collection MarkInputDtoList2 = new ArrayList(); //非未用状态单证集合
        //获取主方法、ViewHelper类
        UIMarkSaveAction uIMarkSaveAction = new UIMarkSaveAction();
        UIVsUnUsedMarkAction uIVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
        UIVsMarkAction uIVsMarkAction = new UIVsMarkAction();
        MarkInputViewHelper markInputViewHelper = new MarkInputViewHelper();
        //请求信息到页面显示转换
        MarkInputDtoList = markInputViewHelper.requestToDtoList(request);
        //拣单证，根据不同流向分别存放待处理
        markInputViewHelper.seperateByVisaStatus(MarkInputDtoList, MarkInputDtoList1, MarkInputDtoList2);
        try {
            //做实流水号校验
            if ((MarkInputDtoList1 == null) || (MarkInputDtoList1!=null &&uIVsUnUsedMarkAction.checkDetail(MarkInputDtoList1,"Lose"))) {
                result1 = true;
            }
            if ((MarkInputDtoList2==null) || (MarkInputDtoList2!=null &&uIVsMarkAction.checkDetail(MarkInputDtoList2,"Lose"))){
                result2 = true;
            }

            // Both checks must pass. For example, if the unused list passes and the non-unused
            // list fails, result1 is true and result2 false, so nothing is saved and the
            // UserException below leads to the error page.
            if (result1 && result2) { //校验通过，则执行相应的数据库操作,然后转向成功页面
                // Saves the full input collection, with the DTOs of both lists together.
                uIMarkSaveAction.LoseSaveTrans(MarkInputDtoList);
                forward ="success"; //转向成功标志
            }
            else {//校验不通过，则转向一致性校验警告页面
                throw new UserException(-98, -1200, "UILoseInputFacade", "\u5355\u8bc1\u6821\u9a8c\u4e0d\u901a\u8fc7\uff0c\u8bf7\u67e5\u5b9e\u6d41\u6c34\u53f7\u7684\u72b6\u6001\u53ca\u4f7f\u7528\u4eba");

            }
        }catch (UserException userex) {  //捕获校验错误并转向校验错误页面
            request.setAttribute("org.apache.struts.action.EXCEPTION", userex);
            return mapping.findForward("error");
        }catch (Exception ex) {
            //如果捕获Exception错，则是代码或交易处理错，应继续向上层系统抛出Exception
            throw ex;
        }
        return mapping.findForward(forward);
    }
}
