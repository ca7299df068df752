/*
 * Imports E通卡 records from an uploaded Excel sheet (xls or xlsx) into the storage batch chosen by
 * the vsStorageVisaCode and vsStoragePressBatchNo request parameters. execute calls
 * requestToDtoList, which picks a reader by file extension, gets rows of four text cells,
 * validates each row, hashes the password and builds EcardImportDto objects. It returns a
 * Hashtable with a "status" code and the DTO list. The two row counters are instance fields
 * written by requestToDtoList and read back by execute, so they must be reset before each parse.
 * execute then checks counts against the storage record and passes each DTO to
 * EcardImportAction.insertOrUpdate, stopping at the first one that returns true.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.EncryptUtils;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.control.action.EcardImportAction;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.utility.pub.UploadForm;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * E通卡 批量导入功能
 */
public class UIEcarduploadFacade extends Action {
	public static Logger logger = Logger.getLogger(UIEcarduploadFacade.class);
	
	/**
	 * Helper actions are created once per Action instance and shared by every request this
	 * instance handles.
	 */
	UIVsStorageAction uivsstorage=new UIVsStorageAction();
	UIVsCodeAction codeaction=new UIVsCodeAction();
	EcardImportAction ecardaction=new EcardImportAction();
	/**
	 * excel_row counts rows that passed validation, and data_row counts DTOs actually built; they
	 * differ only when the serial-range check stops the loop early.
	 */
	private int excel_row;  //excel行数
	private int data_row;  //系统读取行数
	
	/**
	 * synchronized because the row counters are instance fields; without it, two uploads on the
	 * same Action instance could overwrite each other's counts between the reset and the
	 * comparison.
	 */
	public synchronized ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String strForward = "error";
		try{	
			excel_row=0;
			data_row=0;
			
			// The result holds "status" (a validation code, or absent when no rows were read) and,
			// on success, "markInputDtoList".
			Hashtable has=this.requestToDtoList(httpServletRequest, actionForm);  //解析POI获取的数据
			String status=(String)has.get("status");                              //数据校验结果状态
			// A null status means the sheet produced no usable rows; it falls through to the else
			// branch, where excel_row is 0 and message UIEcarduploadFacade01 is shown.
			if(status!=null&&!status.equals("ok")){  
				String err_msg="";
				if(status.equals("noxls")){
					err_msg=BaseResources.formatMessage("exception.UIEcarduploadFacade10");
				}else if(status.equals("visano")){
					err_msg=BaseResources.formatMessage("exception.UIEcarduploadFacade06");
				}else if(status.equals("password")){
					err_msg=BaseResources.formatMessage("exception.UIEcarduploadFacade07");
				}else if(status.equals("StartDate")){
					err_msg=BaseResources.formatMessage("exception.UIEcarduploadFacade08");
				}else if(status.equals("EndDate")){
					err_msg=BaseResources.formatMessage("exception.UIEcarduploadFacade09");		
				}else if(status.equals("MaxStartDate")){
					err_msg=BaseResources.formatMessage("exception.UIEcarduploadFacade11");
				}
				
				// Any status other than the codes listed leaves err_msg empty but still takes the
				// error forward.
				UserException userExcep = new UserException(-98, -1200,"UIEcarduploadFacade" , err_msg);
				httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userExcep);
				return actionMapping.findForward(strForward);
			}else{
				Collection e_list=(Collection)has.get("markInputDtoList");				
				if(excel_row>0){
					// Unequal counts mean Rule_SERIALNO found a serial outside the batch range and
					// the parse loop broke off at that row.
					if(excel_row!=data_row){
						// The +1 turns the count into a sheet row number when no rows were
						// skipped, because row 1 is the header. Example: the third data record out
						// of range gives excel_row 3 and a message of row 4.
						int row=excel_row+1;
						UserException userExcep = new UserException(-98, -1200,"UIEcarduploadFacade" , "导入E通卡号格式与单证类型代码不符，请重新导入！"+"【"+row+"行】");
						httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userExcep);
						return actionMapping.findForward(strForward);
					}else{
						
						// The storage record is looked up again with the same parameters that
						// requestToDtoList used.
						VsStorageDto vss=uivsstorage.findByPrimaryKey(httpServletRequest.getParameter("vsStorageVisaCode"),
								httpServletRequest.getParameter("vsStoragePressBatchNo"));
						
						//数据汇总
						int z_num=e_list.size();
						int sum_num=vss.getStorageQuantity();
						String s_num=vss.getImportquantity();                 //已导入过的数量
						// An importquantity that is null or empty counts as zero imported.
						int y_num=Integer.parseInt(s_num==null?"0":"".equals(s_num) ? "0" : s_num);

						// The upload is rejected only when the batch is not yet fully imported and
						// the file has more cards than the batch holds. Example: quantity 100,
						// imported 40, 120 rows gives an error; imported 100 gives no rejection,
						// whatever the row count.
						if((sum_num!=y_num)&&(z_num>sum_num)){
							UserException userExcep = new UserException(-98, -1200,"UIEcarduploadFacade" , BaseResources.formatMessage("exception.UIEcarduploadFacade02"));
							httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userExcep);
							return actionMapping.findForward(strForward);
						}else{
							//数据插入或更新操作
							int row=0;
							// row counts DTOs from 1, so the message names the failing record's
							// position in the list.
							for (Iterator it = e_list.iterator(); it.hasNext();) {
								EcardImportDto ecardImportDto = (EcardImportDto) it.next();
								row++;
								// A true return from insertOrUpdate is handled as a failure.
								// Records earlier in the list have already been passed to
								// insertOrUpdate when the loop returns here.
								if(ecardaction.insertOrUpdate(ecardImportDto, vss)){
									UserException userExcep = new UserException(-98, -1200,"UIEcarduploadFacade" , BaseResources.formatMessage("exception.UIEcarduploadFacade03")
											.concat(String.valueOf(row)).concat(BaseResources.formatMessage("exception.UIEcarduploadFacade04"))
											.concat("【").concat(ecardImportDto.getVisaSerialNo()).concat("】"));
									httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userExcep);
									return actionMapping.findForward(strForward);
								}
							}
							// success is reached only when every DTO was passed through without a
							// true return.
							strForward="success";
						}
						
					}
					
				}else{
					UserException userExcep = new UserException(-98, -1200,"UIEcarduploadFacade" , BaseResources.formatMessage("exception.UIEcarduploadFacade01"));
					httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION", userExcep);
					return actionMapping.findForward(strForward);
				}
				
				
			}
			
		}catch(Exception e){
			// The exception is printed and rethrown, so Struts exception handling takes over and
			// no forward is returned.
			e.printStackTrace();
			throw e;
		}
		return actionMapping.findForward(strForward);
	}
	
	/**
	 * 解析Excel流文件，返回容器
	 * */
	public Hashtable requestToDtoList(HttpServletRequest httpServletRequest,
			ActionForm actionForm) throws Exception {
		// The form must be an UploadForm, or the cast throws ClassCastException.
		UploadForm uploadForm = (UploadForm) actionForm;
		Hashtable has=new Hashtable();
		Collection markInputDtoList =new ArrayList();
		GregorianCalendar greCal = new GregorianCalendar();

		// The storage record supplies the serial range, and the code record supplies the par value
		// and visa code copied into every DTO.
		VsStorageDto vss=uivsstorage.findByPrimaryKey(httpServletRequest.getParameter("vsStorageVisaCode"),
				httpServletRequest.getParameter("vsStoragePressBatchNo"));
		
		
		VsCodeDto codedto=codeaction.findByPrimaryKey(httpServletRequest.getParameter("vsStorageVisaCode"));
		String STARTSERIALNO=vss.getStartSerialNo();		
		String ENDSERIALNO=vss.getEndSerialNo();		
		String UNITPRICE=String.valueOf(codedto.getParValue());
		String visacode=String.valueOf(codedto.getVisaCode());
		
		FormFile file = uploadForm.getContent();
		// Only the text after the last dot decides the reader, compared in lower case, so
		// "CARDS.XLSX" uses the 2007 reader.
		String filename= file.getFileName();
		//是否是Excel类型.
		filename= filename.substring(filename.lastIndexOf(".")+1).toLowerCase();
		Collection result=null;
		if(filename.equals("xlsx")){
			result=getExcel2007Date(file.getInputStream());
		}else if(filename.equals("xls")){			
			result=getExcel2003Date(file.getInputStream());
		}else{
			has.put("status", "noxls");
			return has;
		}
		
		// Each element is a String[4]: serial, plain password, start date, end date.
		for (Iterator it = result.iterator(); it.hasNext();) {
			String[] filDate=(String[])it.next();
			// The empty status is overwritten before the iteration ends, either with an error code
			// or with "ok".
			has.put("status", "");
			if(filDate[0]==null||"".equals(filDate[0])){
				has.put("status", "visano");
				return has;
			}
			
			if(filDate[1]==null||"".equals(filDate[1])){
				has.put("status", "password");
				return has;
			}
			
			// Dates must be exactly ten characters. A date-formatted Excel cell is numeric to POI,
			// so the reader turns it into a whole serial number, which fails this check; dates
			// must be entered as text.
			if(filDate[2]==null||filDate[2].length()!=10||"".equals(filDate[2])){
				has.put("status", "StartDate");
				return has;
			}
			
			if(filDate[3]==null||filDate[3].length()!=10||"".equals(filDate[3])){
				has.put("status", "EndDate");
				return has;
			}
			
			// Fixed positions assume yyyy-MM-dd layout: year at 0–4, month at 5–7, day at 8–10,
			// with the separators ignored.
			String s_dateStr=filDate[2];
			String e_dateStr=filDate[3];
			String s_year=s_dateStr.substring(0, 4);
			String s_month=s_dateStr.substring(5, 7);
			String s_day=s_dateStr.substring(8, 10);
			
			String e_year=e_dateStr.substring(0, 4);
			String e_month=e_dateStr.substring(5, 7);
			String e_day=e_dateStr.substring(8, 10);
			try{
				int s_yyyy=Integer.parseInt(s_year);
				int s_mm=Integer.parseInt(s_month);
				int s_dd=Integer.parseInt(s_day);
				
				int e_yyyy=Integer.parseInt(e_year);
				int e_mm=Integer.parseInt(e_month);
				int e_dd=Integer.parseInt(e_day);
				
				// Year, then month, then day are compared, so an equal start and end date is
				// accepted.
				if(s_yyyy>e_yyyy){
					has.put("status", "MaxStartDate");
					return has;
				}else if(s_yyyy==e_yyyy){
					if(s_mm>e_mm){
						has.put("status", "MaxStartDate");
						return has;
					}else if(s_mm==e_mm){
						if(s_dd>e_dd){
							has.put("status", "MaxStartDate");
							return has;	
						}
					}
				}
				
			}catch(Exception e){
				// Any non-numeric date part is reported as a StartDate error, even when the bad
				// part is in the end date.
				e.printStackTrace();
				has.put("status", "StartDate");
				return has;
			}
			
			// Status becomes "ok" before the serial check, so a break on this row still leaves
			// status ok for execute.
			has.put("status", "ok");
			String visano=filDate[0];
			// Only the upper-case MD5 hex of the password is stored in the DTO.
			String password=EncryptUtils.md5(filDate[1]).toUpperCase();
			String StartDate=filDate[2];
			String EndDate=filDate[3];
			// excel_row is counted before the range check, and data_row after the DTO is added,
			// which is what lets execute detect the early stop.
			excel_row++;
			//客户自定义 E通卡 单证数字，若序列号不在定义范围内，数据将不被导入。
			if(Rule_SERIALNO(STARTSERIALNO,ENDSERIALNO,visano)){
				// break ends the whole parse: this row and all later rows are left out of the
				// list.
				break;
			}
			//启用日期
			EcardImportDto ecardimport=new EcardImportDto();
			ecardimport.setVisacode(visacode);
			ecardimport.setVisaSerialNo(filDate[0]);
			ecardimport.setVisaAmount(UNITPRICE);
			ecardimport.setPassWord(password);
			ecardimport.setStartDate(new DateTime(StartDate));
			ecardimport.setEndDate(new DateTime(EndDate));
			// The use date is today, formatted to yyyy-MM-dd so that DateTime gets the same text
			// form as the start and end dates.
			ecardimport.setUseDate(new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			ecardimport.setVisaStatus("01");
			ecardimport.setGroupFlag("");
			ecardimport.setCardType("");
			ecardimport.setAuthorization("");
			ecardimport.setAgreementNo("");
			ecardimport.setErrorNum("0");
			ecardimport.setRemark("");
			ecardimport.setFlag("0");
			markInputDtoList.add(ecardimport);
			data_row++;			
		}
		// The list is stored even when the loop broke early; execute rejects that case through the
		// row counters.
		has.put("markInputDtoList", markInputDtoList);
		return has;
	}
	
	//读取Excel2003的文件数据
	
	  private Collection getExcel2003Date(InputStream is) throws Exception {
	    // Reads every sheet of an .xls workbook, starting at row index 1 so the first row is taken
	    // as a header.
	    Collection results = new ArrayList();
	    try {
	        HSSFWorkbook xssfbook = new HSSFWorkbook (is); 
	        for (int numSheets = 0; numSheets < xssfbook.getNumberOfSheets(); numSheets++) {
	            if (xssfbook.getSheetAt(numSheets) == null) {
	                continue;
	            }
	            HSSFSheet xssfsheet = xssfbook.getSheetAt(numSheets);
	            System.out.println(xssfsheet.getLastRowNum());
	            // Missing rows are skipped, so gaps do not count toward excel_row.
	            for (int numRows = 1; numRows <= xssfsheet.getLastRowNum(); numRows++) {
	                String[] result = new String[4];
	              if (xssfsheet.getRow(numRows) == null) {
	                    continue;

	                }
	            HSSFRow row = xssfsheet.getRow(numRows);
	            // Only the first four cells are read; missing cells leave null in the array.
	            for (short numCells = 0; numCells <= 3; numCells++) {
	                if (row.getCell(numCells) == null) {
	                    continue;
	                }
	                HSSFCell cell = row.getCell(numCells);
	                int cellType = cell.getCellType();
	                // Numeric cells are cast to long, so fractions are dropped: 12.7 becomes "12"
	                // and a 16-digit serial stays whole only if the sheet holds it exactly.
	                if (cellType == HSSFCell.CELL_TYPE_NUMERIC) {
	                	result[numCells] = String.valueOf((long)cell.getNumericCellValue());
	                } else {
	                    result[numCells] = cell.getRichStringCellValue().toString();
	                    }
	            	}   
	            // A row with any of its four values null or empty is dropped silently and never
	            // reaches validation.
	            if(result[0]==null||"".equals(result[0])){continue;}
	        	if(result[1]==null||"".equals(result[1])){continue;}
	        	if(result[2]==null||"".equals(result[2])){continue;}
	        	if(result[3]==null||"".equals(result[3])){continue;}
	            results.add(result);
	           }
	        }  
        } catch (Exception ex) {  
            ex.printStackTrace();
            throw ex;
        }
	    is.close();
	    return results;
	}  

	//读取Excel2007的数据  
	public Collection getExcel2007Date(InputStream is) throws Exception {  
		    // Same logic as getExcel2003Date for .xlsx via XSSF, without the row-count print.
		    Collection results = new ArrayList();
        try {  
            XSSFWorkbook xssfbook = new XSSFWorkbook (is); 
            for (int numSheets = 0; numSheets < xssfbook.getNumberOfSheets(); numSheets++) {
                if (xssfbook.getSheetAt(numSheets) == null) {
                    continue;
                }
                XSSFSheet xssfsheet = xssfbook.getSheetAt(numSheets);
                for (int numRows = 1; numRows <= xssfsheet.getLastRowNum(); numRows++) {
                    String[] result = new String[4];
                  if (xssfsheet.getRow(numRows) == null) {
                        continue;

                    }
                XSSFRow row = xssfsheet.getRow(numRows);
                for (short numCells = 0; numCells <= 3; numCells++) {
                    if (row.getCell(numCells) == null) {
                        continue;
                    }
                    XSSFCell cell = row.getCell(numCells);
                    int cellType = cell.getCellType();
                    if (cellType == HSSFCell.CELL_TYPE_NUMERIC) {
                    	result[numCells] = String.valueOf((long)cell.getNumericCellValue());
                    } else {
                        result[numCells] = cell.getRichStringCellValue().toString();
                        }
                	} 
                //校验数据
                if(result[0]==null||"".equals(result[0])){continue;}
            	if(result[1]==null||"".equals(result[1])){continue;}
            	if(result[2]==null||"".equals(result[2])){continue;}
            	if(result[3]==null||"".equals(result[3])){continue;}
                // Only rows with all four values present are returned.
                results.add(result);
               }
            }  
          } catch (Exception ex) {  
        	   ex.printStackTrace();
        	   throw ex;
          }
        is.close();
        return results;
    }  
	
	
	/**
	 * Returns true when the serial should stop the import.
	 */
	private boolean Rule_SERIALNO(String startnum,String endnum,String prom){
		boolean flag=true;
		try{
			//确保输入都为整数
			long i_startnum=Long.parseLong(startnum);
			long i_endnum=Long.parseLong(endnum);
			long i_prom=Long.parseLong(prom);
			
			// The range is inclusive at both ends. Example: range 1000–1999 keeps 1500 and 1999
			// but stops at 2000.
			if(i_startnum<=i_prom&&i_endnum>=i_prom){
				flag=false;
			}
		}catch(Exception e){}
		
		// Any value that does not parse as a long leaves flag true, so a non-numeric serial or
		// range also stops the import.
		return flag;
	}
}
