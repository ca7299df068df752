/*
 * Handles mark (label) save transactions and mark queries for the web tier. Each ...Trans method
 * wraps the incoming collection in one command object from the ui.model package and calls execute,
 * letting UserException or any other exception propagate unchanged. Queries take two steps. First,
 * requestQueryConditions builds a SQL WHERE fragment from request parameters and caches it in the
 * session. Then getRowsCount and MarkQueryfindByConditions pass that fragment to one of three
 * table actions, chosen by the TableType parameter. CheckRelation and CheckRelation_VisaCode read
 * recycle confirm/submit parameters and consult UIVsLevelAction.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.model.SaveTransAnnulSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransDestroySaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransEcardRecycleConfirmSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransLoseBackSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransLoseSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransRecycleConfirmSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransRecycleDeleteSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransRecycleRegistSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransStatusTransSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransUseReadyOverSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransUseReadySaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransUsedSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransWriteOffSaveEcardTransCommand;
import com.sylarix.visa.ui.model.SaveTransWriteOffSaveTransCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: 签证国家代码 _新系统</p>
 */

public class UIMarkSaveAction {

    public UIMarkSaveAction() {
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. O'Neil
        // becomes O''Neil; a null input is returned as null, and string concatenation then writes
        // it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
    *领用，用于签证登记系统的标签领用
    */
   public void UseReadySaveTrans(Collection MarkInputDtoList) throws UserException, Exception{
        // The whole collection goes to the command in one call; nothing is validated or filtered
        // here, so an empty collection is passed on as is.
        SaveTransUseReadySaveTransCommand  cmd = new SaveTransUseReadySaveTransCommand( MarkInputDtoList);
        cmd.execute();
    }
    
    public void UseReadyOverSaveTrans(Collection MarkInputDtoList) throws UserException, Exception{
        // Same shape as UseReadySaveTrans; the only difference is which command class receives the
        // collection.
        SaveTransUseReadyOverSaveTransCommand  cmd = new SaveTransUseReadyOverSaveTransCommand( MarkInputDtoList);
        cmd.execute();
    }

    /**
     * 使用完毕
     * @param MarkInputDtoList
     */
    public void UsedSaveTrans(Collection MarkInputDtoList) throws UserException, Exception {
    	 // Marks the listed labels as used by running the used command over the collection.
    	 SaveTransUsedSaveTransCommand  cmd = new SaveTransUsedSaveTransCommand( MarkInputDtoList);
         cmd.execute();
    }

    public void WriteOffSaveTrans(Collection MarkInputDtoList) throws UserException, Exception{
        // Write-off for label entries; the e-card variant below takes recycle DTOs instead.
        SaveTransWriteOffSaveTransCommand  cmd = new SaveTransWriteOffSaveTransCommand( MarkInputDtoList);
        cmd.execute();
    }

    /**
     * 电子卡退卡登记
     * @param vsRecycleDtoList
     */
    public void WriteOffSaveEcardTrans(Collection vsRecycleDtoList) throws UserException, Exception{
        // Registers an e-card card return by handing the recycle DTO collection to its own
        // write-off command.
        SaveTransWriteOffSaveEcardTransCommand  cmd = new SaveTransWriteOffSaveEcardTransCommand( vsRecycleDtoList);
        cmd.execute();
    }
    /**
     * 回收登记
     * @param vsRecycleDtoList
     */
    public void RecycleRegistSaveTrans(Collection vsRecycleDtoList) throws UserException, Exception {
        // Recycle registration, recycle delete and recycle confirm each map one-to-one onto their
        // own command class.
        SaveTransRecycleRegistSaveTransCommand  cmd = new SaveTransRecycleRegistSaveTransCommand( vsRecycleDtoList);
        cmd.execute();
    }

    /**
     * 回收删除
     * @param vsRecycleDtoList
     */
    public void RecycleDeleteSaveTrans(Collection vsRecycleDtoList) throws UserException, Exception {
    	SaveTransRecycleDeleteSaveTransCommand  cmd = new SaveTransRecycleDeleteSaveTransCommand( vsRecycleDtoList);
        cmd.execute();
    }

    /**
     * 回收确认
     * @param vsRecycleDtoList
     */
    public void RecycleConfirmSaveTrans(Collection vsRecycleDtoList) throws UserException, Exception {
    	// Two-argument overload: uses the plain recycle-confirm command, with no confirmer
    	// details.
    	SaveTransRecycleConfirmSaveTransCommand  cmd = new SaveTransRecycleConfirmSaveTransCommand( vsRecycleDtoList);
        cmd.execute();
    }

    /**
     * 电子卡退费确认
     * @param vsRecycleDtoList
     * @param comCode 确认人代码
     * @param comName 确认人名称
     */
    public void RecycleConfirmSaveTrans(Collection vsRecycleDtoList, String comCode, String comName) throws UserException, Exception {
    	// Chosen when the caller passes the confirmer's code and name; both strings travel with
    	// the collection to the e-card confirm command.
    	SaveTransEcardRecycleConfirmSaveTransCommand  cmd = new SaveTransEcardRecycleConfirmSaveTransCommand( vsRecycleDtoList, comCode, comName);
        cmd.execute();
    }

    /**
     * 作废签证标签
     * @param MarkInputDtoList
     */
    public void AnnulSaveTrans(Collection MarkInputDtoList) throws UserException, Exception {
    	// Annul, destroy and lose follow the same single-command pattern with the label input
    	// collection.
    	SaveTransAnnulSaveTransCommand  cmd = new SaveTransAnnulSaveTransCommand( MarkInputDtoList);
        cmd.execute();
    }

    /**
     * 销毁标签
     * @param MarkInputDtoList
     */
    public void DestroySaveTrans(Collection MarkInputDtoList) throws UserException, Exception {
    	SaveTransDestroySaveTransCommand  cmd = new SaveTransDestroySaveTransCommand( MarkInputDtoList);
        cmd.execute();
    }

    /**
     * 丢失标签
     * @param MarkInputDtoList
     */
    public void LoseSaveTrans(Collection MarkInputDtoList) throws UserException, Exception {
    	SaveTransLoseSaveTransCommand  cmd = new SaveTransLoseSaveTransCommand( MarkInputDtoList);
        cmd.execute();
    }

    /**
     * 转移
     * @param MarkInputDtoList
     */
    public void StatusTransSaveTrans(Collection MarkInputDtoList) throws UserException, Exception {
    	 // Status transfer of the listed labels, again one command executed once.
    	 SaveTransStatusTransSaveTransCommand  cmd = new SaveTransStatusTransSaveTransCommand( MarkInputDtoList);
         cmd.execute(); 	
    }

    /**
     * prepare to query _others
     * @param httpServletRequest
     * @return the query conditions
     */
    public String requestQueryConditions(HttpServletRequest httpServletRequest) throws UserException, Exception {
       
        // Four slots because the input branch registers exactly four query fields; adding a field
        // means growing all four arrays.
        String[] parameters = new String[4];
        String[] datatypes = new String[4];
        String[] tags = new String[4];
        String[] values = new String[4];
        // getParameterValues yields null when no VisaStatus box was sent, which is how the status
        // clause below gets skipped.
        String[] arrVisaStatus = httpServletRequest.getParameterValues("VisaStatus");
        String[] arrUserType = httpServletRequest.getParameterValues("UserType");
        String conditions ="";
        String StartSerialNo=httpServletRequest.getParameter("StartSerialNo");
        String EndSerialNo=httpServletRequest.getParameter("EndSerialNo");
        String UserCode=httpServletRequest.getParameter("UserCode");
        String EditType=httpServletRequest.getParameter("EditType");
        String DZSYS="";
        int i=0,index=0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        HttpSession session=httpServletRequest.getSession();
        // When the session holds DZSYS equal to "1", the user-type filter below is fixed to type
        // 1.
        DZSYS=(String)session.getAttribute("DZSYS");

       
        //初始查询
	if(EditType.equals("input")){
            // EditType must be present, since equals is called on it; "input" starts a fresh
            // query, and any other value reuses the conditions cached in the session.
            parameters[i] = "VisaCode";datatypes[i++] = "0";
            parameters[i] = "VisaName";datatypes[i++] = "0";
            parameters[i] = "ProvideTimes";datatypes[i++] = "1";
            // The last entry does not increment i, so i ends at 3, the index of the final slot.
            parameters[i] = "RecycleTimes";datatypes[i] = "1";
            // tags and values are looked up per parameter name and replace the preallocated
            // arrays.
            tags = uiQueryAction.getTags(httpServletRequest, parameters);
            values = uiQueryAction.getValues(httpServletRequest, parameters);

            //构造合理的查询语句
            conditions = uiQueryAction.getConditions(httpServletRequest, parameters, datatypes, tags, values);
            // The serial range is added only when both bounds are non-blank, e.g. 100 and 200 give
            // " AND VisaSerialNo Between '100' AND '200'"; the values are escaped but not trimmed.
            if(StartSerialNo!=null&&EndSerialNo!=null&&StartSerialNo.trim().length()>0&&EndSerialNo.trim().length()>0)
            {
                conditions = conditions + " AND VisaSerialNo Between '" + escapeSql(StartSerialNo) + "' AND '" + escapeSql(EndSerialNo) + "'";
            }

            if (arrVisaStatus != null) {
                // The 1=0 seed lets each status be appended as an OR term, e.g. A and B give " AND
                // ( 1=0  or VisaStatus='A' or VisaStatus='B' ) "; an empty array leaves "( 1=0 )",
                // which matches no row.
                conditions +=  " AND ( 1=0  " ;
                for (index = 0;index < arrVisaStatus.length; index++) {
                  conditions += " or VisaStatus='" + escapeSql(arrVisaStatus[index])+"'";
                }
                conditions += " ) ";
            }
            if ("1".equals(DZSYS)) {
                conditions += "AND UserType ='1' AND UserCode= '" + escapeSql(UserCode) + "'";
            } else {
                // Exactly one user type filters by that type and UserCode; with none or several,
                // rows match either a non-type-1 entry owned by UserCode or a type-1 entry whose
                // user code belongs to a prpduser row with ComCode equal to UserCode.
                if (arrUserType != null && arrUserType.length == 1) {
                    conditions += " AND UserType = '"+ escapeSql(arrUserType[0])+ "' AND UserCode= '"+ escapeSql(UserCode)+"'";
                } else {
                    conditions += " AND ((UserType!='1' and UserCode= '" + escapeSql(UserCode) + "') OR (UserType = '1' and UserCode in (select usercode from prpduser where  ComCode='"+ escapeSql(UserCode) + "')))";
                }
            }
            // Cached so that later paging requests, which arrive without EditType "input", reuse
            // the same fragment.
            session.setAttribute("UIMarkSaveAction.conditions", conditions);
        }
        else{
            // If no query was cached earlier in the session, conditions becomes null here.
            conditions=(String)session.getAttribute("UIMarkSaveAction.conditions");
        }
	System.err.println(conditions);
        // The fragment is also put on the request so the page can pass it to the count and find
        // calls.
        httpServletRequest.setAttribute("conditions",conditions);
		return conditions;
}


 /**
  * get the count of the conditions
  * @param conditions String
  * @param request HttpServletRequest
  * @throws UserException
  * @throws Exception
  * @return int
  */
 public int getRowsCount(String conditions,HttpServletRequest request) throws UserException,Exception {

     request.getParameter("EditType");
     // TableType selects the source: 0 is UIVsMarkAction, 1 is UIVsUnUsedMarkAction, 2 is
     // UIVsMarkHisAction.
     String TableType=request.getParameter("TableType");
     int pageNo=0,rowsPerPage=0,count=0;
     UIVsMarkAction uiVsMarkAction=new UIVsMarkAction();
     UIVsMarkHisAction uiVsMarkHisAction=new UIVsMarkHisAction();
     UIVsUnUsedMarkAction uiVsUnUsedMarkAction=new UIVsUnUsedMarkAction();
	// parseInt throws NumberFormatException if TableType is missing or non-numeric; a number
	// outside 0–2 leaves count at 0.
	switch (Integer.parseInt(TableType)){
		case 0:
			count=uiVsMarkAction.getRowsCount(conditions);
			break;
		case 1:
			count=uiVsUnUsedMarkAction.getRowsCount(conditions);
			break;
		case 2:
			count=uiVsMarkHisAction.getRowsCount(conditions);
			break;
            default:
                break;
        }
        // The raw TableType string is echoed back so the page keeps the chosen table.
        request.setAttribute("tableType",TableType);
        return count;
}


/**find all the Conditions
  * @param conditions String
  * @param request HttpServletRequest
  * @throws UserException
  * @throws Exception
  * @return PageRecord
  */
 public PageRecord MarkQueryfindByConditions(String conditions,HttpServletRequest request) throws UserException,Exception {
     // Uses the same TableType-to-action mapping as getRowsCount.
     request.getParameter("EditType");  String TableType=request.getParameter("TableType");
     int pageNo=0,rowsPerPage=0,count=0;
     PageRecord pageRecord=null;
     UIVsMarkAction uiVsMarkAction=new UIVsMarkAction();
     UIVsMarkHisAction uiVsMarkHisAction=new UIVsMarkHisAction();
     UIVsUnUsedMarkAction uiVsUnUsedMarkAction=new UIVsUnUsedMarkAction();
     PageDto pageDto=new PageDto();
     // pageNo defaults to 1, and rowsPerPage defaults to the value configured under
     // sysconst.MARKQUERY_ROWS_PERPAGE; a non-numeric value in either makes parseInt throw.
     if(request.getParameter("pageNo")!=null)
            pageNo=Integer.parseInt(request.getParameter("pageNo")); //取得当前页面的页号
        else
            pageNo=1;
                                              //设定每一页显示的记录数
        if(request.getParameter("rowsPerPage")!=null)
            rowsPerPage=Integer.parseInt(request.getParameter("rowsPerPage"));
        else
            rowsPerPage=Integer.parseInt(AppConfig.get("sysconst.MARKQUERY_ROWS_PERPAGE"));

	// The page-total lines after the switch read pageRecord, so one of the three cases must have
	// set it.
	switch (Integer.parseInt(TableType)){
		case 0:
			pageRecord=uiVsMarkAction.findByCondition(conditions,pageNo, rowsPerPage);
			break;
		case 1:
			 pageRecord=uiVsUnUsedMarkAction.findByCondition(conditions,pageNo, rowsPerPage);
			break;
		case 2:
			 pageRecord=uiVsMarkHisAction.findByCondition(conditions,pageNo, rowsPerPage);
			 break;
                default:
                     break;
        }
        //设定当前的页号和总共的页数
        pageDto.setPageNo(pageNo);
        //设定总共的页数
        pageDto.setTotalPage(pageRecord.getTotalPageCount());
        pageDto.setRowsPerPage(rowsPerPage);
        // pageDto carries the page number, total pages and rows per page to the view.
        request.setAttribute("pageDto",pageDto);
        return  pageRecord;
}
    /**
     * 保存返回信息
     * @param MarkInputDtoList
     */
    public void LoseBackSaveTrans(Collection MarkInputDtoList) throws UserException, Exception {
        // Runs the lose-back command over the label input collection.
        SaveTransLoseBackSaveTransCommand  cmd = new SaveTransLoseBackSaveTransCommand(MarkInputDtoList);
        cmd.execute();
    }
    
    public boolean CheckRelation(HttpServletRequest request ) throws SQLException, Exception{

        // Passes the confirm type and code first, then the submit type and code, and returns
        // UIVsLevelAction's boolean unchanged.
        String ConfirmType = request.getParameter("confirmType");
    	String ConfirmCode = request.getParameter("vsRecycleConfirmCode");
        String SubmitType = request.getParameter("submitType");
    	String SubmitCode = request.getParameter("vsRecycleSubmitCode");
    	UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();
    	return uiVsLevelAction.CheckRelation(ConfirmType,ConfirmCode,SubmitType,SubmitCode);
    }

    /**
     * 判断某家的用户箱是否可回收某家标签
     * @param request
     */
    public void CheckRelation_VisaCode( HttpServletRequest request) throws SQLException, Exception{
    	String superCode = request.getParameter("vsRecycleConfirmCode");
    	String superType = request.getParameter("confirmType");
    	request.getParameterValues("vsRecycleVisaCode");
        String strRootComCode="";
        String conditions = "";
        int i=0;
        UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();
    	new UIVsCodeCompanyAction();
        strRootComCode=AppConfig.get("sysconst.ROOTCOMCODE");
    	// confirmType must be present; when it is "1", the confirm code is replaced by the ComCode
    	// of the level record that UIVsLevelAction finds for that type and code.
    	if(superType.equals("1")){
    		superCode = uiVsLevelAction.findByPrimaryKey(superType,superCode).getComCode();
    	}

    }
}
