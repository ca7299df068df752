/*
 * Maps mark-input data onto the business records for issuing, supplementary entry and lock/unlock,
 * and copies mark records between their used and unused forms. It also zero-pads serial numbers
 * and builds SQL condition strings that read mark counts and no-mark balances. Serial numbers in
 * the input converters are padded through convertToVisaSerialNo, so stored serials share one
 * width. Every query helper quotes its values through escapeSql and runs on the DBManager the
 * caller passes in. The class keeps no state between calls.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsDossierAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkHisAction;
import com.sylarix.visa.bl.action.domain.BLVsUnUsedMarkAction;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.custom.NoMarkQuantityDto;
import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.dto.domain.VsDossierDto;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.dto.domain.VsFindDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsStatusTransDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsNoMark;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Each method builds its own DTOs and helper actions, so one instance can serve any number of
 * calls.
 */
public class BLConvertHelperAction {

	/*
	 * 将领用录入用测函数传过来的Dto转换成单证业务数据Dto（用于领取和分发数据保存）
	 */
	public VsExhaustDto convertToVsExhaustDto(MarkInputDto markInputDto,
			String operateStatus) throws UserException, Exception {
		// Serials are padded only when present, so a null start or end serial leaves that field
		// unset rather than failing.
		VsExhaustDto vsExhaustDto = new VsExhaustDto();
		vsExhaustDto.setExhaustID(markInputDto.getExhaustID());
		vsExhaustDto.setOperateStatus(operateStatus);
		vsExhaustDto.setVisaCode(markInputDto.getVisaCode());
		vsExhaustDto.setVisaName(markInputDto.getVisaName());
		vsExhaustDto.setVisaKind(markInputDto.getVisaKind());
		if ((markInputDto.getStartSerialNo() != null)) {
			vsExhaustDto.setStartSerialNo(convertToVisaSerialNo(markInputDto
					.getVisaNoLength(), markInputDto.getStartSerialNo()));
		}
		if ((markInputDto.getEndSerialNo() != null)) {
			vsExhaustDto.setEndSerialNo(convertToVisaSerialNo(markInputDto
					.getVisaNoLength(), markInputDto.getEndSerialNo()));
		}
		vsExhaustDto.setQuantity(markInputDto.getQuantity());
		vsExhaustDto.setUserType(markInputDto.getUserType());
		vsExhaustDto.setUserCode(markInputDto.getUserCode());
		vsExhaustDto.setUserName(markInputDto.getUserName());
		String usertype = "";
		usertype = markInputDto.getUserType();
		// getUserType must not be null, since equals is called on it. For type "1" the comcode
		// comes from the level record found with key ("1", userCode); every other type stores
		// userCode itself as the comcode.
		if (usertype.equals("1")) { // 当是出单员时,comcode字段没有
			vsExhaustDto.setComCode((new UIVsLevelAction().findByPrimaryKey(
					"1", markInputDto.getUserCode()))
					.getComCode());
		} else {
			vsExhaustDto.setComCode(markInputDto.getUserCode());
		}
		vsExhaustDto.setOperatorCode(markInputDto.getOperatorCode());
		// The input date is built from the use date, not from a separate input-date field; the
		// time comes from getInputTime.
		vsExhaustDto.setInputDate(new DateTime(markInputDto.getUseDate()));
		vsExhaustDto.setInputTime(new DateTime(markInputDto.getInputTime()));
		vsExhaustDto.setOperateExplain(markInputDto.getOperateExplain());

		// Approver and handler fields are set only by this converter; the find and status-trans
		// converters do not set them.
		vsExhaustDto.setApproverCode(markInputDto.getApproverCode());
		vsExhaustDto.setApproverName(markInputDto.getApproverName());
		vsExhaustDto.setHandlerCode(markInputDto.getHandlerCode());
		vsExhaustDto.setHandlerName(markInputDto.getHandlerName());

		return vsExhaustDto;
	}

	/*
	 * 当领用操作不成功时的补录
	 */
	public VsFindDto convertToVsFindDto(MarkInputDto markInputDto)
			throws UserException, Exception {
		// The find ID reuses the exhaust ID. Both serials are padded without a null check, so
		// start and end serial must be non-null here or convertToVisaSerialNo fails on length().
		VsFindDto vsFindDto = new VsFindDto();
		vsFindDto.setFindID(markInputDto.getExhaustID());
		vsFindDto.setVisaCode(markInputDto.getVisaCode());
		vsFindDto.setVisaName(markInputDto.getVisaName());
		vsFindDto.setStartSerialNo(convertToVisaSerialNo(markInputDto
					.getVisaNoLength(), markInputDto.getStartSerialNo()));
		vsFindDto.setEndSerialNo(convertToVisaSerialNo(markInputDto
					.getVisaNoLength(), markInputDto.getEndSerialNo()));
		vsFindDto.setQuantity(markInputDto.getQuantity());
		vsFindDto.setUserType(markInputDto.getUserType());
		vsFindDto.setUserCode(markInputDto.getUserCode());
		vsFindDto.setUserName(markInputDto.getUserName());
		String usertype = "";
		usertype = markInputDto.getUserType();
		// The same comcode rule as the exhaust converter applies: userType must be non-null, and
		// type "1" triggers a level lookup.
		if (usertype.equals("1")) { // 当是出单员时,comcode字段没有
			vsFindDto.setComCode((new UIVsLevelAction().findByPrimaryKey(
					"1", markInputDto.getUserCode()))
					.getComCode());
		} else {
			vsFindDto.setComCode(markInputDto.getUserCode());
		}
		vsFindDto.setOperatorCode(markInputDto.getOperatorCode());
		vsFindDto.setInputDate(new DateTime(markInputDto.getUseDate()));
		vsFindDto.setInputTime(new DateTime(markInputDto.getInputTime()));
		// The operator's explanation is stored as the record's remark.
		vsFindDto.setRemark(markInputDto.getOperateExplain());

		return vsFindDto;
	}
	/*
	 * 将测函数传过来的Dto转换成锁定、解锁业务数据Dto（用于锁定、解锁数据保存）
	 */
	public VsStatusTransDto convertToVsStatusTransDto(MarkInputDto markInputDto)
			throws Exception {
		// The trans ID reuses the exhaust ID, and the new status comes straight from the input's
		// visa status.
		VsStatusTransDto vsStatusTransDto = new VsStatusTransDto();
		vsStatusTransDto.setTransID(markInputDto.getExhaustID());
		vsStatusTransDto.setVisaStatus(markInputDto.getVisaStatus());
		vsStatusTransDto.setVisaCode(markInputDto.getVisaCode());
		vsStatusTransDto.setVisaName(markInputDto.getVisaName());
		vsStatusTransDto.setVisaKind(markInputDto.getVisaKind());
		// As in the exhaust converter, a null serial leaves the field unset.
		if ((markInputDto.getStartSerialNo() != null)) {
			vsStatusTransDto.setStartSerialNo(convertToVisaSerialNo(markInputDto
					.getVisaNoLength(), markInputDto.getStartSerialNo()));
		}
		if ((markInputDto.getEndSerialNo() != null)) {
			vsStatusTransDto.setEndSerialNo(convertToVisaSerialNo(markInputDto
					.getVisaNoLength(), markInputDto.getEndSerialNo()));
		}
		vsStatusTransDto.setQuantity(markInputDto.getQuantity());
		vsStatusTransDto.setUserType(markInputDto.getUserType());
		vsStatusTransDto.setUserCode(markInputDto.getUserCode());
		vsStatusTransDto.setUserName(markInputDto.getUserName());
		vsStatusTransDto.setUseDate(new DateTime(markInputDto.getUseDate()));
		vsStatusTransDto.setRemark(markInputDto.getOperateExplain());
		// The old status is taken from the input's press batch number field, so callers must put
		// the prior status there.
		vsStatusTransDto.setOldStatus(markInputDto.getPressBatchNo());
		return vsStatusTransDto;
	}

	/**
	 * Copies the same 19 fields as convertToVsUnUsedMarkDto in the opposite direction; a field
	 * added to one converter must also be added to the other, or it is lost when a mark moves
	 * between the two forms.
	 */
	public VsMarkDto convertToVsMarkDto(VsUnUsedMarkDto vsUnUsedMarkDto) {
		VsMarkDto vsMarkDto = new VsMarkDto();
		vsMarkDto.setVisaPre(vsUnUsedMarkDto.getVisaPre());
		vsMarkDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
		vsMarkDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
		vsMarkDto.setVisaName(vsUnUsedMarkDto.getVisaName());
		vsMarkDto.setPressBatchNo(vsUnUsedMarkDto.getPressBatchNo());
		vsMarkDto.setBusinessNo(vsUnUsedMarkDto.getBusinessNo());
		vsMarkDto.setVisaAmount(vsUnUsedMarkDto.getVisaAmount());
		vsMarkDto.setUseDate(vsUnUsedMarkDto.getUseDate());
		vsMarkDto.setUserType(vsUnUsedMarkDto.getUserType());
		vsMarkDto.setUserCode(vsUnUsedMarkDto.getUserCode());
		vsMarkDto.setUserName(vsUnUsedMarkDto.getUserName());
		vsMarkDto.setVisaStatus(vsUnUsedMarkDto.getVisaStatus());
		vsMarkDto.setProvideTimes(vsUnUsedMarkDto.getProvideTimes());
		vsMarkDto.setRecycleTimes(vsUnUsedMarkDto.getRecycleTimes());
		vsMarkDto.setVerifiedCancelFlag(vsUnUsedMarkDto.getVerifiedCancelFlag());
		vsMarkDto.setBeforeStatus(vsUnUsedMarkDto.getBeforeStatus());
		vsMarkDto.setRemark(vsUnUsedMarkDto.getRemark());
		vsMarkDto.setFlag(vsUnUsedMarkDto.getFlag());
		vsMarkDto.setComCode(vsUnUsedMarkDto.getComCode());

		return vsMarkDto;
	}

	/**
	 * Inverse of convertToVsMarkDto, with the same 19 fields in the same order.
	 */
	public VsUnUsedMarkDto convertToVsUnUsedMarkDto(VsMarkDto vsMarkDto) {

		VsUnUsedMarkDto vsUnUsedMarkDto = new VsUnUsedMarkDto();
		vsUnUsedMarkDto.setVisaPre(vsMarkDto.getVisaPre());
		vsUnUsedMarkDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
		vsUnUsedMarkDto.setVisaCode(vsMarkDto.getVisaCode());
		vsUnUsedMarkDto.setVisaName(vsMarkDto.getVisaName());
		vsUnUsedMarkDto.setPressBatchNo(vsMarkDto.getPressBatchNo());
		vsUnUsedMarkDto.setBusinessNo(vsMarkDto.getBusinessNo());
		vsUnUsedMarkDto.setVisaAmount(vsMarkDto.getVisaAmount());
		vsUnUsedMarkDto.setUseDate(vsMarkDto.getUseDate());
		vsUnUsedMarkDto.setUserType(vsMarkDto.getUserType());
		vsUnUsedMarkDto.setUserCode(vsMarkDto.getUserCode());
		vsUnUsedMarkDto.setUserName(vsMarkDto.getUserName());
		vsUnUsedMarkDto.setVisaStatus(vsMarkDto.getVisaStatus());
		vsUnUsedMarkDto.setProvideTimes(vsMarkDto.getProvideTimes());
		vsUnUsedMarkDto.setRecycleTimes(vsMarkDto.getRecycleTimes());
		vsUnUsedMarkDto.setVerifiedCancelFlag(vsMarkDto.getVerifiedCancelFlag());
		vsUnUsedMarkDto.setBeforeStatus(vsMarkDto.getBeforeStatus());
		vsUnUsedMarkDto.setRemark(vsMarkDto.getRemark());
		vsUnUsedMarkDto.setFlag(vsMarkDto.getFlag());
		vsUnUsedMarkDto.setComCode(vsMarkDto.getComCode());

		return vsUnUsedMarkDto;
	}

	/**
	 * Left-pads with zeros to visaNoLength. Longer or equal input is returned as is, never cut. A
	 * null serial throws here. Example: length 6 and "42" give four zeros, then "000042".
	 */
	public String convertToVisaSerialNo(int visaNoLength, String iSerialNo) {
		int intLength = iSerialNo.length();
		StringBuffer sbSerialNo = new StringBuffer();
		// 如果流水号长度大于等于应有长度，即不用转换流水号
		if (intLength >= visaNoLength) {
			return iSerialNo;
		}
		for (int i = 0; i < (visaNoLength - intLength); i++) {
			sbSerialNo.append("0");
		}
		return sbSerialNo.append(iSerialNo).toString();
	}

	public Collection convertToNoMarkQuantityDtoList(DBManager dbManager, String VisaCode, String UserType,
			String UserCode, String VisaStatus, int intSumQuantity)
			throws Exception {
		// Selects only balance rows with a positive quantity for this visa, user and status. They
		// come back in press batch order, which sets the order in which batches are drawn down.
		String conditions = "";
		Collection noMarkQuantityDtoList = new ArrayList();
		Collection vsNoMarkDtoList = new ArrayList();
		DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
		VsNoMarkDto vsNoMarkDtoNew = new VsNoMarkDto();
		NoMarkQuantityDto noMarkQuantityDto = null;
		conditions = " VisaCode = '" + escapeSql(VisaCode) + "' AND UserType='"
				+ escapeSql(UserType) + "' AND UserCode='" + escapeSql(UserCode) + "'"
				+ "AND VisaStatus='" + escapeSql(VisaStatus) + "'"
				+ "AND  Quantity > 0 ORDER BY pressbatchno";
		vsNoMarkDtoList = dbVsNoMark.findByConditions(conditions, 0, 0);
		Iterator itvsNoMarkDto = vsNoMarkDtoList.iterator();
		// Draws the requested quantity from each batch in turn. Example: a request of 150 over
		// batches of 100 and 80 gives 100→0 (50 left), then 80→30, and the loop stops. If the
		// batches run out first, every row ends at 0 and the shortfall is silently dropped. A
		// request of zero or less yields an empty list.
		while ((intSumQuantity > 0) && itvsNoMarkDto.hasNext()) {
			vsNoMarkDtoNew = (VsNoMarkDto) itvsNoMarkDto.next();
			noMarkQuantityDto = new NoMarkQuantityDto();
			noMarkQuantityDto.setPressBatchNo(vsNoMarkDtoNew.getPressBatchNo());
			
			// 结存数量oldquantity
			noMarkQuantityDto.setOldQuantity(vsNoMarkDtoNew.getQuantity());
			// The test is strict, so a row exactly equal to the remainder goes to the else branch,
			// ending at 0 with nothing left.
			if (intSumQuantity > vsNoMarkDtoNew.getQuantity()) {
				intSumQuantity = intSumQuantity - vsNoMarkDtoNew.getQuantity();
				noMarkQuantityDto.setNewQuantity(0);
			} else {
				noMarkQuantityDto.setNewQuantity(vsNoMarkDtoNew.getQuantity()
						- intSumQuantity);
				intSumQuantity = 0;
			}
			noMarkQuantityDtoList.add(noMarkQuantityDto);
		}
		return noMarkQuantityDtoList;
	}

	public Collection convertToNoMarkQuantityDtoListOfBatch(DBManager dbManager, String VisaCode, String UserType,
			String UserCode, String PressBatchNo, int intSumQuantity)
			throws Exception {
		// Same drawing as convertToNoMarkQuantityDtoList, but inside one press batch across
		// several statuses instead of across batches.
		String conditions = "";
		Collection noMarkQuantityDtoList = new ArrayList();
		Collection vsNoMarkDtoList = new ArrayList();
		DBVsNoMark dbVsNoMark = new DBVsNoMark(dbManager);
		VsNoMarkDto vsNoMarkDtoNew = new VsNoMarkDto();
		NoMarkQuantityDto noMarkQuantityDto = null;
		
		
		// DUBANG 时状态范围额外包含 '03'
		if (AppConfig.get("sysconst.LOCAL_COMCODE").equals("DUBANG")){
			// Descending status order draws from '08' first, then '03' when included, then '02'
			// and '01'; the order is a string order on the status codes.
			conditions = " VisaCode = '" + escapeSql(VisaCode) + "' AND UserType='"
			+ escapeSql(UserType) + "' AND UserCode='" + escapeSql(UserCode) + "'"
			+ "AND PressBatchNo='" + escapeSql(PressBatchNo) + "'"
			+ " AND  Quantity > 0 AND VisaStatus in ('08','03','02','01') ORDER BY visaStatus desc";
		}else{
			conditions = " VisaCode = '" + escapeSql(VisaCode) + "' AND UserType='"
			+ escapeSql(UserType) + "' AND UserCode='" + escapeSql(UserCode) + "'"
			+ "AND PressBatchNo='" + escapeSql(PressBatchNo) + "'"
			+ " AND  Quantity > 0 AND VisaStatus in ('08','02','01') ORDER BY visaStatus desc";
		}
		vsNoMarkDtoList = dbVsNoMark.findByConditions(conditions, 0, 0);
		Iterator itvsNoMarkDto = vsNoMarkDtoList.iterator();
		while ((intSumQuantity > 0) && itvsNoMarkDto.hasNext()) {
			vsNoMarkDtoNew = (VsNoMarkDto) itvsNoMarkDto.next();
			noMarkQuantityDto = new NoMarkQuantityDto();
			noMarkQuantityDto.setPressBatchNo(vsNoMarkDtoNew.getPressBatchNo());
			
			// 结存数量oldquantity
			noMarkQuantityDto.setOldQuantity(vsNoMarkDtoNew.getQuantity());
			// The status is kept per row because one batch may have several status rows. The
			// caller needs it to know which row each new quantity belongs to.
			noMarkQuantityDto.setVisaStatus(vsNoMarkDtoNew.getVisaStatus());
			if (intSumQuantity > vsNoMarkDtoNew.getQuantity()) {
				intSumQuantity = intSumQuantity - vsNoMarkDtoNew.getQuantity();
				noMarkQuantityDto.setNewQuantity(0);
			} else {
				noMarkQuantityDto.setNewQuantity(vsNoMarkDtoNew.getQuantity()
						- intSumQuantity);
				intSumQuantity = 0;
			}
			noMarkQuantityDtoList.add(noMarkQuantityDto);
		}
		return noMarkQuantityDtoList;
	}

	public int getCancelQuantity(DBManager dbManager,VsCancelDto vsCancelDto)throws Exception{
		String condition ="";
		int intQuantity=0;
		BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
	    BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
	    BLVsMarkHisAction blVsMarkHisAction = new BLVsMarkHisAction();
	    // Counts marks of the accepter not yet verified as cancelled within the serial range.
	    // BETWEEN is inclusive and compares strings, so the serials must share one padded width.
	    // Otherwise '9' sorts after '10' and the range misses rows.
	    condition = "VisaCode='" + escapeSql(vsCancelDto.getVisaCode()) + "'" + " AND UserType='" +escapeSql(vsCancelDto.getAccepterType())+"'"
	                +" AND UserCode='" + escapeSql(vsCancelDto.getAccepterCode())+"'"
	                + " AND VerifiedCancelFlag= '0'"+" AND VisaSerialNo Between '"+escapeSql(vsCancelDto.getStartSerialNo())+"'"+" AND '"+escapeSql(vsCancelDto.getEndSerialNo())+"'";
	      // The total is the sum of matching rows in the unused, current and history mark tables.
	      intQuantity += blVsUnUsedMarkAction.getCount(dbManager, condition);
	      intQuantity += blVsMarkAction.getCount(dbManager, condition);
	      intQuantity += blVsMarkHisAction.getCount(dbManager, condition);
	  return intQuantity;	
	}
	
	/**
	 * Runs three checks in order and returns the first failure's message, or an empty string when
	 * all pass.
	 */
	public String CheckVsDossierDto(DBManager dbManager,VsDossierDto vsDossierDto)throws Exception{
		String conditions = "";
		String strErrorMessage = "";
		int count = 0;
		int intQuantity =0;
		BLVsDossierAction blVsDossierAction = new BLVsDossierAction();
		BLVsUnUsedMarkAction blVsUnUsedMarkAction = new BLVsUnUsedMarkAction();
	    BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
	    BLVsMarkHisAction blVsMarkHisAction = new BLVsMarkHisAction();
	    // The serials are escaped once and reused in every condition below.
	    String startSerialNo = escapeSql(vsDossierDto.getStartSerialNo());
	    String endSerialNo = escapeSql(vsDossierDto.getEndSerialNo());
	    // The four OR clauses find any archived range that overlaps the new one: either new
	    // endpoint inside it, or either of its endpoints inside the new range. AND binds tighter
	    // than OR, and the parentheses keep the VisaCode filter on all four. Example: archived
	    // 100–200 and new 150–250 match on the first clause.
	    conditions = "VisaCode='" + escapeSql(vsDossierDto.getVisaCode()) + "' AND ("
		+ "'" + startSerialNo +"'>= StartSerialNo AND '" +startSerialNo + "' <= EndSerialNo OR "
		+ "'" + endSerialNo +"'>= StartSerialNo AND '" +endSerialNo + "' <= EndSerialNo OR "
		+ "StartSerialNo >='" + startSerialNo +"'AND StartSerialNo <= '" +endSerialNo + "' OR "
		+ "EndSerialNo >= '" + startSerialNo +"' AND EndSerialNo <= '" +endSerialNo + "')";
	    count = blVsDossierAction
			.getCount(dbManager, conditions);
	if (count > 0) {
		System.out.println("count=" + count);
		strErrorMessage = "条记录的单证流水号区间中有已归档的单证, 不能重复登记!";
		return strErrorMessage;
	}
	    
	//条记录的单证流水号区间中有不存在的单证
	conditions = "VisaCode='" + escapeSql(vsDossierDto.getVisaCode()) + "'" 
					+" AND VisaSerialNo Between '"+startSerialNo+"'"+" AND '"+endSerialNo+"'";
	intQuantity += blVsUnUsedMarkAction.getCount(dbManager, conditions);
	intQuantity += blVsMarkAction.getCount(dbManager, conditions);
	intQuantity += blVsMarkHisAction.getCount(dbManager, conditions);
	if(vsDossierDto.getQuantity() != intQuantity){
		strErrorMessage = "条记录的单证流水号区间中可能有不存在的单证！";
		return "条记录的单证流水号区间中可能有不存在的单证！";
	}
	
	//条记录的单证流水号区间中有不能归档的单证
	conditions = conditions + " AND VisaStatus ='" + escapeSql(vsDossierDto.getRemark()) + "' AND comcode = '" + escapeSql(vsDossierDto.getUserCode()) + "'";	                 
					
	// The reset is needed; otherwise this total would add to the existence count and never equal
	// the quantity.
	intQuantity = 0;
	intQuantity += blVsUnUsedMarkAction.getCount(dbManager, conditions);
	intQuantity += blVsMarkAction.getCount(dbManager, conditions);
	intQuantity += blVsMarkHisAction.getCount(dbManager, conditions);
	if(vsDossierDto.getQuantity() != intQuantity){
		strErrorMessage = "条记录的单证流水号区间中可能有不能归档的单证，请检查单证状态！";
		return "条记录的单证流水号区间中可能有不能归档的单证，请检查单证状态！";
	}
	
		
	// Only reached when all three checks pass, so the message is still empty.
	return strErrorMessage;
	}

	// 转义SQL字符串字面量中的单引号，null 按字符串拼接时的 "null" 处理
	private static String escapeSql(Object value) {
		// Single quotes are doubled, so a'b becomes a''b inside the literal; no other characters
		// are changed.
		if (value == null) {
			return "null";
		}
		return String.valueOf(value).replace("'", "''");
	}
	
}
