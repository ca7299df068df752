/*
 * Adds one approval-level record, for either a person or a department unit, under a company, then
 * refreshes that company's entry in the session trees. It reads the company, parent level number
 * and unit from request parameters and may reclassify the unit type from the chosen department's
 * company record. A user who is not at the root company may only add under their own company or a
 * company below it. It inserts the record and replaces the company's list in "levelPersonTable" or
 * "LevelTreeTable", both of which UILevelSetBeforeInputFacade must already have stored in the
 * session. Failures go to the "error" forward with a UserException set as a request attribute.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.ui.model.PrpDcompanyRecursionDownCommand;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.control.action.UIPrpDcompanyAction;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 签证平台</p>
 * <p>Description: 审批级别设置界面增加初始化模块 </p>
 */


public class UILevelSetAddFacade extends Action
{
    public static Logger logger = Logger.getLogger(UILevelSetAddFacade.class);
    public UILevelSetAddFacade()
    {
    }
	 
    public ActionForward execute(
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse)
            throws Exception
        {
                String forward = "";
                HttpSession session = httpServletRequest.getSession();
                String userComCode =(String)session.getAttribute("comCode");//用户登陆机构（权限控制）
            	String UnitType = httpServletRequest.getParameter("unittype");
				String unitcode ="";
				String unitname = "";
            	String comcode = httpServletRequest.getParameter("ComCode");
            	String comname = httpServletRequest.getParameter("ComName");
            	String uplevelno = httpServletRequest.getParameter("LevelNo");
            	// The new level sits one below the parent level, and its manage level one below
            	// that: a parent LevelNo of 2 gives levelno 3 and managelevelno 4. A missing or
            	// non-numeric LevelNo makes parseInt throw here, before the try block, so the
            	// exception leaves execute instead of reaching the error forward.
            	int levelno = Integer.parseInt(uplevelno)+1;
            	int managelevelno = levelno  + 1;
            	Hashtable levelPersonTable = (Hashtable)session.getAttribute("levelPersonTable");
                Hashtable levelDepartTable = (Hashtable)session.getAttribute("LevelTreeTable");
                Collection subLevelList = new ArrayList();
                VsLevelDto vsLevelDto = new VsLevelDto();
                UIVsLevelAction uIVsLevelAction = new UIVsLevelAction();
                UIPrpDcompanyAction uIPrpDcompanyAction = new UIPrpDcompanyAction();
                //获得上一级机构
                PrpDcompanyDto prpDcompanyDtoEdit = (PrpDcompanyDto)uIVsLevelAction.findPrpDcompanyFindByPrimaryKey(comcode);
                String upUnit=prpDcompanyDtoEdit.getUpperComCode();
                
                
                // Type "1" reads the person fields vsLevelUnitCode and vsLevelUnitName. Every
                // other type reads the department fields and looks up that department's own
                // company record so that the type can be adjusted below.
                if(UnitType.equals("1")){
					unitcode = httpServletRequest.getParameter("vsLevelUnitCode");
					unitname = httpServletRequest.getParameter("vsLevelUnitName");
				}else{
					unitcode = httpServletRequest.getParameter("DepartmentCode");
					unitname = httpServletRequest.getParameter("DepartmentName");
					prpDcompanyDtoEdit = (PrpDcompanyDto)uIVsLevelAction.findPrpDcompanyFindByPrimaryKey(unitcode);
					// A company level of "7" changes the type to "2". When the configured local
					// company code equals the constant checked below, a center flag of "1" then
					// sets the type to "4". Because that check comes second, "4" wins when both
					// conditions hold.
					if(prpDcompanyDtoEdit.getComLevel()!=null && prpDcompanyDtoEdit.getComLevel().equals("7")){
						UnitType = "2";
					}
					if(AppConfig.get("sysconst.LOCAL_COMCODE").equals("DUBANG")){
						if(prpDcompanyDtoEdit.getCenterFlag()!=null && prpDcompanyDtoEdit.getCenterFlag().equals("1")){
							UnitType="4";
						}
					}
				}
                vsLevelDto.setUnitType(UnitType);
                vsLevelDto.setUnitCode(unitcode);
                vsLevelDto.setUnitName(unitname);
                vsLevelDto.setComCode(comcode);
                vsLevelDto.setComName(comname);
				vsLevelDto.setLevelNo(levelno);
				vsLevelDto.setManageLevel(managelevelno);
                vsLevelDto.setValidStatus("1");
           try
           {
           //增加一次规则，只在用户登录机构以及用户登录机构的下级机构进行级别设置
			//用户登陆的不是总公司，登陆机构和其下级机构才配置
			if(!userComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))){
				String conditions = "";
				String dbType = SysConfig.getProperty("DBTYPE");
				// The descendant query depends on DBTYPE. On DB2 a recursive common table
				// expression runs first, and its string result is spliced into an IN list. On any
				// other value an Oracle CONNECT BY subquery is embedded directly. Both walk down
				// from the user's company through upper-company links and skip rows that name
				// themselves as their parent. Only the DB2 form also keeps just children whose
				// valid status is '1'.
				if (dbType.equals("DB2")) {
					// DB2实现树的递归查询
					String db2RecursionDown 
					=" with temptable(COMCODE,UPPERCOMCODE,Validstatus)"
                    +" " +
                    " as " +
                    " (select root.COMCODE,root.UPPERCOMCODE,root.Validstatus from PRPDCOMPANY root where root.COMCODE='"
                    +userComCode+"'"
                    +"union all "
                    +"select sub.COMCODE,sub.UPPERCOMCODE,sub.Validstatus from " +
                    " PRPDCOMPANY sub,temptable super where sub.UPPERCOMCODE=super.comcode and "+
                     " sub.comcode<>super.comcode and sub.Validstatus = '1')"
                     +"select COMCODE from temptable  ORDER BY ComCode";

					PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(db2RecursionDown);
					
					String comCodes = (String) prpDcompanyRecursionDownCommand.executeCommand();
					// comCodes is inserted verbatim inside the parentheses, so it has to already
					// be SQL list syntax for the condition to parse.
					conditions = "comcode = '"+escapeSql(comcode)+"' and comcode in ("+comCodes+")";
				} else {
					// ORACLE实现树的递归查询
					conditions = "comcode = '"+escapeSql(comcode)+"' and comcode in (select comcode from prpdcompany start with comcode = '"+userComCode+"' connect by prior comcode = uppercomcode and prior comcode != comcode)";
				}
                System.out.println("递归的conditions===UILevelSetAddFacade"); 
				Collection checkPowerList = uIPrpDcompanyAction.findByCondition(conditions);
				// An empty result means comcode lies outside the user's subtree. The message is
				// attached to the request and nothing is inserted.
				if(checkPowerList.isEmpty()){
					httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UILevelSetDeleteFacade","您没有权限配置机构"+comname+"的级别权限设置！"));
					return actionMapping.findForward("error");
				}
			}
			
			// Person units go through InsertUpdate; all other types go through insert.
			if(UnitType.equals("1")){
				 uIVsLevelAction.InsertUpdate(vsLevelDto);
			}else{
				 uIVsLevelAction.insert(vsLevelDto);
			}
			
			// Only the changed company's branch is queried again. Its list is put into the session
			// Hashtable in place, so the next page sees the new entry without the whole tree being
			// rebuilt. If that session table is absent, the put fails and is reported as the
			// generic error below.
			if(UnitType.equals("1")){
				subLevelList = uIVsLevelAction.queryPersonBranch(comcode);
				levelPersonTable.put(comcode, subLevelList);
			}else{
				subLevelList = uIVsLevelAction.queryComBranch(comcode);
				levelDepartTable.put(comcode, subLevelList);
			}
      
           }
                catch(Exception ex)
                {
                    httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UILevelSetDeleteFacade","新增机构或人员出现异常，请联系系统管理员！"));
                    return actionMapping.findForward("error");
                }
                // The success page reads the confirmation text from "content" and the LevelSetFlag
                // of "1".
                httpServletRequest.setAttribute("content", "增加操作成功！");
		        httpServletRequest.setAttribute("LevelSetFlag", "1");
                forward="success";
                return actionMapping.findForward(forward);
        }

    // 单引号加倍，使取值只能留在SQL字符串常量内
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

}
