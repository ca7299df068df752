/*
 * Builds code-and-name pick lists for visa-management screens. codeQuery takes a code type, the
 * user's search text and the caller's company codes, and genQueryConditions turns them into an SQL
 * WHERE fragment that ends in ORDER BY. getCodeCollection runs that fragment through
 * CodeFindByCondCommand, and one converter per type turns the returned DTOs into CodeNameDto
 * objects. Branches that search the unit tree either put START WITH ... CONNECT BY into the
 * condition, or, when the DBTYPE property is DB2, first run a recursive WITH query through a
 * recursion command and insert the list it returns. The converters append to the instance field
 * codeNameDtoList and return that same list, so results pile up when one instance serves several
 * queries. The five recursive ...CodesToCodeDto methods walk the unit tree with repeated queries
 * and collect into fresh local lists.
 */
package com.sylarix.visa.utility.ui.control.action;

import com.sylarix.function.insutil.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.dto.domain.PrpDriskDto;
import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.ui.model.PrpDcompanyRecursionDownCommand;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsPrinteryDto;
import com.sylarix.visa.ui.model.VsLevelRecursionDownCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.model.CodeFindByCondCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class UICodeAction {
    /**
     * Code-type keys that codeQuery and genQueryConditions compare with the codeType argument
     * using equals. They are public, static and not final, so any code that reassigns one changes
     * which branch a request reaches. Some branches compare against string literals instead, such
     * as "VisaCodeAll", "LevelComCode" and "PressBatchNo", which have no constant here.
     */
    public static String BusinessComCode = "BusinessComCode";
    public static String NEXTCOMCODE = "LowerComCode";// 下级机构代码
    public static String NEXTUSERCODE = "LowerUserCode";// 下级员工代码
    public static String NEXONETUSERCODE = "LowerOneUserCode";//下一级员工代码
    public static String LOWERCOMCODE1 = "LowerComCode1";// 下级机构代码
    public static String LOWERUSERCODE1 = "LowerUserCode1";// 下级员工代码
    public static String UPPERCOMCODE = "UpperComCode";// 上级机构代码
    public static String UPPERUSERCODE = "UpperUserCode";// 上级员工代码
    public static String LOWERONECOMCODE = "LowerOneComCode";
    public static String COMCONFIGVISACODE = "ComConfigVisaCode";
    public static String UNITCODE = "UnitCode";
    public static String CURRENCY = "Currency";
    public static String KINDCODE = "KindCode";
    public static String CLAUSECODE = "ClauseCode";
    public static String visaCODE = "visaCode";
    public static String WRITEOFFVISACODE = "WriteOffVisaCode";
    public static String CLASSCODE = "ClassCode";
    public static String RISKCODE = "RiskCode";
    public static String USERCODE = "UserCode";
    public static String PLANECODE = "PlaneCode";
    public static String ACCITEM = "AccItem";
    public static String DAMAGECODE = "DamageCode";
    public static String ENDORTYPE = "EndorType";
    public static String FEETYPECODE = "FeeTypeCode";
    public static String CONVEYTYPE = "ConveyType";
    public static String TRANSMODE = "TransMode";
    public static String REGIONCODE = "RegionFlag";
    public static String CLAIMBASIS = "ClaimBasis";
    public static String RiskKind = "RiskKind";
    public static String PrinteryCode = "PrinteryCode";
    public static String DesignerCode = "DesignerCode";
    public static String UAGENTUSERCODE = "UagentUserCode";
    public static String HANDVERACCEPTERCODE = "HandOverAccepterCode";
    public static String HANDOVERHANDLERCODE = "HandOverHandlerCode";
    public static String LEVELUSER = "LevelUser";
    public static String VSAGENTCODE = "VsAgentCode"; // 签证代理人代码
    public static String VSACCEPTAGENTCODE = "VsAcceptAgentCode"; // 签证受理代理机构代码
    public static String VSACCEPTONEAGENTCODE = "VsAcceptOneAgentCode"; // 签证受理代理机构的上一级代码
    public static String LOWERAGENTCODE = "LowerAgentCode"; // 下级代理机构代码枚举
    public static String UPPERONEORGAN = "UpperOneOrgan"; // 上一级组织机构
    public static String LOWERONEORGAN = "LowerOneOrgan"; // 下一级组织机构
    public static String LOWERCOMUSERCODE = "LowerComUserCode"; // 下级机构代码枚举
    public static String LOWERALLCOMUSERCODE = "LowerAllComUserCode"; // 下级所有机构代码枚举
    public static String LOWERDEPTUSERCODE = "LowerDeptUserCode"; // 下级部门代码枚举

    /**
     * Output list shared by the non-recursive converters called on this instance. Each one appends
     * to it and returns it, so a second codeQuery on the same object also returns the entries of
     * the first. The recursive ...CodesToCodeDto methods declare a local list of the same name and
     * leave this field untouched.
     */
    Collection codeNameDtoList = new ArrayList();
    /**
     * Search value copied here by codeQuery. In "change" mode, visaComCodeToCodeDto reads it to
     * keep only the unit whose code equals it.
     */
    public String codevalue ="";
    /**
     * Request method copied here by codeQuery. When it equals "change", visaComCodeToCodeDto adds
     * at most one matching unit instead of converting every row.
     */
    public String Method ="";
    /**
     * Parenthesised SQL list of visa kinds, such as ('0','F'), used to filter VisaKind. codeQuery
     * sets it only for the three mark and no-mark visa types, so for any other type it keeps what
     * an earlier call on this instance stored, starting from empty. The adminVisaCode and
     * MarkVisaCode condition branches read it.
     */
    public String strVisaKind = ""; 

    /**
     * Resolves the code type, builds the condition text, runs the query and converts the rows. The
     * query runs on a fresh instance, but conversion runs on this one, so results land in
     * this.codeNameDtoList. Types that get conditions but have no converter branch, such as
     * Currency, KindCode or ClassCode, still run their query and then return null, as does any
     * type no branch knows.
     */
    public Collection codeQuery(String codeType, String codeValue,
                                String inputType, String riskCode,
                                String upperComCode, String adminComCode,
                                String comCode, String method, String fieldext) //comCode 登录机构号， adminComCode 管理机构号
            throws Exception {
        // Debug output to standard out only; it does not affect the result.
        System.out.println("-------------------codetype"+ codeType);
        // Separate instance used only to run getCodeCollection. That method reads no fields, so
        // which instance runs it does not change the rows returned.
        UICodeAction uICodeAction = new UICodeAction();
        Collection collection = null;
        System.out.println(comCode + "-----------------------" + adminComCode);
        
        // Every type whose name contains VisaCode, except WriteOffVisaCode, is folded into
        // adminVisaCode. This covers VisaCode, ComConfigVisaCode, VisaCodeAll, MarkVisaCode and
        // NoMarkVisaCode, so they all share one condition builder and differ only in the VisaKind
        // list chosen here.
        if (codeType.indexOf("VisaCode") >= 0 && !codeType.equals(WRITEOFFVISACODE)) {
        	// 按签证类别过滤
        	if(codeType.equals("MarkVisaCode")){
        		// Plain MarkVisaCode allows kind '0' only.
        		strVisaKind = "('0')";
        	}else if(codeType.equals("MarkVisaCodeContainF")){
        		// Example: MarkVisaCodeContainF stores ('0','F'), which later becomes " AND
        		// VisaKind IN ('0','F') " in the conditions.
        		strVisaKind = "('0','F')";
        	}else if(codeType.equals("NoMarkVisaCode")){
        		// NoMarkVisaCode allows kinds '1' and '2'. Any other VisaCode type, such as
        		// VisaCodeAll, leaves strVisaKind as it was.
        		strVisaKind = "('1','2')";
        	}
        	// The rename must happen before genQueryConditions runs, so that its adminVisaCode
        	// branch builds the text and reads the kind list just stored.
        	codeType = "adminVisaCode";
        }
        // Runs on this instance because it reads strVisaKind. It escapes its text inputs and, for
        // some DB2 types, runs a recursive query of its own before the main query.
        String conditions = genQueryConditions(codeType, codeValue, inputType,
                riskCode, upperComCode, adminComCode, comCode, method, fieldext);
		// After the conditions are built, the type becomes VisaCodeAll. That is the type name the
		// query command receives, and it also selects visaCodeToCodeDto below. Example:
		// MarkVisaCode with code "12", inputType "code" and method "select" yields "
		// VsCode.VisaCode like '%12%' AND VisaKind IN ('0')  AND ValidStatus = '1'   ORDER BY
		// VsCode.VisaCode", queried as VisaCodeAll.
		if(codeType.equals("adminVisaCode")){
			codeType = "VisaCodeAll";
		}
        // Stored before conversion because visaComCodeToCodeDto reads these two fields rather than
        // taking them as parameters.
        codevalue = codeValue;
        Method = method;
        // Main query. The collection it returns may be null, and most converters treat null as no
        // rows.
        collection = uICodeAction.getCodeCollection(codeType, conditions);
        // The converter is chosen by the final type. Each converter casts every row to one DTO
        // class, so a row of another class raises ClassCastException.
        if (codeType.equals("VisaCode") || codeType.equals("VisaCodeAll") || codeType.equals("MarkVisaCode") || codeType.equals("NoMarkVisaCode") || codeType.equals("ComConfigVisaCode") || codeType.equals("WriteOffVisaCode")) {
            return visaCodeToCodeDto(collection);
        } else if (codeType.equals("UserCode")||codeType.equals("LevelUserCode")||codeType.equals("LevelUser")||codeType.equals("VisaUserCode")) {
            return userCodeToCodeDto(collection);
        } else if (codeType.equals(NEXTCOMCODE) || codeType.equals(LOWERCOMUSERCODE) || codeType.equals("LowerAllComCode") || codeType.equals(LOWERALLCOMUSERCODE) || codeType.equals(LOWERDEPTUSERCODE) || codeType.equals(LOWERCOMCODE1) || codeType.equals(LOWERAGENTCODE) || codeType.equals("LowerAgentCode1") || codeType.equals(DesignerCode)|| 
        		codeType.equals(LOWERUSERCODE1) || codeType.equals(NEXTUSERCODE)|| codeType.equals(NEXONETUSERCODE) || codeType.equals(UPPERCOMCODE) || codeType.equals(UPPERUSERCODE) ||
        		codeType.equals("UpperOneUserCode") || codeType.equals(UAGENTUSERCODE) || codeType.equals(HANDVERACCEPTERCODE) 
        		|| codeType.equals(VSAGENTCODE) || codeType.equals(VSACCEPTAGENTCODE) || codeType.equals(VSACCEPTONEAGENTCODE) || codeType.equals(LOWERAGENTCODE)
        		|| codeType.equals("UpperOneComCode")
        		|| codeType.equals(UPPERONEORGAN) || codeType.equals(LOWERONEORGAN)) {
            // Unit-tree types all yield VsLevelDto rows and go through visaComCodeToCodeDto. It
            // also fills the parent company code and name, and it applies the "change" mode.
            return visaComCodeToCodeDto(collection);
        } else if (codeType.equals(BusinessComCode)||codeType.equals(LOWERONECOMCODE)||codeType.equals(UNITCODE)) {
            // These types also yield VsLevelDto rows, but only the unit code and name are copied,
            // and "change" mode has no effect.
            return businessComCodeToCodeDto(collection);
        } else if (codeType.equals(RISKCODE)) {
            return riskCodeToCodeDto(collection);
        } else if (codeType.equals("ComCode") || codeType.equals("LevelComCode")) {
            return comCodeToCodeDto(collection);
        }else if(codeType.equals("PrinteryCode")){
        	return PrinteryCodeToCodeDto(collection);
        }else if(codeType.equals("PressBatchNo")){
        	// Batch-number rows are reduced so that each press batch number appears once.
        	return VsNoMarkToBatchCodeDto(collection);
        }
        else {
            // Unlisted types return null rather than an empty list, so callers must check for
            // null.
            return null;
        }
    }

    /**
     * Passes the type and condition text to the query command and returns its result cast to
     * Collection. A null result is passed back unchanged.
     */
    public Collection getCodeCollection(String codeType, String conditions)
            throws Exception {
        CodeFindByCondCommand codeFindByCondCommand = new CodeFindByCondCommand(
                codeType, conditions, 0, 0);
        Collection collection = (Collection) codeFindByCondCommand.execute();
        return collection;
    }

    /**
     * Returns the text that follows WHERE, ending in ORDER BY, for one code type. Two independent
     * if/else chains follow, and a type matched by neither returns the empty string. inputType
     * "code" searches the code column and any other value searches the name column. method
     * "select" uses LIKE with % on both sides and any other value uses equality, although several
     * branches ignore method and always use LIKE.
     */
    private String genQueryConditions(String codeType, String codeValue,
                                      String inputType, String riskCode,
                                      String upperComCode, String adminComCode,
                                      String comCode, String method,String fieldext)
            throws Exception {
    	System.out.println("=========================codetype============"+ codeType);
        // Every value spliced into a quoted SQL literal is escaped first. inputType and method are
        // only compared with fixed strings, never inserted into the text.
        codeValue = escapeSqlLiteral(codeValue);
        riskCode = escapeSqlLiteral(riskCode);
        upperComCode = escapeSqlLiteral(upperComCode);
        adminComCode = escapeSqlLiteral(adminComCode);
        comCode = escapeSqlLiteral(comCode);
        fieldext = escapeSqlLiteral(fieldext);
        String conditions = "";
        // VisaCode: after the code or name test, keeps only visa codes configured for companies on
        // the path from comCode upward through the VsLevel parent links, leaving out type '1'
        // units.
        if (codeType.equals("VisaCode")) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " VsCode.VisaCode like '%" + codeValue + "%'";
                } else {
                    conditions = " VsCode.VisaCode = '" + codeValue + "'";
                }
            } else {
                if (method.equals("select")) {
                    conditions = " VsCode.VisaName like '%" + codeValue + "%'";
                } else {
                    conditions = " VsCode.VisaName = '" + codeValue + "'";
                }
            }
            // DBTYPE chooses how the tree is walked. With "DB2" a recursive WITH query runs first
            // and its codes are inserted into the condition; with any other value START WITH ...
            // CONNECT BY goes inside an IN subquery. equals is called on the property value, so
            // DBTYPE must be set.
            String dBType = SysConfig.getProperty("DBTYPE");
            String ComCodes = "";
           if (dBType.equals("DB2")) {
                String treeSql = "WITH temptable(   COMCODE,   Unitcode,   Validstatus   ) AS (";
                treeSql += " SELECT root.COMCODE,      root.Unitcode,      root.Validstatus  FROM vslevel root   WHERE root.Unitcode ='" + comCode + "' ";
                treeSql += "AND root.unittype != '1'  UNION  ALL ";
                // Recursion step: each new row is the one whose unit code equals the previous
                // row's parent comcode, so the walk climbs toward the root. The <> test keeps a
                // row that is its own parent from being joined to itself again.
                treeSql += "SELECT sub.COMCODE, sub.Unitcode, sub.Validstatus  FROM vslevel sub, temptable super   WHERE super.COMCODE =  sub.Unitcode  AND super.Unitcode <>  sub.unitcode  AND sub.unittype != '1'   AND sub.Validstatus = '1')  SELECT ComCode FROM temptable ORDER BY ComCode";
    			VsLevelRecursionDownCommand vsLevelRecursionDownCommand = new VsLevelRecursionDownCommand(treeSql);
    			Collection collection = (Collection) vsLevelRecursionDownCommand.executeCommand();
    			Iterator ite = collection.iterator();
    			VsLevelDto vsLevelDto = null;
    			// Each row's unit code is wrapped in quotes and followed by a comma. Example: rows
    			// A and B give 'A','B', before trimming.
    			while (ite.hasNext()) {
    				vsLevelDto = (VsLevelDto) ite.next();
    				ComCodes += "'" + vsLevelDto.getUnitCode() + "'" + ",";
    			}

    			// Drops the trailing comma so the list reads 'A','B'. With no rows the list stays
    			// empty.
    			if (ComCodes.endsWith(",")) {
    				ComCodes =  ComCodes.substring(0, ComCodes.length() - 1);
                }
    			
    			// The validity and company tests are ANDed after the code or name test, and ORDER
    			// BY must stay last in the text.
    			conditions = conditions + " AND ValidStatus = '1' AND  VsCodeCompany.ComCode  in (" + ComCodes + ") ORDER BY VsCode.VisaCode";
    			
			} else {
				// Same upward walk for other databases, done by the database inside an IN
				// subquery. START WITH picks comCode's own row, and CONNECT BY PRIOR comcode =
				// unitcode moves to the parent at each step.
				conditions = conditions + " AND ValidStatus = '1' AND  VsCodeCompany.ComCode  in (select unitcode from vslevel where  unitType != '1' Start With unitcode  = '" +comCode+ "' AND unitType != '1' and validstatus='1' ";
				conditions += "Connect By Prior comcode = unitcode  and Prior unitcode!=unitcode and validstatus='1') ORDER BY VsCode.VisaCode";
			}
        }
        else if (codeType.equals(WRITEOFFVISACODE)) {
			// WriteOffVisaCode keeps its own name through codeQuery. It matches visa codes with
			// ValidStatus '0' and VisaKind '0' and has no company-tree limit.
			if (inputType.equals("code"))
			{
				if (method.equals("select"))
					conditions = " VsCode.VisaCode like '%" + codeValue + "%'";
				else
					conditions = " VsCode.VisaCode = '" + codeValue + "'";
			} else {
				if (method.equals("select"))
					conditions = " VsCode.VisaName like '%" + codeValue + "%'";
				else
					conditions = " VsCode.VisaName = '" + codeValue + "'";
			}
			conditions += " AND ValidStatus = '0' "+
			              " AND VisaKind = '0' ORDER BY VsCode.VisaCode";
		}
        else if (codeType.equals(COMCONFIGVISACODE)) {
            // ComConfigVisaCode: same code or name test as VisaCode, but the tree is walked
            // downward from comCode, and the admin company is accepted as well.
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " VsCode.VisaCode like '%" + codeValue + "%'";
                } else {
                    conditions = " VsCode.VisaCode = '" + codeValue + "'";
                }
            } else {
                if (method.equals("select")) {
                    conditions = " VsCode.VisaName like '%" + codeValue + "%'";
                } else {
                    conditions = " VsCode.VisaName = '" + codeValue + "'";
                }
            }
            String dBType = SysConfig.getProperty("DBTYPE");
            String ComCodes = "";
           if (dBType.equals("DB2")) {
                String treeSql = "WITH temptable(   COMCODE,   Unitcode,   Validstatus   ) AS (";
                treeSql += " SELECT root.COMCODE,      root.Unitcode,      root.Validstatus  FROM vslevel root   WHERE root.comcode ='" + comCode + "' ";
                treeSql += "AND root.unittype != '1'  UNION  ALL ";
                // This recursion step joins rows whose comcode equals the previous row's unitcode,
                // so, unlike VisaCode, it descends into child units.
                treeSql += "SELECT sub.COMCODE, sub.Unitcode, sub.Validstatus  FROM vslevel sub, temptable super   WHERE super.unitcode =  sub.comcode  AND super.Unitcode <>  sub.unitcode  AND sub.unittype != '1'   AND sub.Validstatus = '1')  SELECT ComCode FROM temptable ORDER BY ComCode";
    			VsLevelRecursionDownCommand vsLevelRecursionDownCommand = new VsLevelRecursionDownCommand(treeSql);
    			Collection collection = (Collection) vsLevelRecursionDownCommand.executeCommand();
    			Iterator ite = collection.iterator();
    			VsLevelDto vsLevelDto = null;
    			while (ite.hasNext()) {
    				vsLevelDto = (VsLevelDto) ite.next();
    				ComCodes += "'" + vsLevelDto.getUnitCode() + "'" + ",";
    			}
    			/* 去掉最后一个分隔符 */
    			if (ComCodes.endsWith(",")) {
    				ComCodes =  ComCodes.substring(0, ComCodes.length() - 1);
                }    			
    			// The OR with adminComCode also matches visa codes bound directly to the admin
    			// company, even one outside comCode's subtree. The parentheses keep that OR from
    			// bypassing the ValidStatus test.
    			conditions = conditions + " AND ValidStatus = '1' AND ( VsCodeCompany.ComCode  in (" + ComCodes + ")or VsCodeCompany.ComCode = '"+adminComCode+"') ORDER BY VsCode.VisaCode";
    			
			} else {
				// Downward walk for other databases: START WITH the row whose comcode is comCode,
				// CONNECT BY PRIOR unitcode = comcode, then the same OR with adminComCode.
				conditions = conditions + " AND ValidStatus = '1' AND ( VsCodeCompany.ComCode in (Select unitcode From VsLevel Where   unitType != '1' Start With comcode  =  '" + comCode + "'  and unitType != '1' AND ValidStatus = '1' ";
				conditions += " Connect By Prior unitcode = comcode and Prior unitcode!=unitcode) or VsCodeCompany.ComCode = '"+adminComCode+"') ORDER BY VsCode.VisaCode";
			}
        }
        else if (codeType.equals("PressBatchNo")) {			
			// PressBatchNo: fieldext carries the visa code. Matches batch numbers containing
			// codeValue that have one of the listed visa statuses and a positive quantity. 1=1
			// only anchors the AND chain, and inputType and method are ignored.
			conditions = " 1=1 AND pressbatchno like '%" + codeValue + "%' AND visacode = '"+fieldext+"'" +
					     " AND visastatus in ('08','02','01') AND quantity>0 ORDER BY VisaCode";
		}
         else if (codeType.equals("adminVisaCode")) {
 			if (inputType.equals("code")) {
 				if (method.equals("select"))
 					conditions = " VsCode.VisaCode like '%" + codeValue + "%'";
 				else

 					conditions = " VsCode.VisaCode = '" + codeValue + "'";
 			} else {
 				if (method.equals("select"))
 					conditions = " VsCode.VisaName like '%" + codeValue + "%'";
 				else

 					conditions = " VsCode.VisaName = '" + codeValue + "'";
 			}
 			// strVisaKind is inserted as raw SQL, so it must remain a parenthesised list of quoted
 			// kinds, in the form codeQuery writes it.
 			if (strVisaKind != null && (!strVisaKind.equals(""))) {
 				conditions += " AND VisaKind IN "+strVisaKind+" ";
 			}
 			conditions += " AND ValidStatus = '1' " +" ";
 			conditions += " ORDER BY VsCode.VisaCode";
 		}else if(codeType.equals("VisaCodeAll")){
 			if (inputType.equals("code")) {
 				if (method.equals("select"))
 					conditions = " VsCode.VisaCode like '%" + codeValue + "%'";
 				else
 					conditions = " VsCode.VisaCode = '" + codeValue + "'";
 			} else {
 				if (method.equals("select"))
 					conditions = " VsCode.VisaName like '%" + codeValue + "%'";
 				else
 					conditions = " VsCode.VisaName = '" + codeValue + "'";
 			}
 			conditions += "  ORDER BY VsCode.VisaCode";
 		}
        else if (codeType.equals("MarkVisaCode")) {
			// MarkVisaCode: same upward company walk as VisaCode, then the strVisaKind filter if
			// it is set. ORDER BY is appended after the kind filter so that it stays last.
			if (inputType.equals("code")) {
				if (method.equals("select"))
					conditions = " VsCode.VisaCode like '%" + codeValue + "%'";
				else

					conditions = " VsCode.VisaCode = '" + codeValue + "'";
			} else {
				if (method.equals("select"))
					conditions = " VsCode.VisaName like '%" + codeValue + "%'";
				else

					conditions = " VsCode.VisaName = '" + codeValue + "'";
			}
			String dBType = SysConfig.getProperty("DBTYPE");
			String ComCodes = "";
			if (dBType.equals("DB2")) {
				String treeSql = "WITH temptable(   COMCODE,   Unitcode,   Validstatus   ) AS (";
				treeSql += " SELECT root.COMCODE,      root.Unitcode,      root.Validstatus  FROM vslevel root   WHERE root.Unitcode ='"
						+ comCode + "' ";
				treeSql += "AND root.unittype != '1'  UNION  ALL ";
				treeSql += "SELECT sub.COMCODE, sub.Unitcode, sub.Validstatus  FROM vslevel sub, temptable super   WHERE super.COMCODE =  sub.Unitcode  AND super.Unitcode <>  sub.unitcode  AND sub.unittype != '1'   AND sub.Validstatus = '1')  SELECT ComCode FROM temptable";
				VsLevelRecursionDownCommand vsLevelRecursionDownCommand = new VsLevelRecursionDownCommand(
						treeSql);
				Collection collection = (Collection) vsLevelRecursionDownCommand
						.executeCommand();
				Iterator ite = collection.iterator();
				VsLevelDto vsLevelDto = null;
				while (ite.hasNext()) {
					vsLevelDto = (VsLevelDto) ite.next();
					ComCodes += "'" + vsLevelDto.getUnitCode() + "'" + ",";
				}

				if (ComCodes.endsWith(",")) {
					ComCodes = ComCodes
							.substring(0, ComCodes.length() - 1);
				}

				conditions = conditions
						+ " AND ValidStatus = '1' AND  VsCodeCompany.ComCode  in ("
						+ ComCodes + ") ";

			} else {
				conditions = conditions
						+ " AND ValidStatus = '1' AND VsCodeCompany.ComCode  in (select unitcode from vslevel where  unitType != '1' "
						+ "Start With unitcode  = '"
						+ comCode
						+ "' AND unitType != '1' and validstatus='1' ";
				conditions += "Connect By Prior comcode = unitcode  and Prior unitcode!=unitcode and validstatus='1')";
			}
			if(!"".equals(strVisaKind)){
				conditions += " AND VisaKind in " + strVisaKind;
			}
			conditions += " ORDER BY VsCode.VisaCode";
		}else if (codeType.equals("NoMarkVisaCode")) {
			if (inputType.equals("code")) {
				if (method.equals("select"))
					conditions = " VsCode.VisaCode like '%" + codeValue + "%'";
				else
					conditions = " VsCode.VisaCode = '" + codeValue + "'";
			} else {
				if (method.equals("select"))
					conditions = " VsCode.VisaName like '%" + codeValue + "%'";
				else
					conditions = " VsCode.VisaName = '" + codeValue + "'";
			}
			String dBType = SysConfig.getProperty("DBTYPE");
			String ComCodes = "";
			if (dBType.equals("DB2")) {
				String treeSql = "WITH temptable(   COMCODE,   Unitcode,   Validstatus   ) AS (";
				treeSql += " SELECT root.COMCODE,      root.Unitcode,      root.Validstatus  FROM vslevel root   WHERE root.Unitcode ='"
						+ comCode + "' ";
				treeSql += "AND root.unittype != '1'  UNION  ALL ";
				treeSql += "SELECT sub.COMCODE, sub.Unitcode, sub.Validstatus  FROM vslevel sub, temptable super   WHERE super.COMCODE =  sub.Unitcode  AND super.Unitcode <>  sub.unitcode  AND sub.unittype != '1'   AND sub.Validstatus = '1')  SELECT ComCode FROM temptable ORDER BY ComCode";
				VsLevelRecursionDownCommand vsLevelRecursionDownCommand = new VsLevelRecursionDownCommand(
						treeSql);
				Collection collection = (Collection) vsLevelRecursionDownCommand
						.executeCommand();
				Iterator ite = collection.iterator();
				VsLevelDto vsLevelDto = null;
				while (ite.hasNext()) {
					vsLevelDto = (VsLevelDto) ite.next();
					ComCodes += "'" + vsLevelDto.getUnitCode() + "'" + ",";
				}

				if (ComCodes.endsWith(",")) {
					ComCodes = ComCodes
							.substring(0, ComCodes.length() - 1);
				}

				conditions = conditions
						+ " AND ValidStatus = '1' AND  VsCodeCompany.ComCode  in ("
						+ ComCodes + ") ";

			} else {
				conditions = conditions
						+ " AND ValidStatus = '1' AND  VsCodeCompany.ComCode  in (select unitcode from vslevel where  unitType != '1' "
						+ "Start With unitcode  = '"
						+ comCode
						+ "' AND unitType != '1' and validstatus='1' ";
				conditions += "Connect By Prior comcode = unitcode  and Prior unitcode!=unitcode and validstatus='1')";
			}
			conditions += " AND VisaKind IN ('1','2') ORDER BY VsCode.VisaCode";
		}
        else if (codeType.equals("ComCode")) {
            // ComCode always uses LIKE on PrpDcompany.ComCode or ComCName, whatever method says.
            if (inputType.equals("code")) {
                conditions = " PrpDcompany.ComCode like '%" + codeValue + "%'";
            } else {
                conditions = " PrpDcompany.ComCName like '%" + codeValue + "%'";
            }
            conditions += "  ORDER BY PrpDcompany.ComCode";
        } else if (codeType.equals(ACCITEM)) {
            if (inputType.equals("code")) {
                conditions = " AccItemCode like '%" + codeValue + "%'";
            } else {
                conditions = " PositiveCName like '%" + codeValue + "%'";
            }
            conditions += "  ORDER BY AccItemCode";
        } else if (codeType.equals(PLANECODE)) {
            if (inputType.equals("code")) {
                conditions = " PlaneType like '%" + codeValue + "%'";
            } else {
                conditions = " FleetName like '%" + codeValue + "%'";
            }
            conditions += "  ORDER BY PlaneType";
        }

        // Second chain. None of its types appear in the first chain, so at most one chain assigns
        // conditions. UserCode is a plain user search with no company restriction.
        if (codeType.equals("UserCode")) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " UserCode like '%" + codeValue + "%'";
                } else {
                    conditions = " UserCode = '" + codeValue + "'";
                }
            } else {
                if (method.equals("select")) {
                    conditions = " UserName like '%" + codeValue + "%'";
                } else {
                    conditions = " UserName = '" + codeValue + "'";
                }
            }
            conditions += "  ORDER BY UserCode";
        } else if (codeType.equals(DesignerCode)) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " UnitCode like '%" + codeValue + "%' AND ComCode = '"
                            +comCode+"'AND UnitType='1' and ValidStatus = '1'";
                } else {
                    conditions = " UnitCode = '" + codeValue+"' AND ComCode = '"
                            +comCode+"'AND UnitType='1' and ValidStatus = '1'";
                }
            } else {
                if (method.equals("select")) {
                    conditions = " UnitName like '%" + codeValue + "%' AND ComCode = '"
                        +comCode+"'AND UnitType='1'";
                } else {
                    conditions = " UnitName = '" + codeValue+"' AND ComCode = '"
                        +comCode+"'AND UnitType='1'";
                }
            }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(UAGENTUSERCODE)) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " UnitCode like '%" + codeValue + "%' AND ValidStatus = '1' AND UnitType='2'";
                } else {
                    conditions = " UnitCode = '" + codeValue + "' AND ValidStatus = '1'  AND UnitType='2' ";
                }
            } else {
                if (method.equals("select")) {
                    conditions = " UnitName like '%" + codeValue + "%' AND ValidStatus = '1'  AND UnitType='2' ";
                } else {
                    conditions = " UnitName = '" + codeValue + "' AND ValidStatus = '1'  AND UnitType='2' ";
                }
            }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(HANDVERACCEPTERCODE)) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " UnitCode like '%" + codeValue + "%' AND unitType != '1' "
                        + " AND ValidStatus = '1' ";
                } else {
                    conditions = " UnitCode = '" + codeValue + "' AND unitType != '1' "
                        + " AND ValidStatus = '1'";
                }
            }else{
            	 if (method.equals("select")) {
                     conditions = " UnitName like '%" + codeValue + "%' AND unitType != '1' "
                             + "AND ValidStatus = '1'";
                 } else {
                     conditions = " UnitName = '" + codeValue + "' AND unitType != '1' "
                             +" AND ValidStatus = '1'";
                 }
         }
            conditions += "  ORDER BY UnitCode";
    } else if (codeType.equals(PrinteryCode)) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " PrinteryCode like '%" + codeValue + "%' AND ValidStatus='1'";
                } else {
                    conditions = " PrinteryCode = '" + codeValue + "' AND ValidStatus='1'";
                }
            } else {
                if (method.equals("select")) {
                    conditions = " PrinteryName like '%" + codeValue + "%'AND ValidStatus='1'";
                } else {
                    conditions = " PrinteryName = '" + codeValue + "' AND ValidStatus='1'";
                }
            }
            conditions += "  ORDER BY PrinteryCode";
        } else if (codeType.equals("VisaUserCode")) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " UserCode like '%" + codeValue
                            + "%'";
                } else {
                    conditions = " UserCode = '" + codeValue
                            + "'";
                }
                // 增加 载入机构 条件
                if(null != comCode && !"0000000000".equals(comCode)){
                		// Skipped when comCode is null or equals the literal in the check above.
                		// getCenterCode's result is escaped because it goes into a literal. The
                		// EXISTS clause walks PrpDcompany downward from that code through
                		// uppercomcode and keeps a user whose comcode is reached. This clause
                		// always uses CONNECT BY, whatever DBTYPE is.
                		BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
                		String strComCode = escapeSqlLiteral(blPrpDcompanyFacade.getCenterCode(comCode));
						conditions += " and exists (select f.comcode from prpdcompany f where f.comcode =  prpduser.comcode ";
						conditions += " start with f.comcode = '"+strComCode+"' connect by prior f.comcode = f.uppercomcode)";
                    }
            } else {
                if (method.equals("select")) {
                    conditions = " UserName like '%" + codeValue + "%'";
                } else {
                    conditions = " UserName = '" + codeValue + "'";
                }
            }
            conditions += "  ORDER BY UserCode";
        } else if (codeType.equals(BusinessComCode)) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " unitcode like '%" +codeValue+ "%' AND unitType != '1' AND ValidStatus = '1'";
                }else{
                	conditions = " unitcode = '" +codeValue+ "' AND unitType != '1' AND ValidStatus = '1'";
                }
            }else{
            	 if (method.equals("select")) {
                     conditions = " unitname like '%" +codeValue+ "%' AND unitType != '1' AND ValidStatus = '1'";
                 }else{
                 	conditions = " unitname = '" +codeValue+ "' AND unitType != '1' AND ValidStatus = '1'";
                 }
             }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(LOWERONECOMCODE)) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " unitcode like '%" +codeValue+ "%' AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' ) AND (unitType = '0' or unitType = '4') AND ValidStatus = '1'";
                }else{
                	conditions = " unitcode = '" +codeValue+ "'AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' )AND (unitType = '0' or unitType = '4') AND ValidStatus = '1'";
                }
            }else{
            	 if (method.equals("select")) {
                     conditions = " unitname like '%" +codeValue+ "%' AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' ) AND (unitType = '0' or unitType = '4') AND ValidStatus = '1'";
                 }else{
                 	conditions = " unitname = '" +codeValue+ "' AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' ) AND (unitType = '0' or unitType = '4') AND ValidStatus = '1'";
                 }
             }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(LOWERONEORGAN)) {
              // 根据用户选择的机构查询其下一级组织机构
              if (inputType.equals("code")) {
                  if (method.equals("select")) {
                      conditions = " unitcode like '%" +codeValue+ "%' AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' )" +
                      		"AND unitType = '4' AND ValidStatus = '1'";
                  }else{
                  	conditions = " unitcode = '" +codeValue+ "'AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' )AND unitType = '4' AND ValidStatus = '1'";
                  }
              }else{
            	if (method.equals("select")) {
                    conditions = " unitname like '%" +codeValue+ "%' AND ComCode = '"+comCode+"' AND unitType = '4' AND ValidStatus = '1'";
                }else{
                  	conditions = " unitname = '" +codeValue+ "' AND ComCode = '"+comCode+"' AND unitType = '4' AND ValidStatus = '1'";
                }
            }
            conditions += "  ORDER BY UnitCode";
        }else if (codeType.equals(UNITCODE)) {
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " unitcode like '%" +codeValue+ "%' AND unitType = '1' AND ComCode = '"+fieldext+"' AND ValidStatus = '1'";
                }else{
                	conditions = " unitcode = '" +codeValue+ "' AND unitType = '1' AND ComCode = '"+fieldext+"' AND ValidStatus = '1'";
                }
            }else{
            	 if (method.equals("select")) {
                     conditions = " unitname like '%" +codeValue+ "%'  AND unitType = '1' AND ComCode = '"+fieldext+"' AND ValidStatus = '1'";
                 }else{
                 	conditions = " unitname = '" +codeValue+ "'  AND unitType = '1' AND ComCode = '"+fieldext+"' AND ValidStatus = '1'";
                 }
             }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals("LevelUserCode")) {
            if (inputType.equals("code")) {
                conditions = " usercode like '%" + codeValue + "%' AND comcode = '" + fieldext + "'";
            } else {
                conditions = " username like '%" + codeValue + "%' AND comcode = '" + fieldext + "'";
            }
            conditions += "  ORDER BY UserCode";
        }
        else if (codeType.equals(LEVELUSER)) {
            // LevelUser: users in comCode's company or in any company below it through
            // UpperComCode.
            String dBType = SysConfig.getProperty("DBTYPE");
            if (inputType.equals("code")) {            	
		        if (dBType.equals("DB2")) {          	
		            String recursionText = " with temptable(COMCODE,UPPERCOMCODE,Validstatus)  as " +
                    " (select root.COMCODE,root.UPPERCOMCODE,root.Validstatus from PRPDCOMPANY root where " +
                    "root.COMCODE='" + comCode + "'" +                         
                    "union all select sub.COMCODE,sub.UPPERCOMCODE,sub.Validstatus from " +
                    " PRPDCOMPANY sub,temptable super where sub.UPPERCOMCODE=super.comcode and " +
                    " sub.comcode<>super.comcode and sub.Validstatus = '1')" +                  
                    "select COMCODE from temptable  ORDER BY ComCode";
            
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    recursionText);
                    // The recursion command returns a String that goes straight inside IN ( ... ),
                    // so it serves as a ready-made value list.
                    String comCodes = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " usercode like '%" + codeValue + "%' AND comcode in (" + comCodes + ")";
		        } else { 	
		            // Other databases: the subquery walks PrpDcompany down from comCode by PRIOR
		            // comcode = UpperComCode. The != test stops a company that is its own parent
		            // from being revisited.
		            conditions = " usercode like '%" + codeValue + "%' AND comcode in " +
		           		     "(select comcode from prpdcompany    Start With comcode = '" +comCode+ "' connect by prior comcode = UpperComCode and prior comcode != comcode)";
		        } 
            } else {
            	if (dBType.equals("DB2")) {
            		
   		            String recursionText2 = " with temptable(COMCODE,UPPERCOMCODE,Validstatus)  as " +
                    " (select root.COMCODE,root.UPPERCOMCODE,root.Validstatus from PRPDCOMPANY root where " +
                    "root.COMCODE='" + comCode + "'" +                  
                    "union all select sub.COMCODE,sub.UPPERCOMCODE,sub.Validstatus from " +
                    " PRPDCOMPANY sub,temptable super where sub.UPPERCOMCODE=super.comcode and " +
                    " sub.comcode<>super.comcode and sub.Validstatus = '1')" +                  
                    "select COMCODE from temptable  ORDER BY ComCode";
			       
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    recursionText2);
                    String comCodes = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " username like '%" + codeValue + "%' AND comcode in (" + comCodes + ")";
		        } else { 
		        	
		            conditions = " username like '%" + codeValue + "%' AND comcode in " +
		           		     "(select comcode from prpdcompany    Start With comcode = '" +comCode+ "' connect by prior comcode = UpperComCode and prior comcode != comcode)";
		        }
            }
            conditions += "  ORDER BY UserCode";
        }else if (codeType.equals("LevelComCode")) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if (inputType.equals("code")) {            	
		        if (dBType.equals("DB2")) {          	
		            String recursionText = " with temptable(comcode,uppercomcode,Validstatus)  as " +
                    " (select root.COMCODE,root.uppercomcode,root.Validstatus from PRPDCOMPANY root where " +
                    "root.UPPERCOMCODE='" + comCode + "' and root.comcode <> root.uppercomcode " +                         
                    "union all select sub.comcode,sub.uppercomcode,sub.Validstatus from " +
                    " PRPDCOMPANY sub,temptable super where sub.uppercomcode=super.comcode and " +
                    " sub.comcode<>super.comcode)" 
                    +"select uppercomcode from temptable ";                   
                    
            
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    recursionText);
                    String Uppercomcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " comcode like '%" + codeValue + "%' AND uppercomcode in (" + Uppercomcode + ")";
		        } else { 	
		            // Other databases: starts at rows whose uppercomcode is comCode, skipping rows
		            // that are their own parent, and follows children downward.
		            conditions = " comcode like '%" + codeValue + "%' Start With  uppercomcode = '"+comCode+"' and comcode!=uppercomcode " +
					"Connect by prior comcode=uppercomcode and prior comcode!=comcode";
		        } 
            } else {
            	if (dBType.equals("DB2")) {
            		
   		            String recursionText2 = " with temptable(comcode,uppercomcode,Validstatus)  as " +
                    " (select root.COMCODE,root.uppercomcode,root.Validstatus from PRPDCOMPANY root where " +
                    "root.UPPERCOMCODE='" + comCode + "' and root.comcode <> root.uppercomcode " +                  
                    "union all select sub.comcode,sub.uppercomcode,sub.Validstatus from " +
                    " PRPDCOMPANY sub,temptable super where sub.uppercomcode=super.comcode and " +
                    " sub.comcode<>super.comcode)" 
                    +"select uppercomcode from temptable ";                   
                    
            
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    recursionText2);
                    String Uppercomcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " ComName like '%" + codeValue + "%' AND uppercomcode in (" + Uppercomcode + ")";
		        } else { 
		        	
		            conditions = " ComName like '%" + codeValue + "%' Start With  uppercomcode = '"+comCode+"' and comcode!=uppercomcode " +
					"Connect by prior comcode=uppercomcode and prior comcode!=comcode";
		        }
            }
            conditions += "  ORDER BY ComCode";
        } else if (codeType.equals(UPPERCOMCODE)) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if (inputType.equals("code")) {            	
		        if (dBType.equals("DB2")) {          	
		            // The DB2 query climbs by joining the row whose unitcode equals the previous
		            // row's comcode, and it returns the unit codes along that path.
		            String recursionText = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
                    "ManageLevel,ValidStatus,Remark,Flag)  as " +
                    " (select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
                    "root.unitcode='" + comCode + "' and root.unittype <>'1' and root.validstatus='1'" +                      
                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
                    " VsLevel sub,temptable super where sub.unitcode=super.comcode and " +
                    " sub.unitcode<>super.unitcode )" +                    
                    "select unitcode from temptable ";                
            
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    recursionText);
                    String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND unittype <>'1'and validstatus='1'";
		        } else { 	
		            conditions = "unitcode like '%" + codeValue + "%' AND unitType != '1' Start With unitcode  = '"+comCode+"'" +
					"   AND unitType != '1' and validstatus='1' Connect By Prior comcode = unitcode  and Prior unitcode!=unitcode " +
					"and validstatus='1'";
		        } 
            } else {
            	if (dBType.equals("DB2")) {            		
   		            String recursionText2 = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
   		            		"ManageLevel,ValidStatus,Remark,Flag)  as " +
                    " (select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo," +
                    "root.ManageLevel,root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
                    "root.unitcode='" + comCode + "' and root.unittype <>'1' and root.validstatus='1'" +                      
                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
                    " VsLevel sub,temptable super where sub.unitcode=super.comcode and " +
                    " sub.unitcode<>super.unitcode)" +                    
                    "select unitcode from temptable ";                
            
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    recursionText2);
                    String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " UnitName like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND unittype <>'1'and validstatus='1'";
		        }else {		 
		            conditions = "UnitName like '%" + codeValue + "%' AND unitType != '1' Start With unitcode  = '"+comCode+"'" +
					"   AND unitType != '1' and validstatus='1' Connect By Prior comcode = unitcode  and Prior unitcode!=unitcode " +
					"and validstatus='1'";
		        }
            }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals("UpperOneComCode")) { // 查询直属的上级组织机构码
        	// Both inputType branches build the same text, so this always matches on unitcode:
        	// units other than type '1' that are comCode's direct parent.
        	if (inputType.equals("code")) {
        		conditions = "unitcode like '%" + codeValue + "%' AND unitType != '1' AND unitcode in(select comcode from vslevel where unitcode='"+comCode+"')";
        	}else{
        		conditions = "unitcode like '%" + codeValue + "%' AND unitType != '1' AND unitcode in(select comcode from vslevel where unitcode='"+comCode+"')";
        	}
        	conditions += "  ORDER BY UnitCode";	
        } else if (codeType.equals(UPPERONEORGAN)) {
        	// 查询直属的上级组织机构
        	if (inputType.equals("code")) {
        		// UpperOneOrgan: comCode's direct parent, kept only if it is type '4'. Both
        		// branches match on unitcode.
        		conditions = "unitcode like '%" + codeValue + "%' AND unitType = '4' AND unitcode in(select comcode from vslevel where unitcode='"+comCode+"')";
        	}else{
        		conditions = "unitcode like '%" + codeValue + "%' AND unitType = '4' AND unitcode in(select comcode from vslevel where unitcode='"+comCode+"')";
        	}
        	conditions += "  ORDER BY UnitCode";	
        	
        } else if (codeType.equals("LowerComCode")) {
            String dBType = SysConfig.getProperty("DBTYPE");
            // A null, empty or "undefined" fieldext counts as absent, and the search starts from
            // comCode instead. The Lower* branches that follow use the same test.
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
	            if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode='" + fieldext + "' and (root.unitType = '0' or root.unitType = '4') and root.validstatus='1'" +                                           
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode )" +                    
	                    "select unitcode from temptable ";  
		            
		            // The DB2 recursion starts at the given unit, which must be a valid type '0'
		            // or '4' unit, and descends by sub.comcode = super.unitcode. Rows below the
		            // start are not filtered during the recursion; the outer condition filters
		            // them afterwards.
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND (unitType = '0' or unitType = '4') and validstatus='1'";
			    }else{ 
		            // Other databases: START WITH includes the start unit itself, and CONNECT BY
		            // PRIOR unitcode = comcode descends. The test written before START WITH
		            // applies to every row reached.
		            conditions = "unitcode like '%" + codeValue + "%' AND  (unitType = '0' or unitType = '4') " +
			            "Start With unitcode   =  '"+fieldext+"'  and (unitType = '0' or unitType = '4') and validstatus='1' Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode and validstatus='1'";
		        }
            }else{
		        if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode='" + comCode + "' and (root.unitType = '0' or root.unitType = '4') and root.validstatus='1'" +                                           
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode )" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND (unitType = '0' or unitType = '4') and validstatus='1'";
		        }else{
		       
		            conditions = "unitcode like '%" + codeValue + "%' AND  (unitType = '0' or unitType = '4')  " +
			            "Start With unitcode   =  '"+comCode+"'  and (unitType = '0' or unitType = '4') and validstatus='1' Connect By Prior unitcode = comcode and Prior unitcode!=unitcode and validstatus='1'";
		        }
            }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(LOWERCOMCODE1)) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
	            if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+fieldext+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') and root.unitType<>'1'" +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode)" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND ( unittype = '0'or unittype = '4') and validstatus='1'";
			    }else{ 
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '4') " +
			            "Start With unitcode in　(select unitcode from vslevel where unitcode  =  '"+fieldext+"' AND " +
			            "  (unitType = '0' or unitType = '4') and validstatus='1') and unitType!='1' Connect By Prior unitcode = comcode " +
			            " and Prior unitcode!=unitcode and validstatus='1'";
		        }
            }else{
		        if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo," +
	                    "root.ManageLevel,root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+comCode+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') and root.unitType<>'1'" +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode)" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND ( unittype = '0'or unittype = '4') and validstatus='1'";
		        }else{
		       
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '4') " +
			            "Start With unitcode in 　(select unitcode from vslevel where unitcode  =  '"+comCode+"' AND " +
			            " (unitType = '0' or unitType = '4') and validstatus='1') and unitType!='1' Connect By Prior unitcode = comcode " +
			            "and Prior unitcode!=unitcode and validstatus='1'" +
		        		" AND (unitType = '0' or unitType = '4')";
		        }
            }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(LOWERCOMUSERCODE)) {
        	
        	// 查询下级所有机构人员
            String dBType = SysConfig.getProperty("DBTYPE");
            // LowerComUserCode: units of types '0', '1' and '4' at or below the start unit.
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
            	// When the start is the root company from the sysconst.ROOTCOMCODE setting, the
            	// tree walk is skipped and every valid unit of those types matches.
            	if(fieldext.equals(AppConfig.get("sysconst.ROOTCOMCODE"))){
            		
            		conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '1' or unittype = '4') and validstatus='1' ";
            	}else if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+fieldext+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') " +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode)" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND ( unitType = '0' or unitType = '1' or unittype = '4') and validstatus='1'";
			    }else{ 
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '1' or unittype = '4') " +
			            "Start With unitcode in　(select unitcode from vslevel where unitcode  =  '"+fieldext+"' AND " +
			            "  (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode " +
			            " and Prior unitcode!=unitcode and validstatus='1' ";
		        }
            }else{
            	// Without fieldext, the same root test is made against comCode. equals is called
            	// on comCode here, so it must not be null.
            	if(comCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))){
            		conditions = "unitcode like '%" + codeValue + "%' AND ( unitType = '0' or unitType = '1' or unittype = '4') and validstatus='1' ";
            	}else if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+comCode+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') " +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode)" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND ( unitType = '0' or unitType = '1' or unittype = '4') and validstatus='1'";
		        }else{
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '1' or unittype = '4') " +
			            "Start With unitcode in 　(select unitcode from vslevel where unitcode  =  '"+comCode+"' AND " +
			            " (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode " +
			            "and Prior unitcode!=unitcode and validstatus='1' ";
		        }	              
            }
	        conditions += "  ORDER BY UnitCode";
	        
        } else if (codeType.equals("LowerAllComCode")) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
                if (dBType.equals("DB2")) {	            	
                	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
                	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
                        "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo," +
                        "root.ManageLevel,root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
                        "root.unitcode in " +
                        "(select unitcode from vslevel where unitcode  =  '"+fieldext+"' and " +
                        "(unittype = '0' or unittype = '4') and validstatus='1') " +
                        "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
                        "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
                        " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
                        " sub.unitcode<>super.unitcode)" +                    
                        "select unitcode from temptable ";                    
                        PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                        treeSql);
                        String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
                        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
                        		" AND unittype = '4' and validstatus='1'";			    
                }else{ 
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unittype = '4') " +
			            "Start With unitcode in　(select unitcode from vslevel where unitcode  =  '"+fieldext+"' AND " +
			            "  (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode " +
			            " and Prior unitcode!=unitcode and validstatus='1' ";
		        }
            }else{
		        if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+comCode+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') " +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode)" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND unittype = '4' and validstatus='1'";
		        }else{
		       
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unittype = '4') " +
			            "Start With unitcode in 　(select unitcode from vslevel where unitcode  =  '"+comCode+"' AND " +
			            " (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode " +
			            "and Prior unitcode!=unitcode and validstatus='1' ";
		        }	              
            }
	        conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(LOWERALLCOMUSERCODE)) {
        	
        	// 查询下级所有机构(包括部门、外部机构)人员
            String dBType = SysConfig.getProperty("DBTYPE");
            // LowerAllComUserCode: types '0' to '4' at or below the start, with the same
            // root-company shortcut.
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
            	if(fieldext.equals(AppConfig.get("sysconst.ROOTCOMCODE"))){
            		
            		conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '1' or unitType='2' or unitType='3' or unittype = '4') and validstatus='1' ";
            	}else if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+fieldext+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') " +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode)" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND ( unitType = '0' or unitType = '1' or unitType='2' or unitType='3' or unittype = '4') and validstatus='1'";
			    }else{ 
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '1' or unitType='2' or unitType='3' or unittype = '4') " +
			            "Start With unitcode in　(select unitcode from vslevel where unitcode  =  '"+fieldext+"' AND " +
			            "  (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode " +
			            " and Prior unitcode!=unitcode and validstatus='1' ";
		        }
            }else{
            	if(comCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))){
            		conditions = "unitcode like '%" + codeValue + "%' AND ( unitType = '0' or unitType = '1' or unitType='2' or unitType='3' or unittype = '4') and validstatus='1' ";
            	}else if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+comCode+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') " +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode)" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND ( unitType = '0' or unitType = '1' or unitType='2' or unitType='3' or unittype = '4') and validstatus='1'";
		        }else{
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType = '1' or unitType='2' or unitType='3' or unittype = '4') " +
			            "Start With unitcode in 　(select unitcode from vslevel where unitcode  =  '"+comCode+"' AND " +
			            " (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode " +
			            "and Prior unitcode!=unitcode and validstatus='1' ";
		        }	              
            }
	        conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(LOWERDEPTUSERCODE)) {
        	
        	// 查询下级部门人员(包括部门、外部机构)
            String dBType = SysConfig.getProperty("DBTYPE");
            // LowerDeptUserCode: the walk never enters child units of type '4', so a type '4' unit
            // can appear only as the start row. Type '1' is left out of the final filter.
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
                if (dBType.equals("DB2")) {	            	
                	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
                	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
                        "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo," +
                        "root.ManageLevel,root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
                        "root.unitcode in " +
                        "(select unitcode from vslevel where unitcode  =  '"+fieldext+"' and " +
                        "(unittype = '0' or unittype = '4') and validstatus='1') " +
                        "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
                        "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
                        " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
                        " sub.unitcode<>super.unitcode and sub.unitType <>'4')" +                    
                        "select unitcode from temptable ";                    
                        PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                        treeSql);
                        String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
                        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
                        		" AND ( unitType = '0'  or unitType='2' or unitType='3' or unittype = '4') and validstatus='1'";			    
                }else{ 
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0'  or unitType='2' or unitType='3' or unitType='4') " +
			            "Start With unitcode in　(select unitcode from vslevel where unitcode  =  '"+fieldext+"' AND " +
			            "  (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode and unitType !=4" +
			            " and Prior unitcode!=unitcode and validstatus='1' ";
		        }
            }else{
		        if (dBType.equals("DB2")) {	            	
	            	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
	            	         "ManageLevel,ValidStatus,Remark,Flag)  as  " +
	                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
	                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
	                    "root.unitcode in " +
	                    "(select unitcode from vslevel where unitcode  =  '"+comCode+"' and " +
	                    "(unittype = '0' or unittype = '4') and validstatus='1') " +
	                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
	                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
	                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
	                    " sub.unitcode<>super.unitcode and sub.unitType <>'4')" +                    
	                    "select unitcode from temptable ";  
		            
		            PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
	                treeSql);
		            String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
			        conditions = " unitcode like '%" + codeValue + "%' AND unitcode in (" + Unitcode + ")" +
			        		" AND ( unitType = '0' or unitType='2' or unitType='3' or unittype = '4') and validstatus='1'";
		        }else{
		       
		            conditions = "unitcode like '%" + codeValue + "%' AND  ( unitType = '0' or unitType='2' or unitType='3' or unitType='4') " +
			            "Start With unitcode in 　(select unitcode from vslevel where unitcode  =  '"+comCode+"' AND " +
			            " (unitType = '0' or unitType = '4') and validstatus='1') Connect By Prior unitcode = comcode and unitType !='4'" +
			            " and Prior unitcode!=unitcode and validstatus='1' ";
		        }	              
            }
	        conditions += "  ORDER BY UnitCode";            
            
        } else if (codeType.equals(LOWERAGENTCODE)) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
					if (dBType.equals("DB2")) {

						String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo,"
							+ "ManageLevel,ValidStatus,Remark,Flag)  as  "
							+ "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel,"
							+ "root.ValidStatus,root.Remark,root.Flag from VsLevel root where "
							+ "root.unitcode='"+ fieldext + "' and "
							+ "(root.unittype = '0' or root.unittype = '2' or root.unittype = '3' or root.unittype = '4')"
							+ "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo,"
							+ "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from "
							+ " VsLevel sub,temptable super where sub.comcode=super.unitcode and "
							+ " sub.unitcode<>super.unitcode )"
							+ "select unitcode from temptable ";

						PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
								treeSql);
						String Unitcode = (String) prpDcompanyRecursionDownCommand
								.executeCommand();
						conditions = " unitcode like '%"
								+ codeValue
								+ "%' AND unitcode in ("
								+ Unitcode
								+ ")"
								+ " AND ( unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')";
					} else {

						conditions = "unitcode like '%"
								+ codeValue
								+ "%' AND (  unittype = '0'or unittype = '2' or unittype = '3'  or unittype = '4') "
								+ "Start With unitcode   =  '" + fieldext
								+ "'  AND (  unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')  "
								+ "Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode ";
					}	
            }else{


				if (dBType.equals("DB2")) {

					String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo,"
							+ "ManageLevel,ValidStatus,Remark,Flag)  as  "
							+ "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel,"
							+ "root.ValidStatus,root.Remark,root.Flag from VsLevel root where "
							+ "root.unitcode='" + comCode + "' and "
							+ "(root.unittype = '0' or root.unittype = '2' or root.unittype = '3' or root.unittype = '4')"
							+ "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo,"
							+ "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from "
							+ " VsLevel sub,temptable super where sub.comcode=super.unitcode and "
							+ " sub.unitcode<>super.unitcode )"
							+ "select unitcode from temptable ";

					PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
							treeSql);
					String Unitcode = (String) prpDcompanyRecursionDownCommand
							.executeCommand();
					conditions = " unitcode like '%"
							+ codeValue
							+ "%' AND unitcode in ("
							+ Unitcode
							+ ")"
							+ " AND ( unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')";
				} else {

					conditions = "unitcode like '%"
							+ codeValue
							+ "%' AND (  unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4') "
							+ "Start With unitcode   =  '" + comCode
							+ "'  AND (  unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')  "
							+ "Connect By Prior unitcode = comcode and Prior unitcode!=unitcode "
							+ " AND (unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')";
				}
            }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals("LowerAgentCode1")) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
				if (dBType.equals("DB2")) {
					String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo,"
							+ "ManageLevel,ValidStatus,Remark,Flag)  as  "
							+ "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel,"
							+ "root.ValidStatus,root.Remark,root.Flag from VsLevel root where "
							+ "root.unitcode in "
							+ "(select unitcode from vslevel where unitcode  =  '"
							+ fieldext
							+ "' and "
							+ "(unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4'))"
							+ "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo,"
							+ "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from "
							+ " VsLevel sub,temptable super where sub.comcode=super.unitcode and "
							+ " sub.unitcode<>super.unitcode )"
							+ "select unitcode from temptable ";

					PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
							treeSql);
					String Unitcode = (String) prpDcompanyRecursionDownCommand
							.executeCommand();
					conditions = " UnitName like '%"
							+ codeValue
							+ "%' AND unitcode in ("
							+ Unitcode
							+ ")"
							+ " AND ( unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')";
				} else {

					conditions = "UnitName like '%"
							+ codeValue
							+ "%' AND  ( unittype = '0' or unittype = '2' or unittype = '3'  or unittype = '4') "
							+ "Start With unitcode in　(select unitcode from vslevel where unitcode  = '"
							+ fieldext
							+ "' AND (  unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')) "
							+ "Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode ";
				}	
            }else{

				if (dBType.equals("DB2")) {
					String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo,"
							+ "ManageLevel,ValidStatus,Remark,Flag)  as  "
							+ "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel,"
							+ "root.ValidStatus,root.Remark,root.Flag from VsLevel root where "
							+ "root.unitcode in "
							+ "(select unitcode from vslevel where unitcode  =  '"
							+ comCode
							+ "' and "
							+ "(unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4'))"
							+ "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo,"
							+ "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from "
							+ " VsLevel sub,temptable super where sub.comcode=super.unitcode and "
							+ " sub.unitcode<>super.unitcode)"
							+ "select unitcode from temptable ";

					PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
							treeSql);
					String Unitcode = (String) prpDcompanyRecursionDownCommand
							.executeCommand();
					conditions = " unitcode like '%"
							+ codeValue
							+ "%' AND unitcode in ("
							+ Unitcode
							+ ")"
							+ " AND ( unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')";
				} else {

					conditions = "unitcode like '%"
							+ codeValue
							+ "%' AND  ( unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4') "
							+ "Start With unitcode in "
							+ "　(select unitcode from vslevel where unitcode  =  '"
							+ comCode
							+ "' AND "
							+ " (  unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4'))  "
							+ "AND (unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4') "
							+ "Connect By Prior unitcode = comcode and Prior unitcode!=unitcode "
							+ " AND (  unittype = '0' or unittype = '2' or unittype = '3' or unittype = '4')";
				}
            }
            conditions += "  ORDER BY UnitCode";
        } else if (codeType.equals(UPPERUSERCODE)) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if (inputType.equals("code")) {            	
		        if (dBType.equals("DB2")) {  	
		            // In the DB2 form, the start rows are those whose comcode equals comCode. The
		            // walk climbs by sub.unitcode = super.comcode, and the comcode of every row
		            // reached forms the list of accepted parents.
		            String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
                    "ManageLevel,ValidStatus,Remark,Flag)  as  " +
                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where " +
                    "root.comcode in " +
                    "(select unitcode from vslevel where unitcode  =  '"+comCode+"' and " +
                    "unittype = '1' and validstatus='1')" +                      
                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
                    " VsLevel sub,temptable super where sub.unitcode=super.comcode and " +
                    " sub.unitcode<>super.unitcode)" +                    
                    "select Comcode from temptable ";
			       
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    treeSql);
                    String Comcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
		            conditions = " unitcode like '%" + codeValue + "%' AND comcode in (" + Comcode + ")" +
		            		" AND unittype = '1' and validstatus='1'";
		        } else { 
		        	
		            conditions = "unitcode like '%" + codeValue + "%' AND unittype = '1' AND comcode in(select comcode from vslevel " +
		            		"Start With comcode in (select comcode from vslevel where unitcode = '" +comCode+ "' " +
		            		"AND unittype = '1' and validstatus='1') Connect By Prior comcode = unitcode and Prior unitcode!=unitcode and validstatus='1')   ";
		        }  	
            } else {
            	
	            // Name searches use this CONNECT BY form whatever DBTYPE is, and they still match
	            // codeValue against unitcode. START WITH takes rows that share comCode's parent
	            // and climbs from there.
	            conditions = "unitcode like '%" + codeValue + "%' AND unittype = '1' AND comcode in" +
	            		"(select comcode from vslevel Start With comcode in " +
	                    "(select comcode from vslevel where unitcode = '" +comCode+ "' AND unittype = '1' and validstatus='1') " +
	                    "Connect By Prior comcode = unitcode and Prior unitcode!=unitcode and validstatus='1')  ";
            }  
            conditions += "  ORDER BY UnitCode";
        }else if (codeType.equals("UpperOneUserCode")) {// 查询直属上级员工
	            if (inputType.equals("code")) {
	                // UpperOneUserCode: type '1' units directly under comCode's parent, where
	                // comCode must be a valid type '0' or '4' unit. Both branches match on
	                // unitcode.
	                conditions = "unitcode like '%" + codeValue + "%' AND unittype = '1' AND " +
	                		"comcode in(select comcode from vslevel where unitcode = '" +comCode+ "' AND (unittype = '0'  or unittype = '4') and validstatus='1')";
	            } else {
	                conditions = "unitcode like '%" + codeValue + "%' AND unittype = '1' AND comcode in" +
	                		"(select comcode from vslevel where unitcode = '" +comCode+ "' AND (unittype = '0'  or unittype = '4')  and validstatus='1')";
	            }  	
	           conditions += "  ORDER BY UnitCode";
	        
        }else if (codeType.equals(NEXONETUSERCODE)) {// 查询下一级员工
        	// LowerOneUserCode: type '1' units directly under any valid type '0' or '4' child of
        	// comCode. Both branches build the same text.
        	if (inputType.equals("code")) {
        		conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '1' and  comcode  in (select unitcode from vslevel where " +
            		"comcode  =  '"+comCode+"' AND (unittype = '0'  or unittype = '4') and validstatus='1')";
        	}else{
        		conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '1'  and  comcode  in (select unitcode from vslevel where " +
        			"comcode  =  '"+comCode+"' AND (unittype = '0'  or unittype = '4') and validstatus='1')";
        	}
        	conditions += "  ORDER BY UnitCode";	
            
        }else if (codeType.equals(LOWERUSERCODE1)) {
        	String dBType = SysConfig.getProperty("DBTYPE");
    		if (inputType.equals("code")) {
    			if (dBType.equals("DB2")) {
					String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo,"
							+ "ManageLevel,ValidStatus,Remark,Flag)  as  "
							+ "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel,"
							+ "root.ValidStatus,root.Remark,root.Flag from VsLevel root where "
							+ "root.unitcode in '"+comCode+"'AND (root.unittype = '0'  or root.unittype = '4') and root.validstatus='1'"
							+ "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo,"
							+ "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from "
							+ " VsLevel sub,temptable super where sub.comcode=super.unitcode and "
							+ " sub.unitcode<>super.unitcode AND "
							+ "sub.validstatus='1')"
							+ "select unitcode from temptable ";

					PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
							treeSql);
					String Unitcode = (String) prpDcompanyRecursionDownCommand
							.executeCommand();
					conditions = " unitcode like '%" + codeValue
							+ "%' AND unittype = '1' and unitcode in ("
							+ Unitcode + ")";
				} else {
		            conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '1' " +
					            "Start With unitcode   =  '"+comCode+"' AND (unittype = '0'  or unittype = '4')  and validstatus='1'" +
					            " Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode and validstatus='1'"; 
				}
			}else{
				if (dBType.equals("DB2")) {
					String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo,"
							+ "ManageLevel,ValidStatus,Remark,Flag)  as  "
							+ "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel,"
							+ "root.ValidStatus,root.Remark,root.Flag from VsLevel root where "
							+ "root.unitcode in '"+comCode+"'AND (root.unittype = '0'  or root.unittype = '4') and root.validstatus='1'"
							+ "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo,"
							+ "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from "
							+ " VsLevel sub,temptable super where sub.comcode=super.unitcode and "
							+ " sub.unitcode<>super.unitcode AND "
							+ "sub.validstatus='1')"
							+ "select unitcode from temptable ";

					PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
							treeSql);
					String Unitcode = (String) prpDcompanyRecursionDownCommand
							.executeCommand();
					conditions = " unitcode like '%" + codeValue
							+ "%' AND unittype = '1' and unitcode in ("
							+ Unitcode + ")";
				} else {
		            conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '1' " +
					            "Start With unitcode   =  '"+comCode+"' AND (unittype = '0'  or unittype = '4')  and validstatus='1'" +
					            " Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode and validstatus='1'"; 
				}
			}
            conditions += "  ORDER BY UnitCode";
        
        }else if (codeType.equals(NEXTUSERCODE)) {
            String dBType = SysConfig.getProperty("DBTYPE");
            if (inputType.equals("code")) {
            	if (dBType.equals("DB2")) {
		            String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
                    "ManageLevel,ValidStatus,Remark,Flag)  as  " +
                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where root.unitcode in " +
                    "(select unitcode from vslevel where comcode in " +
                    "(select unitcode from vslevel where comcode  ='"+comCode+"'AND (unittype = '0'  or unittype = '4') and validstatus='1') " +
                    "AND root.unitcode<>root.comcode)" +                      
                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
                    " sub.unitcode<>super.unitcode AND " +
                    "sub.validstatus='1')" +                    
                    "select unitcode from temptable ";
			            
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    treeSql);
                    String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
                    conditions = " unitcode like '%" + codeValue + "%' AND unittype = '1' and unitcode in (" + Unitcode + ")";
		            
		            
		        } else { 	            
		            conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '1' Start With unitcode in　(select unitcode " +
		            		"from vslevel where comcode  in (select unitcode from vslevel where comcode  =  '"+comCode+"' " +
		            		"AND (unittype = '0'  or unittype = '4') and validstatus='1') AND unitcode!=comcode)" +
		            		" Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode and validstatus='1'";
		        } 
            } else {
            	
            	if (dBType.equals("DB2")) {
            		
	             	String treeSql = " with temptable(UnitType,UnitCode,UnitName,ComCode,ComName,LevelNo," +
                    "ManageLevel,ValidStatus,Remark,Flag)  as  " +
                    "(select root.UnitType,root.UnitCode,root.UnitName,root.ComCode,root.ComName,root.LevelNo,root.ManageLevel," +
                    "root.ValidStatus,root.Remark,root.Flag from VsLevel root where root.unitcode in " +
                    "(select unitcode from vslevel where comcode in " +
                    "(select unitcode from vslevel where comcode  ='"+comCode+"'AND (unittype = '0'  or unittype = '4') and validstatus='1') " +
                    "AND root.unitcode<>root.comcode)" +                      
                    "union all select sub.UnitType,sub.UnitCode,sub.UnitName,sub.ComCode,sub.ComName,sub.LevelNo," +
                    "sub.ManageLevel,sub.ValidStatus,sub.Remark,sub.Flag from " +
                    " VsLevel sub,temptable super where sub.comcode=super.unitcode and " +
                    " sub.unitcode<>super.unitcode AND " +
                    "sub.validstatus='1')" +                    
                    "select unitcode from temptable ";
                    
                    PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = new PrpDcompanyRecursionDownCommand(
                    treeSql);
                    String Unitcode = (String) prpDcompanyRecursionDownCommand.executeCommand();
                    conditions = " unitcode like '%" + codeValue + "%' AND unittype = '1' and unitcode in (" + Unitcode + ")";
		            		            
	            } else { 
	            	
	            	conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '1' Start With unitcode in　(select unitcode " +
            		"from vslevel where comcode  in (select unitcode from vslevel where comcode  =  '"+comCode+"' " +
            		"AND (unittype = '0'  or unittype = '4') and validstatus='1') AND unitcode!=comcode)" +
            		" Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode and validstatus='1'";
	            } 	            	
            }
            conditions += "  ORDER BY UnitCode";
        }else if (codeType.equals(VSAGENTCODE)) { // 查询签证代理代码
        	if (inputType.equals("code")) {
        		// VsAgentCode: valid type '2' units directly under comCode. Both branches search
        		// unitcode.
        		conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '2'  and comcode   =  '"+comCode+"' and validstatus='1'";
        	}else{
        		conditions = "unitcode like '%" + codeValue + "%' AND  unittype = '2'  and comcode   =  '"+comCode+"' and validstatus='1'";
        	}
            conditions += "  ORDER BY UnitCode";	
		   }else if(codeType.equals(VSACCEPTAGENTCODE)){
				if (inputType.equals("code")) {
					conditions = "unitcode like '%" + codeValue + "%' AND  (unittype = '2' or unittype = '3' ) " +
							" Start With unitcode   =  '"+comCode+"'   " +
							"and unittype !='1' and validstatus='1'" +
							" Connect By Prior unitcode = comcode and Prior unitcode!=unitcode and validstatus='1'"; 
				} else {
					conditions = "unitname like '%" + codeValue + "%' AND  (unittype = '2' or unittype = '3' ) " +
							"Start With unitcode   =  '"+comCode+"'" +
							"  and unittype !='1' AND  validstatus='1'" +
							" Connect By Prior unitcode = comcode and Prior unitcode!=unitcode and validstatus='1'"; 
				}
				conditions += "  ORDER BY UnitCode";
		   }else if(codeType.equals(VSACCEPTONEAGENTCODE)){
			   if (inputType.equals("code")) {
	                if (method.equals("select")) {
	                    // VsAcceptOneAgentCode: comCode's own row or its direct children, of types
	                    // '2' or '3', valid only.
	                    conditions = " unitcode like '%" +codeValue+ "%' AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' ) AND (unitType = '2' or unitType = '3') AND ValidStatus = '1'";
	                }else{
	                	conditions = " unitcode = '" +codeValue+ "'AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' )AND (unitType = '2' or unitType = '3') AND ValidStatus = '1'";
	                }
	            }else{
	            	 if (method.equals("select")) {
	                     conditions = " unitname like '%" +codeValue+ "%' AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' ) AND (unitType = '2' or unitType = '3') AND ValidStatus = '1'";
	                 }else{
	                 	conditions = " unitname = '" +codeValue+ "' AND (ComCode = '"+comCode+"' or unitCode ='"+comCode+"' ) AND (unitType = '2' or unitType = '3') AND ValidStatus = '1'";
	                 }
	             }
	            conditions += "  ORDER BY UnitCode";
		   }else if(codeType.equals(LOWERAGENTCODE)){ // 签证代理结算代码
				if(fieldext != null && !fieldext.equals("undefined") && !fieldext.equals("")){
					conditions = "unitcode like '%" + codeValue + "%' AND  (unitType = '2' or unitType = '3') " +
							"Start With unitcode   =  '"+fieldext+"'   " +
							" AND  and validstatus='1' Connect By Prior unitcode = comcode  and Prior unitcode!=unitcode and validstatus='1'"; 
				}else{
					conditions = "unitcode like '%" + codeValue + "%' AND  (unitType = '2' or unitType = '3') " +
							"Start With unitcode   =  '"+comCode+"'   " +
							" AND  validstatus='1' Connect By Prior unitcode = comcode and Prior unitcode!=unitcode and validstatus='1'"; 
				}
				conditions += " " +
						" ORDER BY UnitCode";
        } else if (codeType.equals(CURRENCY)) {
            if (inputType.equals("code")) {
                conditions = " currencycode like '%" + codeValue + "%'";
            } else {
                conditions = " currencycname like '%" + codeValue + "%'";
            }
            conditions += "  ORDER BY CurrencyCode";
        } else if (codeType.equals(KINDCODE)) {
            // KindCode filters first on the escaped riskCode argument, then on kind code or name.
            conditions = " riskcode='" + riskCode + "' AND ValidStatus='1'";
            if (inputType.equals("code")) {
                conditions += " AND kindcode like '%" + codeValue + "%'";
            } else {
                conditions += " AND kindcname like '%" + codeValue + "%'";
            }
            conditions += "  ORDER BY RiskCode,KindCode";
        }
        else if (codeType.equals(CLAUSECODE)) {
            if (inputType.equals("code")) {
                conditions = " ClauseCode like '%" + codeValue + "%'";
            } else {
                conditions = " ClauseName like '%" + codeValue + "%'";
            }
            // Clause rows are limited to LineNo 1 and to clause codes listed in PrpDcodeRisk for
            // riskCode or for 'PUB'.
            conditions += " AND LineNo=1 " +
                          " AND ValidStatus='1' " +
                          " AND ClauseCode IN( SELECT CodeCode FROM PrpDcodeRisk " +
                          " WHERE CodeType='" + "ClauseCode" +
                          "' AND ( RiskCode='" + riskCode +
                          "' OR RiskCode='PUB' )" +
                          " )" +
                          " ORDER BY ClauseCode";
        } else if (codeType.equals(CLASSCODE)) {
            // ClassCode always uses LIKE, and codeQuery returns null for it.
            if (inputType.equals("code")) {
                conditions = " ClassCode like '%" + codeValue + "%'";
            } else {
                conditions = " ClassName like '%" + codeValue + "%'";
            }
            conditions += "  ORDER BY ClassCode";
        } else if (codeType.equals(RISKCODE)) {
            // RiskCode honours method, as the user search does, and its rows go to
            // riskCodeToCodeDto.
            if (inputType.equals("code")) {
                if (method.equals("select")) {
                    conditions = " RiskCode like '%" + codeValue
                            + "%' AND ValidStatus='1'";
                } else {
                    conditions = " RiskCode ='" + codeValue
                            + "'  AND ValidStatus='1'";
                }
            } else {
                if (method.equals("select")) {
                    conditions = " RiskCName like '%" + codeValue
                            + "%'  AND ValidStatus='1'";
                } else {
                    conditions = " RiskCName ='" + codeValue
                            + "' AND ValidStatus='1'";
                }
            }
            conditions += "  ORDER BY RiskCode";
        } else if (codeType.equals(CONVEYTYPE) || codeType.equals(DAMAGECODE) ||
                   codeType.equals(ENDORTYPE) || codeType.equals(FEETYPECODE) ||
                   codeType.equals(TRANSMODE) || codeType.equals(REGIONCODE)||
                   codeType.equals(RiskKind) || codeType.equals(CLAIMBASIS)) {
            // Generic code-table types: match CodeCode or CodeCName, then add a CodeType filter.
            if (inputType.equals("code")) {
                conditions = " CodeCode like '%" + codeValue + "%'";
            } else {
                conditions = " CodeCName like '%" + codeValue + "%'";
            }
            // Some CodeType values differ from the type key: ConveyType maps to 'ShipTypeCode' and
            // TransMode maps to 'ConveyanceType'.
            if (codeType.equals(CONVEYTYPE)) {
                conditions += " AND CodeType = 'ShipTypeCode' ";
            } else if (codeType.equals(DAMAGECODE)) {
                conditions += " AND CodeType = 'DamageCode' ";
            } else if (codeType.equals(FEETYPECODE)) {
                conditions += " AND CodeType = 'FeeTypeCode' ";
            } else if (codeType.equals(ENDORTYPE)) {
                conditions += " AND CodeType = 'EndorType' ";
            } else if (codeType.equals(TRANSMODE)) {
                conditions += " AND CodeType = 'ConveyanceType' ";
            } else if (codeType.equals(REGIONCODE)) {
                conditions += " AND CodeType = 'RegionFlag' ";
            }else if (codeType.equals(CLAIMBASIS)) {
                conditions += " AND CodeType = 'ClaimBasis' ";
            }else if(codeType.equals(RiskKind)){
            	conditions += " AND CodeType = 'RiskKind' ";
            }
            conditions += "  ORDER BY CodeType,CodeCode";
        }
        // Empty when no branch matched, in which case the command receives an empty condition.
        return conditions;
    }

    /**
     * Doubles each single quote so a quote in the value stays inside the SQL literal. Example:
     * it's becomes it''s. null stays null, and when concatenated it appears as the text null.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

	/**
	 * Copies printery code and name into CodeNameDto entries appended to the shared list.
	 */
	public Collection PrinteryCodeToCodeDto(Collection collection)
	throws Exception {
		Iterator iterator = null;
		VsPrinteryDto vsPrinteryDto = null;
		CodeNameDto codeNameDto = null;
		if (collection != null) {
			iterator = collection.iterator();
			while (iterator.hasNext()) {
				vsPrinteryDto = (VsPrinteryDto) iterator.next();
				codeNameDto = new CodeNameDto();
				codeNameDto.setCodeCode(vsPrinteryDto.getPrinteryCode());
				codeNameDto.setCodeName(vsPrinteryDto.getPrinteryName());
				codeNameDtoList.add(codeNameDto);
			}
		}
		return codeNameDtoList;
	}
	
    /**
     * Visa code and name pairs. A null collection leaves the shared list as it was, and the list
     * is still returned.
     */
    public Collection visaCodeToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        VsCodeDto vsCodeDto = null;
        CodeNameDto codeNameDto = null;
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
                vsCodeDto = (VsCodeDto) iterator.next();
                codeNameDto = new CodeNameDto();
                codeNameDto.setCodeCode(vsCodeDto.getVisaCode());
                codeNameDto.setCodeName(vsCodeDto.getVisaName());
                codeNameDtoList.add(codeNameDto);
            }
        }
        return codeNameDtoList;
    }
    
    /**
     * Risk code and its RiskCName, appended to the shared list.
     */
    public Collection riskCodeToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        PrpDriskDto prpDriskDto = null;
        CodeNameDto codeNameDto = null;
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
                prpDriskDto = (PrpDriskDto) iterator.next();
                codeNameDto = new CodeNameDto();
                codeNameDto.setCodeCode(prpDriskDto.getRiskCode());
                codeNameDto.setCodeName(prpDriskDto.getRiskCName());
                codeNameDtoList.add(codeNameDto);
            }
        }
        return codeNameDtoList;
    }


    /**
     * User code and user name, appended to the shared list.
     */
    public Collection userCodeToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        PrpDuserDto prpDuserDto = null;
        CodeNameDto codeNameDto = null;
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
            	prpDuserDto = (PrpDuserDto) iterator.next();
                codeNameDto = new CodeNameDto();
                codeNameDto.setCodeCode(prpDuserDto.getUserCode());
                codeNameDto.setCodeName(prpDuserDto.getUserName());
                codeNameDtoList.add(codeNameDto);
            }
        }
        return codeNameDtoList;
    }


	/**
	 * Unit code and name only; the parent company fields stay unset.
	 */
	public Collection businessComCodeToCodeDto(Collection collection)
			throws Exception {
		Iterator iterator = null;
		VsLevelDto vsLevelDto = null;
		CodeNameDto codeNameDto = null;
		if (collection != null) {
			iterator = collection.iterator();
			while (iterator.hasNext()) {
				vsLevelDto = (VsLevelDto) iterator.next();
				codeNameDto = new CodeNameDto();
				codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
				codeNameDto.setCodeName(vsLevelDto.getUnitName());
				codeNameDtoList.add(codeNameDto);
			}
		}
		return codeNameDtoList;
	}


	/**
	 * Copies unit code and name plus the parent ComCode and ComName. In "change" mode it looks for
	 * an exact match to the stored search value instead of converting every row.
	 */
	public Collection visaComCodeToCodeDto(Collection collection) throws Exception {
		Iterator iterator = null;
		VsLevelDto vsLevelDto = null;
		PrpDcompanyDto prpDcompanyDto = null;
		CodeNameDto codeNameDto = null;
		if(Method.equals("change"))
		{
			boolean isExist = false;
			// break leaves vsLevelDto pointing at the matching row, which the block after the loop
			// reads. Without a match the flag stays false and nothing is added.
			iterator = collection.iterator();
			while (iterator.hasNext()) {
				vsLevelDto = (VsLevelDto) iterator.next();
				if ( (codevalue != null) && (codevalue != "") )
				{
					if (vsLevelDto.getUnitCode().equals(codevalue))
					{
			    		isExist = true;
						break;
					}
				}
			}
			if ( isExist )
			{
			   	codeNameDto = new CodeNameDto();
		        codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
			    codeNameDto.setCodeName(vsLevelDto.getUnitName());
			    codeNameDto.setComCode(vsLevelDto.getComCode());
			    codeNameDto.setComCodeName(vsLevelDto.getComName());
			    codeNameDtoList.add(codeNameDto);
			}
		}
		else{
			// In any other mode every row is converted, in order.
			if (collection != null) {
				iterator = collection.iterator();
				while (iterator.hasNext()) {
					vsLevelDto = (VsLevelDto) iterator.next();
					codeNameDto = new CodeNameDto();
					codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
					codeNameDto.setCodeName(vsLevelDto.getUnitName());
					codeNameDto.setComCode(vsLevelDto.getComCode());
					codeNameDto.setComCodeName(vsLevelDto.getComName());
					codeNameDtoList.add(codeNameDto);
				}
			}
		}
		
		return codeNameDtoList;
	}

    /**
     * Expands the VsLevel tree downward. For each row it queries the type '0' units whose comCode
     * is that row's unit code, converts them recursively, then adds the row itself, so descendants
     * come before their ancestor. Example: input [A] with a single child B and no grandchildren
     * gives [B, A]. Recursion ends when a query returns no rows.
     */
    public Collection lowerComCodesToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        VsLevelDto vsLevelDto = null;
        CodeNameDto codeNameDto = null;
        // A fresh local list, so these results never mix with the shared field.
        Collection codeNameDtoList = new ArrayList();
        String comCode="";
        String conditions="";
        UICodeAction uICodeAction = new UICodeAction();
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
            	vsLevelDto = (VsLevelDto) iterator.next();
                codeNameDto = new CodeNameDto();

                codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
                codeNameDto.setCodeName(vsLevelDto.getUnitName());
                comCode=vsLevelDto.getUnitCode();
                conditions = "comCode = " + "'" + comCode + "'";
                conditions += " AND unitType = '0' ";
                // A new instance at each level keeps each level's list separate. The type name
                // passed selects what the command queries.
                Collection collect = uICodeAction.getCodeCollection("LowerComCode",conditions);
                codeNameDtoList.addAll(uICodeAction.lowerComCodesToCodeDto(collect));
                codeNameDtoList.add(codeNameDto);
            }
        }
        return codeNameDtoList;
    }

    /**
     * Same post-order expansion as lowerComCodesToCodeDto, but the children looked up are type '1'
     * units.
     */
    public Collection lowerUserCodesToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        VsLevelDto vsLevelDto = null;
        CodeNameDto codeNameDto = null;
        Collection codeNameDtoList = new ArrayList();
        String comCode="";
        String conditions="";
        UICodeAction uICodeAction = new UICodeAction();
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
            	vsLevelDto = (VsLevelDto) iterator.next();
                codeNameDto = new CodeNameDto();

                codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
                codeNameDto.setCodeName(vsLevelDto.getUnitName());
                comCode=vsLevelDto.getUnitCode();
                conditions = "comCode = " + "'" + comCode + "'";
                conditions += " AND unitType='1' ";
                Collection collect = uICodeAction.getCodeCollection("LowerUserCode",conditions);
                codeNameDtoList.addAll(uICodeAction.lowerUserCodesToCodeDto(collect));
                codeNameDtoList.add(codeNameDto);
            }
       }
       return codeNameDtoList;
    }

    /**
     * Same pattern, with children of types '0', '2' or '3'.
     */
    public Collection lowerAgentCodesToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        VsLevelDto vsLevelDto = null;
        CodeNameDto codeNameDto = null;
        Collection codeNameDtoList = new ArrayList();
        String comCode="";
        String conditions="";
        UICodeAction uICodeAction = new UICodeAction();
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
            	vsLevelDto = (VsLevelDto) iterator.next();
                codeNameDto = new CodeNameDto();
                codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
                codeNameDto.setCodeName(vsLevelDto.getUnitName());
                comCode=vsLevelDto.getUnitCode();
                conditions = "comCode = " + "'" + comCode + "'";
                conditions += " AND (unitType='0' or unitType='2' or unitType='3') ";
                Collection collect = uICodeAction.getCodeCollection("LowerAgentCode",conditions);
                codeNameDtoList.addAll(uICodeAction.lowerAgentCodesToCodeDto(collect));
                codeNameDtoList.add(codeNameDto);
            }
       }
       return codeNameDtoList;
    }
    /**
     * Climbs instead of descending. For each row it queries the type '0' unit whose unit code
     * equals the row's parent ComCode. Example: for A under B under C, where C has no type '0'
     * parent row, input [A] gives [C, B, A], with ancestors first.
     */
    public Collection upperComCodesToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        VsLevelDto vsLevelDto = null;
        CodeNameDto codeNameDto = null;
        Collection codeNameDtoList = new ArrayList();
        String comCode="";
        String conditions="";
        UICodeAction uICodeAction = new UICodeAction();
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
            	vsLevelDto = (VsLevelDto) iterator.next();
                codeNameDto = new CodeNameDto();

                codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
                codeNameDto.setCodeName(vsLevelDto.getUnitName());
                comCode=vsLevelDto.getComCode();
                conditions = "unitCode = " + "'" + comCode + "'";
                conditions += " AND unitType = '0' ";
                Collection collect = uICodeAction.getCodeCollection("UpperComCode",conditions);
                codeNameDtoList.addAll(uICodeAction.upperComCodesToCodeDto(collect));
                codeNameDtoList.add(codeNameDto);
            }
        }
        return codeNameDtoList;
    }

    /**
     * Same upward walk, but the parent looked up must be a type '1' unit.
     */
    public Collection upperUserCodesToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        VsLevelDto vsLevelDto = null;
        CodeNameDto codeNameDto = null;
        Collection codeNameDtoList = new ArrayList();
        String comCode="";
        String conditions="";
        UICodeAction uICodeAction = new UICodeAction();
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
            	vsLevelDto = (VsLevelDto) iterator.next();
                codeNameDto = new CodeNameDto();

                codeNameDto.setCodeCode(vsLevelDto.getUnitCode());
                codeNameDto.setCodeName(vsLevelDto.getUnitName());
                comCode=vsLevelDto.getComCode();
                conditions = "unitCode = " + "'" + comCode + "'";
                conditions += " AND unitType='1' ";
                Collection collect = uICodeAction.getCodeCollection("UpperUserCode",conditions);
                codeNameDtoList.addAll(uICodeAction.upperUserCodesToCodeDto(collect));
                codeNameDtoList.add(codeNameDto);
            }
        }
        return codeNameDtoList;
    }

    /**
     * Company code and ComCName from PrpDcompany rows, appended to the shared list.
     */
    public Collection comCodeToCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        PrpDcompanyDto prpDcompanyDto = null;
        CodeNameDto codeNameDto = null;
        if (collection != null) {
            iterator = collection.iterator();
            while (iterator.hasNext()) {
                prpDcompanyDto = (PrpDcompanyDto) iterator.next();
                codeNameDto = new CodeNameDto();
                codeNameDto.setCodeCode(prpDcompanyDto.getComCode());
                codeNameDto.setCodeName(prpDcompanyDto.getComCName());

                codeNameDtoList.add(codeNameDto);
            }
        }
        return codeNameDtoList;
    }
    
    
      /**
       * Batch numbers for PressBatchNo: one entry per distinct batch number, with only the code
       * set. Example: rows X, X, Y give entries X and Y.
       */
      public Collection VsNoMarkToBatchCodeDto(Collection collection) throws Exception {
        Iterator iterator = null;
        VsNoMarkDto vsNoMarkDto = null;
        CodeNameDto codeNameDto = null;
        if (collection != null) {
            iterator = collection.iterator();
            // 记录已加入的批次号，避免重复加入
            Hashtable htBatchNo = new Hashtable();
            
            // newFlag carries the outcome of the lookup loop. It starts as "1" so the first row,
            // which meets an empty table and a loop that runs zero times, is added.
            String newFlag = "1";
            while (iterator.hasNext()) {
                vsNoMarkDto = (VsNoMarkDto) iterator.next();
                codeNameDto = new CodeNameDto();
                String pressBatchNo = vsNoMarkDto.getPressBatchNo();
                // The loop repeats the same key lookup once per stored entry, and every pass gives
                // the same answer. For the second X, one pass finds X and sets "0"; for Y, one
                // pass finds nothing and sets "1".
                for(int i=0;i<htBatchNo.size();i++){
					if(htBatchNo.get(pressBatchNo)!= null){
					    newFlag = "0";
					}
					else{
					    newFlag = "1";
				    }	
				}
             	if(newFlag.equals("1")){
             		// Key and value are both the batch number, and Hashtable.put throws on a null
             		// batch number.
             		htBatchNo.put(pressBatchNo,pressBatchNo);
             		codeNameDto.setCodeCode(pressBatchNo);
                	codeNameDtoList.add(codeNameDto);
                }
		
            }
        }
        // Returns the shared list, which may already hold entries from earlier conversions on this
        // instance.
        return codeNameDtoList;
    }

}
