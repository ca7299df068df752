/*
 * Runs single and batch stamp operations on VsMark rows: a validity check, use, annulment,
 * write-off, and batch use over a serial range. The single-stamp methods load the mark by serial
 * number and visa code, check its status and holder against the caller's user code or the company
 * code read from the caller's PrpDuser record, update the mark, then insert one VsExhaust log row
 * whose ID comes from createID. Batch use first counts matching rows with an SQL condition and
 * refuses the whole range on any mismatch. It then writes one log row for the range and updates
 * each mark and any existing call-back record. All database helpers are built on the DBManager
 * passed in.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.function.insutil.bl.action.domain.BLPrpDuserAction;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCallBackAction;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsCode;
import com.sylarix.visa.resource.dtofactory.domain.DBVsExhaust;
import com.sylarix.visa.resource.dtofactory.domain.DBVsMark;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BLInterfaceVsMarkAction {
	public BLInterfaceVsMarkAction() {
	}

	/**
	 * Returns true only if the code row is not disabled, the mark exists, its holder is the caller
	 * or the caller's company, and its status is "03"; it reads but never writes. The caller's
	 * PrpDuser record is read first because its company code also counts as a valid holder.
	 */
	public boolean checkVisaCodeValid(DBManager dbManager, String VisaCode,String VisaSerialNo,String UserCode) throws Exception{
		   DBVsMark dbVsMark = new DBVsMark(dbManager);
		   DBPrpDuser dbPrpDuser =new DBPrpDuser(dbManager);
		   String upperComCode=dbPrpDuser.findByPrimaryKey(UserCode).getComCode();
		   //单证代码校验
		   DBVsCode dBVsCode = new DBVsCode(dbManager);
		   VsCodeDto vsCodeDto = new VsCodeDto();
		   vsCodeDto = dBVsCode.findByPrimaryKey(VisaCode);
		   // A code with no VsCode row passes here; only an existing code whose ValidStatus is not
		   // "1" fails.
		   if (vsCodeDto != null && !(vsCodeDto.getValidStatus().equals("1")))
		   	    return false;
		   
		   VsMarkDto vsMarkDto = new VsMarkDto();
		   vsMarkDto = dbVsMark.findByPrimaryKey(VisaSerialNo,VisaCode);
		   if (vsMarkDto == null)
			   return false;
		   
		   // Example: caller U1 of company C1 passes if the holder is U1 or C1 and the status is
		   // "03"; a holder of C2, or status "04", returns false.
		   if (!(vsMarkDto.getUserCode().equals(UserCode)||vsMarkDto.getUserCode().equals(upperComCode))||!(vsMarkDto.getVisaStatus().equals("03")))
			   return false;
		   
		   return true;
	}

	
	/**
	 * Applies the same existence, status and holder checks as checkVisaCodeValid, in that order,
	 * but throws a UserException naming the failure. It then marks the stamp "04" against
	 * BusinessNo and the caller and logs one exhaust row with operate status "06".
	 */
	public void doUsed(DBManager dbManager,String VisaCode,String VisaSerialNo,String BusinessNo,String UserCode,String UserName) throws Exception{
		DBVsMark dbVsMark = new DBVsMark(dbManager);
		DBPrpDuser dbPrpDuser =new DBPrpDuser(dbManager);
		DBVsExhaust dbVsExhaust = new DBVsExhaust(dbManager);
		VsCodeDto vsCodeDto = new VsCodeDto();
		String upperComCode=dbPrpDuser.findByPrimaryKey(UserCode).getComCode();
		VsMarkDto vsMarkDto = new VsMarkDto();
		vsMarkDto = dbVsMark.findByPrimaryKey(VisaSerialNo,VisaCode);
		if (vsMarkDto == null)
			throw new UserException  (-98, -1200, "BLInterfaceVsMarkAction", "数据库中没有该单证！");
		if (!(vsMarkDto.getVisaStatus().equals("03")))
			throw new UserException  (-98, -1200, "BLInterfaceVsMarkAction", "该单证的状态不可使用！");
		if (!(vsMarkDto.getUserCode().equals(UserCode)||vsMarkDto.getUserCode().equals(upperComCode)))
			throw new UserException  (-98, -1200, "BLInterfaceVsMarkAction", "您没有权限使用该单证");
		
		DBVsCode dbVsCode = new DBVsCode(dbManager);
		// The code row supplies VisaKind for the log row below.
		vsCodeDto =dbVsCode.findByPrimaryKey(vsMarkDto.getVisaCode());

// 更新印花表中相应的状态
		vsMarkDto.setVisaStatus("04");
		vsMarkDto.setBusinessNo(BusinessNo);
		vsMarkDto.setUserType("1");//印花使用者类型变为机构(员工)
		// From here the holder is the caller, so the log row below copies the caller as its user.
		vsMarkDto.setUserCode(UserCode);
		vsMarkDto.setUserName(UserName);
		// The use date keeps only the first ten characters of the current DateTime's string form.
		vsMarkDto.setUseDate(new DateTime(DateTime.current().toString().substring(0,10)));
		dbVsMark.update(vsMarkDto);
//更新印花使用表		
		VsExhaustDto vsExhaustDto = new VsExhaustDto();
		String usertype = "";
		usertype = vsMarkDto.getUserType();
		// "Exhaust" matches none of createID's named types, so the ID gets prefix "E" plus the
		// caller's company code and the current millisecond count.
		vsExhaustDto.setExhaustID(createID("Exhaust",upperComCode));
		vsExhaustDto.setOperateStatus("06");
		vsExhaustDto.setVisaCode(VisaCode);
		vsExhaustDto.setVisaName(vsMarkDto.getVisaName());
		vsExhaustDto.setVisaKind(vsCodeDto.getVisaKind());
		vsExhaustDto.setStartSerialNo(VisaSerialNo);
		vsExhaustDto.setEndSerialNo(VisaSerialNo);
		vsExhaustDto.setQuantity(1);
		vsExhaustDto.setUserType(vsMarkDto.getUserType());
		vsExhaustDto.setUserCode(vsMarkDto.getUserCode());
		vsExhaustDto.setUserName(vsMarkDto.getUserName());
		// User type "1" resolves the log's company through the holder's user record; any other
		// type uses the holder code itself as the company.
		if(usertype.equals("1")){
			vsExhaustDto.setComCode(new BLPrpDuserAction().findByPrimaryKey(dbManager,vsMarkDto.getUserCode()).getComCode());
		}else{
			vsExhaustDto.setComCode(vsMarkDto.getUserCode());
		}
		vsExhaustDto.setOperatorCode(UserCode);
		vsExhaustDto.setInputDate(new DateTime(DateTime.current().toString().substring(0,10)));
		// Input time is stored with the same truncated value as input date.
		vsExhaustDto.setInputTime(new DateTime(DateTime.current().toString().substring(0,10)));
		dbVsExhaust.insert(vsExhaustDto);
	
	}

	/**
	 * Uses a whole serial range in one call. It validates every stamp in the range up front,
	 * inserts one exhaust row using the ExhaustID from the input and the operate status from
	 * config, then updates each mark to "04" and refreshes its call-back record if one exists.
	 */
	public void doUsedBatch(DBManager dbManager, MarkInputDto markInputDto) throws Exception {
		DBVsMark dbVsMark = new DBVsMark(dbManager);
		DBPrpDuser dbPrpDuser =new DBPrpDuser(dbManager);
		DBVsExhaust dbVsExhaust = new DBVsExhaust(dbManager);
		BLConvertHelperAction blConvertHelperAction = new BLConvertHelperAction();
		BLVsCallBackAction blVsCallBackAction = new BLVsCallBackAction();

		//所给的印花信息为批量信息
		//将VsMarkDto中的信息取出并填入VsExhaustDto 并记录再更新至数据库中
		//通过StartSerialNo和EndSerialNo来得到EndSerialNo-StartSerialNo+1个记录
		//将StartSerialNo 通过循环进行自增 并找到VsMarkDto相对应的值
		//更新至数据库中
		int serialCount = 0,realCount = 0;
		// The configured serial length drives the conversion of both range bounds and of each
		// serial in the loop, so the BETWEEN bounds and the looked-up keys are built the same way.
		int visaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
		String operatorStatus = AppConfig.get("sysconst.OPERATETYPE.USED");
		StringBuilder sb = new StringBuilder();
		String visaCode = markInputDto.getVisaCode();
		String businessNo	= markInputDto.getBusinessNo();
		String startSerialNo = blConvertHelperAction.convertToVisaSerialNo(visaNoLength, markInputDto.getStartSerialNo());
		String endSerialNo = blConvertHelperAction.convertToVisaSerialNo(visaNoLength, markInputDto.getEndSerialNo());
		String userCode = markInputDto.getUserCode();
		String userName = markInputDto.getUserName();
		// For user type "1" the company comes from the user's PrpDuser record; otherwise the user
		// code is itself the company.
		String comCode = "1".equals(markInputDto.getUserType()) ? new BLPrpDuserAction().findByPrimaryKey(dbManager,userCode).getComCode() : userCode;
		String userType = markInputDto.getUserType();
		String exhaustID = markInputDto.getExhaustID();
		String visaName = markInputDto.getVisaName();
		String visaKind = markInputDto.getVisaKind();
		String operateExplain = markInputDto.getOperateExplain();
		String approverCode = markInputDto.getApproverCode();
		String approverName = markInputDto.getApproverName();
		String handlerCode = markInputDto.getHandlerCode();
		String handlerName = markInputDto.getHandlerName();
		String operatorCode = markInputDto.getOperatorCode();
		int quantity = markInputDto.getQuantity();

		
		// Each value passes through escapeSql, so an embedded quote is doubled and stays inside
		// its literal. Matching rows must share code, user type and holder, fall in the serial
		// range, have no Flag or a Flag whose first character isn't "1", and have status "03".
		sb.append(" 1=1")
			.append(" AND VisaCode='").append(escapeSql(visaCode)).append("'")
			.append(" AND UserType='").append(escapeSql(userType)).append("'")
			.append(" AND UserCode='").append(escapeSql(userCode)).append("'")
			.append(" AND VisaSerialNo Between '").append(escapeSql(startSerialNo)).append("'")
			.append(" AND '").append(escapeSql(endSerialNo)).append("'")
			.append(" AND (substr(Flag,1,1)!='1' OR Flag is null)")
			.append(" AND VisaStatus in ('03')");
		String condition = sb.toString();
		// Example: bounds 00000101 and 00000105 give 105 - 101 + 1 = 5 expected stamps. If one of
		// them is already "04" or held by another user, getCount returns 4 and the check below
		// throws before anything is written. Non-numeric serials make parseLong throw
		// NumberFormatException.
		serialCount = (int) (Long.parseLong(endSerialNo)-Long.parseLong(startSerialNo)+1);
		realCount = dbVsMark.getCount(condition);
		//检查申请入库的信息与实际信息是否相符合 serialCount为申请数 realCount为实际数
		if(realCount != serialCount){
			throw new UserException(-98, -1200, "BLInterfaceVsMarkAction", "单证校验不通过，请查实流水号的状态及使用人");
		}
//vsExhaustDto
		VsExhaustDto vsExhaustDto = new VsExhaustDto();
		vsExhaustDto.setExhaustID(exhaustID);
		vsExhaustDto.setOperateStatus(operatorStatus);
		vsExhaustDto.setVisaCode(visaCode);
		vsExhaustDto.setVisaName(visaName);
		vsExhaustDto.setVisaKind(visaKind);
		vsExhaustDto.setStartSerialNo(startSerialNo);
		vsExhaustDto.setEndSerialNo(endSerialNo);
		// Quantity comes from the input as given, not from serialCount.
		vsExhaustDto.setQuantity(quantity);
		vsExhaustDto.setUserType(userType);
		vsExhaustDto.setUserCode(userCode);
		vsExhaustDto.setUserName(userName);
		if("1".equals(userType))
			vsExhaustDto.setComCode(comCode);
		else
			vsExhaustDto.setComCode(userCode);
		vsExhaustDto.setOperateExplain(operateExplain);
		vsExhaustDto.setApproverCode(approverCode);
		vsExhaustDto.setApproverName(approverName);
		vsExhaustDto.setHandlerCode(handlerCode);
		vsExhaustDto.setHandlerName(handlerName);
		vsExhaustDto.setOperatorCode(operatorCode);
		vsExhaustDto.setInputDate(new DateTime(DateTime.current().toString().substring(0,10)));
		vsExhaustDto.setInputTime(new DateTime(DateTime.current().toString().substring(0,10)));
//更新使用表
		dbVsExhaust.insert(vsExhaustDto);
//VsMarkDto
		for(long i = Long.parseLong(startSerialNo);i<=Long.parseLong(endSerialNo);i++){
			VsMarkDto vsMarkDto = new VsMarkDto();
			String strSerialNo = Long.toString(i);
			strSerialNo = blConvertHelperAction.convertToVisaSerialNo(visaNoLength, strSerialNo);
			vsMarkDto = dbVsMark.findByPrimaryKey(strSerialNo,visaCode);
			
			vsMarkDto.setVisaStatus("04");
			vsMarkDto.setBusinessNo(businessNo);
			vsMarkDto.setUserType(userType);
			vsMarkDto.setUserCode(userCode);
			vsMarkDto.setUserName(userName);
			vsMarkDto.setUseDate(new DateTime(DateTime.current().toString().substring(0,10)));

			dbVsMark.update(vsMarkDto);
			
			//如果已经在回销表里有数据,则需要更新回销表
			if(blVsCallBackAction.check(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode())){
				blVsCallBackAction.updateUsedVsCallBack(dbManager, vsMarkDto.getVisaSerialNo(), vsMarkDto.getVisaCode());
			}
		}
		
	}
	
	//转义SQL字符串中的单引号
	private String escapeSql(String value) {
		// Example: O'Brien becomes O''Brien; a null value stays null, which StringBuilder.append
		// writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	* 单证的作废接口 将状态改为06 并在使用表中相应的保留使用人信息
	* @param VisaCode 单证代码
	* @param VisaSerialNo 单证流水号
	* @param UserCode 用户代码
	* @param UserName 用户名
	* 
	 * @throws Exception 
	 */
	public void doAnnul(DBManager dbManager,String VisaCode,String VisaSerialNo,String UserCode,String UserName) throws Exception{
	 	
		// Unlike use, annulment doesn't require status "03". The holder check depends on the
		// mark's current user type; both branches set status "06" and log operate status "08" with
		// quantity 1.
		DBVsMark dbVsMark = new DBVsMark(dbManager);
		DBPrpDuser dbPrpDuser =new DBPrpDuser(dbManager);
		DBVsExhaust dbVsExhaust = new DBVsExhaust(dbManager);
		String upperComCode=dbPrpDuser.findByPrimaryKey(UserCode).getComCode();
		VsCodeDto vsCodeDto = new VsCodeDto();
		VsMarkDto vsMarkDto = new VsMarkDto();
		vsMarkDto = dbVsMark.findByPrimaryKey(VisaSerialNo,VisaCode);
		if (vsMarkDto == null)
			throw new UserException  (-98, -1200, "BLInterfaceVsMarkAction", "数据库中没有该单证");
		// For type "1" the holder is looked up as a user. The caller may annul if the holder's
		// company equals the caller's company or the holder code equals that company; the mark
		// keeps its holder and the log row records that holder.
		if ("1".equals(vsMarkDto.getUserType())){
			String usedComCode = dbPrpDuser.findByPrimaryKey(vsMarkDto.getUserCode()).getComCode();
			if (!(usedComCode.equals(upperComCode)||vsMarkDto.getUserCode().equals(upperComCode)))
				throw new UserException  (-98, -1200, "BLInterfaceVsMarkAction", "您无权作废该单证！");
			DBVsCode dbVsCode = new DBVsCode(dbManager);
			vsCodeDto =dbVsCode.findByPrimaryKey(vsMarkDto.getVisaCode());
	// 更新印花表中相应的状态
			vsMarkDto.setVisaStatus("06");
			dbVsMark.update(vsMarkDto);
	//更新印花使用表		
			VsExhaustDto vsExhaustDto = new VsExhaustDto();
			vsExhaustDto.setExhaustID(createID("Exhaust",upperComCode));
			vsExhaustDto.setOperateStatus("08");
			vsExhaustDto.setVisaCode(VisaCode);
			vsExhaustDto.setVisaName(vsMarkDto.getVisaName());
			vsExhaustDto.setVisaKind(vsCodeDto.getVisaKind());
			vsExhaustDto.setStartSerialNo(VisaSerialNo);
			vsExhaustDto.setEndSerialNo(VisaSerialNo);
			vsExhaustDto.setQuantity(1);
			vsExhaustDto.setUserType("1");
			vsExhaustDto.setUserCode(vsMarkDto.getUserCode());
			vsExhaustDto.setUserName(vsMarkDto.getUserName());
			vsExhaustDto.setOperatorCode(UserCode);
			vsExhaustDto.setInputDate(new DateTime(DateTime.current().toString().substring(0,10)));
			vsExhaustDto.setInputTime(new DateTime(DateTime.current().toString().substring(0,10)));
			dbVsExhaust.insert(vsExhaustDto);
		}else{
			// For other types the holder must be the caller or the caller's company. The mark is
			// handed over to the caller as type "1" before the log row, which records the caller.
			if (!(vsMarkDto.getUserCode().equals(UserCode)||vsMarkDto.getUserCode().equals(upperComCode)))
				throw new UserException  (-98, -1200, "BLInterfaceVsMarkAction", "您无权作废该单证！");
			DBVsCode dbVsCode = new DBVsCode(dbManager);
			vsCodeDto =dbVsCode.findByPrimaryKey(vsMarkDto.getVisaCode());
	// 更新印花表中相应的状态
			vsMarkDto.setVisaStatus("06");
			vsMarkDto.setUserType("1");
			vsMarkDto.setUserCode(UserCode);
			vsMarkDto.setUserName(UserName);
			dbVsMark.update(vsMarkDto);
	//更新印花使用表		
			VsExhaustDto vsExhaustDto = new VsExhaustDto();
			vsExhaustDto.setExhaustID(createID("Exhaust",upperComCode));
			vsExhaustDto.setOperateStatus("08");
			vsExhaustDto.setVisaCode(VisaCode);
			vsExhaustDto.setVisaName(vsMarkDto.getVisaName());
			vsExhaustDto.setVisaKind(vsCodeDto.getVisaKind());
			vsExhaustDto.setStartSerialNo(VisaSerialNo);
			vsExhaustDto.setEndSerialNo(VisaSerialNo);
			vsExhaustDto.setQuantity(1);
			vsExhaustDto.setUserType("1");
			vsExhaustDto.setUserCode(UserCode);
			vsExhaustDto.setUserName(UserName);
			vsExhaustDto.setOperatorCode(UserCode);
			vsExhaustDto.setInputDate(new DateTime(DateTime.current().toString().substring(0,10)));
			vsExhaustDto.setInputTime(new DateTime(DateTime.current().toString().substring(0,10)));
			dbVsExhaust.insert(vsExhaustDto);
		}
	
	 }
	 
	 /**
	  * Writes off a stamp with no status or holder check; only existence is enforced. The mark
	  * becomes status "11", held by the resolved user as type "1", and a log row with operate
	  * status "10" is inserted.
	  */
	 public void doWriteOff(DBManager dbManager,String VisaCode,String VisaSerialNo,String UserCode,String UserName) throws Exception{
		 DBVsMark dbVsMark = new DBVsMark(dbManager);
		 DBPrpDuser dbPrpDuser =new DBPrpDuser(dbManager);
		 DBVsExhaust dbVsExhaust = new DBVsExhaust(dbManager);
		 VsCodeDto vsCodeDto = new VsCodeDto();
		 VsMarkDto vsMarkDto = new VsMarkDto();
		 vsMarkDto = dbVsMark.findByPrimaryKey(VisaSerialNo,VisaCode);
		 if (vsMarkDto == null)
			 throw new UserException  (-98, -1200, "BLInterfaceVsMarkAction", "数据库中没有该单证");
		 // When both code and name are empty, the current holder is kept; both arguments must be
		 // non-null since equals is called on them.
		 if((UserCode.equals(""))&&(UserName.equals(""))){
			 UserCode = vsMarkDto.getUserCode();
			 UserName = vsMarkDto.getUserName();
		 }
		 // The company code only prefixes the log ID. A non-"1" holder writing off its own stamp
		 // uses its code directly, while any other case reads the user's PrpDuser record.
		 String upperComCode=(UserCode.equals(vsMarkDto.getUserCode())&&!"1".equals(vsMarkDto.getUserType()))?UserCode:dbPrpDuser.findByPrimaryKey(UserCode).getComCode();

		 DBVsCode dbVsCode = new DBVsCode(dbManager);
		 vsCodeDto =dbVsCode.findByPrimaryKey(vsMarkDto.getVisaCode());
// 更新印花表中相应的状态
		 vsMarkDto.setVisaStatus("11");//核销状态
		 vsMarkDto.setUserType("1");//操作人类型改为机构

		 vsMarkDto.setUserCode(UserCode);
		 vsMarkDto.setUserName(UserName);
		 dbVsMark.update(vsMarkDto);
//更新印花使用表		
		 VsExhaustDto vsExhaustDto = new VsExhaustDto();
		 vsExhaustDto.setExhaustID(createID("Exhaust",upperComCode));
		 vsExhaustDto.setOperateStatus("10");
		 vsExhaustDto.setVisaCode(VisaCode);
		 vsExhaustDto.setVisaName(vsMarkDto.getVisaName());
		 vsExhaustDto.setVisaKind(vsCodeDto.getVisaKind());
		 vsExhaustDto.setStartSerialNo(VisaSerialNo);
		 vsExhaustDto.setEndSerialNo(VisaSerialNo);
		 vsExhaustDto.setQuantity(1);
		 vsExhaustDto.setUserType("1");	
		 vsExhaustDto.setUserCode(UserCode);
		 vsExhaustDto.setUserName(UserName);
		 vsExhaustDto.setOperatorCode(UserCode);
		 vsExhaustDto.setInputDate(new DateTime(DateTime.current().toString().substring(0,10)));
		 vsExhaustDto.setInputTime(new DateTime(DateTime.current().toString().substring(0,10)));
		 dbVsExhaust.insert(vsExhaustDto);
		 
	 }


	 /**
	   * 根据编辑类型和机构代码生成编号.
	   * @param EditType 编辑类型
	   * @return String
	   */
	  private String createID(String EditType,String ComCode) {
		//  产生编号
		 Calendar utiCalendar = new GregorianCalendar();
		 // The suffix is the current time in milliseconds since the epoch.
		 String calendarTime = Long.toString(utiCalendar.getTime().getTime());
	     // Only the four named types get F, T, P or D; any other type, including null, gets E.
	     // Example: type "Draw" with company 3100 gives "D3100" followed by the millisecond count.
	     if(EditType != null && EditType.equals("LoseBack")){
	    	return "F"+ComCode+calendarTime;
	     }else if(EditType != null && EditType.equals("StatusTrans")){
	        return "T"+ComCode+calendarTime;
	     }else if(EditType != null && EditType.equals("Provide")){
	        return "P"+ComCode+calendarTime;
	     }else if(EditType != null && EditType.equals("Draw")){
	        return "D"+ComCode+calendarTime;
	     }else{
	        return "E"+ComCode+calendarTime;
	     }
	}
}
