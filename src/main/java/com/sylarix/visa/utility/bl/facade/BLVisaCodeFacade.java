/*
 * Looks up code lists and organization trees for the visa module. findByConditions opens a
 * DBManager on the JNDI name read from configuration, picks one domain action by the codetype
 * string, hands it that connection and the caller's condition string, and closes the connection in
 * finally. queryOrganCode instead builds a hierarchical SQL query over vslevel for one unit and
 * its descendants, runs it through DBSelectCodeTree, and, for any start unit but one fixed code,
 * puts a root node above the first row.
 */
package com.sylarix.visa.utility.bl.facade;

import com.sylarix.function.insutil.bl.action.domain.BLPrpDcompanyAction;
import com.sylarix.function.insutil.bl.action.domain.BLPrpDriskAction;
import com.sylarix.function.insutil.bl.action.domain.BLPrpDuserAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLVsCodeGetAction;
import com.sylarix.visa.bl.action.domain.BLVsCodeAction;
import com.sylarix.visa.bl.action.domain.BLVsLevelAction;
import com.sylarix.visa.bl.action.domain.BLVsNoMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsPrinteryAction;
import com.sylarix.visa.resource.dtofactory.domain.DBSelectCodeTree;
import com.sylarix.visa.utility.dto.custom.DTreeDto;

import java.util.Collection;
import java.util.List;

public class BLVisaCodeFacade {
	/**
	 * Returns the chosen action's collection unchanged; a codetype that matches no branch leaves
	 * dtoList null, so callers get null, not an empty collection. pageNo and rowsPerPage are not
	 * passed on, so nothing is paged here.
	 */
	public Collection findByConditions(String codetype, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		Collection dtoList = null;
		DBManager dbManager = new DBManager();
		// 设置JNDI
		dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
		try {
			//查询单证台帐
			if (codetype.equals("VisaCodeAll")) {
				dtoList = new BLVsCodeAction().findByConditions(dbManager,
						conditions);
			} else if (!codetype.equals("MarkVisaCode")
					&& !codetype.equals("NoMarkVisaCode")
					&& !codetype.equals("WriteOffVisaCode")) {
				//查询单证
				if (codetype.equals("VisaCode")
						|| codetype.equals("ComConfigVisaCode")) {
					dtoList = new BLVsCodeGetAction().findByConditions(
							dbManager, conditions);
					//查询人员
				} else if (codetype.equals("UserCode")
						|| codetype.equals("LevelUserCode")
						|| codetype.equals("LevelUser")
						|| codetype.equals("VisaUserCode")) {
					dtoList = new BLPrpDuserAction().findByConditions(
							dbManager, conditions);
					//上下级机构及人员
				} else if (codetype.equals("LowerComCode")
						|| codetype.equals("LowerAllComCode")
						|| codetype.equals("LowerComUserCode")
						|| codetype.equals("LowerAllComUserCode")
						|| codetype.equals("LowerDeptUserCode")
						|| codetype.equals("LowerComCode1")
						|| codetype.equals("LowerAgentCode")
						|| codetype.equals("LowerAgentCode1")
						|| codetype.equals("DesignerCode")
						|| codetype.equals("LowerUserCode1")
						|| codetype.equals("LowerUserCode")
						|| codetype.equals("LowerOneUserCode")
						|| codetype.equals("UpperComCode")
						|| codetype.equals("UpperUserCode")
						|| codetype.equals("UpperOneUserCode")
						|| codetype.equals("UagentUserCode")
						|| codetype.equals("HandOverAccepterCode")
						|| codetype.equals("HandOverHandlerCode")
						|| codetype.equals("UpperOneComCode")
						|| codetype.equals("UpperOneOrgan")
						|| codetype.equals("LowerOneOrgan")){
					// All upper and lower organization, user and agent hierarchy types are
					// answered by the vslevel action.
					dtoList = new BLVsLevelAction().findByConditions(dbManager,
							conditions);
				} else if (codetype.equals("BusinessComCode")
						|| codetype.equals("LowerOneComCode")
						|| codetype.equals("UnitCode")
						|| codetype.equals("VsAgentCode")
						|| codetype.equals("VsAcceptAgentCode")
						|| codetype.equals("VsAcceptOneAgentCode")
						|| codetype.equals("LowerAgentCode")) {
					// This second group also goes to the vslevel action; a type listed in both
					// groups is taken by the first match.
					dtoList = new BLVsLevelAction().findByConditions(dbManager,
							conditions);
				} else if (codetype.equals("RiskCode")) {
					dtoList = new BLPrpDriskAction().findByConditions(
							dbManager, conditions);
				} else if (codetype.equals("ComCode")
						|| codetype.equals("LevelComCode")) {
					dtoList = new BLPrpDcompanyAction().findByConditions(
							dbManager, conditions);
				} else if (codetype.equals("PrinteryCode")) {
					dtoList = new BLVsPrinteryAction().findByConditions(
							dbManager, conditions);
				} else if (codetype.equals("PressBatchNo")) {
					dtoList = new BLVsNoMarkAction().findByConditions(dbManager,
							conditions);
				}
			} else {
				//MarkVisaCode、NoMarkVisaCode、WriteOffVisaCode
				dtoList = new BLVsCodeGetAction().findByConditions(
						dbManager, conditions);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			dbManager.close();
		}
		return dtoList;
	}
	
	/**
	 * 查询机构树形
	 * @param comCode
	 * @return
	 * @throws Exception
	 */
	 public List queryOrganCode(String comCode) throws Exception {
		 String strComCode = "";
		 //转义单引号，防止拼入SQL
		 String safeComCode = comCode == null ? null : comCode.replace("'", "''");
         String sql = " select ll.unitcode,ll.comcode,ll.unitname,ll.levelno from vslevel ll where ll.unittype='0' ";
         
         // The walk starts at the row whose unitcode is the given code; unittype='0' is repeated
         // in the start, connect and outer filters so only type-0 rows enter or survive it.
         sql += " start with unitcode='" + safeComCode + "' ";
         sql += " and ll.unittype='0' ";
         // Each step moves from a parent row to rows whose comcode equals its unitcode, i.e.
         // downward; unitcode!=comcode keeps a row naming itself as parent from looping.
         sql += " connect by prior unitcode=comcode ";
         sql += " and unitcode!=comcode and ll.unittype='0' order by ll.levelno,ll.unitcode ";
          
         DBSelectCodeTree dbSelectCodeTree = new DBSelectCodeTree();
         //返回一个机构代码 树sql格式的语句
         List trees = dbSelectCodeTree.query(sql);
         
         // Skipped when nothing came back or comCode is the fixed code compared here; otherwise
         // the first row's parentId becomes the id of a new root with parentId "-1" and a fixed
         // name, inserted at index 0.
         if(!"0000000000".equals(comCode)&&trees.size()>0){ //不查询所有的处理
        	 DTreeDto dTreeDto = (DTreeDto) trees.get(0);
        	 String parentId = dTreeDto.getParentId();
        	 dTreeDto = new DTreeDto();
        	 dTreeDto.setId(parentId);
        	 dTreeDto.setParentId("-1");
        	 dTreeDto.setName("样例集团");
        	 trees.add(0,dTreeDto);
         }
         return trees;
     }
}
