/*
 * Builds and runs the mark statistics query split by status and serial section.
 * requestDetailQueryConditions turns request parameters and the session's DZSYS and comCode into
 * three outputs: a SQL WHERE fragment, an ORDER BY clause, and a tableType string naming which of
 * VsUnUsedMark, VsMark and VsMarkHis to read. It stores all three on the request and the fragment
 * in the session. getCount, findByConditions and statusSectionStatAll take that tableType and
 * fragment and run MarkStatusSectionStatGetCountCommand or MarkStatusSectionStatCommand, paged or
 * unpaged, so they depend on the conditions having been built first.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.model.MarkStatusSectionStatCommand;
import com.sylarix.visa.ui.model.MarkStatusSectionStatGetCountCommand;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: 签证国家代码 _新系统</p>
 * <p>Description: 标签 分状态 分段 统计</p>
 */

public class UIMarkStatusSectionStatAction {

    public UIMarkStatusSectionStatAction() {
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, e.g. a'b becomes a''b; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * prepare to query _others
     * @param httpServletRequest
     * @return the query conditions
     */
    public String requestDetailQueryConditions(HttpServletRequest httpServletRequest) throws UserException, Exception {
       
        // Eight slots, one per registered field; here every entry increments i, so it ends at 8.
        String[] parameters = new String[8];
        String[] datatypes = new String[8];
        String[] tags = new String[8];
        String[] values = new String[8];
        String[] arrVisaStatus = httpServletRequest.getParameterValues("VisaStatus");
        // Both status lists feed one OR group below and together decide tableType.
        String[] arrUnUsedVisaStatus = httpServletRequest.getParameterValues("UnUsedVisaStatus");

        String conditions ="";
        String UserType = httpServletRequest.getParameter("UserType");
        String StartSerialNo=httpServletRequest.getParameter("StartSerialNo");
        String EndSerialNo=httpServletRequest.getParameter("EndSerialNo");
        String ComRange=httpServletRequest.getParameter("ComRange");
        String UserCode=httpServletRequest.getParameter("UserCode");
        String OrderWay=httpServletRequest.getParameter("OrderWay");
        String orderWay = "";
        String EditType=httpServletRequest.getParameter("EditType");
       
        String DZSYS="";
        String ComCode="";
        int i=0,index=0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        HttpSession session=httpServletRequest.getSession();
        DZSYS=(String)session.getAttribute("DZSYS");
        // ComCode from the session is compared with equals further down, so it must be present for
        // an "input" request.
        ComCode=(String)session.getAttribute("comCode");
        System.out.println("===========session comcode---------"+ComCode);

       
        //初始查询
	if(EditType.equals("input")){
            parameters[i] = "VisaCode";datatypes[i++] = "0";
            parameters[i] = "VisaName";datatypes[i++] = "0";
            parameters[i] = "ProvideTimes";datatypes[i++] = "1";
            parameters[i] = "RecycleTimes";datatypes[i++] = "1";
            parameters[i] = "PressBatchNo";  datatypes[i++] = "0";
            parameters[i] = "UseDate";datatypes[i++] = "2";
            parameters[i] = "BusinessNo";datatypes[i++] = "0";
            parameters[i] = "UserName";datatypes[i++] = "0";
            tags = uiQueryAction.getTags(httpServletRequest, parameters);
            values = uiQueryAction.getValues(httpServletRequest, parameters);

            //构造合理的查询语句
            System.out.println("parameters.length=="+parameters.length);
            System.out.println("datatypes.length=="+datatypes.length);
         
            conditions = uiQueryAction.getConditions(httpServletRequest, parameters, datatypes, tags, values);
            if(StartSerialNo!=null&&EndSerialNo!=null&&StartSerialNo.trim().length()>0&&EndSerialNo.trim().length()>0)
            {
                conditions = conditions + " AND VisaSerialNo Between '" + escapeSql(StartSerialNo) + "' AND '" + escapeSql(EndSerialNo) + "'";
            }

            // UserCode and UserType must be present. With a UserCode, DZSYS "1" wins, UserType "1"
            // filters by type and user, and otherwise UserCode is matched as a ComCode. Without a
            // UserCode, UserType "1" or "0" adds only a type filter, and any other value adds
            // none.
            if (!UserCode.equals("")) {
            	if ("1".equals(DZSYS)) {
                    conditions += " AND UserType ='1' AND UserCode= '" + escapeSql(UserCode) + "'";
                }else if(UserType.equals("1")){
                	conditions += " AND UserType = '" + escapeSql(UserType) + "' AND UserCode= '"+ escapeSql(UserCode)+"'";	
                }
                else{                   
                        conditions += " AND ComCode ='" + escapeSql(UserCode) + "'";
                   
                }
            }
            else{
            	if(UserType.equals("1"))
            		conditions += " AND UserType = '1'" ;
            	else if(UserType.equals("0"))
            		conditions += " AND UserType ='0'" ;
            }
            
            // Both lists come from codeQuery with the session ComCode and differ only in the first
            // argument; ComLowerList serves range 1 and ComSelfLowerList serves range 2.
            Collection ComLowerList = new UICodeAction().codeQuery("LowerComCode","","code","PUB","","0000000000",ComCode,"select","");
            Collection ComSelfLowerList = new UICodeAction().codeQuery("LowerComCode1","","code","PUB","","0000000000",ComCode,"select","");
                
            System.out.println("ComLowerList------------"+ComLowerList.size());
            System.out.println("ComSelfLowerList--------"+ComSelfLowerList.size());

            // The root code is the value configured under sysconst.ROOTCOMCODE. Root with range 1
            // excludes its own ComCode, and root with range 2 adds no company filter. Otherwise
            // range 0 keeps only the own company, and ranges 1 and 2 OR together the listed codes.
            // Any other ComRange adds nothing.
            if(ComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))&&ComRange.equals("1"))
                conditions += " AND ComCode <>'"+ComCode+"'";
            else if(ComCode.equals(AppConfig.get("sysconst.ROOTCOMCODE"))&&ComRange.equals("2"))
            	; // 总公司查本级及下级时不加机构条件
            else if(ComRange.equals("0"))
                conditions += " AND ComCode ='"+ComCode+"'";
            else if(ComRange.equals("1")){
                // A null list adds no company filter, while an empty one yields " AND( 1=0)",
                // which matches no row; e.g. codes X and Y give " AND( 1=0 OR ComCode='X' OR
                // ComCode='Y')".
                if(ComLowerList!=null){  
                	conditions += " AND( 1=0";
                    for(Iterator iter=ComLowerList.iterator();iter.hasNext();){
                            CodeNameDto codeNameDto=(CodeNameDto)iter.next();
                            conditions += " OR ComCode='"+codeNameDto.getCodeCode()+"'";
                    }	
                    conditions += ")";
                   }                	
                }
            else if(ComRange.equals("2")){
                if(ComSelfLowerList!=null){  
                	conditions += " AND( 1=0";
                    for(Iterator iter=ComSelfLowerList.iterator();iter.hasNext();){
                            CodeNameDto codeNameDto=(CodeNameDto)iter.next();
                            conditions += " OR ComCode='"+codeNameDto.getCodeCode()+"'";
                    }
                conditions += ")";
                }  
            }
            



            // OrderWay must be present; "1", "userCode" and "useDate" each put a different key
            // first, and any other value leaves orderWay empty.
            if(OrderWay.equals("1"))
                orderWay= " ORDER BY visaType,userCode,useDate";
            else if(OrderWay.equals("userCode"))
                orderWay= " ORDER BY userCode,visaType,useDate";
            else if(OrderWay.equals("useDate"))
            	orderWay= " ORDER BY useDate,visaType,userCode";    
             
        }
        else{
            // On non-input requests only the cached fragment is restored; orderWay stays empty for
            // them.
            conditions=(String)session.getAttribute("MarkStatusSectionStatConditions");
        }
       
        
        
        // 以下作为状态查询条件 
        if(arrUnUsedVisaStatus != null || arrVisaStatus != null) 
        {
        	// Statuses from both lists are ORed after a 1=0 seed, e.g. U and A give " AND (1=0  OR
        	// VisaStatus='U' OR VisaStatus='A' )"; this runs for both input and cached requests.
        	conditions += " AND (1=0 ";

        	if(arrUnUsedVisaStatus != null){
        		for (index = 0;index < arrUnUsedVisaStatus.length; index++) {
        			conditions += " OR VisaStatus='" + escapeSql(arrUnUsedVisaStatus[index])+"'";
        		}
        	}
        
        	if(arrVisaStatus != null){
        		for (index = 0;index < arrVisaStatus.length; index++) {
        			conditions += " OR VisaStatus='" + escapeSql(arrVisaStatus[index])+"'";
        		}
        	}           
        	
        	conditions += " )";
        }
        
        // With neither list, or with both, all three tables are named; with only VisaStatus it is
        // VsMark|VsMarkHis; with only UnUsedVisaStatus it is VsUnUsedMark.
        String tableType = "";
        	if(arrUnUsedVisaStatus == null){
        		if(arrVisaStatus == null){
        			tableType = "VsUnUsedMark|VsMark|VsMarkHis";
        		}else{
        			tableType = "VsMark|VsMarkHis";
        		}
        	}else{
        		if(arrVisaStatus == null){
        			tableType = "VsUnUsedMark";
        		}else{
        			tableType = "VsUnUsedMark|VsMark|VsMarkHis";
        		}
        	}
        
        httpServletRequest.setAttribute("tableType",tableType);
        httpServletRequest.setAttribute("orderWay",orderWay);
        System.out.println("--------------  tableType------"+tableType);
        System.out.println("--------------  orderWay------"+orderWay);
        // Saved after the status group is appended, so the session copy already includes it.
        session.setAttribute("MarkStatusSectionStatConditions",conditions);
        httpServletRequest.setAttribute("conditions",conditions);
	return conditions;
}


 /**
  * get the count of the conditions
  * @param tableType String
  * @param conditions String
  * @param request HttpServletRequest
  * @throws UserException
  * @throws Exception
  * @return int
  */
 public int getCount(String tableType,String conditions,HttpServletRequest request) throws UserException,Exception {

    request.getParameter("EditType");
    System.out.println("-----UIMarkDetailQueryAction  getRowsCount()---------  tableType------"+tableType);
    // execute returns an Object, which is cast to Integer and unboxed to int on return.
    MarkStatusSectionStatGetCountCommand  cmd = new MarkStatusSectionStatGetCountCommand (tableType,conditions);
    Integer intObject = (Integer) cmd.execute();
    return intObject;
 }


/**find all the Conditions
  * @param tableType String
  * @param conditions String
  * @param request HttpServletRequest
  * @throws UserException
  * @throws Exception
  * @return PageRecord
  */
 public PageRecord findByConditions(String tableType,String conditions,HttpServletRequest request) throws UserException,Exception {
     request.getParameter("EditType");  
     int pageNo=0,rowsPerPage=0,count=0;
     
     PageRecord pageRecord=null;
    
     PageDto pageDto=new PageDto();
     
     // Same paging defaults as the mark query: page 1 and the configured MARKQUERY_ROWS_PERPAGE,
     // with parseInt on any value given.
     if(request.getParameter("pageNo")!=null)
            pageNo=Integer.parseInt(request.getParameter("pageNo")); //取得当前页面的页号
        else
            pageNo=1;
                                              //设定每一页显示的记录数
        if(request.getParameter("rowsPerPage")!=null)
            rowsPerPage=Integer.parseInt(request.getParameter("rowsPerPage"));
        else
            rowsPerPage=Integer.parseInt(AppConfig.get("sysconst.MARKQUERY_ROWS_PERPAGE"));

		 // The four-argument constructor asks for a single page; the result is cast to PageRecord
		 // for the page totals.
		 MarkStatusSectionStatCommand  cmd = new MarkStatusSectionStatCommand (tableType,conditions, pageNo, rowsPerPage);
		 pageRecord = (PageRecord) cmd.execute();

        //设定当前的页号和总共的页数
        pageDto.setPageNo(pageNo);
        //设定总共的页数
        pageDto.setTotalPage(pageRecord.getTotalPageCount());
        //设置每页的记录数
        pageDto.setRowsPerPage(rowsPerPage);
        // The view reads page number, total pages and rows per page from this pageDto.
        request.setAttribute("pageDto",pageDto);
        return  pageRecord;
}
 
 /**find all the Conditions
  * @param tableType String
  * @param conditions String
  * @param request HttpServletRequest
  * @throws UserException
  * @throws Exception
  * @return Collection
  */
 public Collection statusSectionStatAll(String tableType,String conditions,HttpServletRequest request) throws UserException,Exception {
     request.getParameter("EditType");  
     Collection pageRecord=null;
    
		 // The two-argument constructor runs without paging, and the whole result is cast to a
		 // Collection.
		 MarkStatusSectionStatCommand  cmd = new MarkStatusSectionStatCommand (tableType,conditions);
		 pageRecord = (Collection) cmd.execute();
       
        return  pageRecord;
}


}
