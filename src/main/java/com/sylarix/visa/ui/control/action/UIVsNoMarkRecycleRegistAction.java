/*
 * Turns a multi-row recycle registration form into VsRecycleDto objects and checks them before
 * saving. inputSaveRecycleDto calls getVsRecycleDtoList, which builds one DTO per form row. For
 * each row it compares the requested quantity with the no-mark stock summed by UIVsNoMarkAction,
 * then checks the confirmer/submitter relation through UIVsLevelAction. If any check fails, a
 * UserException stops the method before anything is saved. If the list is not empty, it goes
 * through a view helper to the insert command. The other methods wrap single commands for no-mark
 * stock and recycle records, and getQantity adds up the quantities on a result page.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkRecycleRegistViewHelper;
import com.sylarix.visa.ui.model.NoMarkVsRecycleInsertCommand;
import com.sylarix.visa.ui.model.NoMarkVsRecycleRecycledeleteCommand;
import com.sylarix.visa.ui.model.VsNoMarkFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsNoMarkFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsNoMarkInsertCommand;
import com.sylarix.visa.ui.model.VsNoMarkUpdateCommand;
import com.sylarix.visa.ui.model.VsRecycleFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsRecycleFindByPrimaryKeyCommand;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UIVsNoMarkRecycleRegistAction {
	public UIVsNoMarkRecycleRegistAction() {
	}

       /**
        * Row arrays are read from index 1, so slot 0 of every per-row parameter is never used.
        * Every per-row parameter must have at least as many values as vsRecycleVisaCode, otherwise
        * indexing throws. If vsRecycleVisaCode is absent, getParameterValues returns null and
        * reading its length throws.
        */
       public List getVsRecycleDtoList(HttpServletRequest request)throws Exception {


                    System.out.println( "=====getList start==========");
                    UIVsNoMarkRecycleRegistAction recycleRegistAction=new UIVsNoMarkRecycleRegistAction();
                    List recycleList=new ArrayList();
                    System.out.println( "start getDto======");
                    //得到session 中存放的comCode和createUser
                    HttpSession httpsession = request.getSession();
                    Calendar cal = new GregorianCalendar();
                    UIVsLevelAction levelAction=new UIVsLevelAction();
                    boolean flag=true;
                    String comcode=(String)httpsession.getAttribute("comCode");
                    String recycleId="";
                    String subDate=request.getParameter("vsRecycleSubmitDate");

                    System.out.println("subDate is ===="+subDate);
                    DateTime subdate=new DateTime(subDate);
                    System.out.println("subdate is ===="+subdate);
	            // inputDate holds only today's date, formatted as yyyy-MM-dd with no time of day.
	            // The same value is later stored as both the input date and the input time.
	            DateTime inputDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	            System.out.println("inputdate is ===="+inputDate);
	            // Starts from the current time in milliseconds. Each row adds one before its ID is
	            // built, so IDs within one request are consecutive. For example, if this holds
	            // 1000, rows 1 and 2 get R plus comcode followed by 1001 and 1002.
	            String calendarTime=Long.toString(cal.getTime().getTime());
                    String[] visaCode   = request.getParameterValues("vsRecycleVisaCode");
                    String[] visaName   = request.getParameterValues("vsRecycleVisaName");
                    String[] quantity   = request.getParameterValues("vsRecycleQuantity");
                    String[] visaStatus = request.getParameterValues("visaStatus");
                    String[] recycleExplain=request.getParameterValues("vsRecycleRecycleExplain");
                    //得到当前系统所管理及分公司
                    String  RootComcode= AppConfig.get("sysconst.ROOTCOMCODE");
                    //将所有的页面变量放在UI变量中
             	    request.setAttribute("comcode", httpsession.getAttribute("comCode"));
	            request.setAttribute("comname", httpsession.getAttribute("comName"));
		    request.setAttribute("usercode", httpsession.getAttribute("userCode"));
		    request.setAttribute("username", httpsession.getAttribute("userName"));
		 // getconfirmCode
		    String confirmCode=request.getParameter("vsRecycleConfirmCode");
                    for(int k=1;k<visaCode.length ;k++){
                         VsRecycleDto recycleDto=new VsRecycleDto();
                        //setvisaKind
                         recycleDto.setVisaKind(request.getParameter("vsRecycleVisaKind"));

                        //setSubmitType
                         recycleDto.setSubmitType(request.getParameter("submitType"));
                        //setSubmmitCode
                         recycleDto.setSubmitCode(request.getParameter("vsRecycleSubmitCode"));
                        //setSubmmitName
                        recycleDto.setSubmitName(request.getParameter("vsRecycleSubmitName"));
                        //setconfirmType
                        recycleDto.setConfirmType(request.getParameter("confirmType"));
                        //setconfirmCode
                        recycleDto.setConfirmCode(request.getParameter("vsRecycleConfirmCode"));
                        //setsetconfirmName
                        recycleDto.setConfirmName(request.getParameter("vsRecycleConfirmName"));
                        // setapproverCode
                        recycleDto.setApproverCode(request.getParameter("vsRecycleApproverCode"));
                        //set approverName
                        recycleDto.setApproverName(request.getParameter("vsRecycleApproverName"));
                        //set handlerCode
                        recycleDto.setHandlerCode(request.getParameter("vsRecycleHandlerCode"));
                        //set handlerName
                        recycleDto.setHandlerName(request.getParameter("vsRecycleHandlerName"));
                        //set submitDate
                        recycleDto.setSubmitDate(subdate);
                        //set inputdate($date)
                        recycleDto.setInputDate(inputDate);
                        //set inputTime
                        recycleDto.setInputTime(inputDate);
                        //set $operatorCode
                        recycleDto.setOperatorSubmitCode((String)httpsession.getAttribute("userCode"));
                        //set $operatorName
                        recycleDto.setOperatorSubmitName((String)httpsession.getAttribute("userName"));
                        //由系统自动生成
                           calendarTime=Long.toString(Long.parseLong( calendarTime )+1l);
                           // The recycle ID is "R", then the session comCode, then the incremented
                           // millisecond counter.
                           recycleId="R"+comcode+calendarTime;
                            recycleDto.setRecycleID(recycleId);
                            //设置VisaCode
                            recycleDto.setVisaCode(visaCode[k]);
                            //VisaName
                            recycleDto.setVisaName(visaName[k]);
                            //Quantity
                            int intQuantity=Integer.parseInt(quantity[k]);
                            recycleDto.setQuantity(intQuantity);
                            //VisaStatus
                            recycleDto.setVisaStatus(visaStatus[k]);
                            //VisaKind
                            recycleDto.setVisaKind("1");
                            //recycleExplain
                            recycleDto.setRecycleExplain(recycleExplain[k]);
                            //temsStopFlag
                            recycleDto.setTempStopFlag("0");
                            System.out.println("recycleId is ===="+recycleId);
                            //判断该库存是否可以回收
                            recycleList.add(recycleDto);
                            // Asks whether the summed stock for this visa code, submitter and
                            // status covers the requested quantity. The submitter type and code
                            // come from the shared form fields, not from the row.
                            boolean bool=recycleRegistAction.isQantity(visaCode[k],request.getParameter("submitType"),request.getParameter("vsRecycleSubmitCode"),visaStatus[k],intQuantity);
                            System.out.println("bool========"+bool);
                            if(!bool){
                            	System.out.println("userException=====");
				// k is the form row number counted from 1, matching the skipped slot 0, and it is
				// placed in the message.
				throw new UserException(-98, -9999, "UIVsNoMarkRecycleRegistAction"
				,"第　"+k+" 条记录的数量大于可提交的数量请仔细检查！！");

                            }
		}
		// The confirmer/submitter relation is checked once, after all rows. It still runs when the
		// form has no data rows and the list is empty.
		boolean bool=levelAction.CheckRelation(request.getParameter("confirmType"),request.getParameter("vsRecycleConfirmCode"),request
		.getParameter("submitType"),request.getParameter("vsRecycleSubmitCode"));
		if(!bool){
			throw new UserException(-98, -9999, "UIVsNoMarkRecycleRegistAction"
			,"确认人应该为提交人的上级，请仔细检查！！");
		}
              return recycleList;
       	 }
    /*input-Save*/
	public String inputSaveRecycleDto(HttpServletRequest request) throws Exception {
		// forward stays an empty string when the list is empty. In that case no insert runs and
		// the caller gets an empty string instead of "success".
		String forward="";
		UIVsNoMarkRecycleRegistAction recycleRegistAction=new UIVsNoMarkRecycleRegistAction();
		try {
			 List list=recycleRegistAction.getVsRecycleDtoList(request);
			 System.out.println("list is "+list.isEmpty());
			 VsNoMarkRecycleRegistViewHelper helper=new VsNoMarkRecycleRegistViewHelper();
			 if(!list.isEmpty()){
			 	helper.setVsRecycleDtoList(list);
			 	helper.setSubmitType(request.getParameter("submitType"));
			 	helper.setSubmitCode(request.getParameter("vsRecycleSubmitCode"));
			 	// The raw visaStatus array is passed on, including slot 0, which the list builder
			 	// skipped.
			 	helper.setVisaStatusCollction(request.getParameterValues("visaStatus"));
			 	//调用command
			  	NoMarkVsRecycleInsertCommand   command=new NoMarkVsRecycleInsertCommand(helper);
			     	command.execute();
			     	forward="success";
			}
			return forward ;
       	 } catch (UserException usee) {
			System.out.println("userException test");
			System.out.println(usee.getErrorNo());
			throw usee;
		} catch (SQLException sqle) {
			throw sqle;

		} catch (Exception e) {
			throw e;

		}
       }

	/**
	 * Returns true when the summed stock is at least the requested quantity. For example, stock 50
	 * passes for 50 and fails for 51.
	 */
	public boolean isQantity(String visaCode,String userType,String userCode,String visaStatus,int quantity) throws Exception {
		int  intSumQuantity=0;
   	 	UIVsNoMarkAction action=new UIVsNoMarkAction();
   	 	intSumQuantity=action.sumQuantity(visaCode,userType,userCode,visaStatus);
   	 	if(intSumQuantity>=quantity){
   	 		return true;
   	 	}
   	 	return false;
	}

	/**
	 * Always asks for page 1 with 2000 rows per page, so at most the first 2000 matching records
	 * come back.
	 */
	public PageRecord findNoMarkByCondtions(String conditions) throws Exception {
		int pageIndex = 1;
        int pageSize = 2000;
		VsNoMarkFindByConditionsCommand command=new VsNoMarkFindByConditionsCommand(conditions,pageIndex,pageSize);
		return (PageRecord) command.execute();

	}
	/**
	 * Adds the quantity of every DTO in the page's result collection and returns 0 when it is
	 * empty. For example, quantities 3 and 7 give 10. Each element is cast to VsNoMarkDto, and the
	 * DTO created first is only a placeholder that is overwritten.
	 */
	public int getQantity(PageRecord pageRecord) {
		//得到该批次的数量
		VsNoMarkDto dto=new VsNoMarkDto();
		Collection col=pageRecord.getResult();
		Iterator it=col.iterator();
		int quantity=0;
		while(it.hasNext()){
			dto=(VsNoMarkDto)it.next();
			quantity=quantity+dto.getQuantity();
		}
		return (quantity);
	}

	public void updateNoMark(VsNoMarkDto noMarkDto) throws Exception {
		 //更新VsNoMark信息
		 VsNoMarkUpdateCommand command = new VsNoMarkUpdateCommand(noMarkDto);
		 command.execute();
	}

	public VsNoMarkDto findByPrimaryNoMarkDto(
		String visaCode, String pressBatchNo, String userType, String userCode, String visaStatus)
		throws Exception {
			VsNoMarkFindByPrimaryKeyCommand command =
				new VsNoMarkFindByPrimaryKeyCommand(visaCode,pressBatchNo,userType,userCode,visaStatus);

		return (VsNoMarkDto ) command.execute();
	}
	/**
	 * Any failure from the insert command is rethrown unchanged to the caller.
	 */
	public void inputSaveNoMarkDto(VsNoMarkDto noMarkDto)throws Exception {
	    try {

			VsNoMarkInsertCommand command =new VsNoMarkInsertCommand(noMarkDto);


			 command.execute();
		} catch (UserException usee) {
			throw usee;
		} catch (SQLException sqle) {
			throw sqle;

		} catch (Exception e) {
			throw e;

		}
	}
	// recycle - get  recycleList
    public PageRecord findByRecycleConditions(String conditions, int index, int nPageSize)
		throws Exception {

		VsRecycleFindByConditionsCommand command =
			new VsRecycleFindByConditionsCommand(conditions, index, nPageSize);

		return (PageRecord) command.execute();
    	}
    	 	// recycle - getRecycleDto
    	public VsRecycleDto findRecycleByPrimaryKey(String recycleID)
		throws Exception {

		VsRecycleFindByPrimaryKeyCommand command =
			new VsRecycleFindByPrimaryKeyCommand(recycleID);

		return (VsRecycleDto) command.execute();
      }
    /**
     * Returns the String produced by the delete command's execute.
     */
    public String deletRecycleRegist(VsRecycleDto recycleDto) throws Exception {
    	NoMarkVsRecycleRecycledeleteCommand command=new NoMarkVsRecycleRecycledeleteCommand(recycleDto);
    	return (String) command.execute();

    }
}
