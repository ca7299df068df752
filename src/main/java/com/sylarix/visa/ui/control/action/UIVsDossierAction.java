/*
 * Builds and caches the search condition for dossier records, and runs save, count, key, paged and
 * detail queries through command objects. When the Type parameter is "input", GetQueryConditions
 * combines the field conditions from UIQueryAction with a serial-range overlap filter and a limit
 * of usercode to the units under the session's comCode. It then stores the result in the session
 * as VsDossierQueryConditions. For any other Type it reuses that stored string, so a session needs
 * an "input" request first. The result is also set on the request as "conditions" and is the
 * string the count, paged and detail methods take.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.dto.domain.VsDossierDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.model.SaveTransDossierSaveCommand;
import com.sylarix.visa.ui.model.VsDossierFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsDossierFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsDossierFindDetailByConditionsCommand;
import com.sylarix.visa.ui.model.VsDossierGetCountCommand;
import com.sylarix.visa.ui.model.VsLevelRecursionDownCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class UIVsDossierAction {

	/**
	 * UIVsDossierAction access data by calling command
	 * classes.
	 */

	public  String DossierSave(Collection tVsDossierDtoList)
			throws SQLException, Exception {

		// The whole collection is passed to one save command, and the command's result is returned
		// cast to String.
		SaveTransDossierSaveCommand tSaveTransDossierSaveCommand = new SaveTransDossierSaveCommand(
				tVsDossierDtoList);
		return (String) tSaveTransDossierSaveCommand.execute();

	}

	/**根据查询结构生成查询条件
	 * @param cm
	 * @throws Exception
	 */
	public String GetQueryConditions(HttpServletRequest cm) throws Exception {
		
		cm.getSession();
		String Type = cm.getParameter("Type");
		String[] tType = new String[4];
		String[] tOper = new String[4];

		String[] tjType = new String[4];
		String[] tjValue = new String[4];
		String tConditions = "";
		int j = 0;
		
		UIQueryAction tQuery = new UIQueryAction();
		String comCode = (String)cm.getSession().getAttribute("comCode");
		String tstartSerialNo = cm.getParameter("StartSerialNo");		
		String tendSerialNo = cm.getParameter("EndSerialNo");
		
		//Type为input时根据页面输入生成查询条件
		if (Type.equals("input")) {
			// Four search fields are set up: DossierNo, VisaCode and VisaName use type "0", and
			// Quantity uses type "1"; j is not advanced after the last one because the arrays hold
			// exactly four.
			tType[j] = "DossierNo";
			tjType[j++] = "0";
			tType[j] = "Quantity";
			tjType[j++] = "1";
			tType[j] = "VisaCode";
			tjType[j++] = "0";
			tType[j] = "VisaName";
			tjType[j] = "0";

			tOper = tQuery.getTags(cm, tType);
			tjValue = tQuery.getValues(cm, tType);
			tConditions = tQuery.getConditions(cm, tType, tjType, tOper,
					tjValue);
			//以下处理起始号码和终止号码,不作防空处理；单引号转义后拼入sql
			if(tstartSerialNo.equals("")||tstartSerialNo.trim().length()<=0){
				if(tendSerialNo.equals("")||tendSerialNo.trim().length()<=0){					
				} else { 
				tConditions += " and startSerialNo <= '"
					+ tendSerialNo.replace("'", "''")+"'";
				}
			} else {
			if(tendSerialNo.equals("")||tendSerialNo.trim().length()<=0){
				tConditions += " and endSerialNo >='"
					+ tstartSerialNo.replace("'", "''")+"'";
				} else { 
				tConditions += " and (startSerialNo <= '"
					+ tendSerialNo.replace("'", "''")+"' and endSerialNo >='"
					+ tstartSerialNo.replace("'", "''")+"')";
				}
			}
			// The DBTYPE setting chooses how the unit tree below comCode is expanded. DB2 runs a
			// recursive query first and inlines the unit codes it finds. Any other type embeds a
			// START WITH / CONNECT BY subquery in the condition itself.
			String dbType = SysConfig.getProperty("DBTYPE");
			Collection tcDetail = null;
			String UnitCode = "";
			if (dbType.equals("DB2")) {
				// The recursive query starts from the unit whose code equals comCode and has
				// unittype '0'. It repeatedly adds unittype '0' units whose Comcode is a unit
				// already found, leaving out a row whose code equals its parent's Comcode.
				String sql = "WITH temptable(COMCODE,Unitcode,unitname) AS ( "
						+ "SELECT root.COMCODE,root.Unitcode,root.unitname FROM VsLevel root  "
						+ " WHERE root.unitcode in (  select unitcode from vslevel where Unitcode = '"
						+ comCode
						+ "') "
						+ "AND root.unittype = '0' "
						+ "UNION   ALL "
						+ "  SELECT sub.COMCODE, sub.Unitcode,sub.unitname "
						+ "  FROM VsLevel sub, temptable super "
						+ "  WHERE super.Unitcode =  sub.Comcode"
						+ "  AND sub.Unitcode <>  super.Comcode"
						+ "   AND sub.unittype = '0'  ) "
						+ " SELECT unitcode FROM temptable ORDER BY ComCode";

				VsLevelRecursionDownCommand vsLevelRecursionDownCommand = new VsLevelRecursionDownCommand(
						sql);
				tcDetail = (Collection) vsLevelRecursionDownCommand
						.executeCommand();
				// Each unit code is quoted and followed by a comma, and the trailing comma is cut
				// at the end: units U1 and U2 give 'U1','U2'.
				Iterator tIterator = tcDetail.iterator();
				while (tIterator.hasNext()) {
					VsLevelDto tVsLevelDto = new VsLevelDto();
					tVsLevelDto = (VsLevelDto) tIterator.next();
					UnitCode = UnitCode + "'" + tVsLevelDto.getUnitCode()
							+ "',";
					System.out.println("UnitCode is=====" + UnitCode);
				}

				if (UnitCode.endsWith(",")) {
					UnitCode = UnitCode.substring(0, UnitCode.length() - 1);
				}
				// An empty unit list becomes "1=0", so the search then matches no dossier instead
				// of producing an empty IN list.
				tConditions = tConditions + (UnitCode.length() > 0 ? " and usercode in ("+ UnitCode + ")" : " and 1=0");

			} else {

				// This hierarchical query walks down from comCode through units with validstatus
				// '1', excluding unitType '1' and skipping a unit whose code equals its own
				// parent's.
				tConditions = tConditions
						+ " and usercode in (select unitcode from vslevel where  unitType != '1'  Start With unitcode  = '"
						+ comCode
						+ "' AND unitType != '1' and validstatus='1' "
						+ " Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode and validstatus='1')";
			}
			// Saved in the session so later requests whose Type is not "input", such as paging,
			// reuse the same condition.
			cm.getSession().setAttribute("VsDossierQueryConditions", tConditions);
		}else{// other
				// Returns null if no "input" request has stored a condition in this session.
				tConditions = (String)cm.getSession().getAttribute("VsDossierQueryConditions");
			}
		
		cm.setAttribute("conditions", tConditions);
		return tConditions;

	}

	/**@param conditions, 查询条件，sql where clause
	 * @return 满足条件的记录总数
	 * @throws Exception
	 * **/
	public  int getRowsCount(String conditions) throws Exception {

		VsDossierGetCountCommand vsDossierGetCountCommand = new VsDossierGetCountCommand(
				conditions);
		// The Integer is unboxed on return, so a null result from the command would throw
		// NullPointerException.
		Integer intObject = (Integer) vsDossierGetCountCommand.execute();
		return intObject;

	}

	/**@param DossierNo，案卷号码
	 * @return 案卷信息
	 * @throws Exception
	 * **/
	public VsDossierDto findByPrimaryKey(String DossierNo)
			throws SQLException, Exception {

		VsDossierFindByPrimaryKeyCommand tVsDossierFindByPrimaryKeyCommand = new VsDossierFindByPrimaryKeyCommand(
				DossierNo);

		return (VsDossierDto) tVsDossierFindByPrimaryKeyCommand.execute();

	}

	/**
	 * 根据查询条件,查询需要支持分页
	 */
	public PageRecord findByConditions(String conditions, int nowPage,
			int pagePerNum) throws Exception {

		// nowPage and pagePerNum are passed unchanged to the command, which does the paging.
		VsDossierFindByConditionsCommand vsDossierFindByConditionsCommand = new VsDossierFindByConditionsCommand(
				conditions, nowPage, pagePerNum);

		return (PageRecord) vsDossierFindByConditionsCommand.execute();

	}

	/**根据查询条件返回案卷明细
	 * @param conditions 查询条件
	 * @throws Exception
	 */
	public Collection findDetailByConditions(String conditions) throws Exception {

		VsDossierFindDetailByConditionsCommand vsDossierFindDetailByConditionsCommand = new VsDossierFindDetailByConditionsCommand(
				conditions);

		return (Collection) vsDossierFindDetailByConditionsCommand.execute();

	}

	
}
