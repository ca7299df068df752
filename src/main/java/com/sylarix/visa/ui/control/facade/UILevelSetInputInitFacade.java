/*
 * Struts action that shows the level-setting input page for one organization code. It reads the
 * comcode parameter and looks up that code's person and department level lists in two Hashtables
 * the session must already hold. It then hands both lists to LevelSetViewHelper to put onto the
 * request, and forwards to "input".
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.viewhelper.LevelSetViewHelper;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

//定级初始化页面
public class UILevelSetInputInitFacade extends Action{
  public static Logger logger = Logger.getLogger(UILevelSetInputInitFacade.class);
    //定级表信息，基本表初始化页面等待显示（保存修改前的状态）
   //此方法执行前提：该用户已登陆
  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)throws Exception{
   String comcode = request.getParameter("comcode");
   HttpSession session = request.getSession();//获得session
   Hashtable levelPersonTable = (Hashtable) session.getAttribute("levelPersonTable");//获得定级操作人员Hashtable
   Hashtable levelDepartTable = (Hashtable) session.getAttribute("LevelTreeTable");//获得定级操作部门Hashtable
   ArrayList vsLevelDtoPersonList = new ArrayList(); //定级dto集合(人员)
   ArrayList vsLevelDtoDepartList = new ArrayList();  //定级dto集合(部门)
   try{
    // Any exception in these lookups, such as a missing session table or a null comcode, is
    // swallowed. A list whose lookup threw keeps its empty ArrayList, but a key absent from a
    // table yields null. For example, if the person lookup succeeds and the department table is
    // missing, the person list is filled and the department list stays empty.
    vsLevelDtoPersonList = (ArrayList)levelPersonTable.get(comcode);//从Hashtable中获得该级别所对应的定级内容(人员)
    vsLevelDtoDepartList = (ArrayList)levelDepartTable.get(comcode);//从Hashtable中获得该级别所对应的定级内容(部门)
    }catch(Exception ex){
      //如果获得数据错误，vsLevelDtoList保定空状态
  }

    //定级任务到页面显示转换
    LevelSetViewHelper levelSetViewHelper = new LevelSetViewHelper();
    levelSetViewHelper.vsLevelToRequest(request, vsLevelDtoPersonList,vsLevelDtoDepartList);
    return mapping.findForward("input");
  }
}
