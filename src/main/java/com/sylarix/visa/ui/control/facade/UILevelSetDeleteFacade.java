/*
 * Deletes selected approval-level records for persons or departments from a company's level setup
 * and refreshes that company's entry in the session tables. It first requires at least one
 * selected unit. For users who are not at the root company, it applies the same subtree scope rule
 * as the add action. It then verifies that every selected unit belongs to the company before
 * anything is deleted. Deleting the last person under a company changes that company's type-"3"
 * record to type "2". Deleting a department passes its child departments and persons to
 * deleteRecrusion, which clears the whole subtree.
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
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 签证平台</p>
 * <p>Description: 审批级别设置界面删除模块 </p>
 */


public class UILevelSetDeleteFacade extends Action
{


    public static Logger logger = Logger.getLogger(UILevelSetDeleteFacade.class);


    public UILevelSetDeleteFacade()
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
            	String comcode = httpServletRequest.getParameter("ComCode");
            	String comname = httpServletRequest.getParameter("ComName");
            	String[] arrUnit = {};
            	Hashtable levelPersonTable = (Hashtable)session.getAttribute("levelPersonTable");
                Hashtable levelDepartTable = (Hashtable)session.getAttribute("LevelTreeTable");
                Collection subLevelList = new ArrayList();
                Collection subComList = new ArrayList();
                Collection subPersonList = new ArrayList();
                UIPrpDcompanyAction uIPrpDcompanyAction = new UIPrpDcompanyAction();
                UIVsLevelAction uIVsLevelAction = new UIVsLevelAction();
                //获得上一级机构
                PrpDcompanyDto prpDcompanyDtoEdit = (PrpDcompanyDto)uIVsLevelAction.findPrpDcompanyFindByPrimaryKey(comcode);
                String upUnit=prpDcompanyDtoEdit.getUpperComCode();
                
            	// Type "1" takes the checked persons and every other type the checked departments.
            	// getParameterValues returns null when nothing is checked, which the test below
            	// treats the same as an empty selection.
            	if(UnitType.equals("1")){
           			arrUnit = httpServletRequest.getParameterValues("checkPerson");
           		}else{
           			arrUnit = httpServletRequest.getParameterValues("checkDepartment");
	           	}
				if(arrUnit == null || arrUnit.length == 0){
					 httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UILevelSetDeleteFacade","请选择要删除的机构或人员！"));
                    return actionMapping.findForward("error");
				}
				
           try
           {
            //增加一次规则，只在用户登录机构以及用户登录机构的下级机构进行级别设置
			//用户登陆的不是总公司，登陆机构和其下级机构才配置
			if(!userComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))){
				String conditions = "";
				String dbType = SysConfig.getProperty("DBTYPE");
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
					conditions = "comcode = '"+escapeSql(comcode)+"' and comcode in ("+comCodes+")";
				} else {
					// ORACLE实现树的递归查询
					conditions = "comcode = '"+escapeSql(comcode)+"' and comcode in (select comcode from prpdcompany start with comcode = '"+userComCode+"' connect by prior comcode = uppercomcode and prior comcode != comcode)";
				}
				Collection checkPowerList = uIPrpDcompanyAction.findByCondition(conditions);
				if(checkPowerList.isEmpty()){
					httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UILevelSetDeleteFacade","您没有权限配置机构"+comname+"的级别权限设置！"));
					return actionMapping.findForward("error");
				}
			}
			//所删除的机构或人员必须属于当前配置的机构
			for(int i=0;i<arrUnit.length;i++){
				VsLevelDto unitLevelDto = uIVsLevelAction.findByPrimaryKey(UnitType,arrUnit[i]);
				if(unitLevelDto == null || !comcode.equals(unitLevelDto.getComCode())){
					httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UILevelSetDeleteFacade","您没有权限配置机构"+comname+"的级别权限设置！"));
					return actionMapping.findForward("error");
				}
			}
           		for(int i=0;i<arrUnit.length;i++){
           			if(UnitType.equals("1")){
           				// For a person, this looks up the type-"3" record keyed by that person's
           				// company code. The ownership loop above has already confirmed that the
           				// person record exists, so getComCode is called on a found record.
           				VsLevelDto vsLevelDto = uIVsLevelAction.findByPrimaryKey("3", 
           						uIVsLevelAction.findByPrimaryKey(UnitType,arrUnit[i]).getComCode());
           				if(vsLevelDto != null){
           					//查询是否还有同级下级机构下的人员
           					Collection collection = uIVsLevelAction.findByCondition("UnitType='1' AND UnitCode != '" + escapeSql(arrUnit[i]) + "' AND ComCode = '" + vsLevelDto.getUnitCode() + "' ");
           					// The query looks for other type-"1" records under that company. If
           					// none remain, the type-"3" record is deleted and inserted again as
           					// type "2", because records are addressed by type and code together.
           					// For example, if a company has persons P1 and P2, deleting P1 changes
           					// nothing; deleting P2 later turns the company's record into type "2".
           					if(collection.isEmpty()){
	           					vsLevelDto.setUnitType("2");
	           					uIVsLevelAction.delete("3",vsLevelDto.getUnitCode());
	           					uIVsLevelAction.insert(vsLevelDto);
	           				}
           				}
           			}
           			
	           		// The selected unit itself is deleted under the type that came with the
	           		// request.
	           		uIVsLevelAction.delete(UnitType,arrUnit[i]);
	           		
	           		// For a department, the codes of its direct child departments and persons are
	           		// collected into Vectors and passed to deleteRecrusion. If it has neither, the
	           		// recursion is not started.
	           		if(!UnitType.equals("1")){
	           			Vector subCom = new Vector();
	           			Vector subPerson = new Vector();
	           			System.out.println("-------------arrUnit[i]-----------"+arrUnit[i]);
		           		subComList = uIVsLevelAction.queryComBranch(arrUnit[i]);
		           		for(Iterator itSubCom = subComList.iterator();itSubCom.hasNext();){
		           			subCom.add(((VsLevelDto)itSubCom.next()).getUnitCode()); 
		           		}
		           		subPersonList = uIVsLevelAction.queryPersonBranch(arrUnit[i]);
		           		for(Iterator itSubPerson = subPersonList.iterator();itSubPerson.hasNext();){
		           			subPerson.add(((VsLevelDto)itSubPerson.next()).getUnitCode());
		           		}
		           		
		           		if((subCom.size()>0)||(subPerson.size()>0)){
		           			deleteRecrusion(subCom,subPerson);
		           		}
		           		System.out.println("-------------subCom-----------"+subCom.size());
	           		}
		           }
					// Only the configured company's list is queried again and replaced in the
					// session table, matching how the add action refreshes the tree.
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
                    // Every exception in the scope check, the ownership check or the deletions
                    // maps to one generic message.
                    httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UILevelSetDeleteFacade","删除机构或人员出现异常，请联系系统管理员！"));
                    return actionMapping.findForward("error");
                }
                httpServletRequest.setAttribute("content", "删除操作成功！");
		        httpServletRequest.setAttribute("LevelSetFlag", "1");
                forward="success";
                return actionMapping.findForward(forward);
        }
    
    //递归删除机构下的所有机构及人员
	public void deleteRecrusion(Vector subCom,Vector subPerson)throws Exception{
		UIVsLevelAction uIVsLevelAction = new UIVsLevelAction();
  		for(int i=0;i<subCom.size();i++ ){
  			String unitcode = (String)subCom.get(i);
  			uIVsLevelAction.delete("0", unitcode);
  			uIVsLevelAction.delete("2", unitcode);
  			uIVsLevelAction.delete("3", unitcode);
  			uIVsLevelAction.delete("4", unitcode);
  			Vector subComNew =new Vector();
  			Vector subPersonNew = new Vector();
  			Collection subComList = new ArrayList();
	   		subComList = uIVsLevelAction.queryComBranch(unitcode);
	   		for(Iterator itSubCom = subComList.iterator();itSubCom.hasNext();){
	   			subComNew.add(((VsLevelDto)itSubCom.next()).getUnitCode()); 
	   		}
	   		Collection subPersonList = new ArrayList();
	   		subPersonList = uIVsLevelAction.queryPersonBranch(unitcode);
	   		for(Iterator itSubPerson = subPersonList.iterator();itSubPerson.hasNext();){
	   			subPersonNew.add(((VsLevelDto)itSubPerson.next()).getUnitCode());
	   		}
	   		if((subComNew.size()>0)||(subPersonNew.size()>0)){
	   			deleteRecrusion(subComNew,subPersonNew);
	   		}
  		}
  		for(int j=0;j<subPerson.size();j++ ){
  			String unitCode = (String)subPerson.get(j);
  			uIVsLevelAction.delete("1", unitCode);
  		}
	}

    // 单引号加倍，使取值只能留在SQL字符串常量内
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

}
