/*
 * Front-end actions for stock-in batches from the printery. getVsStorageInfo builds a batch DTO
 * from the entry form, check validates it, and insert or update passes a single DTO to its
 * command, while save and approve pass a collection. The query helpers build a filter from the
 * search fields and run count, page and key lookups. The two getDelete methods turn list checkbox
 * selections into parallel code and batch-number arrays for delete. check calls getRowsCount to
 * detect serial ranges that overlap batches already stored.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.model.VsStorageApproveCommand;
import com.sylarix.visa.ui.model.VsStorageFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsStorageFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsStorageGetCountCommand;
import com.sylarix.visa.ui.model.VsStorageGetPressBatchNoCommand;
import com.sylarix.visa.ui.model.VsStorageInsertCommand;
import com.sylarix.visa.ui.model.VsStorageSaveCommand;
import com.sylarix.visa.ui.model.VsStorageStorageDeleteCommand;
import com.sylarix.visa.ui.model.VsStorageUpdateCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * 印刷入库（VsStorage）前台动作：读取入库页面的请求字段，调用入库命令。
 */
public class UIVsStorageAction {

	/**
	 * 从入库录入/修改页面取入库信息（字段名为vsStorage加属性名）
	 * @param request
	 * @return VsStorageDto
	 */
	public VsStorageDto getVsStorageInfo(HttpServletRequest request) throws Exception
	{
		// Every field comes from a request parameter named vsStorage plus the property name.
		// Numeric fields pass through nullToZero before parsing; text that is still not a number
		// makes parseInt or parseDouble throw NumberFormatException and ends the method.
		VsStorageDto vsStorageDto = new VsStorageDto();
		vsStorageDto.setVisaCode(request.getParameter("vsStorageVisaCode"));
		vsStorageDto.setVisaName(request.getParameter("vsStorageVisaName"));
		vsStorageDto.setVisaKind(request.getParameter("vsStorageVisaKind"));
		vsStorageDto.setCalcUnit(request.getParameter("vsStorageCalcUnit"));
		vsStorageDto.setPressBatchNo(request.getParameter("vsStoragePressBatchNo"));
		vsStorageDto.setStorageQuantity(Integer.parseInt(DataUtils.nullToZero(request.getParameter("vsStorageStorageQuantity"))));
		//已导入的电子卡数量，新批次为0
		vsStorageDto.setImportquantity(DataUtils.nullToZero(request.getParameter("vsStorageImportquantity")));
		vsStorageDto.setStartSerialNo(request.getParameter("vsStorageStartSerialNo"));
		vsStorageDto.setEndSerialNo(request.getParameter("vsStorageEndSerialNo"));
		vsStorageDto.setPrinteryCode(request.getParameter("vsStoragePrinteryCode"));
		vsStorageDto.setBindPages(Integer.parseInt(DataUtils.nullToZero(request.getParameter("vsStorageBindPages"))));
		vsStorageDto.setUnitPrice(Double.parseDouble(DataUtils.nullToZero(request.getParameter("vsStorageUnitPrice"))));
		vsStorageDto.setOperatorCode(request.getParameter("vsStorageOperatorCode"));
		//入库日期，未录入时为当天
		String strInputDate = request.getParameter("vsStorageInputDate");
		// Only a trimmed value of exactly ten characters, the length of yyyy-MM-dd, reaches
		// DateTime. Any other value, including a blank one, falls back to today's date in that
		// same format.
		if (strInputDate != null && strInputDate.trim().length() == 10)
			vsStorageDto.setInputDate(new DateTime(strInputDate.trim()));
		else
			vsStorageDto.setInputDate(new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		vsStorageDto.setCheckerType(request.getParameter("vsStorageCheckerType"));
		vsStorageDto.setCheckerCode(request.getParameter("vsStorageCheckerCode"));
		vsStorageDto.setCheckerName(request.getParameter("vsStorageCheckerName"));
		//结付标志，未录入时为未结付
		String strPaidFlag = request.getParameter("vsStoragePaidFlag");
		if (strPaidFlag == null || strPaidFlag.trim().length() == 0)
			strPaidFlag = "0";
		vsStorageDto.setPaidFlag(strPaidFlag);
		vsStorageDto.setComCode(request.getParameter("vsStorageComCode"));
		vsStorageDto.setComName(request.getParameter("vsStorageComName"));
		//入库机构即申请机构
		vsStorageDto.setApplyComCode(request.getParameter("vsStorageComCode"));
		vsStorageDto.setApplyComName(request.getParameter("vsStorageComName"));
		return vsStorageDto;
	}

	/**
	 * 校验入库信息：入库数量大于零；有号（含电子卡）单证的起止流水号为规定位数的数字、
	 * 与入库数量相符，且不与同一单证类型的其他批次重叠
	 * @param vsStorageDto
	 * @param EditType input/update
	 * @return 错误信息，校验通过时为空串
	 */
	public String check(VsStorageDto vsStorageDto, String EditType) throws Exception
	{
		// VISALENGTH from the application config is the digit count every serial number must have.
		// A missing or non-numeric setting makes parseInt throw before any check runs.
		int intVisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
		String startSerialNo = vsStorageDto.getStartSerialNo();
		String endSerialNo = vsStorageDto.getEndSerialNo();
		String conditions = "";

		// The quantity check applies to every kind. Kinds other than 0 and 3 then return an empty
		// string without any serial-number checks.
		if (vsStorageDto.getStorageQuantity() <= 0)
			return "入库数量必须大于零！";
		if (!"0".equals(vsStorageDto.getVisaKind()) && !"3".equals(vsStorageDto.getVisaKind()))
			return "";
		if (!isSerialNo(startSerialNo, intVisaNoLength) || !isSerialNo(endSerialNo, intVisaNoLength))
			return "起始流水号、终止流水号必须为" + intVisaNoLength + "位数字！";
		// The range includes both ends, so the quantity must equal end minus start plus one. For
		// example, serials ending 100 and 199 give 199 - 100 + 1 = 100, which matches a quantity
		// of 100. A reversed range gives zero or less and always fails, because the quantity is
		// already known to be positive.
		if (vsStorageDto.getStorageQuantity() != Long.parseLong(endSerialNo) - Long.parseLong(startSerialNo) + 1)
			return "起始流水号,终止流水号与实际入库数量不符！";
		// Two ranges overlap when each starts no later than the other ends; for example, a stored
		// 100 to 199 and a new 150 to 250 satisfy 100 <= 250 and 199 >= 150. The serial numbers
		// are compared as strings, and for the new values this follows numeric order because they
		// have the fixed digit count checked above.
		conditions = "VisaCode = '" + escapeSql(vsStorageDto.getVisaCode()) + "'"
				+ " AND StartSerialNo <= '" + endSerialNo + "' AND EndSerialNo >= '" + startSerialNo + "'";
		// On update, the batch being edited is excluded by its batch number so it does not clash
		// with itself. On input, every batch of the same visa code is compared.
		if ("update".equals(EditType))
			conditions = conditions + " AND PressBatchNo <> '" + escapeSql(vsStorageDto.getPressBatchNo()) + "'";
		if (getRowsCount(conditions) > 0)
			return "起始流水号至终止流水号与已入库的号段重叠！";
		return "";
	}

	/**
	 * 入库查询条件（单证类型代码、名称、印刷批次、印刷厂）
	 * @param request
	 * @return 以"1=1 "开头的条件串
	 */
	public String requestStorageQueryConditions(HttpServletRequest request)
	{
		String[] fieldNames = new String[4];
		String[] fieldDatatypes = new String[4];
		String[] fieldTags = new String[4];
		String[] fieldValues = new String[4];
		String conditions = "";
		int i = 0;
		UIQueryAction uiQueryAction = new UIQueryAction();

		fieldNames[i] = "VisaCode";
		fieldDatatypes[i++] = "0";
		fieldNames[i] = "VisaName";
		fieldDatatypes[i++] = "0";
		fieldNames[i] = "PressBatchNo";
		fieldDatatypes[i++] = "0";
		fieldNames[i] = "PrinteryCode";
		fieldDatatypes[i] = "0";

		fieldTags = uiQueryAction.getTags(request, fieldNames);
		fieldValues = uiQueryAction.getValues(request, fieldNames);
		// The four field names, datatypes, tags and values share index positions, with i reaching
		// 3 at the last field, so each index describes one field.
		conditions = uiQueryAction.getConditions(request, fieldNames, fieldDatatypes, fieldTags, fieldValues);
		// The filter is also stored on the request as conditions for the list page.
		request.setAttribute("conditions", conditions);
		return conditions;
	}

	/**
	 * Counts stock-in rows that match a WHERE fragment. check uses it with the overlap filter,
	 * where any count above zero is reported as a conflict.
	 */
	public int getRowsCount(String conditions) throws Exception {
		VsStorageGetCountCommand vsStorageGetCountCommand = new VsStorageGetCountCommand(conditions);
		Integer intObject = (Integer) vsStorageGetCountCommand.execute();
		return intObject.intValue();
	}

	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception
	{
		VsStorageFindByConditionsCommand vsStorageFindByConditionsCommand = new VsStorageFindByConditionsCommand(conditions, pageNo, rowsPerPage);
		return (PageRecord) vsStorageFindByConditionsCommand.execute();
	}

	public VsStorageDto findByPrimaryKey(String visaCode, String pressBatchNo) throws SQLException, Exception
	{
		VsStorageFindByPrimaryKeyCommand vsStorageFindByPrimaryKeyCommand = new VsStorageFindByPrimaryKeyCommand(visaCode, pressBatchNo);
		return (VsStorageDto) vsStorageFindByPrimaryKeyCommand.execute();
	}

	/**
	 * 取该单证类型的下一个印刷批次号
	 */
	public String getPressBatchNo(String visaCode) throws Exception
	{
		VsStorageGetPressBatchNoCommand vsStorageGetPressBatchNoCommand = new VsStorageGetPressBatchNoCommand(visaCode);
		return (String) vsStorageGetPressBatchNoCommand.execute();
	}

	/**
	 * 只登记入库批次（待复核）
	 */
	public void insert(VsStorageDto vsStorageDto) throws Exception
	{
		// Per the docs, insert and update take one DTO and create no stock records, unlike save
		// and approve.
		VsStorageInsertCommand vsStorageInsertCommand = new VsStorageInsertCommand(vsStorageDto);
		vsStorageInsertCommand.execute();
	}

	public void update(VsStorageDto vsStorageDto) throws Exception
	{
		VsStorageUpdateCommand vsStorageUpdateCommand = new VsStorageUpdateCommand(vsStorageDto);
		vsStorageUpdateCommand.execute();
	}

	/**
	 * 入库并生成库存（有号单证按流水号生成VsUnUsedMark，无号单证累加VsNoMark）
	 */
	public void save(Collection vsStorageDtoList) throws Exception
	{
		// save and approve hand the whole collection to one command, so a single call covers every
		// batch in it.
		VsStorageSaveCommand vsStorageSaveCommand = new VsStorageSaveCommand(vsStorageDtoList);
		vsStorageSaveCommand.execute();
	}

	/**
	 * 复核入库批次并生成库存
	 */
	public void approve(Collection vsStorageDtoList) throws Exception
	{
		VsStorageApproveCommand vsStorageApproveCommand = new VsStorageApproveCommand(vsStorageDtoList);
		vsStorageApproveCommand.execute();
	}

	/**
	 * 删除入库批次（第i个单证类型代码与第i个印刷批次号为一个批次）
	 */
	public void delete(String[] arrVisaCode, String[] arrPressBatchNo) throws Exception
	{
		VsStorageStorageDeleteCommand vsStorageStorageDeleteCommand = new VsStorageStorageDeleteCommand(arrVisaCode, arrPressBatchNo);
		vsStorageStorageDeleteCommand.execute();
	}

	/**
	 * 列表中选中行的单证类型代码（checkboxSelect为visaCode数组的下标，最后一个为模板行）
	 */
	public String[] getDeleteVisaCode(HttpServletRequest request) throws Exception
	{
		// checkboxSelect holds indexes into the visaCode array, and the loop stops one entry short
		// of its length, so the last entry is never used. For example, selections 2, 5 and a
		// trailing entry copy visaCode[2] and visaCode[5] into slots 0 and 1.
		String[] checkboxSelect = request.getParameterValues("checkboxSelect");
		String[] visaCode = request.getParameterValues("visaCode");
		int count = Integer.parseInt(DataUtils.nullToZero(request.getParameter("count")));
		int i = 0;
		int j = 0;
		String[] ArrVisaCode = new String[count];
		for (i = 0; i < checkboxSelect.length - 1; i++)
			ArrVisaCode[j++] = visaCode[Integer.parseInt(checkboxSelect[i])];
		return ArrVisaCode;
	}

	/**
	 * 列表中选中行的印刷批次号（checkboxSelect为pressBatchNo数组的下标，最后一个为模板行）
	 */
	public String[] getDeletePressBatchNo(HttpServletRequest request) throws Exception
	{
		// This uses the same loop and the same checkbox indexes as getDeleteVisaCode, so slot k of
		// both arrays names one batch, which is the pairing delete expects.
		String[] checkboxSelect = request.getParameterValues("checkboxSelect");
		String[] pressBatchNo = request.getParameterValues("pressBatchNo");
		int count = Integer.parseInt(DataUtils.nullToZero(request.getParameter("count")));
		int i = 0;
		int j = 0;
		String[] ArrPressBatchNo = new String[count];
		for (i = 0; i < checkboxSelect.length - 1; i++)
			ArrPressBatchNo[j++] = pressBatchNo[Integer.parseInt(checkboxSelect[i])];
		return ArrPressBatchNo;
	}

	// true when the text is exactly length decimal digits
	private static boolean isSerialNo(String serialNo, int length) {
		if (serialNo == null || serialNo.length() != length)
			return false;
		for (int i = 0; i < serialNo.length(); i++)
			if (!Character.isDigit(serialNo.charAt(i)))
				return false;
		return true;
	}

	// doubles single quotes so a value cannot end the SQL string literal it is placed in
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
