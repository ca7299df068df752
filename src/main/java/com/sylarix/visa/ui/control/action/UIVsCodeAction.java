/*
 * Backs the voucher code maintenance screens. It builds a VsCodeDto from request parameters, turns
 * check-box selections into arrays of visa codes for deletion or write-off, and expands the chosen
 * companies into their sub-units to form the VsCodeCompanyDto list that is saved with a code.
 * Saving, updating, deleting, writing off, counting, key lookup and paged search each wrap one
 * command object. requestVersionRegistQueryConditions stores its filter in the session attribute
 * VsCodeQueryConditions, so a later call with type "list" reuses that filter. requestToComCode
 * queries VsLevel through UIVsLevelAction, using a recursive WITH query when DBTYPE is DB2 and a
 * Start With/Connect By clause otherwise.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.function.insutil.ui.model.PrpDcompanyRecursionDownCommand;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.model.VsCodeDeleteCommand;
import com.sylarix.visa.ui.model.VsCodeFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsCodeFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsCodeGetCountCommand;
import com.sylarix.visa.ui.model.VsCodeSaveCommand;
import com.sylarix.visa.ui.model.VsCodeUpdateCommand;
import com.sylarix.visa.ui.model.VsCodeWriteOffCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class UIVsCodeAction {
	public void UIVsCodeSaveAction(VsCodeDto vsCodeDto,Collection vsCodeCompanyDtoList) throws SQLException,Exception
	{
		try
		{
	        // The code and its company list go to a single save command. The catch rethrows
	        // UserException unchanged, and other exceptions pass out through the throws clause.
	        VsCodeSaveCommand versionRegistSaveCommand = new VsCodeSaveCommand
	        (vsCodeDto,vsCodeCompanyDtoList);
	        versionRegistSaveCommand.executeCommand();
		}
		catch(UserException usee)
		{
			 throw usee;
		}

	}

	public String requestVersionRegistQueryConditions(HttpServletRequest request)
	{
		// getSession() creates a session if none exists, so the session attribute reads and writes
		// below have one to use.
		request.getSession();
        String Type = request.getParameter("type");
        String fieldNames[] = new String[3];
        String fieldDatatypes[] = new String[3];
        String tempFieldTags[] = new String[3];
        String tempFieldValues[] = new String[3];
        String conditions = "";
        int i=0;
        UIQueryAction uiQueryAction = new UIQueryAction() ;
        // The type parameter must be sent, since equals is called on it. Any value other than
        // "list" rebuilds the filter from the three query fields.
        if(!Type.equals("list"))
        {
            fieldNames[i] = "VisaCode";
            fieldDatatypes[i++] = "0";
            fieldNames[i] = "VisaName";
            fieldDatatypes[i++] = "0";
            fieldNames[i] = "VisaKind";
            fieldDatatypes[i] = "0";

            tempFieldTags = uiQueryAction.getTags(request,fieldNames);
            tempFieldValues = uiQueryAction.getValues(request,fieldNames) ;
            conditions = uiQueryAction.getConditions(request,fieldNames,fieldDatatypes,tempFieldTags,tempFieldValues);
            // The new filter is stored so that a later "list" request can show the same result set
            // again.
            request.getSession().setAttribute("VsCodeQueryConditions",conditions);

        }
        else
        {
            // With type "list" the saved filter is reused; if nothing was saved, the conditions
            // stay empty.
            Object savedConditions = request.getSession().getAttribute("VsCodeQueryConditions");
            if(savedConditions != null)
                conditions = (String)savedConditions;
        }
        // The filter is also exposed to the page as the request attribute conditions.
        request.setAttribute("conditions",conditions);
        return conditions;
	}

	public int getRowsCount(String conditions) throws Exception {
		VsCodeGetCountCommand vsCodeGetCountCommand = new VsCodeGetCountCommand(conditions);
		Integer intObject = (Integer) vsCodeGetCountCommand.execute();
		// The command returns the row count boxed in an Integer, which is unboxed here.
		return intObject.intValue();
	}

	public VsCodeDto findByPrimaryKey(String strVisaCode) throws SQLException,Exception
	{
		VsCodeFindByPrimaryKeyCommand vsCodeFindByPrimaryKeyCommand =new VsCodeFindByPrimaryKeyCommand(strVisaCode);
		return (VsCodeDto)vsCodeFindByPrimaryKeyCommand.execute();
	}

	public PageRecord findByConditions(String conditions,int pageNo,int rowsPerPage) throws Exception
	{
		VsCodeFindByConditionsCommand vsCodeFindByConditionsCommand = new VsCodeFindByConditionsCommand(conditions,pageNo,rowsPerPage);
		return (PageRecord)vsCodeFindByConditionsCommand.execute();
	}

	public VsCodeDto getVsCodeInfo(HttpServletRequest request)throws Exception
	{
		VsCodeDto vsCodeDto = new VsCodeDto();
		vsCodeDto.setVisaCode(request.getParameter("vsCodeVisaCode"));
		vsCodeDto.setVisaName(request.getParameter("vsCodeVisaName"));
		vsCodeDto.setVisaKind(request.getParameter("visaKind"));
		vsCodeDto.setVisaPre(request.getParameter("vsCodeVisaPre"));
		// Numeric fields are passed through DataUtils.nullToZero before being parsed. Non-numeric
		// text would still make Integer.parseInt or Double.parseDouble throw.
		vsCodeDto.setVisaNoLength(Integer.parseInt(DataUtils.nullToZero(request.getParameter("vsCodeVisaNoLength"))));vsCodeDto.setDesignerCode(request.getParameter("vsCodeDesignerCode"));
		vsCodeDto.setDesignerName(request.getParameter("vsCodeDesignerName"));
		vsCodeDto.setApproverCode(request.getParameter("vsCodeApproverCode"));
		vsCodeDto.setApproverName(request.getParameter("vsCodeApproverName"));
		vsCodeDto.setHeight(Double.parseDouble(DataUtils.nullToZero(request.getParameter("vsCodeHeight"))));
		vsCodeDto.setWidth(Double.parseDouble(DataUtils.nullToZero(request.getParameter("vsCodeWidth"))));
		vsCodeDto.setColor(request.getParameter("vsCodeColor"));
		vsCodeDto.setParValue(Double.parseDouble(DataUtils.nullToZero(request.getParameter("vsCodeParValue"))));
		vsCodeDto.setPageFormat(request.getParameter("vsCodePageFormat"));
		vsCodeDto.setCalcUnit(request.getParameter("vsCodeCalcUnit"));
		vsCodeDto.setReleaseDate(new DateTime(request.getParameter("vsCodeReleaseDate")));
		// Start and end use dates are set only when the trimmed value is exactly 10 characters,
		// the length of yyyy-MM-dd; other lengths leave the date unset. Both parameters must be
		// present, because trim is called on them directly.
		if(request.getParameter("vsCodeStartUseDate").trim().length()==10)
			vsCodeDto.setStartUseDate(new DateTime(request.getParameter("vsCodeStartUseDate")));
		if(request.getParameter("vsCodeEndUseDate").trim().length()==10)
			vsCodeDto.setEndUseDate(new DateTime(request.getParameter("vsCodeEndUseDate")));
		vsCodeDto.setObverse(request.getParameter("vsCodeObverse"));
		vsCodeDto.setVerso(request.getParameter("vsCodeVerse"));
		// A DTO built from the request always starts with a warning count of 0.
		vsCodeDto.setWarningCount(0);
		vsCodeDto.setOperatorCode(request.getParameter("OperatorCode"));
		vsCodeDto.setComCode(request.getParameter("vsCodeComCode"));
		vsCodeDto.setComName(request.getParameter("vsCodeComName"));
		vsCodeDto.setVisaIssueFlag(request.getParameter("visaIssueFlag"));
		vsCodeDto.setVisaFlag(request.getParameter("visaFlag"));
		// The new visa code is taken from the same parameter as the visa code.
		vsCodeDto.setNewVisaCode(request.getParameter("vsCodeVisaCode"));
		vsCodeDto.setValidStatus(request.getParameter("ValidStatus"));
		vsCodeDto.setRemark(request.getParameter("vsCodeRemark"));
		vsCodeDto.setTotalSheet(Integer.parseInt(DataUtils.nullToZero(request.getParameter("vsCodeTotalSheet"))));
		vsCodeDto.setOriginSheet(Integer.parseInt(DataUtils.nullToZero(request.getParameter("vsCodeOriginSheet"))));
		vsCodeDto.setCopySheet(Integer.parseInt(DataUtils.nullToZero(request.getParameter("vsCodeCopySheet"))));
		return vsCodeDto;
	}

	public void delete(String vsCode) throws Exception
	{
		VsCodeDeleteCommand vsCodeDeleteCommand = new VsCodeDeleteCommand(vsCode);
		vsCodeDeleteCommand.execute();
	}

	public void delete(String[] arrVsCode) throws Exception
	{
		VsCodeDeleteCommand vsCodeDeleteCommand = new VsCodeDeleteCommand(arrVsCode);
		vsCodeDeleteCommand.execute();
	}

	public void update(VsCodeDto vsCodeDto) throws Exception
	{
		VsCodeUpdateCommand vsCodeUpdateCommand = new VsCodeUpdateCommand(vsCodeDto);
		vsCodeUpdateCommand.execute();
	}

	/**
	 * Each checkboxSelect value is an index into the visaCode array. The result has the length
	 * given by count and is filled from the front, so unused slots stay null. Values are read from
	 * the first up to but not including the last. Example: checkboxSelect {"2","0","5"} with count
	 * 3 gives {visaCode[2], visaCode[0], null}. count must be at least checkboxSelect.length - 1.
	 */
	public String[] getDeleteVisaCode(HttpServletRequest request)throws Exception
	{
		String[] checkboxSelect = request.getParameterValues("checkboxSelect");
		String[] visaCode = request.getParameterValues("visaCode");
		int count = Integer.parseInt(DataUtils.nullToZero(request.getParameter("count")));
		int i=0;
		int j=0;
		String[] ArrVisaCode = new String[count];
		for(i=0;i<checkboxSelect.length-1;i++)
			ArrVisaCode[j++]=visaCode[Integer.parseInt(checkboxSelect[i])];
		return ArrVisaCode;
	}

		/**
		 * Uses the same index mapping as getDeleteVisaCode, but supplies the codes for write-off.
		 */
		public String[] getwriteOffVisaCode(HttpServletRequest request)throws Exception
	{
		String[] checkboxSelect = request.getParameterValues("checkboxSelect");
		String[] visaCode = request.getParameterValues("visaCode");
		int count = Integer.parseInt(DataUtils.nullToZero(request.getParameter("count")));
		int i=0;
		int j=0;
		String[] ArrVisaCode = new String[count];
		for(i=0;i<checkboxSelect.length-1;i++)
			ArrVisaCode[j++]=visaCode[Integer.parseInt(checkboxSelect[i])];
		return ArrVisaCode;
	}



	public void WriteOff(String[] arrVisaCode)throws Exception
	{
		VsCodeWriteOffCommand vsCodeWriteOffCommand =new VsCodeWriteOffCommand(arrVisaCode);
		vsCodeWriteOffCommand.execute();
	}


	/**
	 * Expands each submitted company into itself plus its unit-type-0 sub-units from VsLevel,
	 * removes repeated codes, and builds one VsCodeCompanyDto per remaining code. The code and
	 * name lists stay aligned by index throughout.
	 */
	public Collection requestToComCode(HttpServletRequest request)throws Exception
	{
	    String[] ComCode = request.getParameterValues("vsCodeCompanyComCode");
    	String[] ComName = request.getParameterValues("vsCodeCompanyComName");
    	String strVisaCode = request.getParameter("vsCodeVisaCode");
    	String strVisaName = request.getParameter("vsCodeVisaName");
    	String conditions = "";
    	String strComCode ="";
    	ArrayList vecSubCom = new ArrayList();
	      ArrayList lisSubComName = new ArrayList();
    	VsCodeCompanyDto vsCodeCompanyDto =null;
    	Collection comcol = new ArrayList();
    	Collection vsCodeCompanyDtoList = new ArrayList();
    	int i=0;
    	int j=0;
    	UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();

        String dbType = SysConfig.getProperty("DBTYPE");
      	// Index 0 of the submitted company codes and names is skipped. Every later company is
      	// added before any of its sub-units.
      	for (i = 1; i < ComCode.length; i++)
        {
          vecSubCom.add(ComCode[i]);
          lisSubComName.add(ComName[i]);
          // The root company from AppConfig is added without looking up any sub-units.
          if (!ComCode[i].equals(AppConfig.get("sysconst.ROOTCOMCODE")))
          {
            // Doubling single quotes keeps the company code inside the quoted literal of the query
            // text.
            String escapedComCode = ComCode[i].replace("'", "''");

            if (dbType.equals("DB2"))
            {
              // The recursive query starts from the units recorded under this company and
              // repeatedly adds units whose comCode is a unit already found. It returns their unit
              // codes ordered by comCode.
              String sql = "WITH temptable(COMCODE,Unitcode,unitname) AS ("+
              " SELECT root.COMCODE,root.Unitcode,root.unitname FROM VsLevel root "+
              "  WHERE root.unitcode in ("+
              "  select unitcode from vslevel where comcode = '"+escapedComCode+
              "') AND Unitcode <> "+
              " Comcode" +
              " UNION   ALL "+
              "  SELECT sub.COMCODE, sub.Unitcode,sub.unitname "+
              "  FROM VsLevel sub, temptable super "+
              "  WHERE super.Unitcode = "+
              " sub.Comcode" +
              "  ) "+
              " SELECT unitcode FROM temptable ORDER BY ComCode";

              PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand =
                  new PrpDcompanyRecursionDownCommand(sql);
              String Unitcode = (String) prpDcompanyRecursionDownCommand.
                  executeCommand();

              // The command's String result is placed directly inside in( ), so it must already be
              // a list in SQL form.
              conditions = "unittype = '0' and unitcode in( "+Unitcode+")"+
                  "and unitcode!=comcode ";
            }
            else
            {
              // On databases other than DB2, the hierarchy is walked with Start With/Connect By.
              // The walk begins from the company's units and excludes rows whose unitcode equals
              // their comcode.
              conditions = "unittype = '0' Start With unitcode in (select unitcode from vslevel where comcode = '"+escapedComCode+"' AND unitcode!=comcode and unittype = '0') Connect By Prior unitcode = comcode and unitcode!=comcode ";
            }
            comcol = uiVsLevelAction.findByCondition(conditions);
            Iterator itVsLevelDto = comcol.iterator();
            while(itVsLevelDto.hasNext())
            {
              VsLevelDto vsLevelDto = (VsLevelDto)itVsLevelDto.next();
              // Each sub-unit's code and name are appended together, so a name stays at the same
              // index as its code.
              vecSubCom.add(vsLevelDto.getUnitCode());
              lisSubComName.add(vsLevelDto.getUnitName());
            }
          }
        }
        // Keeps the first occurrence of each code and removes later ones. The name at the same
        // index is removed too, and j-- rechecks the element that shifts into position j. Example:
        // codes [A,B,A,A] become [A,B].
        for (i = 0; i < vecSubCom.size(); i++)
        {
          strComCode = (String) vecSubCom.get(i);
          for (j = i + 1; j < vecSubCom.size(); j++)
          {
            if (strComCode.equals((String) vecSubCom.get(j)))
            {
              vecSubCom.remove(j);
              lisSubComName.remove(j);
              j--;
            }
          }
        }
        // Each remaining company gets the same visa code, visa name and operator. The operate date
        // is the current moment.
        for(i=0;i<vecSubCom.size();i++)
        {
            vsCodeCompanyDto = new VsCodeCompanyDto();
            vsCodeCompanyDto.setVisaCode(strVisaCode);
            vsCodeCompanyDto.setVisaName(strVisaName);
            vsCodeCompanyDto.setComCode((String)vecSubCom.get(i));
            vsCodeCompanyDto.setComName((String)lisSubComName.get(i));
            vsCodeCompanyDto.setOperatorCode(request.getParameter("OperatorCode"));
            vsCodeCompanyDto.setOperateDate(new DateTime(new Date()));
            vsCodeCompanyDtoList.add(vsCodeCompanyDto);
      }
      return vsCodeCompanyDtoList ;
  }
}
