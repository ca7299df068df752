/*
 * Lists mark storage quantities for one visa code, carrying the filter between requests as a
 * condition string. The first request has no conditions parameter, so the string is built from
 * visaCode. Later requests reuse the posted string only if it matches CONDITIONS_PATTERN;
 * otherwise it is rebuilt from the current visaCode. A count is taken before any rows are fetched,
 * and a count over the configured limit forwards to error. For the excel edit type, a second, full
 * collection is also loaded and the forward switches to excel.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.ui.control.action.UIMarkStorageQuantityAction;

import java.util.Collection;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMarkStorageQuantityFacade extends Action {

    /**
     * Accepts exactly one clause of the form buildConditions produces, leading space included,
     * where the quoted part is any run of non-quote characters or doubled quotes; extra clauses
     * appended after the closing quote fail the full match.
     */
    private static final Pattern CONDITIONS_PATTERN =
        Pattern.compile(" visaCode='(?:[^']|'')*'");

    /**
     * Doubles each single quote so the value stays inside one literal, e.g. O'Neil becomes "
     * visaCode='O''Neil'"; a null code is concatenated as the text null.
     */
    private static String buildConditions(String visaCode) {
        return " visaCode='" + (visaCode == null ? null : visaCode.replace("'", "''")) + "'";
    }

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        System.out.println("--------------进入UIMarkStorageQuantityFacade----");
        String conditions = "" ;
        String repolicyNo = "";
        int count = 0;
        Collection col = null;
        PageRecord pageRecord = null;
        String visaCode = request.getParameter("visaCode");
        String comCode = request.getParameter("comCode");
        String Type = "success";
        String EditType = request.getParameter("EditType");
        //先判断用户是否第一次查询
        if (request.getParameter("conditions") == null) {
          System.out.println("--------------第一次查询-----------"+request.getParameter("conditions"));
         //拼装单证代码查询条件，单引号转义
          conditions = buildConditions(visaCode);
          request.setAttribute(EditType, "list");
          request.setAttribute("conditions", conditions);
        }
        //若不是第一次查询，就接着刚才的条件组合再对其继续查询
       else {
          conditions = request.getParameter("conditions");
          // A posted string that fails the pattern is replaced rather than rejected, so the query
          // silently falls back to the visaCode of this request.
          if (!CONDITIONS_PATTERN.matcher(conditions).matches()) {
            conditions = buildConditions(visaCode);
          }
          request.setAttribute("conditions", conditions);
        }

        // The count is taken before findByConditions so an oversized query is stopped before any
        // rows are fetched.
        UIMarkStorageQuantityAction uiAction = new UIMarkStorageQuantityAction();
        //获取记录数
        count = uiAction.getCount(comCode,conditions,request);
        System.out.println("------count---"+count);
        //查询返回记录数超过限值，则报错返回
        if (count > Integer.parseInt(AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT"))) {
          // The limit is parsed from configuration on each request and must be an integer; with a
          // limit of 500, a count of 501 forwards to error while 500 passes.
          request.setAttribute(Globals.EXCEPTION_KEY, new UserException( -98, -1200,
              "UIMarkStorageQuantityFacade",
              "查询记录超过"+AppConfig.get("sysconst.MARKDETAILQUERY_LIMIT_COUNT") +"条，请增加查询条件！"));
          return mapping.findForward("error");
        }

        // 按条件查询单证记录
        pageRecord = uiAction.findByConditions(comCode,conditions,request);
        col = pageRecord.getResult();
        //单证结存数量统计

        request.setAttribute("markStorageQuantityList",col);
      // Only the value excel changes the forward, and markStorageQuantityList is set on both
      // paths.
      if(EditType.equals("excel"))
      {

        Type = "excel";
        System.out.println("----UIMarkStorageQuantityFacade----excel--conditions---------"+conditions);

        // Uses the same comCode and conditions as the paged query but loads them through
        // StorageQuantityAll into a separate attribute.
        Collection  colAll = uiAction.StorageQuantityAll(comCode,conditions,request);
        request.setAttribute(EditType,"excel");
        request.setAttribute("markStorageQuantityListAll",colAll);

      }
        return mapping.findForward(Type);

    }


}
