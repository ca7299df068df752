/*
 * Serves the visa cancel query screen by turning request parameters and session data into a WHERE
 * condition, and then into a full SELECT over both VsMark and vsMarkHis. When EditType is "input",
 * GetQuerySQL stores the condition in the session under VsMarkCancelQueryConditions. For any other
 * EditType it reads that condition back, so an input request must come first in a session for
 * later requests to reuse it. The remaining methods pass condition text, order choice and paging
 * values to command objects and cast the results to PageRecord, VisaResultDto or a row count.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.VisaResultDto;
import com.sylarix.visa.ui.model.VsMarkCancelQueryFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkCancelQueryGetResultDtoCommand;
import com.sylarix.visa.ui.model.VsMarkCancelQueryGetRowCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UIVsMarkCancelQueryAction {
    
    
    public UIVsMarkCancelQueryAction(){
        
    }
    
    /** 由conditions条件查询所有签证的记录。
    * @param conditions
    * @param strOrderWay
    * @param pageNo
    * @param rowsPerPage
    * @return PageRecord
  * @throws Exception 
    */
    public PageRecord findByCondition(String conditions, String strOrderWay, 
                int pageNo, int rowsPerPage) throws Exception{
        VsMarkCancelQueryFindByConditionsCommand vsMarkCancelQueryFindByConditionsCommand = 
            new VsMarkCancelQueryFindByConditionsCommand(conditions, strOrderWay, pageNo, rowsPerPage);
        // Condition text and sort choice travel together with page number and page size to one
        // command, whose result is cast to PageRecord.
        return (PageRecord)vsMarkCancelQueryFindByConditionsCommand.execute();
    }
    
    /**
     * @param conditions
     * @param strOrderWay
     * @param pageNo
     * @param rowsPerPage
     * @return
     * @throws Exception
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay, 
        int pageNo, int rowsPerPage) throws Exception{
        VsMarkCancelQueryGetResultDtoCommand vsMarkCancelQueryGetResultDtoCommand = 
            new VsMarkCancelQueryGetResultDtoCommand(conditions, strOrderWay, pageNo, rowsPerPage);
        // Paged overload, which builds the result DTO with page number and page size.
        return (VisaResultDto)vsMarkCancelQueryGetResultDtoCommand.execute();
    }
    
    /**
     * @param conditions
     * @param strOrderWay
     * @return
     * @throws Exception
     */
    public VisaResultDto getResultDto(String conditions, String strOrderWay) 
                    throws Exception{
        VsMarkCancelQueryGetResultDtoCommand vsMarkCancelQueryGetResultDtoCommand = 
            new VsMarkCancelQueryGetResultDtoCommand(conditions, strOrderWay);
        // Unpaged overload, which builds the command from only the condition and order choice.
        return (VisaResultDto)vsMarkCancelQueryGetResultDtoCommand.execute();
    }
    
    /**
     * 获取执行查询的数据行数，用于实现翻页功能
     * @param conditions
     * @return 当前查询符合的数据行数
     * @throws Exception
     */
    public int getRowsCount (String conditions) throws Exception{
        VsMarkCancelQueryGetRowCountCommand vsMarkCancelQueryGetRowCountCommand = 
              new VsMarkCancelQueryGetRowCountCommand(conditions);
        // The count arrives boxed, so the command must return a non-null Integer before intValue
        // is called.
        Integer intObject = (Integer)vsMarkCancelQueryGetRowCountCommand.execute();
        return intObject.intValue();
    }
    
    public String GetQuerySQL(HttpServletRequest request) 
        throws UserException, Exception
    {
        // The four arrays hold two entries, matching the two fields VisaCode and VisaName filled
        // below. tags and values are then replaced by UIQueryAction's results.
        String parameters[] = new String[2];
        String datatypes[] = new String[2];
        String tags[] = new String[2];
        String values[] = new String[2];
        
        String arrVisaStatus[] = request.getParameterValues("VisaStatus");
        String conditions = "";
        String strStatment = "";
        String strUserType = request.getParameter("UserType");
        String strStatisDateStart = request.getParameter("StatisDateStart");
        String strStatisDateEnd = request.getParameter("StatisDateEnd");
        String strComRange =  request.getParameter("ComRange");
        String strOrderWay = request.getParameter("OrderWay");
        String strOperatorCode =  request.getParameter("OperatorCode");
        String strEditType = request.getParameter("EditType");
        String strDZSYS = "";
        String strComCode = "";
        
        int i = 0;
        int index = 0;
        
        UIQueryAction uiQueryAction = new UIQueryAction();
        UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();
        
        // The session supplies the user's comCode, which drives the company-range filter. It must
        // be non-null, because equals is called on it.
        HttpSession session = request.getSession();
        
        strDZSYS = (String)session.getAttribute("DZSYS");
        strComCode = (String)session.getAttribute("comCode");
        
        // EditType must be present; only "input" rebuilds the condition, while any other value
        // reuses the stored one.
        if (strEditType.equals("input")) {
            // Both fields use datatype "0", and i ends at 2, the array size, so adding a third
            // field needs larger arrays.
            parameters[i] = "VisaCode";
            datatypes[i++] = "0";
            parameters[i] = "VisaName";
            datatypes[i++] = "0";
            
    
            tags = uiQueryAction.getTags(request, parameters);
            values = uiQueryAction.getValues(request, parameters);
            conditions = uiQueryAction.getConditions(request, parameters, 
                datatypes, tags,
                                                     values);
            // The date filter applies only when both ends are non-blank. Single quotes in the
            // input are doubled so they stay inside the SQL literals.
            if (strStatisDateStart != null &&
                strStatisDateEnd != null &&
                strStatisDateStart.trim().length() > 0 &&
                        strStatisDateEnd.trim().length() > 0)
            {
                conditions += " AND UseDate Between SYLARIX_to_date('" +
                        strStatisDateStart.replace("'", "''") + "','YYYY-MM-DD') AND SYLARIX_to_date('" +
                        strStatisDateEnd.replace("'", "''") + "','YYYY-MM-DD')";
            }
            
            // Selected statuses become OR-ed equality tests. For example, {"A","B"} gives " AND (
            // VisaStatus='A' or VisaStatus='B' ) ". The loop writes every entry but the last with
            // a trailing "or", and the last entry closes the parenthesis.
            if (arrVisaStatus != null && arrVisaStatus.length > 0) 
            {
                conditions += " AND ( ";
                for(index = 0; index < arrVisaStatus.length -1; index++)
                {
                    conditions += " VisaStatus='" + arrVisaStatus[index].replace("'", "''") + "' or ";
                }
                conditions += "VisaStatus='" + arrVisaStatus[arrVisaStatus.length -1].replace("'", "''") + "' ) ";
            }else
            {
                // With no status chosen, the filter falls back to the fixed set 05, 06 and 11.
                conditions += " And VisaStatus in('05','06','11') " ;
            }
        
        
            
            // Both code lists are fetched for the user's company before the range is examined.
            // Only range "1" or "2" for a non-root company reads them.
            Collection ComLowerList = 
                new UICodeAction().codeQuery("LowerAgentCode", "", "code", 
                                             "PUB", "", "0000000000", 
                                             strComCode, "select", "");
            
            Collection ComSelfLowerList = 
                new UICodeAction().codeQuery("LowerAgentCode1", "", "code", 
                                             "PUB", "", "0000000000", 
                                             strComCode, "select", "");
                    
            // Root-company cases are tested first, so the root never reaches the list-based
            // branches. Range "1" excludes the root's own ComCode, and range "2" adds no company
            // filter. ComRange must be present, since the "0" branch calls equals on it for every
            // non-root user.
            if(strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))
                && strComRange.equals("1")
             )
             {
                conditions += " AND ComCode <>'" + strComCode +"'";
             }
             else if(strComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))
                && strComRange.equals("2")
             )
             {
                //根机构查询本级及下级时不加机构条件
             }
             else if(strComRange.equals("0"))
             {
                conditions += " And ComCode ='"+strComCode+"'";
             }
             else if(strComRange.equals("1"))
             {
                    if(ComLowerList != null)
                    {
                        // Starting from "1=0" makes an empty list match nothing and keeps every
                        // later OR well formed. For example, codes X and Y give " And (1=0 OR
                        // ComCode='X' OR ComCode='Y')".
                        conditions += " And (1=0";
            
                        for(Iterator iter = ComLowerList.iterator();iter.hasNext();)
                        {
                            CodeNameDto codeNameDto = 
                                (CodeNameDto)iter.next();
            
                            conditions += " OR ComCode='" + 
                                codeNameDto.getCodeCode() + "'";
                        }
                        conditions += ")";
                 }
              }
              else if(strComRange.equals("2"))
              {
                  // Same OR-list construction over the second code list. In either branch, a null
                  // list means no company filter is added.
                  if(ComSelfLowerList != null)
                   {
                        conditions += " And (1=0";
            
                        for(Iterator iter = ComSelfLowerList.iterator();iter.hasNext();)
                        {        
                            CodeNameDto codeNameDto = 
                                (CodeNameDto)iter.next();

                            conditions += " OR ComCode ='" + 
                                codeNameDto.getCodeCode() + "'";
                        }
                        conditions += ")";
                   }
            }
            // Saved so that a later non-input request reuses exactly this condition.
            session.setAttribute("VsMarkCancelQueryConditions", conditions);
        }
        else {
            // Reads the condition saved by the last input request in this session.
            conditions = (String)session.getAttribute("VsMarkCancelQueryConditions");
        }
        System.err.println(conditions);
        // The page receives the condition and the order choice as request attributes.
        request.setAttribute("conditions", conditions);
        request.setAttribute("orderWay", strOrderWay);
        
        // The same condition text is applied inside both subqueries, one over VsMark (alias T) and
        // one over vsMarkHis (alias M). UNION ALL joins them under alias N, so current and history
        // rows appear together and duplicates are kept.
        strStatment = "SELECT ComCode as ComCode,VisaCode as VisaCode, VisaName as VisaName,"
                    + "UserCode as UserCode,UserName as UserName,VisaSerialNo as VisaSerialNo,"
                    + "UseDate as UseDate,VisaStatus as VisaStatus "
                    + "from (select * from (SELECT ComCode as ComCode,VisaCode as VisaCode, "
                    + "VisaName as VisaName,UserCode as UserCode,UserName as UserName,"
                    + "VisaSerialNo as VisaSerialNo,UseDate as UseDate,VisaStatus as"
                    + " VisaStatus from VsMark WHERE "+conditions;                    
        
        strStatment += ")T  union all select * from (SELECT ComCode as ComCode,VisaCode as "
                    + "VisaCode, VisaName as VisaName,UserCode as UserCode,UserName as UserName,"
                    + "VisaSerialNo as VisaSerialNo,UseDate as UseDate,VisaStatus as"
                    + " VisaStatus from vsMarkHis WHERE "+conditions;
        strStatment += ") M ) N ";
         
        // Only "VisaCode" and "StatisCode" add an ORDER BY; any other value leaves the rows
        // unsorted. OrderWay must be present, because equals is called on it.
        if (strOrderWay.equals("VisaCode")) {
        strStatment += " ORDER BY VisaCode,VisaName,ComCode,VisaStatus";
        } else if (strOrderWay.equals("StatisCode")) {
            strStatment += " ORDER BY ComCode,VisaCode,VisaName,VisaStatus";
        }
        return strStatment;
    }
}
