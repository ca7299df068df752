/*
 * Checks a batch of document numbers against the unused-mark table and, only when every one is
 * found there, passes them to useReadySaveTrans inside one database transaction.
 * toMarkInputDtoList turns each request entry into a single-number MarkInputDto, and the instance
 * field notInUnUsedMarkList collects the entries it could not find, so query must call it first on
 * the same instance. If any entry is missing, query returns only the missing entries marked Fail
 * and starts no transaction; otherwise it returns every entry marked Passed. The connection is
 * opened and closed within each query call.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.facade.BLSaveTransFacade;
import com.sylarix.visa.bl.facade.BLVsUnUsedMarkFacade;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.utility.dto.custom.VisaInterfaceDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class VisaUseBeforeServer {
	/**
	 * Filled by toMarkInputDtoList and read by query; nothing in this class clears it, so reusing
	 * one instance carries earlier misses into later calls.
	 */
	private Collection notInUnUsedMarkList = new ArrayList();
	@SuppressWarnings("unchecked")
	public Collection query(Collection bussNoList) throws Exception {
		BLVsUnUsedMarkFacade blVsUnUsedMarkFacade = new BLVsUnUsedMarkFacade();
		Collection bussList = new ArrayList();
		VsMarkDto vsMarkDto = null;   //使用表
		String status = "";
		String error = "";
		String businessNo = "";
		VisaInterfaceDto visaInterfaceDto = null;
		DBManager dbManager = new DBManager();
		boolean inTransaction = false;
		dbManager.open("visaDataSource");
		try {
			
			BLSaveTransFacade blSaveTransFacade = new BLSaveTransFacade();
			MarkInputDto markInputDto = new MarkInputDto();
			Collection MarkInputDtoList = new ArrayList();
			MarkInputDtoList = toMarkInputDtoList(dbManager,bussNoList);
			
			
			// Example: three entries with one missing returns a one-element list holding that
			// entry's code and number with status Fail; the two found entries are not reported.
			if(notInUnUsedMarkList.size()>0){
				for (Iterator iter = notInUnUsedMarkList.iterator(); iter.hasNext();) {
					visaInterfaceDto = new VisaInterfaceDto();
					markInputDto = (MarkInputDto) iter.next();
					visaInterfaceDto.setDocumentType(markInputDto.getVisaCode());
					visaInterfaceDto.setDocumentNo(markInputDto.getStartSerialNo());
					visaInterfaceDto.setStatus("Fail");
					visaInterfaceDto.setError("在未用单证信息表中无此单证配置信息，请联系单证管理员！");
					bussList.add(visaInterfaceDto);
				}
				return bussList;
			}

			// inTransaction marks the window between begin and commit, so the catch rolls back
			// only a transaction that is still open.
			dbManager.beginTransaction();
			inTransaction = true;
			blSaveTransFacade.useReadySaveTrans(dbManager, MarkInputDtoList);
			dbManager.commitTransaction();
			inTransaction = false;

			for (Iterator iteUpdate = MarkInputDtoList.iterator(); iteUpdate.hasNext();) {
				visaInterfaceDto = new VisaInterfaceDto();
				markInputDto = (MarkInputDto) iteUpdate.next();
				visaInterfaceDto.setDocumentType(markInputDto.getVisaCode());
				visaInterfaceDto.setDocumentNo(markInputDto.getStartSerialNo());
				visaInterfaceDto.setStatus("Passed");
				bussList.add(visaInterfaceDto);
			}
			return bussList;

		} catch (Exception e) {
			e.printStackTrace();
			if (inTransaction) {
				dbManager.rollbackTransaction();
			}
			throw e;
		} finally {
			dbManager.close();
		}
	}
	/**
	 * Does one lookup per entry in request order, returning the found ones as MarkInputDtos and
	 * adding each not-found one to notInUnUsedMarkList with only its code and numbers set.
	 */
	@SuppressWarnings("unchecked")
	public Collection toMarkInputDtoList(DBManager dbManager,Collection bussNoList) throws Exception{
		Collection MarkInputDtoList = new ArrayList();
		MarkInputDto markInputDto=null; // 自定义
		VsUnUsedMarkDto vsUnUsedMarkDto=null; //未用表
		BLVsUnUsedMarkFacade blVsUnUsedMarkFacade = new BLVsUnUsedMarkFacade();
		for (Iterator bl = bussNoList.iterator(); bl.hasNext();) {
			markInputDto = new MarkInputDto();
			VisaInterfaceDto visaInterface =(VisaInterfaceDto) bl.next();
			
			// Both values pass through escapeSql before going into the quoted literals; only rows
			// with visaStatus 01 count, and the first match supplies name, user and company code.
			String conditions = " visacode ='"+escapeSql(visaInterface.getDocumentType())+"' and visaSerialno ='"+escapeSql(visaInterface.getDocumentNo())+"' and  visaStatus='01'";
			System.out.println("=====conditions====" + conditions);
			ArrayList arrayList = (ArrayList) blVsUnUsedMarkFacade
					.findByConditions(dbManager, conditions);
			vsUnUsedMarkDto=null;
			
			System.out.println("=====toMarkInputDtoList===arrayList.size()="+ arrayList.size());
			if (arrayList.size() > 0) {
				 vsUnUsedMarkDto=(VsUnUsedMarkDto)arrayList.get(0);

				markInputDto.setVisaKind("0");
				markInputDto.setVisaCode(visaInterface.getDocumentType());
				markInputDto.setVisaName(vsUnUsedMarkDto.getVisaName());
				// Each entry is a range of exactly one number: start and end are both DocumentNo
				// and quantity is 1.
				markInputDto.setVisaNoLength(10);
				markInputDto.setStartSerialNo(visaInterface.getDocumentNo());
				markInputDto.setEndSerialNo(visaInterface.getDocumentNo());
				markInputDto.setQuantity((long)1);
				markInputDto.setUserType(vsUnUsedMarkDto.getUserType());
				markInputDto.setUserCode(vsUnUsedMarkDto.getUserCode());
				markInputDto.setUserName(vsUnUsedMarkDto.getUserName());
				// Adding the current list size to the millisecond time gives entries built in the
				// same millisecond different IDs; at time 5000 the first entry gets suffix 5000
				// and the second 5001.
				markInputDto.setExhaustID("E" + vsUnUsedMarkDto.getComCode() + (System.currentTimeMillis() + MarkInputDtoList.size()));
				MarkInputDtoList.add(markInputDto);
			} else {
				markInputDto.setVisaCode(visaInterface.getDocumentType());
				markInputDto.setStartSerialNo(visaInterface.getDocumentNo());
				markInputDto.setEndSerialNo(visaInterface.getDocumentNo());
				notInUnUsedMarkList.add(markInputDto);
			}
		}
		
		for (Iterator iteUpdate = MarkInputDtoList.iterator(); iteUpdate.hasNext();) {
			markInputDto = (MarkInputDto) iteUpdate.next();
			System.err.println("~~~~~~~~~~getStartSerialNo="+markInputDto.getStartSerialNo());
		}
		return MarkInputDtoList;
	}

	// 转义SQL字符串中的单引号，null仍按"null"拼接
	private static String escapeSql(String value) {
		// Example: O'K becomes O''K; a null value becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}

}
