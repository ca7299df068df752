/*
 * Creates and maintains callback rows for visa marks through DBVsCallBackBase, each row keyed by
 * serial number, visa code and a logon sequence number. Inserts take the next logon from
 * reMaxLogon, which is the stored maximum plus one, and the earlier end date from ReUpperDate.
 * They reject a row whose use end date falls after that earlier date. insertBack finds an open
 * row, updates it by its logon, then adds a copy with the two company codes swapped and status
 * "2". checkDateUpdate scans status "0" rows in its own transaction, marks expired ones and moves
 * each related mark to status "12" through detailMark.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLConvertHelperAction;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsCallBackDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsCallBackBase;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * This class provide simple functionalities to access VsCallBackDto
 */
public class BLVsCallBackAction {
	private static Logger logger = Logger.getLogger(BLVsCallBackAction.class);

	/**
	 * Builds and inserts one callback row for every serial number from the provide record's start
	 * to its end, inclusive. Mark details come from the unused-mark table, company codes and
	 * operator from the provide record, and the use end date from the limit record.
	 */
	public void insert(DBManager dbManager, VsProvideDto vsprovideDto, VsLimitDto vslimitDto)
			throws UserException, Exception {

		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);

		VsCallBackDto vsCallBackDto = null;

		String visaCode = vsprovideDto.getVisaCode();
		String startSerialNo = vsprovideDto.getStartSerialNo();
		String endSerialNo = vsprovideDto.getEndSerialNo();
		String strComCode = "";
		BLVsCodeAction blVsCodeAction = new BLVsCodeAction();

		BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
		blVsCodeAction.findByPrimaryKey(dbManager, visaCode).getVisaNoLength();
		BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
		VsUnUsedMarkDto vsunusedmarkDto;
		// Each number is re-padded to the width in sysconst.VISALENGTH before lookup, so start
		// "0001" and end "0003" visit 1, 2 and 3 as padded serials.
		for (long i = Long.parseLong(startSerialNo); i <= Long.parseLong(endSerialNo); i++) {
			vsunusedmarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager, blConvertHelperAction.convertToVisaSerialNo(Integer
					.parseInt(AppConfig.get("sysconst.VISALENGTH")), Long.toString(i)), visaCode);
			// If the stored maximum logon for this mark is 2, maxLogon is 3; passing 2 to
			// ReUpperDate, which adds one, queries logon 3.
			int maxLogon=reMaxLogon(dbManager,vsunusedmarkDto.getVisaSerialNo(),vsunusedmarkDto.getVisaCode());
			DateTime date = ReUpperDate(dbManager, vsunusedmarkDto.getVisaSerialNo(), vsunusedmarkDto.getVisaCode(),maxLogon-1);
			vsCallBackDto = new VsCallBackDto();
			vsCallBackDto.setLogon(""+maxLogon);
			vsCallBackDto.setVisaPre(vsunusedmarkDto.getVisaPre());
			vsCallBackDto.setVisaSerialNo(vsunusedmarkDto.getVisaSerialNo());
			vsCallBackDto.setVisaCode(vsunusedmarkDto.getVisaCode());
			vsCallBackDto.setVisaName(vsunusedmarkDto.getVisaName());
			vsCallBackDto.setKeyinComcode(vsprovideDto.getProviderCode());
			vsCallBackDto.setKeyoutComcode(vsprovideDto.getAccepterCode());
			vsCallBackDto.setFromComcodeEndDate(date);
			vsCallBackDto.setUseEndDate(vslimitDto.getInputDate());
			vsCallBackDto.setOpUserCode(vsprovideDto.getOperatorCode());
			vsCallBackDto.setOpUserName("00000");
			vsCallBackDto.setOpUserDate(vsprovideDto.getOperateDate());
			vsCallBackDto.setRemark("");
			vsCallBackDto.setFlag("");
			vsCallBackDto.setVisaStatus("0");
			vsCallBackDto.setComcode(vsprovideDto.getAccepterCode());
			// The comparison runs only when an earlier end date exists and is non-empty. checkDate
			// is true only when the use end date is strictly later, so a date one day later throws
			// while the same day passes.
			if (vsCallBackDto.getFromComcodeEndDate() != null && !vsCallBackDto.getFromComcodeEndDate().isEmpty() && checkDate(vsCallBackDto.getUseEndDate().toString(), vsCallBackDto.getFromComcodeEndDate().toString())
			) {
				throw new Exception("回销截至日期" + vsCallBackDto.getUseEndDate().toString() + "大于或等于上级规定的回销截至日期" + vsCallBackDto.getFromComcodeEndDate().toString()+",请重新回销截至日期");
			}
			// Rows are inserted one by one inside the loop, so a failure on a later serial leaves
			// the earlier inserts to the caller's transaction.
			dbVsCallBackBase.insert(vsCallBackDto);
		}
	}

	/**
	 * Handles a single caller-built row: it fills in the next logon and the earlier end date,
	 * blanks remark and flag, and then applies the same date rule as insert. The passed DTO is
	 * modified in place and then inserted; the caller must set the use end date, because it is
	 * read whenever an earlier end date exists.
	 */
	public void insertFP(DBManager dbManager, VsCallBackDto vsCallBackDto) throws UserException,
			Exception {

		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);



		String strComCode = "";
		BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
		
		BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
		
		BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
		int maxLogon=reMaxLogon(dbManager,vsCallBackDto.getVisaSerialNo(),vsCallBackDto.getVisaCode());
		DateTime date = ReUpperDate(dbManager, vsCallBackDto.getVisaSerialNo(), vsCallBackDto.getVisaCode(),maxLogon-1);

		vsCallBackDto.setLogon(""+maxLogon);
		vsCallBackDto.setFromComcodeEndDate(date);
		vsCallBackDto.setRemark("");
		vsCallBackDto.setFlag("");

		if (vsCallBackDto.getFromComcodeEndDate() != null && !vsCallBackDto.getFromComcodeEndDate().isEmpty() && checkDate(vsCallBackDto.getUseEndDate().toString(), vsCallBackDto.getFromComcodeEndDate().toString())
		) {
			throw new Exception("回销截至日期" + vsCallBackDto.getUseEndDate().toString() + "大于或等于上级规定的回销截至日期" + vsCallBackDto.getFromComcodeEndDate().toString()+",请重新回销截至日期");
		}
		dbVsCallBackBase.insert(vsCallBackDto);
		
			

	}

	/**
	 * Reverses an existing callback: the match needs keyin equal to the mark's user code, keyout
	 * equal to keyInComcode, and any status but "2". Only the first row of the result is used.
	 */
	public void insertBack(DBManager dbManager, VsUnUsedMarkDto vsUnUsedMarkDto, String keyInComcode) throws Exception {

		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);

		VsCallBackDto vsCallBackDto = null;

		// Every value goes through escapeSql, which doubles single quotes before it is placed
		// inside the quoted literals.
		String conditions = "visaSerialNo= '" + escapeSql(vsUnUsedMarkDto.getVisaSerialNo()) + "' and visaCode='"
				+ escapeSql(vsUnUsedMarkDto.getVisaCode()) + "' and keyincomcode ='" + escapeSql(vsUnUsedMarkDto.getUserCode())
				+ "' and keyoutcomcode='" + escapeSql(keyInComcode) + "' and visastatus <> '2' ";
		Collection resultList = dbVsCallBackBase.findByConditions(conditions);
		Iterator itMarkInputDto = resultList.iterator();
		// If no row matches, an exception naming the mark is thrown.
		if (resultList.size() > 0) {
			vsCallBackDto = new VsCallBackDto();
			vsCallBackDto = (VsCallBackDto) itMarkInputDto.next();
		} else {
			throw new Exception("未找到单证" + vsUnUsedMarkDto.getVisaCode() + "-" + vsUnUsedMarkDto.getVisaSerialNo() + "可回收的回销记录");
		}
		
		// The found row's logon identifies what updateVsCallBack changes, and this happens before
		// the new row's fields are recomputed.
		dbVsCallBackBase.updateVsCallBack(
				Integer.parseInt(vsCallBackDto.getLogon()), 
				vsUnUsedMarkDto.getVisaSerialNo(), 
				vsUnUsedMarkDto.getVisaCode());	
		
		// Both dates are read with the found logon L; ReUpperDate and ReUpperFromDate add one, so
		// the lookups use L+1.
		vsCallBackDto.setFromComcodeEndDate(ReUpperDate(
				dbManager,
				vsCallBackDto.getVisaSerialNo(), 
				vsCallBackDto.getVisaCode(),Integer.parseInt(vsCallBackDto.getLogon())));
		vsCallBackDto.setUseEndDate(ReUpperFromDate(
				dbManager, 
				vsCallBackDto.getVisaSerialNo(),
				vsCallBackDto.getVisaCode(),
				Integer.parseInt(vsCallBackDto.getLogon())
				));
		// Read after the update, this gives the current stored maximum plus one as the new row's
		// logon.
		vsCallBackDto.setLogon(""+reMaxLogon(dbManager,vsCallBackDto.getVisaSerialNo(),vsCallBackDto.getVisaCode()));
		
		
		// 交换收发机构，以状态2增加回销记录
		String KeyinComcode = vsCallBackDto.getKeyoutComcode();
		String KeyoutComcode = vsCallBackDto.getKeyinComcode();
		vsCallBackDto.setKeyinComcode(KeyinComcode);
		vsCallBackDto.setKeyoutComcode(KeyoutComcode);
		vsCallBackDto.setVisaStatus("2");
		// The new comcode is the new keyout, which is the found row's original keyin.
		vsCallBackDto.setComcode(KeyoutComcode);
		dbVsCallBackBase.insert(vsCallBackDto);

	}
	/**
	 * Returns the stored maximum logon for the mark plus one, the number a newly inserted row
	 * should take.
	 */
	public int reMaxLogon(DBManager dbManager, String visaSerialNo,String visaCode) throws Exception {
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);   
	    return dbVsCallBackBase.reMaxLogon(visaSerialNo,visaCode)+1;	 
	}
	/**
	 * Adds one to the number it is given before querying; insert passes maxLogon-1 so the query
	 * lands on maxLogon.
	 */
	public DateTime ReUpperDate(DBManager dbManager, String visaSerialNo,String visaCode,int maxLogon) throws Exception {
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		DateTime date=dbVsCallBackBase.ReUpperDate(visaSerialNo,visaCode,maxLogon+1);
	     return date;
	}
	
	/**
	 * Uses the same plus-one offset as ReUpperDate; insertBack relies on it to read the dates that
	 * follow the found row's logon.
	 */
	public DateTime ReUpperFromDate(DBManager dbManager, String visaSerialNo,String visaCode,int maxLogon) throws Exception {
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		DateTime date=dbVsCallBackBase.ReUpperFromDate(visaSerialNo,visaCode,maxLogon+1);
	     return date;
	}
	/**
	 * True when at least one callback row for the mark has status "0" or "3"; checkNumber uses
	 * this as its stop test.
	 */
	public boolean check(DBManager dbManager, String visaSerialNo ,String visaCode) throws Exception {

		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		boolean flag = false;
		String sql = "visaSerialNo = '" + escapeSql(visaSerialNo) + "' and visaCode = '" + escapeSql(visaCode) + "' and visastatus in ('0','3')";
		Collection resultList = dbVsCallBackBase.findByConditions(sql);
		if (resultList.size() > 0) {
			flag = true;
		}

		return flag;
	}
	
	/**
	 * Same lookup as check, but matches only rows with status "4".
	 */
	public boolean checkFull(DBManager dbManager, String visaSerialNo ,String visaCode) throws Exception {

		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		boolean flag = false;
		String sql = "visaSerialNo = '" + escapeSql(visaSerialNo) + "' and visaCode = '" + escapeSql(visaCode) + "' and visastatus in ('4') ";
		Collection resultList = dbVsCallBackBase.findByConditions(sql);
		if (resultList.size() > 0) {
			flag = true;
		}

		return flag;
	}

	public void updateUsedVsCallBack(DBManager dbManager, String visaSerialNo, String visaCode) throws Exception {
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		
		dbVsCallBackBase.updateUsedVsCallBack(visaSerialNo, visaCode);
	}

	public Collection findByConditions(DBManager dbManager, String condition) throws Exception {
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		return dbVsCallBackBase.findByConditions(condition);
	}

	/**
	 * 更新单证回销信息
	 */
	public void update(DBManager dbManager, VsCallBackDto vsCallBackDto) throws Exception {
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		dbVsCallBackBase.update(vsCallBackDto);
	}

	/**
	 * 判断回销有效日期，状态是否需要更新
	 */
	public void checkDateUpdate() throws Exception {
		// Uses its own connection on the VISA_JNDI source: all updates commit together after the
		// loop, any exception rolls back and is rethrown, and the connection is always closed.
		DBManager dbManager = new DBManager();
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		VsCallBackDto vscallbackdto = new VsCallBackDto();
		try {
			dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
			dbManager.beginTransaction();
			// The order by clause travels inside the condition string, so rows are handled by
			// logon, then serial, then code.
			String sql = " 1=1 and visastatus = '0' order by logon, visaserialno,visacode";
			Collection resultList = dbVsCallBackBase.findByConditions(sql);
			Iterator itvscallback = resultList.iterator();

			while (itvscallback.hasNext()) {
				vscallbackdto = (VsCallBackDto) itvscallback.next();
				// The use end date must be a yyyy-MM-dd string, otherwise checkOperateDate fails
				// to parse it and the whole batch rolls back.
				String userdate =vscallbackdto.getUseEndDate().toString();
				if (checkOperateDate(userdate)) {
					// updateDetai receives only the logon, serial and code, not this DTO.
					vscallbackdto.setVisaStatus("3");
					
					dbVsCallBackBase.updateDetai(vscallbackdto.getLogon(), vscallbackdto.getVisaSerialNo(), vscallbackdto.getVisaCode());
					detailMark(dbManager, vscallbackdto.getVisaSerialNo(), vscallbackdto.getVisaCode());
				}
			}
			dbManager.commitTransaction();
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Opens, commits and closes its own connection, so the returned collection is built before the
	 * connection closes.
	 */
	public Collection findByConditions(String condition) throws Exception {
		DBManager dbManager = new DBManager();
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);

		try {
			dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
			dbManager.beginTransaction();
			Collection resultList = dbVsCallBackBase.findByConditions(condition);
			dbManager.commitTransaction();
			return resultList;
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
	}
	/**
	 * Parses a yyyy-MM-dd string to midnight of that day and returns false only when that moment
	 * is after the current time. A date equal to today is therefore already treated as due.
	 */
	public boolean checkOperateDate(String operateDate) throws Exception {
		
		boolean returnFlag = false;

		Date date = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		if (sdf.parse(operateDate).after(date)) { // operateDate > currentDate

			returnFlag = false;

		} else {

			returnFlag = true;

		}
		return returnFlag;
	}

	/**
	 * True only when userdate is strictly after fromdate; equal dates give false. Both strings
	 * must be yyyy-MM-dd or a ParseException is thrown.
	 */
	public boolean checkDate(String userdate, String fromdate) throws Exception {
		boolean flag = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (sdf.parse(userdate).after(sdf.parse(fromdate))) {// userdate > fromdate
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 查看单证的状态
	 */
	public String reMarkStatus(DBManager dbManager,String visaSerialNo,String visaCode) throws Exception
	{
		// The status comes from the mark table when a mark row exists, and otherwise from the
		// unused-mark table. If neither row exists, reading the unused mark fails on null.
		String visastuts = null;
		BLVsMarkAction blvsmark = new BLVsMarkAction();
		BLVsUnUsedMarkAction blvsunusedmark = new BLVsUnUsedMarkAction();
		VsMarkDto vsmarkdto =blvsmark.findByPrimaryKey(dbManager,visaSerialNo,visaCode);
		VsUnUsedMarkDto vsunnsedmark = blvsunusedmark.findByPrimaryKey(dbManager,visaSerialNo,visaCode);
		if (vsmarkdto != null)
		{
			visastuts = vsmarkdto.getVisaStatus();
		}else{
			visastuts = vsunnsedmark.getVisaStatus();
		}
		
		return visastuts;
	}
	
	/**
	 * 查看单证的状态并修改本单证的状态
	 */
	public void detailMark(DBManager dbManager,String visaSerialNo,String visaCode) throws Exception {
		
		// If the mark is in the mark table and its prefix is not "TJ0012", it is copied into the
		// unused-mark table with status "12" and then deleted from the mark table. With that
		// prefix it is updated in place only when it has no business number. Otherwise the
		// unused-mark row itself is set to "12".
		BLVsMarkAction blvsmark = new BLVsMarkAction();
		BLVsUnUsedMarkAction blvsunusedmark = new BLVsUnUsedMarkAction();
		VsMarkDto vsmarkdto  =blvsmark.findByPrimaryKey(dbManager,visaSerialNo,visaCode);
		VsUnUsedMarkDto vsunnsedmark = blvsunusedmark.findByPrimaryKey(dbManager,visaSerialNo,visaCode);
		BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
		int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
			if (vsmarkdto!=null) {
				// 回销时修改状态
				if(!"TJ0012".equals(vsmarkdto.getVisaPre()))
				{	
					VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
					vsUnUsedMarkDto = blConvertHelperAction.convertToVsUnUsedMarkDto(vsmarkdto);
					vsUnUsedMarkDto.setVisaStatus("12");
					// The insert comes before the delete, so within the caller's transaction the
					// mark is never missing from both tables.
					blvsunusedmark.insert(dbManager, vsUnUsedMarkDto);
					// The delete key re-pads the serial to sysconst.VISALENGTH, matching how
					// insert pads serials.
					blvsmark.delete(dbManager,blConvertHelperAction.convertToVisaSerialNo(visaNoLength,vsUnUsedMarkDto.getVisaSerialNo()),vsUnUsedMarkDto.getVisaCode());
				   }
				else{
						// 未关联业务号时才修改状态
						if(null==vsmarkdto.getBusinessNo() || "".equals(vsmarkdto.getBusinessNo())){
								vsmarkdto.setVisaStatus("12");
								blvsmark.update(dbManager, vsmarkdto);
						}
					}
			}else{
				vsunnsedmark.setVisaStatus("12");
				blvsunusedmark.update(dbManager, vsunnsedmark);
			}
		
	}

	/**
	 * 根据条件更新单证状态
	 */
 	public void updateStatus(DBManager dbManager,String logon,String visaSerialNo,String visaCode,String visaStatus) throws Exception{
		// Passes the logon, serial, code and new status to DBVsCallBackBase.updateStatus
		// unchanged.
		DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
		dbVsCallBackBase.updateStatus(logon, visaSerialNo, visaCode ,visaStatus);
	}
   
 	
 	/**
 	 * Returns true as soon as any serial in any input range already has a callback row with status
 	 * "0" or "3", and false after checking them all. It uses its own connection, which is always
 	 * closed.
 	 */
 	public boolean checkNumber(Collection MarkInputDtoList) throws Exception 
	{
	 	DBManager dbManager = new DBManager();
	 	DBVsCallBackBase dbVsCallBackBase = new DBVsCallBackBase(dbManager);
	 	VsCallBackDto vsCallBackDto = new VsCallBackDto();
		MarkInputDto markInputDto = new MarkInputDto();
		BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
		BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
		VsUnUsedMarkDto vsUnUsedMarkDto;
		Iterator itMarkInputDto;
		int visaNoLength;
		long i = 0;
		boolean flag = false;
		try
		{
			dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
			itMarkInputDto = MarkInputDtoList.iterator();
			while (!flag && itMarkInputDto.hasNext())
			{
				markInputDto = (MarkInputDto) itMarkInputDto.next();
				// The padding width is the length of the start string, so a start of "000120"
				// gives width 6 for every serial in that range.
				visaNoLength = markInputDto.getStartSerialNo().length();
				for (i = Long.parseLong(markInputDto.getStartSerialNo());
						i <= Long.parseLong(markInputDto.getEndSerialNo()); i++)
				{
					vsUnUsedMarkDto = new VsUnUsedMarkDto();
					vsUnUsedMarkDto = blVsUnUsedMarkAction.findByPrimaryKey(dbManager,
							blConvertHelperAction.convertToVisaSerialNo(visaNoLength, Long
									.toString(i)), markInputDto.getVisaCode());
					flag = check(dbManager,vsUnUsedMarkDto.getVisaSerialNo(),vsUnUsedMarkDto.getVisaCode());
					if(flag)
					{
						// The break leaves the range loop, and the !flag test in the outer while
						// stops the remaining ranges.
						break;
					}					
				}
				
			}
			dbManager.commitTransaction();
			return flag;
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
 	}

	/**
	 * Escapes single quotes for use inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// String.valueOf turns null into "null", and each single quote is doubled, so O'K becomes
		// O''K.
		return String.valueOf(value).replace("'", "''");
	}
}
