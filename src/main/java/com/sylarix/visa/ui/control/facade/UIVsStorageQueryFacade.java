/*
 * Lists storage records that match request conditions, narrows the condition text by EditType, and
 * forwards to the view named by EditType. After the session check, the base conditions come from
 * requestStorageQueryConditions. The modes "update", "delete", "approve" and "show" then append
 * clauses built from the session's userCode or comCode. The total count is checked against
 * QUERY_LIMIT_COUNT before any page is fetched, so an oversized query reaches "error" without
 * loading rows. One page is then fetched and stored with a PageDto whose page total comes from the
 * PageRecord.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.ui.control.viewhelper.VsStorageViewHelper;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsStorageQueryFacade extends Action {
    public ActionForward execute(ActionMapping mapping,
                               ActionForm form, HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
       String forward="";
       String EditType=request.getParameter("EditType");
       String conditions = "";
       String repolicyNo="";
       int pageNo=1;
       int rowsPerPage=0;
       int count=0;
       HttpSession session = request.getSession();
       Collection collection = null;
       PageRecord pageRecord = null;
       PageDto pageDto = new PageDto();
       UIVsStorageAction uiVsStorageAction = new UIVsStorageAction();
       VsStorageViewHelper vsStorageViewHelper=new VsStorageViewHelper();

       try {
         //验证是否超时
         if (((String) request.getSession().getAttribute("userCode")) == null){
               //超时处理
               request.setAttribute("org.apache.struts.action.EXCEPTION",
                           new UserException(-98, -1200, "UIVsStorageQueryFacade",
                                             "用户session超时，请重新登陆！"));

               return mapping.findForward("AdminTimeOut");
         }
         conditions = uiVsStorageAction.requestStorageQueryConditions(request);
         if(EditType.equals("update"))
         {
        	 // Update mode keeps records with PaidFlag '0', or with PaidFlag '1' and no checker,
        	 // that were entered by the current user. The appended text starts directly with AND,
        	 // so the base conditions must end in whitespace.
        	 conditions = conditions+"AND (PaidFlag = '0' OR (PaidFlag = '1'  AND CheckerCode IS NULL))  AND OperatorCode = '"+session.getAttribute("userCode")+"'";
         }
         if(EditType.equals("delete")){
        	 // Delete mode is limited to unchecked records entered by the current operator.
        	 conditions = conditions+"AND CheckerCode IS NULL AND OperatorCode = '"+session.getAttribute("userCode")+"'";
         }
         if(EditType.equals("approve")){
        	 // Approve mode shows unchecked records of the user's company, whoever entered them.
        	 conditions = conditions+"AND CheckerCode IS NULL AND ComCode = '"+session.getAttribute("comCode")+"'";
         }
         // Show mode limits a user to their own company unless the session comCode equals the
         // configured ROOTCOMCODE, which sees every company.
         if(EditType.equals("show")&&!AppConfig.get("sysconst.ROOTCOMCODE").equals(request.getSession().getAttribute("comCode"))){
        	 conditions = conditions+"AND ComCode = '"+session.getAttribute("comCode")+"'";
         }
         // The count uses the final conditions, so the limit applies to exactly the rows this mode
         // could page through.
         count = uiVsStorageAction.getRowsCount(conditions);
         //防止查询记录太多而溢出
         if (count > Integer.parseInt(AppConfig.get("sysconst.QUERY_LIMIT_COUNT"))) {
                request.setAttribute("org.apache.struts.action.EXCEPTION",
                            new UserException(-98, -1200, "UIVsStorageQueryFacade",
                                              "查询记录超过" + AppConfig.get("sysconst.QUERY_LIMIT_COUNT") + "条，请增加查询条件！"));
                return mapping.findForward("error");
         }

         // The paging defaults are page 1 and the ROWS_PERPAGE setting, which is a different key
         // from the return query's per-page setting.
         if (request.getParameter("pageNo") != null) {
             pageNo = Integer.parseInt(request.getParameter("pageNo"));
         } else {
             pageNo = 1;
         }
         if (request.getParameter("rowsPerPage") != null) {
             rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
         } else {
             rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
         }
         pageRecord = uiVsStorageAction.findByConditions(conditions,pageNo,rowsPerPage);
         collection = pageRecord.getResult();
         request.setAttribute("vsStorageQueryListview",collection);
         pageDto.setPageNo(pageNo);
         // The page total is taken from PageRecord instead of being computed here.
         pageDto.setTotalPage(pageRecord.getTotalPageCount());
         pageDto.setRowsPerPage(rowsPerPage);
         request.setAttribute("pageDto", pageDto);
       }
       catch (UserException userex)
       {
        request.setAttribute("org.apache.struts.action.EXCEPTION",userex);
        return mapping.findForward("error");
       }
       catch (SQLException sqle) {
           throw sqle;
       }

       catch (Exception e)
       {
        throw e;
       }
       forward = EditType;
       return mapping.findForward(forward);
    }
}
