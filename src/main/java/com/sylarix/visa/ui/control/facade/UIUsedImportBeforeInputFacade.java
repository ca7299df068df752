/*
 * Imports usage records from an uploaded Excel (HSSF) workbook and saves them. requestToDtoList
 * reads the rows through getExcelDate and turns each one into a MarkInputDto whose ID comes from
 * createID. execute then checks the list through UIVsMarkAction and saves it with
 * UIMarkSaveAction.UsedSaveTrans.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.bl.facade.BLVsExhaustFacade;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.ui.control.action.UIMarkSaveAction;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.utility.pub.UploadForm;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class UIUsedImportBeforeInputFacade extends Action {
	public static Logger logger = Logger.getLogger(UIUsedImportBeforeInputFacade.class);

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		//定义返回页面
		String forward = "error";
		
		// This call runs before the try block, so file or number-parsing errors leave execute
		// directly instead of reaching the error forward.
		Collection coll = requestToDtoList(request,form);
		
		UIVsMarkAction uiVsMarkAction = new UIVsMarkAction();
		UIMarkSaveAction uiSaveAction = new UIMarkSaveAction();
		
		try {
			//检查明细
			if(!uiVsMarkAction.checkDetail(coll, "Used"))
				throw new UserException(-98,-1200,"UIUsedInputFacade",BaseResources.formatMessage("exception.Common01"));
			//入库
			uiSaveAction.UsedSaveTrans(coll);
			// Reached only when the detail check passed and UsedSaveTrans returned without an
			// exception.
			forward = "success";
			
		}  catch (UserException userex) {
			userex.printStackTrace();
			request.setAttribute(Globals.EXCEPTION_KEY,userex);
			return mapping.findForward("error");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		
		return mapping.findForward(forward);
	}
	
	/**
	 * The request parameters give every row the same user, date, operator and approver values.
	 * Only the sheet columns, quantity and generated ID differ between rows.
	 */
	public Collection requestToDtoList(HttpServletRequest request,ActionForm form) throws Exception{
		//接收表单
		UploadForm uploadForm = (UploadForm) form;
		
		//封装的集合
		Collection coll = new ArrayList();

		new GregorianCalendar();
		int intVisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
		String UserType = request.getParameter("UserType");
		String UserCode = request.getParameter("UserCode");
		String UserName = request.getParameter("UserName");
		String comCode = request.getParameter("comCode");
		String strUseDate = request.getParameter("strUseDate");
		String strInputTime = request.getParameter("strUseDate");
		String auditCode = request.getParameter("OperatorCode");
		
		// 取文件的数据
		FormFile file = uploadForm.getContent();
		InputStream is = file.getInputStream();
		// Each element is a six-string array in column order: visa code, visa name, start serial,
		// end serial, business number, explanation.
		Collection bloseeinput = getExcelDate(is);
		
		// i counts rows from 1 and is added to the stored maximum, so rows in one upload get
		// consecutive ID numbers.
		int i = 1;
		Iterator it = bloseeinput.iterator();
		while(it.hasNext()){
			MarkInputDto markInputDto = new MarkInputDto();
			String [] fildDate = (String[]) it.next();
			markInputDto.setVisaCode(fildDate[0]);
			markInputDto.setVisaName(fildDate[1]);
			markInputDto.setStartSerialNo(fildDate[2]);
			markInputDto.setEndSerialNo(fildDate[3]);
			markInputDto.setBusinessNo(fildDate[4]);
			markInputDto.setOperateExplain(fildDate[5]);
			markInputDto.setVisaNoLength(intVisaNoLength);
			markInputDto.setVisaKind("0");
			// Both ends of the range are counted: start 1001 and end 1050 give a quantity of 50.
			markInputDto.setQuantity((Long.parseLong(fildDate[3]) + 1 -Long.parseLong(fildDate[2])));
			markInputDto.setUserType(UserType);
			markInputDto.setUserCode(UserCode);
			markInputDto.setUserName(UserName);
			markInputDto.setUseDate(strUseDate);
			markInputDto.setInputTime(strInputTime);
			markInputDto.setExhaustID(createID(request,i));
			markInputDto.setOperatorCode(auditCode);
			markInputDto.setApproverCode(comCode);
			
			coll.add(markInputDto);
			i++;
		}
		
		return coll;
	}
	
	/**
	 * The ID is "E", then the session's comCode, then a 13-digit zero-padded number. That number
	 * is i alone when no record is found; otherwise it is the number at characters 10 to 22 of the
	 * highest existing ID plus i.
	 */
	private String createID(HttpServletRequest request,int i) throws Exception{
		HttpSession session = request.getSession();
		String comcode = (String)session.getAttribute("comCode");
        BLVsExhaustFacade blVSEXHAUSTfacade = new BLVsExhaustFacade();
        // Selects the records whose exhaustid substring equals the largest such substring in
        // VSEXHAUST. When several match, the loop keeps the last one returned.
        Collection coll = blVSEXHAUSTfacade.findByConditions("substr(exhaustid, 10, 22) = (select max(substr(exhaustid, 10, 22)) from VSEXHAUST)");
        Iterator it = coll.iterator();
        String maxEXHAUSTName = "";
        while(it.hasNext())
        {
        	VsExhaustDto vsExhaustDto = (VsExhaustDto)it.next();
        	maxEXHAUSTName = vsExhaustDto.getExhaustID();
        }
        if ("".equals(maxEXHAUSTName)) 
        	return "E" + comcode + String.format("%013d", i) ;
        else
        {
        	// substring(9, 22) begins where SQL substr(..., 10, ...) begins. For example, digits
        	// 0000000000041 with i = 2 give 0000000000043.
        	String provideAdd = String.format("%013d", Long.parseLong(maxEXHAUSTName.substring(9, 22)) + i);
        	return "E" + comcode + provideAdd;
        }
	}
	
	/**
	 * Reads every sheet, skips row 0 as a header, and keeps only rows whose first cell has a
	 * non-empty value.
	 */
	private Collection getExcelDate(InputStream is) throws Exception{

		Collection result = new java.util.ArrayList();
	
		try {
		HSSFWorkbook wb = new HSSFWorkbook(is);
		int sheetNumber= wb.getNumberOfSheets();
		for(int is1=0;is1<sheetNumber;is1++)    
		{
			if(wb.getSheetAt(is1) == null){
				continue;
			}
			HSSFSheet sheet = wb.getSheetAt(is1);    
			int k=1;
			for(int j=k;j<=sheet.getLastRowNum();j++)    
			{ 
				// Only columns 0 to 5 are read, and a missing cell leaves null in its slot.
				String[] rowStr = new String[6];
				if(sheet.getRow(j) == null){
					continue;
				}
				HSSFRow row =sheet.getRow(j);    

				for(short k1=0;k1<=5;k1++)    
				{      
					if(row.getCell(k1) == null){
						continue;
					}
					HSSFCell cell = row.getCell(k1);    
					int cellType = cell.getCellType();  
					// In HSSF, type 0 is numeric. The value is cast to long, so a serial stored as
					// a number becomes plain digits with no fraction.
					if(cellType==0)  
				        rowStr[k1] = String.valueOf((long)cell.getNumericCellValue()); 

					else{
						rowStr[k1] = cell.getRichStringCellValue()
						.toString(); 
					}
				} 
				
				if(rowStr[0] != null && !"".equals(rowStr[0]))
					result.add(rowStr);
			}                
		}
		
		} finally {
			// The stream is closed even when the workbook cannot be parsed.
			is.close();
		}

		return result;
	}
}
