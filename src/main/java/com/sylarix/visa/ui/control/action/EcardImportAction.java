package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLEcardImportAction;
import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.resource.dtofactory.domain.DBEcardImport;
import com.sylarix.visa.ui.model.EcardImportFindByConditionsCommand;
import com.sylarix.visa.ui.model.EcardImportInsertCommand;

import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Each method opens its own DBManager on visaDataSource and always closes it in finally. Some
 * methods print exceptions instead of rethrowing them, so callers only see a default result.
 */
public class EcardImportAction {
	
	/**
	 * Description:电子卡导入insert数据
	 * @param ecardimport
	 * @throws Exception
	 */
	public void insert(EcardImportDto ecardimport) throws SQLException, Exception {
		
		EcardImportInsertCommand vsStorageInsertCommand = new EcardImportInsertCommand(ecardimport);
		
		vsStorageInsertCommand.execute();
		
	}
	
	/**
	 * Description:批量保存签单卡号
	 * @param ecardimportcoll
	 * @param storage
	 * @throws Exception
	 */
	public void insertAll(Collection ecardimportcoll,VsStorageDto storage) throws Exception {
		// The card inserts and the storage quantity update share one transaction. Any failure
		// rolls back both and is passed on to the caller.
		DBManager dbManager = new DBManager();
		try{
		dbManager.open("visaDataSource");
		dbManager.beginTransaction();
		int importnum = ecardimportcoll.size();
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		dbEcardImport.insertAll(ecardimportcoll);
		
		//更新导入数量
		UIVsStorageAction uivsstorage = new UIVsStorageAction();
		uivsstorage.update(storage);
		
		dbManager.commitTransaction();
		}catch(Exception e){
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}finally{
			dbManager.close();
		}
	}
	
	
	/**
	 * 按条件分页查询电子卡导入信息
	 * @param conditions
	 * @param pageNo
	 * @param rowsPerPage
	 * @return
	 * @throws Exception
	 */
	public PageRecord findByEcardpostpone(String conditions, int pageNo, int rowsPerPage) throws Exception {

		EcardImportFindByConditionsCommand ecardImportFindByConditionsCommand = new EcardImportFindByConditionsCommand(conditions, pageNo, rowsPerPage);

		return (PageRecord) ecardImportFindByConditionsCommand.execute();

	}
	
	/**
	 * Description:通过卡号查询该卡是否存在
	 * @param visaSerialNo
	 * @return
	 * @throws Exception
	 */
	public boolean findByEcardImport(String visaSerialNo) throws Exception {
		// Returns true only when a record is found. A failed lookup is passed to the caller.
		boolean flag = false;
		EcardImportDto ecard;
		DBManager dbManager = new DBManager();
		try{
			dbManager.open("visaDataSource");
			DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
			ecard = dbEcardImport.findByPrimaryKey(visaSerialNo);
			if(ecard!=null){
				flag = true;
			}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			dbManager.close();
		}
		return flag;
	}
	
	
	/**
	 * Description:通过卡号查询该卡
	 * @param visaSerialNo
	 * @return
	 * @throws Exception
	 */
	public EcardImportDto findByEcardImportReturn(String visaSerialNo) throws Exception {
		// Returns null both when the card is missing and after an exception.
		EcardImportDto ecard = null;
		DBManager dbManager = new DBManager();
		try{
			dbManager.open("visaDataSource");
			DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
			ecard = dbEcardImport.findByPrimaryKey(visaSerialNo);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			dbManager.close();
		}
		return ecard;
	}
	
	/**
	 * Description:更新底表导入数据
	 * @param errornum
	 * @return
	 * @throws Exception
	 */
	public int updateErrornum(String errornum) throws Exception {
		// After a rollback this returns 0.
		int num = 0;
		DBManager dbManager = new DBManager();
		try{
			dbManager.open("visaDataSource");
			dbManager.beginTransaction();
			DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
			num = dbEcardImport.updateErrornum(errornum);
			dbManager.commitTransaction();
		}catch(Exception e){
			dbManager.rollbackTransaction();
			e.printStackTrace();
		}finally{
			dbManager.close();
		}
		return num;
	}
	
	
	/**
	 * Description:校验卡是否过期
	 * @param visaSerialNo
	 * @return
	 * @throws Exception
	 */
	public boolean findByEcardImportEnddate(String visaSerialNo) throws Exception {
		DBManager dbManager = new DBManager();
		// The result starts as true; an exception during the lookup is passed to the caller.
		boolean flag = true;
		try{
			dbManager.open("visaDataSource");
			DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
			flag  =  dbEcardImport.findByEcardImportEnddate(visaSerialNo);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			dbManager.close();
		}
		return flag;
	}
	
	
	
	/**
	 * Description:更新数据
	 * @param ecardimport
	 * @throws Exception
	 */
	public void update(EcardImportDto ecardimport) throws Exception {
		DBManager dbManager = new DBManager();
		try{
		dbManager.open("visaDataSource");
		dbManager.beginTransaction();
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		dbEcardImport.update(ecardimport);
		dbManager.commitTransaction();
		}catch(Exception e){
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}finally{
			dbManager.close();
		}
	}
	
	
	
	/**
	 * Description:电子卡保存与更新(如果电子卡已经存在且状态为02则不处理并返回true，已存在的其他状态则更新，如果不存在则保存)
	 * @param ecardImportDto
	 * @param storage
	 * @return
	 * @throws Exception
	 */
	public boolean insertOrUpdate(EcardImportDto ecardImportDto,VsStorageDto storage)throws Exception{
		
		boolean flag = false;
		EcardImportDto ecard;
		DBManager dbManager = new DBManager();
		// Opening happens outside the try, so a failure to open propagates to the caller instead
		// of returning false.
		dbManager.open("visaDataSource");
		try{
			dbManager.beginTransaction();
			DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
			ecard = dbEcardImport.findByPrimaryKey(ecardImportDto.getVisaSerialNo());
			if(ecard !=null){
				// A card with a null status throws here, which rolls back and returns false.
				if(ecard.getVisaStatus().equals("02")){
					flag = true;
					// Nothing has been written on this path. The finally block only closes the
					// connection.
					return true;
				}else{
					ecard.setVisacode(ecardImportDto.getVisacode());
					ecard.setPassWord(ecardImportDto.getPassWord());
					ecard.setStartDate(ecardImportDto.getStartDate());
					ecard.setEndDate(ecardImportDto.getEndDate());
					dbEcardImport.update(ecard);
				}
			}else{
				//电子卡号为新的。
				ecardImportDto.setPressbatchno(storage.getPressBatchNo());
				Collection newcards = new ArrayList();
				newcards.add(ecardImportDto);
				dbEcardImport.insertAll(newcards);
				
				//更新导入数量
				UIVsStorageAction uivsstorage = new UIVsStorageAction();
				// The stored quantity is text. "41" becomes "42", and a null or non-numeric value
				// throws, which rolls back the new card's insert and returns false.
				long importquantity = Long.parseLong(storage.getImportquantity());
				importquantity++;
				storage.setImportquantity(String.valueOf(importquantity));
				uivsstorage.update(storage);
			}
			dbManager.commitTransaction();
		}catch(Exception e){
			dbManager.rollbackTransaction();
			e.printStackTrace();
		}finally{
			dbManager.close();
		}
		
		return flag;
	}
	
	

	/**
	 * 此方法为下载生成EXCEL的方法。然后把下载到的EXCEL生成相应文件下载。
	 * 
	 * @param filename
	 * @param rest
	 */
	public void EcardDownLoadFile(String filename, HttpServletRequest rest)
			throws Exception {

		Collection list = new ArrayList();
		FileOutputStream fp = null;

		DBManager dbManager = new DBManager();
		try {
			dbManager.open("visaDataSource");

			// If either parameter is absent, the replace call below throws. The exception is
			// printed, passed to the caller, and no file is written.
			String VisaCode = rest.getParameter("code");
			String batchNo = rest.getParameter("batchNo");

			// Quotes are doubled so the values stay inside their SQL literals.
			String conditions = " visacode='".concat(VisaCode.replace("'", "''")).concat(
					"' and pressbatchno='").concat(batchNo.replace("'", "''")).concat("' ");

			BLEcardImportAction ecard = new BLEcardImportAction();

			list = ecard.findByConditions(dbManager, conditions);

			Iterator iterator_uw = list.iterator();

			// 创建一个工作簿
			HSSFWorkbook wb = new HSSFWorkbook();
			// 创建一个sheet
			HSSFSheet sheet = wb.createSheet();

			// The sheet is named code-batch, for example A1-B7.
			wb.setSheetName(0, VisaCode.concat("-".concat(batchNo)));

			HSSFRow row = sheet.getRow(1);

			// Row 0 holds the headers, so data starts at row 1.
			HSSFRow rowtt = sheet.createRow(0);

			if (row == null) {
				// 创建新行
				row = sheet.createRow(1);
			}
			// 第一行
			rowtt.createCell((short) 0).setCellValue("卡号");
			rowtt.createCell((short) 1).setCellValue("有效日期");
			int i = 0;
			while (iterator_uw.hasNext()) {

				EcardImportDto ecardImportDto = (EcardImportDto) iterator_uw.next();
				// 计算行号
				row = sheet.createRow(1 + i);
				row.createCell((short) 0).setCellValue(ecardImportDto.getVisaSerialNo() == null ? "" : ecardImportDto.getVisaSerialNo().toString());
				row.createCell((short) 1).setCellValue(ecardImportDto.getStartDate() == null ? "" : ecardImportDto.getStartDate().toString());
				i++;

			}

			// FileOutputStream replaces any existing file at this path.
			fp = new FileOutputStream(filename);
			wb.write(fp);
			fp.flush();
			fp.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (fp != null) {
					fp.close();
				}
			} finally {
				dbManager.close();
			}
		}

	}
	
}
