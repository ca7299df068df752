/*
 * Builds a query filter for visa recycle records from request fields and session login data, and
 * wraps single commands for recycle and no-mark records. Each wrapper method builds one command
 * object from its arguments, calls execute once and casts the result to the type it returns. The
 * methods share no fields, so they can be called in any order.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsRecycleDto;
import com.sylarix.visa.ui.model.NoMarkVsRecycleConfirmCommand;
import com.sylarix.visa.ui.model.VsNoMarkFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsNoMarkInsertCommand;
import com.sylarix.visa.ui.model.VsNoMarkUpdateCommand;
import com.sylarix.visa.ui.model.VsRecycleFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsRecycleFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsRecycleUpdateCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UIVsNoMarkRecycleConfirmAction {
	public UIVsNoMarkRecycleConfirmAction() {
	}
	/**
	 * Four filter fields are named and each gets operator "0". UIQueryAction then reads the join
	 * tag and value for each name from the request. After that, fixed clauses are added: VisaKind
	 * 1, visaStatus 07, and a confirmCode equal to either the session userCode or the session
	 * comCode.
	 */
	public  String requestStorageQueryConditions(HttpServletRequest request) {
		String[] infoName= new String[4];
		String[] operator= new String[4];
		String[] joins=new String[4];
		String[] values=new String[4];

                String conditions="";
                int i=0;
		UIQueryAction action = new UIQueryAction();
                HttpSession httpsession = request.getSession();
                infoName[i]="SubmitType";
		// The post-increment moves i to the next slot after each operator is stored. The fourth
		// pair does not increment, so i ends at 3, the last index of the four-element arrays.
		operator[i++]="0";
		infoName[i]="SubmitCode";
		operator[i++]="0";
		infoName[i]="VisaCode";
		operator[i++]="0";
		infoName[i]="VisaName";
		operator[i]="0";
                //加入confirmCode=loginCode
	        String confirmCode=(String)httpsession.getAttribute("userCode");
                String comCode=(String)httpsession.getAttribute("comCode");


		// getTags and getValues get the same infoName array, so their results line up index by
		// index with infoName and operator. The arrays allocated above are replaced by what these
		// calls return.
		joins=action.getTags(request, infoName);
		values=action.getValues(request, infoName);

		conditions=action.getConditions(request, infoName, operator, joins, values);
		conditions=conditions+"AND VisaKind = '1' AND ( confirmCode = '"+confirmCode+"' or confirmCode = '"+comCode+"')"+" AND visaStatus = '07'";
	        System.out.println("====conditions is =====:"+conditions);
		return conditions;
    }
	/**
	 * The conditions string, page index and page size go to the command unchanged, and the result
	 * is cast to PageRecord.
	 */
	public  PageRecord findByConditions(String conditions,int index,int nPageSize)throws Exception {



    	VsRecycleFindByConditionsCommand command=new VsRecycleFindByConditionsCommand(conditions, index, nPageSize);
    	return (PageRecord) command.execute();
	}

	public  VsRecycleDto recycleFindByPrimaryKey(String recycleID)
		throws Exception {

		VsRecycleFindByPrimaryKeyCommand command =new VsRecycleFindByPrimaryKeyCommand(recycleID);

		return (VsRecycleDto ) command.execute();
    	}
    	public     void recycleUpdate(VsRecycleDto recycleDto)
    		throws Exception {

    		VsRecycleUpdateCommand command =new VsRecycleUpdateCommand(recycleDto);

		 command.execute();
         }
         /**
          * Returns the String that the confirm command's execute produces, cast without any check.
          */
         public String recycleConfirm(VsRecycleDto recycleDto) throws Exception {
         	NoMarkVsRecycleConfirmCommand command=new NoMarkVsRecycleConfirmCommand(recycleDto);
         	return (String) command.execute();

         }
     	/**
     	 * The five arguments together form the lookup key and go to the command in this order.
     	 */
     	public  VsNoMarkDto noMarkFindByPrimaryKey(
		String visaCode, String pressBatchNo, String userType, String userCode, String visaStatus)
		throws Exception {

		VsNoMarkFindByPrimaryKeyCommand command =
			new VsNoMarkFindByPrimaryKeyCommand(visaCode,pressBatchNo,userType,userCode,visaStatus);

		return (VsNoMarkDto ) command.execute();
    	}
    	public     void noMarkUpdate(VsNoMarkDto noMarkDto)
		throws Exception {

		VsNoMarkUpdateCommand command =new VsNoMarkUpdateCommand(noMarkDto);

		 command.execute();
         }
         public     void noMarkInsert(VsNoMarkDto noMarkDto)
		throws Exception {
		System.out.println("insert nomark start===");
		VsNoMarkInsertCommand command =new VsNoMarkInsertCommand(noMarkDto);

		 command.execute();
         }

}
