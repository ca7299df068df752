/*
 * Struts action that maintains printery code records. It reads the UIAction request parameter and
 * runs the matching branch: entry, save, single view, logical delete, edit and paged search. It
 * then returns the named forward. Each branch builds its own view helper or calls one of the three
 * helper methods below, which use UIVsPrinteryAction for lookups and writes and put their results
 * on the request. The session must hold userCode before any branch runs. The paged search keeps
 * its condition string in the session attribute vsPrinteryConditions between requests.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsPrinteryDto;
import com.sylarix.visa.ui.control.action.UIVsPrinteryAction;
import com.sylarix.visa.ui.control.viewhelper.VsPrinteryViewHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: VisaWeb</p>

 * <p>Description: 签证系统</p>
 * <p>Description:印刷厂代码 </p>
 
 */

public class UIVsPrinteryFacade extends Action
{

    public UIVsPrinteryFacade()
    {

    }

    /**
     * Dispatches on UIAction. The branches are separate if statements, but they test distinct
     * literal values, so at most one runs and the forward left at the end picks the page.
     */
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {

        String forward ="initial";

        String event="";
        
        // A missing userCode in the session ends processing before any branch runs. The
        // UserException is stored under the Struts exception key and the AdminTimeOut forward is
        // returned.
        if(  ((String) httpServletRequest.getSession().getAttribute("userCode")) == null){
              httpServletRequest.setAttribute(
                      "org.apache.struts.action.EXCEPTION",
                      new UserException(-98,-1200, "UIUseReadyInputFacade",
                              "用户session超时，请重新登陆！"));
              return actionMapping.findForward("AdminTimeOut");
        }
       UIVsPrinteryAction uIPrinteryAction = new UIVsPrinteryAction();
       
       //获得操作
        event = httpServletRequest.getParameter("UIAction");
        
        // With no UIAction the event becomes initial, which matches none of the branches below, so
        // the forward stays initial.
        if(event == null){
          event = "initial";
        }
        System.out.println("event is :"+event);

      //进入录入页面
      if("input".equals(event)){
         // A blank DTO gives the entry page empty fields, and the operate type inputSave makes
         // that page submit back into the inputSave branch.
         VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
         vsPrinteryViewHelper.setVsPrinteryDto(new VsPrinteryDto());
         vsPrinteryViewHelper.setOpperateType("inputSave");
         httpServletRequest.setAttribute("vsPrinteryViewHelper",vsPrinteryViewHelper);
         forward = "input";
      }
      
      //对录入页面进行保存
      if("inputSave".equals(event)){
         forward  = PrinteryInput(httpServletRequest,forward,uIPrinteryAction);//判断主键是否重复
         // PrinteryInput returns input only when the code already exists. That case becomes the
         // error forward with a duplicate-code exception, while success or fail from the save
         // passes through unchanged.
         if(forward.equals("input")){
           httpServletRequest.setAttribute(
              "org.apache.struts.action.EXCEPTION",
              new UserException(-98,-9999, "UIVsPrinteryFacade",
                      "此印刷厂代码已经存在，请重新输入！！"));
          return actionMapping.findForward("error");          
         }        
      }
      
      //点选查询
      if("select".equals(event)){
          forward  =  PrinteryByQuery(httpServletRequest,forward,uIPrinteryAction);//查询一个
      }
      
      //删除
      if("delete".equals(event)){
          try
          {
            // Deletion is logical: the record found by code gets valid status 0 and is written
            // back through updatePrintery, so the row stays stored. An unknown code goes to the
            // error forward.
            String printerycode = httpServletRequest.getParameter("printerycode");
            VsPrinteryDto vsprinteryDto = uIPrinteryAction.findByPrintery(printerycode);
            if(vsprinteryDto == null){
              httpServletRequest.setAttribute(
                 "org.apache.struts.action.EXCEPTION",
                 new UserException(-98,-9999, "UIVsPrinteryFacade",
                         "此印刷厂代码不存在，请重新选择！！"));
              return actionMapping.findForward("error");
            }
            vsprinteryDto.setValidStatus("0");
            uIPrinteryAction.updatePrintery(vsprinteryDto);
            forward ="success";
          } catch (UserException usee)
          {
            throw usee;
          } catch (SQLException sqle)
          {
            throw sqle;
          } catch (Exception e)
          {
           throw e;
          }
      }
      
      //修改时保存
      if("update".equals(event)){
          VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
          // The view helper builds the DTO from the submitted form. A null result from
          // updatePrintery is reported as the fail forward rather than thrown.
          VsPrinteryDto VsPrinteryDto1 = vsPrinteryViewHelper.getVsPrinteryDto(httpServletRequest);//从界面得到值
          try{
            VsPrinteryDto vsprinteryDto = uIPrinteryAction.updatePrintery(VsPrinteryDto1);
            if(vsprinteryDto != null){
                forward ="success";
              }else{
                forward = "fail";
              }
          }catch (UserException usee)
          {
            throw usee;
          } catch (SQLException sqle)
          {
            throw sqle;
          } catch (Exception e)
          {
            throw e;
          }          
      }
      
      //进入修改页面
      if("updateinitial".equals(event)){
          try
          {
            VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
            // Loads the stored record into the shared input page with operate type update and edit
            // type readonly, so the same form submits to the update branch instead of inputSave.
            String printerycode = httpServletRequest.getParameter("printerycode");
            VsPrinteryDto vsprinteryDto = uIPrinteryAction.findByPrintery(printerycode);//查找该印刷厂代码的纪录
            vsPrinteryViewHelper.setVsPrinteryDto(vsprinteryDto);
            vsPrinteryViewHelper.setOpperateType("update");
            vsPrinteryViewHelper.setEditType("readonly"); 
            httpServletRequest.setAttribute("vsPrinteryViewHelper",vsPrinteryViewHelper);
            forward = "input";
          } catch (UserException usee)
          {
            throw usee;
          } catch (SQLException sqle)
          {
            throw sqle;
          } catch (Exception e)
          {
            throw e;
          } 
      }
      
      //按条件查询
      if("findconditions".equals(event)){
        System.out.println("===================");
        forward =PrinteryFindByCondtions(httpServletRequest,forward,uIPrinteryAction);
      }
      System.out.println("forward is:"+forward);
      
      return actionMapping.findForward(forward);
    }
    
       /**
       * 插入印刷厂代码
       */
      public String PrinteryInput(HttpServletRequest httpServletRequest,String forward,UIVsPrinteryAction uIPrinteryAction) throws Exception  {
            // Reads the new record from the form and checks its code with findByPrintery before
            // calling inputSave, so a save happens only for a code not yet found. If the code
            // exists, it puts the form values, a message and operate type inputSave back on the
            // request and returns input; otherwise it returns success or fail from the save
            // result.
            VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
            VsPrinteryDto vsPrinteryDto = vsPrinteryViewHelper.getVsPrinteryDto(httpServletRequest);
        try
        {
            //先查询此代码是否已经存在
            VsPrinteryDto vsprinterydto = uIPrinteryAction.findByPrintery(vsPrinteryDto.getPrinteryCode());
            if(vsprinterydto == null){
              //调用保存方法
              VsPrinteryDto vsprinteryDto = uIPrinteryAction.inputSave(vsPrinteryDto);
              System.out.println(" vo is "+vsprinteryDto);
              if(vsprinteryDto != null){
                 forward ="success";
                }else{
                 forward = "fail";
                }
            }else{
              vsPrinteryViewHelper.setMsMasage("印刷厂代码已经存在，请重新选择!!");  
              vsPrinteryViewHelper.setVsPrinteryDto(vsPrinteryDto);  
              vsPrinteryViewHelper.setOpperateType("inputSave");
              httpServletRequest.setAttribute("vsPrinteryViewHelper",vsPrinteryViewHelper);
              forward = "input";
            }
            return forward;
        } catch (UserException usee)
        {
          throw usee;
        } catch (SQLException sqle)
        {
          throw sqle;
        } catch (Exception e)
        {
          throw e;
        }

      }
      
      /**
       * 根据印刷厂代码查询纪录（点选查询）
       */
      public String PrinteryByQuery(HttpServletRequest httpServletRequest,String forward,UIVsPrinteryAction uIPrinteryAction) throws Exception  {
        try
        {
          // Exposes the record for the printerycode parameter as vsprinteryDto for the select
          // page. A code with no record still yields the select forward, with that attribute left
          // unset.
          String printerycode = httpServletRequest.getParameter("printerycode");
          VsPrinteryDto vsprinteryDto = uIPrinteryAction.findByPrintery(printerycode);	
          httpServletRequest.setAttribute("vsprinteryDto",vsprinteryDto);
          forward = "select";
          
          return forward;
        } catch (UserException usee)
        {
          throw usee;
        } catch (SQLException sqle)
        {
          throw sqle;
        } catch (Exception e)
        {
          throw e;
        }       

     }
    
    /**
     * 根据条件查询(分页查询)
     */
    public String PrinteryFindByCondtions(HttpServletRequest httpServletRequest,String forward,UIVsPrinteryAction uIPrinteryAction) throws Exception
    {

        // Runs a paged search and returns conditions. The helper stored as vsPrinteryViewHelpert
        // carries the page number, total pages, condition string and row list.
        String conditions = "";
        int pageNo = 0;
        int rowsPerPage = 0;
        int totalPage = 0;
        Collection collection = null;
        PageRecord pageRecord = null;

        conditions = (String) httpServletRequest.getSession().getAttribute("vsPrinteryConditions");

        // The condition string is rebuilt from the request and saved in the session unless the
        // request has a conditions parameter and the session already holds one. Paging requests
        // that pass conditions reuse the stored filter; a request without it replaces the filter.
        if(httpServletRequest.getParameter("conditions") == null || conditions == null){
          conditions = uIPrinteryAction.getConditions(httpServletRequest);
          httpServletRequest.getSession().setAttribute("vsPrinteryConditions", conditions);
        }
        
        try
        {
          if(httpServletRequest.getParameter("pageNo") != null ){
            // A missing pageNo defaults to 1. A non-numeric value makes parseInt throw
            // NumberFormatException, which the catch below rethrows.
            pageNo =Integer.parseInt(httpServletRequest.getParameter("pageNo"));
          }else{
            pageNo = 1;
          }

          if(httpServletRequest.getParameter("rowsPerPage") != null ){
            rowsPerPage =Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
          }else{
            // Without rowsPerPage, the page size comes from the sysconst.ROWS_PERPAGE setting,
            // which must parse as an integer.
            rowsPerPage =Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
          }
          pageRecord = uIPrinteryAction.findByConditions(conditions,pageNo,rowsPerPage);
          collection =pageRecord.getResult();
          totalPage = pageRecord.getTotalPageCount();           
          // The helper shows the page number reported by the page record, not the one requested.
          pageNo = pageRecord.getPageNo();

          List printList = new ArrayList() ;           
          // Each result row is copied into a new DTO holding only code, name and valid status, so
          // the list page receives just those three fields.
          Iterator it = collection.iterator();
          while(it.hasNext())          {
            VsPrinteryDto vsprinteryDto = (VsPrinteryDto)it.next();
            VsPrinteryDto vsPrinteryDto = new VsPrinteryDto();
            vsPrinteryDto.setPrinteryCode(vsprinteryDto.getPrinteryCode());
            vsPrinteryDto.setPrinteryName(vsprinteryDto.getPrinteryName());
            vsPrinteryDto.setValidStatus(vsprinteryDto.getValidStatus());
            printList.add(vsPrinteryDto);
          }
          VsPrinteryViewHelper vsPrinteryViewHelper = new VsPrinteryViewHelper();
          vsPrinteryViewHelper.setPageNo(pageNo);
          vsPrinteryViewHelper.setTotalPage(totalPage);
          vsPrinteryViewHelper.setConditions(conditions);
          vsPrinteryViewHelper.setPrinteryList(printList);
          httpServletRequest.setAttribute("vsPrinteryViewHelpert",vsPrinteryViewHelper);
          forward = "conditions";           
          return forward;
        } catch (UserException usee)
        {
          throw usee;
        } catch (SQLException sqle)
        {
          throw sqle;
        } catch (Exception e)
        {
          throw e;
        }

    }


}
