/*
 * Handles the voucher quota (code set) screens. It builds a VsCodeSetDto from request parameters
 * and session attributes, checks for an existing record by a five-part key, and hands inserts,
 * updates, deletes, key lookups and paged searches to command objects whose execute calls do the
 * work. getInputMessage ties these together: getRequestVsCodeSetDto builds the DTO,
 * findByPrimaryKey looks for a duplicate, and only a null result leads to inputSave. getConditions
 * builds the where-clause text that findByConditons takes, limiting rows to the session user's own
 * records or those of the root company. The class keeps no fields, so each call works only on its
 * arguments and the request.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeSetDto;
import com.sylarix.visa.ui.control.viewhelper.VsBusinessConfigViewHelper;
import com.sylarix.visa.ui.model.VsCodeSetDeleteCommand;
import com.sylarix.visa.ui.model.VsCodeSetFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsCodeSetFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsCodeSetInsertCommand;
import com.sylarix.visa.ui.model.VsCodeSetUpdateCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class UIVsBusinessConfigAction {
    /**
     * 保存单证定额
     * @param  vsCodeSetDto
     * @throws Exception
     *
     */
    public VsCodeSetDto inputSave( VsCodeSetDto vsCodeSetDto)throws Exception
    {
    	VsCodeSetInsertCommand vsCodeSetInsertCommand = new VsCodeSetInsertCommand(vsCodeSetDto);
    	vsCodeSetInsertCommand.execute() ;
    	
    	return vsCodeSetDto;
    }


    /**
     * The operator comes from the session attribute userCode. The operate date is today formatted
     * as yyyy-MM-dd, so the DateTime carries no time of day.
     */
    public VsCodeSetDto getRequestVsCodeSetDto(HttpServletRequest request) {

        VsCodeSetDto vsCodeSetDto = new VsCodeSetDto();
        vsCodeSetDto.setVisaCode(request.getParameter("vsCodeSetVisaCode"));
        vsCodeSetDto.setVisaName(request.getParameter("vsCodeSetVisaName"));
        vsCodeSetDto.setRiskCode(request.getParameter("vsCodeSetRiskCode"));
        vsCodeSetDto.setCertiType(request.getParameter("certiType"));
        vsCodeSetDto.setComCode(request.getParameter("vsCodeSetComCode"));
        vsCodeSetDto.setComName(request.getParameter("vsCodeSetComName"));
        vsCodeSetDto.setRationType(request.getParameter("vsCodeSetRationType"));
        vsCodeSetDto.setOperatorCode((String) request.getSession().getAttribute(
                "userCode"));
        vsCodeSetDto.setOperateDate(new DateTime(new SimpleDateFormat(
                "yyyy-MM-dd").format(new Date())));
        // An absent or blank ration type defaults to "0", so the key used by the duplicate check
        // and by the insert always has a ration type.
        if (vsCodeSetDto.getRationType() == null
                || vsCodeSetDto.getRationType().equals("")) {
            vsCodeSetDto.setRationType("0");
        }
        vsCodeSetDto.setValidStatus(request.getParameter("validStatus"));
        return vsCodeSetDto;
    }

    /**
     * 单证定额保存，如果存在相同的单证号码、险种代码、单证类型，机构代码，定额类型，不允许保存
     * @param request
     * @return
     * @throws Exception
     */
    public String getInputMessage(HttpServletRequest request) throws Exception {
        String forward = "";
        // A separate instance is used instead of this one; because the class holds no state, the
        // outcome is the same.
        UIVsBusinessConfigAction uiVsBusinessConfigAction = new UIVsBusinessConfigAction();
        VsBusinessConfigViewHelper vsBusinessConfigViewHelper = new VsBusinessConfigViewHelper();
        VsCodeSetDto vsCodeSetDto = uiVsBusinessConfigAction.getRequestVsCodeSetDto(request);

        // The lookup uses the same five key values, after the ration type default, that the insert
        // would store.
        VsCodeSetDto vscodeSetDto = uiVsBusinessConfigAction.findByPrimaryKey(vsCodeSetDto.getVisaCode(),vsCodeSetDto.getRiskCode()
                ,vsCodeSetDto.getCertiType(),vsCodeSetDto.getComCode(),vsCodeSetDto.getRationType());
        /**
         * 如果存在相同的单证号码\保单险种代码、对应的单证类型，对应的公司代码\并且定额标志一致
         * 系统提示单证号码\保单险种代码、对应的单证类型，对应的公司代码已经存在，请检查
         * 否则调用 uiVsBusinessConfigAction.inputSave(vsCodeSetDto)
         */
        if (vscodeSetDto == null) {
            uiVsBusinessConfigAction.inputSave(vsCodeSetDto);
            forward = "success";
        } else {
            // A match throws UserException with codes -98 and -9999, so this method either returns
            // "success" or throws and never returns the empty forward.
            throw new UserException(-98, -9999, "UIVsBusinessConfigAction",
                    "单证类型代码/险种代码/单证类型/机构代码/定额类型已经存在，请检查！！！");
        }
        return forward;

    }

	/**
	 * getInputMessage treats a null result from this lookup as meaning that no record with these
	 * five key values exists.
	 */
	public VsCodeSetDto findByPrimaryKey(String visaCode,String riskCode,String certiType,String comCode,String rationType)
		throws Exception{		
		VsCodeSetFindByPrimaryKeyCommand vsCodeSetFindByPrimaryKeyCommand = new VsCodeSetFindByPrimaryKeyCommand(
				visaCode,riskCode,certiType,comCode,rationType);
		VsCodeSetDto vsCodeSetDto = (VsCodeSetDto) vsCodeSetFindByPrimaryKeyCommand.execute();
		return  vsCodeSetDto;
	}
    /**
     * 单证定额前台查询
     * @param conditions
     * @param pageNo
     * @param rowsPerPage
     * @return
     * @throws Exception
     */
    public PageRecord findByConditons(String conditions, int pageNo,
            int rowsPerPage)throws Exception {
		// The command returns one page of rows; pageNo and rowsPerPage are passed through
		// unchanged.
		VsCodeSetFindByConditionsCommand vsCodeSetFindByConditionsCommand =
		new VsCodeSetFindByConditionsCommand(conditions,pageNo,rowsPerPage);
		return (PageRecord)vsCodeSetFindByConditionsCommand.execute();
	}

    public String getConditions(HttpServletRequest request) throws Exception {
        // All four arrays are sized for the four query fields set below.
        String fieldNames[] = new String[4];
        String fieldDatatypes[] = new String[4];
        String tempFieldTags[] = new String[4];
        String tempFieldValues[] = new String[4];
        String comcode = (String)(request.getSession().getAttribute("comCode"));
       //系统根机构代码
    	String globalcode = AppConfig.get("sysconst.ROOTCOMCODE");
    	String usercode = (String) request.getSession().getAttribute("userCode");
    	System.out.println("comcode is " +comcode+"  globalcode is "+globalcode);
        String conditions = "";
        int i = 0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        //定义参与查询的字段
        fieldNames[i] = "visaCode";
        fieldDatatypes[i++] = "0";
        fieldNames[i] = "riskCode";
        fieldDatatypes[i++] = "0";
        fieldNames[i] = "comCode";
        fieldDatatypes[i++] = "0";
        fieldNames[i] = "rationType";
        // The last field uses i without incrementing, because index 3 is the final slot of the
        // four-element arrays.
        fieldDatatypes[i] = "0";

        //单证类型不能为空，所以在查询dto中需要在conditions中另加入此字段
        //作为过虑条件
		String certiType = request.getParameter("certiType");
		if (certiType != null) {
			// Single quotes are doubled so that a quote in the value stays inside the quoted
			// literal appended below. A null certiType stays null and is concatenated as the text
			// null between the quotes.
			certiType = certiType.replace("'", "''");
		}

        // Tags and values are read for the same four field names. UIQueryAction.getConditions
        // combines them with the data types into the base filter text.
        tempFieldTags = uiQueryAction.getTags(request, fieldNames);
        tempFieldValues = uiQueryAction.getValues(request, fieldNames);
        conditions = uiQueryAction.getConditions(request, fieldNames,
                fieldDatatypes, tempFieldTags, tempFieldValues);
        // The appended text begins with AND, so it depends on the base filter ending where a
        // further clause can follow. Rows must then match the certificate type and belong either
        // to the session user or to the root company code from AppConfig.
        conditions = conditions +"AND certiType = '"+certiType+
                          "'AND (operatorCode = '"+usercode+"'"+"or comCode = '"+globalcode+"'"+")";
        System.out.println("====conditions is =====:"+conditions);
        return conditions;
    }

    public String deleteVsCodeSetDto(String visaCode,String riskCode,String certiType,
    		String comCode,String rationType) throws Exception {
        VsCodeSetDeleteCommand vsCodeSetDeleteCommand = new VsCodeSetDeleteCommand(visaCode,riskCode,certiType,comCode,rationType);
        // The String returned is whatever the delete command's execute yields.
        return (String) vsCodeSetDeleteCommand.execute();
    }
    public void updateVsCodeSetDto(HttpServletRequest request) throws Exception {
    	UIVsBusinessConfigAction uiVsBusinessConfigAction = new UIVsBusinessConfigAction();
    	// The DTO is rebuilt from the request exactly as for an insert. The operator and date
    	// therefore become the session user and today, and a blank ration type becomes "0".
    	VsCodeSetDto vsCodeSetDto = uiVsBusinessConfigAction.getRequestVsCodeSetDto(request);
    	System.out.println("update dto is======"+vsCodeSetDto);
        VsCodeSetUpdateCommand vsCodeSetUpdateCommand = new VsCodeSetUpdateCommand(vsCodeSetDto);
        vsCodeSetUpdateCommand.execute();
    }
}
