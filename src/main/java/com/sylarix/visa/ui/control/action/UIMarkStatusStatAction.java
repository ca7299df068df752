/*
 * Builds the SQL condition string, table set and sort clause for the mark status statistics query
 * from request parameters and session attributes. An "input" request builds the field,
 * serial-range, user and company-range conditions and saves them in the session; any other request
 * reuses the saved string. The visa status filter is then appended, and the table set, conditions
 * and sort clause are placed on the request. The caller passes those three values back into
 * getRowsCount, MarkStatusStatfindByConditions or findByConditions, which hand them to command
 * objects and return their results.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.model.MarkStatusStatFindByConditionsCommand;
import com.sylarix.visa.ui.model.MarkStatusStatGetRowsCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UIMarkStatusStatAction
{

    /**
     * Builds the mark status query conditions from the request.
     * @param request
     * @return the query conditions
     * @throws UserException
     * @throws Exception
     */
    public String requestMarkStatusStatConditions(HttpServletRequest request)
            throws UserException, Exception
    {

        // The four arrays are parallel and indexed by i: each slot describes one query field, and
        // the input branch fills exactly eight slots, which matches the array size.
        String[] fields = new String[8];         //field names
        String[] fieldTypes = new String[8];     //field types
        String[] fieldTags = new String[8];      //relational operators
        String[] fieldValues = new String[8];   //field values
        String[] arrVisaStatus;                 //used visa statuses
        String[] arrUnUsedVisaStatus;  			//unused visa statuses
        String conditions = "";                 //query conditions
        String startSerialNo;
        String endSerialNo;
        String comRange;
        String userCode;
        String orderWayParameter;				
        String orderWay = "";				
        String editType;
        String dzsys = "";
        String comCode = "";                    //company of the logged-in user
        int i = 0;
        int index = 0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        HttpSession session = request.getSession();

        // Multi-valued checkbox parameters; each is null when no box in that group was ticked, and
        // the status filter and table choice below depend on that null.
        arrVisaStatus = request.getParameterValues("VisaStatus");
        arrUnUsedVisaStatus = request.getParameterValues("UnUsedVisaStatus");
        startSerialNo = request.getParameter("StartSerialNo");
        endSerialNo = request.getParameter("EndSerialNo");
        comRange = request.getParameter("ComRange");
        userCode = request.getParameter("UserCode");
        orderWayParameter = request.getParameter("OrderWay");	
        editType = request.getParameter("EditType");   
        dzsys = (String)session.getAttribute("DZSYS");
        // The logged-in user's company decides which company-range clause applies further down.
        comCode = (String) session.getAttribute("comCode");

        // Only an "input" request rebuilds the conditions and stores them in the session. Other
        // edit types reuse the stored string, so a later page request keeps the same filters
        // without the form being sent again.
        if ("input".equals(editType))
        {
            fields[i] = "VisaCode";
            // The post-increment on each type assignment moves i to the next slot, so every type
            // lines up with the field name set just before it.
            fieldTypes[i++] = "0";

            fields[i] = "VisaName";
            fieldTypes[i++] = "0";

            fields[i] = "ProvideTimes";
            fieldTypes[i++] = "1";

            fields[i] = "RecycleTimes";
            fieldTypes[i++] = "1";

            fields[i] = "PressBatchNo";
            fieldTypes[i++] = "0";

            fields[i] = "UseDate";
            fieldTypes[i++] = "2";

            fields[i] = "BusinessNo";
            fieldTypes[i++] = "0";

            fields[i] = "UserName";
            fieldTypes[i++] = "0";

            // Tags, values and type codes are handed slot by slot to getConditions, whose result
            // is the base string that every later clause extends with " AND ...".
            fieldTags = uiQueryAction.getTags(request, fields);
            fieldValues = uiQueryAction.getValues(request, fields);
            System.out.println("parameters.length==" + fields.length);
            System.out.println("datatypes.length==" + fieldTypes.length);
            conditions = uiQueryAction.getConditions(request, fields,
                    fieldTypes, fieldTags, fieldValues);
            // The serial range is added only when both ends are non-blank; a single end adds
            // nothing. Both ends are escaped, so 12'3 becomes '12''3' inside the literal.
            if (startSerialNo != null && endSerialNo != null
                    && startSerialNo.trim().length() > 0
                    && endSerialNo.trim().length() > 0)
            {
                conditions += " AND VisaSerialNo Between '" + escapeSql(startSerialNo)
                        + "' AND '" + escapeSql(endSerialNo) + "'";
            }
            
            if (!userCode.equals(""))
            {
                conditions += " AND UserCode= '" + escapeSql(userCode) + "'";
            } //if

            /* company range */
            Collection ComLowerList = new UICodeAction().codeQuery(
                    "LowerAgentCode", "", "code", "PUB", "", "0000000000",
                    comCode, "select", "");
            // Two lists are looked up for comCode, LowerAgentCode for range "1" and
            // LowerAgentCode1 for range "2"; both are fetched whichever range was chosen.
            Collection ComSelfLowerList = new UICodeAction().codeQuery(
                    "LowerAgentCode1", "", "code", "PUB", "", "0000000000",
                    comCode, "select", "");
            System.out.println("ComLowerList------------" +
                    ComLowerList.size());
            System.out.println("ComSelfLowerList--------" +
                    ComSelfLowerList.size());
            // The root company is checked first: root with range "1" keeps every company except
            // itself through <>, and root with range "2" adds no company clause, so all companies
            // match. Non-root companies fall through to the branches below.
            if (comCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))
                    && comRange.equals("1"))
            {
                conditions += " AND ComCode <>'"
                        + comCode
                        + "'"; 
            }
            else if (comCode
                    .equals(AppConfig.get("sysconst.ROOTCOMCODE"))
                    &&comRange.equals("2")) 
            {
                // root company with range 2: no company restriction
            }
            else if (comRange.equals("0")) //own company only
            {
                // Range "0" limits rows to the user's own company.
                conditions += " AND ComCode ='" + comCode + "'";
            }
            else if (comRange.equals("1"))
            {
                if (ComLowerList != null)
                {
                    // The "1=0" seed keeps the OR chain valid for any list length: codes A and B
                    // give " AND( 1=0 OR ComCode='A' OR ComCode='B')", and an empty list gives "
                    // AND( 1=0)", which matches no row.
                    conditions += " AND( 1=0"; 
                    Iterator iter = ComLowerList.iterator();
                    while (iter.hasNext())
                    {
                        CodeNameDto codeNameDto = (CodeNameDto) iter.next();
                        conditions += " OR ComCode='"
                                + codeNameDto.getCodeCode() + "'";
                    } //while
                    conditions += ")"; 
                }
            }
            else if (comRange.equals("2"))
            {
                if (ComSelfLowerList != null)
                {
                    // Same OR-chain pattern as range "1", built from the LowerAgentCode1 list.
                    conditions += " AND( 1=0"; 
                    Iterator iter = ComSelfLowerList.iterator();
                    while (iter.hasNext())
                    {
                        CodeNameDto codeNameDto = (CodeNameDto) iter.next();
                        conditions += " OR ComCode='"
                                + codeNameDto.getCodeCode() + "'";
                    } //while
                    conditions += ")"; 
                }
            }

            // orderWay is set only here; any other OrderWay value, and every non-input request,
            // leaves it as the empty string.
            if (orderWayParameter.equals("visaCode"))
			{
				orderWay = " ORDER BY visaCode,userCode";
			}
			else if (orderWayParameter.equals("userCode"))
			{
				orderWay = " ORDER BY userCode,visaCode";
			}	
            // The string is saved before the status filter is added, so the session copy never
            // holds a status clause. Each request adds one from its own checkboxes, and repeated
            // paging does not stack them.
            session.setAttribute("MarkStatusStatConditions", conditions);
        } //if
        else
        {
            conditions = (String) session.getAttribute("MarkStatusStatConditions");
        }
        //restrict to the selected visa statuses
        if (arrUnUsedVisaStatus != null || arrVisaStatus != null) 
        {
            // Both status groups are merged into one OR chain: unused status A and used status B
            // give " AND (1=0  OR VisaStatus='A' OR VisaStatus='B' )".
            conditions += " AND (1=0 ";
            if (arrUnUsedVisaStatus != null) 
            {
                for (index = 0; index < arrUnUsedVisaStatus.length; index++)
                    conditions += " OR VisaStatus='"
                            + escapeSql(arrUnUsedVisaStatus[index]) + "'";
            }
            if (arrVisaStatus != null) 
            {
                for (index = 0; index < arrVisaStatus.length; index++)
                    conditions += " OR VisaStatus='" + escapeSql(arrVisaStatus[index])
                            + "'";
            }
            conditions += " )";
        } 
        //choose the tables by which status groups were selected
        String tableType = "";
        // Table choice by group: no status selected or both groups selected uses all three tables,
        // only used statuses uses VsMark and VsMarkHis, and only unused statuses uses
        // VsUnUsedMark.
        if (arrUnUsedVisaStatus == null) 
        {
            if (arrVisaStatus == null)
            {
                tableType = "VsUnUsedMark|VsMark|VsMarkHis";
            }
            else
            {
                tableType = "VsMark|VsMarkHis";
            }
        } 
        else 
        {
            if (arrVisaStatus == null)
            {
                tableType = "VsUnUsedMark";
            }
            else
            {
				tableType="VsUnUsedMark|VsMark|VsMarkHis";
            } 		
        }
        // These request attributes carry the values that the caller passes back into the query
        // methods of this class.
        request.setAttribute("orderWay", orderWay);						
        request.setAttribute("tableType", tableType);
        System.out.println(
                "-----UIMarkStatusStatAction-----requestMarkStatusStatConditions----  " +
                "tableType------" + tableType);
        request.setAttribute("conditions", conditions);
        
        return conditions;
    }

    /**
     * Counts the rows matching the conditions.
     * @param tableType  table names separated by "|"
     * @param orderWay ORDER BY clause
     * @param conditions query conditions
     * @param request
     * @return row count
     * @throws UserException
     * @throws Exception
     */
    public int getRowsCount(String tableType, String orderWay, String conditions, HttpServletRequest request)throws UserException, Exception		 
    { 		 		
        String editType = request.getParameter("EditType");				
        System.out.println(
            "-----UIMarkStatusStatAction  getRowsCount()---------  " +
            "tableType------" + tableType);		
        // The three query values reach the count command unchanged.
        MarkStatusStatGetRowsCountCommand command = new
            MarkStatusStatGetRowsCountCommand(tableType, orderWay, conditions);				
        Integer intObject = (Integer) command.execute();				
        // The command's Integer result is auto-unboxed to the int return value.
        return intObject;	
    }

    /**
     * Paged query.
     * @param tableType  table names separated by "|"
     * @param orderWay ORDER BY clause
     * @param conditions query conditions
     * @param request
     * @return the requested page
     * @throws UserException
     * @throws Exception
     */
    public PageRecord MarkStatusStatfindByConditions(String tableType, String orderWay, String conditions,
            HttpServletRequest request) throws UserException, Exception
    {
        String editType = request.getParameter("EditType");
        int pageNo = 0;
        int rowsPerPage = 0;
        int totalPages = 0;
        PageRecord pageRecord = null;
        PageDto pageDto = new PageDto();
        // pageNo defaults to 1 when absent; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (request.getParameter("pageNo") != null)
        {
            pageNo = Integer.parseInt(request.getParameter("pageNo"));
        }
        else
        {
            pageNo = 1;
        }
        if (request.getParameter("rowsPerPage") != null)
        {
            rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
        }
        else
        {
            // Without a rowsPerPage parameter the page size comes from the MARKQUERY_ROWS_PERPAGE
            // configuration entry.
            rowsPerPage = Integer.parseInt(AppConfig
                    .get("sysconst.MARKQUERY_ROWS_PERPAGE"));
        }
        System.out.println("------------------pageNo ="+pageNo);
        System.out.println("------------------rowsPerPage ="+rowsPerPage);
        MarkStatusStatFindByConditionsCommand command = new MarkStatusStatFindByConditionsCommand(
                tableType,orderWay,conditions, pageNo, rowsPerPage);

        // The five-argument command runs the paged query and returns only the requested page.
        pageRecord = (PageRecord) command.execute();
     
        // pageDto gives the page the current page number, the total page count taken from the
        // result and the page size, for page navigation.
        pageDto.setPageNo(pageNo);
        pageDto.setTotalPage(pageRecord.getTotalPageCount());
        pageDto.setRowsPerPage(rowsPerPage);
        request.setAttribute("pageDto", pageDto);
        
        return pageRecord;
        
    } 
    
    
    /**
     * Query by conditions.
     * @param tableType  table names separated by "|"
     * @param orderWay ORDER BY clause
     * @param conditions query conditions
     * @param request
     * @return the matching records
     * @throws UserException
     * @throws Exception
     */
    public Collection findByConditions(String tableType, String orderWay,
            String conditions, HttpServletRequest request)
            throws UserException, Exception {
        String editType = request.getParameter("EditType");
        Collection vsMarkStatusStats = null;
        // The three-argument constructor has no page number or size, and its result is used as a
        // Collection of records rather than a PageRecord.
        MarkStatusStatFindByConditionsCommand command = new
            MarkStatusStatFindByConditionsCommand(tableType, orderWay,
                                                  conditions);
        vsMarkStatusStats = (Collection) command.execute();
        return vsMarkStatusStats;
    }

    /**
     * Doubles single quotes so a value can be placed in a SQL string literal.
     */
    private static String escapeSql(String value)
    {
        // Doubling quotes turns O'Brien into O''Brien; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
}
