/*
 * Moves the records of a cancelled visa code out of a mark table into the mark history table, and
 * can also clear that code's rows from the company table. findExsit and findNumber query by a code
 * name and a flag that names the table. datatrans and datatransfinish take a collection of
 * VsMarkDto and, for each record, insert a history row and then delete the source row. Every
 * method opens its own DBManager on visaDataSource, so no connection or transaction is shared
 * between calls. Each write method commits its inserts and deletes together, or rolls them all
 * back and rethrows.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCodeCompanyAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkHisAction;
import com.sylarix.visa.bl.action.domain.BLVsUnUsedMarkAction;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsMarkHisDto;
import com.sylarix.visa.resource.dtofactory.custom.DBVsWriteOffDataTransExt;

import java.util.Collection;
import java.util.Iterator;

/**
 * 版本注销数据转储业务处理类
 */
public class BLWriteOffDataTransFacade {
	private static Logger logger =Logger.getLogger(BLWriteOffDataTransFacade.class);
	public BLWriteOffDataTransFacade(){
	}
	
	/**
	 * 判断此版本下是否存在已用，未出库，出库标志等状态的版本
	 * @param codename String 查询条件
	 * @param flag String 表名
	 * @return boolean
	 * @throws Exception
	 */
	public boolean findExsit(String codename,String flag) throws Exception {
		boolean bool = true;
		
		// A fresh manager is created per call and closed in finally, so nothing leaks between
		// callers even when the query throws.
		DBManager dbm = new DBManager();
		try {
			dbm.open("visaDataSource");
			
			DBVsWriteOffDataTransExt db = new DBVsWriteOffDataTransExt(dbm);
			// The result always comes from the helper, because any exception is rethrown before
			// the return is reached.
			bool = db.findNumberByConditions(codename,flag);
			System.out.println("bool is"+bool);
			dbm.commitTransaction();
			
		} catch (Exception ex) {
			// Rollback runs before the original exception is rethrown, and finally still closes
			// the connection afterwards.
			dbm.rollbackTransaction();
			throw ex;
		} finally {
			dbm.close();
		}
		return bool;
	}
	
	/**
	 * 根据注销的版本信息返回符合条件的记录
	 * @param codename String 查询条件
	 * @param flag String 表名
	 * @return Collection
	 * @throws Exception
	 */
	public Collection findNumber(String codename,String flag) throws Exception {
		DBManager dbm = new DBManager();
		Collection list = null;
		try {
			dbm.open("visaDataSource");
			dbm.beginTransaction();
			DBVsWriteOffDataTransExt db = new DBVsWriteOffDataTransExt(dbm);
			// The helper's collection is returned unchanged, and the local stays null only if the
			// helper itself returns null.
			list = db.findByConditions(codename,flag);
			
			dbm.commitTransaction();
		} catch (Exception ex) {
			dbm.rollbackTransaction();
			throw ex;
		} finally {
			dbm.close();
		}
		
		return list;
	}
	
	/**
	 * 将注销版本的记录转储到历史表，并从原表中删除；集合大小为1001时只处理前1000条
	 * @param list Collection 存放VsMarkDto的集合
	 * @param flag String 表名
	 * @throws Exception
	 */
	public void datatrans(Collection list,String flag) throws Exception {
		DBManager dbm = new DBManager();
		BLVsMarkHisAction hb = new BLVsMarkHisAction();
		BLVsMarkAction bl = new BLVsMarkAction();
		BLVsUnUsedMarkAction ul = new BLVsUnUsedMarkAction();
		
		int length = 0;
		int j = 0;
		
		try {
			VsMarkDto d = new VsMarkDto();
			
			dbm.open("visaDataSource");
			dbm.beginTransaction();
			Iterator iterator = list.iterator();
			// Only a size of exactly 1001 is capped. A list of 1001 records processes the first
			// 1000 and leaves the last one in place, while lists of 1000 or 1002 are processed in
			// full.
			if(list.size() == 1001){
				length = 1000;
			}else{
				length = list.size();	
			}
			//特殊情况处理	
			for (j = 0; j<length; j++) {
				d =(VsMarkDto)iterator.next();
				
				// Every mark field is copied into a new history DTO, and only the remark is
				// replaced with the fixed transfer text.
				VsMarkHisDto h = new VsMarkHisDto();
				
				h.setVisaPre(d.getVisaPre());
				h.setVisaSerialNo(d.getVisaSerialNo());
				h.setVisaCode(d.getVisaCode());
				h.setVisaName(d.getVisaName());
				h.setPressBatchNo(d.getPressBatchNo());
				h.setBusinessNo(d.getBusinessNo());
				h.setVisaAmount(d.getVisaAmount());
				h.setUseDate(d.getUseDate());
				h.setUserType(d.getUserType());
				h.setUserCode(d.getUserCode());
				h.setUserName(d.getUserName());
				h.setVisaStatus(d.getVisaStatus());
				h.setProvideTimes(d.getProvideTimes());
				h.setRecycleTimes(d.getRecycleTimes());
				h.setVerifiedCancelFlag(d.getVerifiedCancelFlag());
				h.setBeforeStatus(d.getBeforeStatus());
				h.setRemark("版本注销转储");
				h.setFlag(d.getFlag());
				
				// The history insert comes before the delete in the same transaction, so a failing
				// delete also undoes its insert.
				hb.insert(dbm,h);
				String codName = d.getVisaCode();
				String startNo = d.getVisaSerialNo();
				// Only the exact value "VsMark" deletes through BLVsMarkAction, and any other
				// value deletes through BLVsUnUsedMarkAction. A null flag throws here inside the
				// try, which triggers the rollback.
				if(flag.equals("VsMark")){
					bl.delete(dbm, startNo,codName);
				}else{
					ul.delete(dbm,startNo,codName);
				}
				
															
			}
			// The commit happens once after the whole loop, so a failure on any record undoes
			// every record in the batch.
			dbm.commitTransaction();
			System.out.println("本次提交转储成功！！！！");
		} catch (Exception ex) {
			dbm.rollbackTransaction();
			throw ex;
		} finally {
			dbm.close();
		}
	}	
	
	/**
	 * 将注销版本的全部记录转储到历史表，从原表中删除，并删除机构表中该版本的数据
	 * @param list Collection 存放VsMarkDto的集合
	 * @param flag String 表名
	 * @throws Exception
	 */
	public void datatransfinish(Collection list,String flag) throws Exception {
		DBManager dbm = new DBManager();
		BLVsMarkHisAction hb = new BLVsMarkHisAction();
		BLVsMarkAction bl = new BLVsMarkAction();
		BLVsUnUsedMarkAction ul = new BLVsUnUsedMarkAction();
		// codName holds the code of the last record processed and is read again after the loop.
		String codName = "";//用来存放版本代码
		String startNo = "";
		int length = 0;
		int j = 0;
		
		try {
			VsMarkDto d = new VsMarkDto();
			
			dbm.open("visaDataSource");
			dbm.beginTransaction();
			Iterator iterator = list.iterator();
			// Unlike datatrans, there is no 1001 cap here, so every element is transferred.
			length = list.size();	
	
			//特殊情况处理	
			for (j = 0; j<length; j++) {
				d =(VsMarkDto)iterator.next();
				
				VsMarkHisDto h = new VsMarkHisDto();
				
				h.setVisaPre(d.getVisaPre());
				h.setVisaSerialNo(d.getVisaSerialNo());
				h.setVisaCode(d.getVisaCode());
				h.setVisaName(d.getVisaName());
				h.setPressBatchNo(d.getPressBatchNo());
				h.setBusinessNo(d.getBusinessNo());
				h.setVisaAmount(d.getVisaAmount());
				h.setUseDate(d.getUseDate());
				h.setUserType(d.getUserType());
				h.setUserCode(d.getUserCode());
				h.setUserName(d.getUserName());
				h.setVisaStatus(d.getVisaStatus());
				h.setProvideTimes(d.getProvideTimes());
				h.setRecycleTimes(d.getRecycleTimes());
				h.setVerifiedCancelFlag(d.getVerifiedCancelFlag());
				h.setBeforeStatus(d.getBeforeStatus());
				h.setRemark("版本注销转储");
				h.setFlag(d.getFlag());
				
				
				hb.insert(dbm,h);
				 codName = d.getVisaCode();
				 startNo = d.getVisaSerialNo();
				if(flag.equals("VsMark")){
					bl.delete(dbm, startNo,codName);
				}else{
					ul.delete(dbm,startNo,codName);
				}
															
			}
			// The company delete uses the code from the last record only. If the collection is
			// empty, the loop does not run and this delete still executes with the initial value.
			BLVsCodeCompanyAction bc = new BLVsCodeCompanyAction();
			System.out.println("开始删除机构表中的数据　visacode = = "+codName);
			// Single quotes are doubled so that the value stays inside the SQL literal, e.g. A'B
			// becomes visacode = 'A''B'.
			bc.deleteByConditions(dbm,"visacode = '"+String.valueOf(codName).replace("'", "''")+"'");
			System.out.println("删除机构表中的数据结束！！！！");
			
			dbm.commitTransaction();
			System.out.println("本次提交转储成功！！！！");
		} catch (Exception ex) {
			dbm.rollbackTransaction();
			throw ex;
		} finally {
			dbm.close();
		}
	}	
	
	/**
	 * 删除机构表中指定版本的数据
	 * @param codname String 版本的代码
	 * @throws Exception
	 */
	public void deletecodecompany(String codname) throws Exception {
		DBManager dbm = new DBManager();
		
		
		try {
			dbm.open("visaDataSource");
			dbm.beginTransaction();
			
			BLVsCodeCompanyAction bc = new BLVsCodeCompanyAction();
			System.out.println("开始删除机构表中的数据　visacode = = "+codname);
			// String.valueOf turns a null code into the text "null", so the condition becomes
			// visacode = 'null' rather than throwing.
			bc.deleteByConditions(dbm,"visacode = '"+String.valueOf(codname).replace("'", "''")+"'");
			System.out.println("删除机构表中的数据结束！！！！");
			
			dbm.commitTransaction();
			System.out.println("本次提交转储成功！！！！");
		} catch (Exception ex) {
			dbm.rollbackTransaction();
			throw ex;
		} finally {
			dbm.close();
		}
	}	
}
