/*
 * Builds an Excel (.xls) detail report of numbered documents and writes it under the web
 * application's system/ExportExcel directory. exportExcel reads the request parameter TableType,
 * gets rows through getResult, picks a report title, and passes the rows, target path, title,
 * column headers and TableType to PoiServer. Query text is built by prepending the SELECT prefix
 * from getQueryTable to condition text that UIVsVisaAction derives from the same request.
 * TableType "4" combines the unissued and issued queries; any other value queries one table.
 * getOrderListUse separately merges consecutive serial numbers into start/end ranges.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.sysframework.web.control.BaseProcessAction;
import com.sylarix.visa.dto.custom.UnUseMarkTranDataDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.utility.pub.PoiServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Description: 有号单证明细表 Excel 导出生成
 * <p>
 * 
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class UIExportExcelHelperAction extends BaseProcessAction {
    // Runs one export per request: query, choose title, build a timestamped path, write the file,
    // then publish the bare file name as the request attribute "fileName". Any exception is
    // printed and rethrown to the caller.
    public void exportExcel(HttpServletRequest request,
                            HttpServletResponse response)
        throws Exception {
        // The connection is opened before any query and closed in the finally block, so it is
        // released whether the query or the file writing succeeds or throws.
        DBManager dbManager = new DBManager();

        try {

            dbManager.open("visaDataSource");

            Collection result = getResult(request);
            String TableType = request.getParameter("TableType");

            String ExcelName = "";
            String[] fileName;

            // "0" selects the issued title and "1" the unissued title. Every other value,
            // including null and "4", selects the all-records title. All three branches set the
            // same ten column headers, so only the title and file name differ.
            if ("0".equals(TableType)){
                ExcelName = "有号单证已发放明细表";
                fileName=new String[]{"单证类型代码","单证类型名称","流水号",
                						"使用人类型","使用机构/人代码","使用机构/人名称",
                						"单证状态","发放次数","回收次数","业务号"};                
            } else if ("1".equals(TableType)){
                ExcelName = "有号单证未发放明细表";
                fileName=new String[]{"单证类型代码","单证类型名称","流水号",
                						"使用人类型","使用机构/人代码","使用机构/人名称",
                						"单证状态","发放次数","回收次数","业务号"};                   
            } else {
                ExcelName = "有号单证全部发放明细表";
                fileName=new String[]{"单证类型代码","单证类型名称","流水号",
    									"使用人类型","使用机构/人代码","使用机构/人名称",
    									"单证状态","发放次数","回收次数","业务号"};             
            }

            HttpSession session = request.getSession();
         // 生成文件的路径名称：system目录下 + XXX + .Excel
            String uri = session.getServletContext().getRealPath("/"); 
            // Keeps the first 19 characters of the current time's string form and strips hyphens
            // and colons so the stamp can prefix a file name. This throws if that string is
            // shorter than 19 characters.
            String nowTime = DateTime.current().toString().substring(0, 19).replaceAll("-", "").replaceAll(":", "");

            // 文件名前加上生成时间
            String outPutPath_fileName = uri + File.separator + "system"
                + File.separator + "ExportExcel" + File.separator + nowTime
                + ExcelName + ".xls"; 
                        
            
            // The full path is the context root's real path, then system, ExportExcel, the
            // timestamp, the title and ".xls". Because of the timestamp, two exports of the same
            // type get different names unless they fall in the same second.
            PoiServer pt = new PoiServer();                         
            
        pt.resultSetToExcel(result, outPutPath_fileName, ExcelName,
                                fileName, TableType);
            // Only the timestamped name is stored, without the directory part, so it must match
            // the name used in the path built above.
            request.setAttribute("fileName", nowTime + ExcelName + ".xls");
            result = null;
            System.gc();
        } catch (Exception exception) {
            // Printing and rethrowing keeps the failure visible to the caller, while the finally
            // block still closes the connection.
            exception.printStackTrace();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    // TableType "4" builds conditions with requestQueryConditionsAll and queries both tables.
    // Every other value uses requestQueryConditions and a single table chosen by getQueryTable.
    // The caller receives the PageRecord's result collection as is.
    private Collection getResult(HttpServletRequest httpServletRequest)
        throws Exception {
        String conditions = "";
        Collection collection = null;
        PageRecord pageRecord = null;

        UIVsVisaAction uIVsVisaAction = new UIVsVisaAction();
        VsMarkDto vsMarkDto = null;
        VsLevelDto vsLevelDto = null;
        String TableType = httpServletRequest.getParameter("TableType");
        if ("4".equals(TableType)) {
            conditions = uIVsVisaAction.requestQueryConditionsAll(httpServletRequest);
            pageRecord = MarkQueryfindByConditionsAll(conditions, httpServletRequest);
        } else {
            conditions = uIVsVisaAction.requestQueryConditions(httpServletRequest);
            pageRecord = MarkQueryfindByConditions(conditions, httpServletRequest);
        }
        collection = pageRecord.getResult();
        return collection;
    }

    // Collapses an ordered list of single-document records into range records. A new range starts
    // whenever the document code changes, the status changes, or the serial number is not exactly
    // one more than the current end. The input must already be sorted by code, status and serial,
    // because only neighbouring records are compared.
    private Collection getOrderListUse(Collection collection)
        throws Exception {
        Collection markList = new ArrayList();

        String startSerialNo = "";
        String endSerialNo = "";
        String visaCode = "";
        String visaName = "";

        String userType = "";
        String userCode = "";
        String userName = "";

        double ProvideTimes = 0;
        double RecycleTimes = 0;

        String BusinessNo = "";

        String visaStatus = "";
        // An empty input returns an empty list without touching the iterator.
        if (!collection.isEmpty()) {
            Iterator result = collection.iterator();
            // The first record seeds the open range: its serial is both start and end, and its
            // code, status and name identify the group.
            VsMarkDto vsmarkDto = (VsMarkDto) result.next();
            visaCode = vsmarkDto.getVisaCode(); // 第一单证单证类型
            startSerialNo = vsmarkDto.getVisaSerialNo(); // 第一单证起号
            endSerialNo = vsmarkDto.getVisaSerialNo(); // 第一单证止号
            visaStatus = vsmarkDto.getVisaStatus(); // 第一单证的单证状态
            visaName = vsmarkDto.getVisaName(); // 第一单证的单证名称

            userType = vsmarkDto.getUserType(); // 使用人类型
            userCode = vsmarkDto.getUserCode(); // 使用机构/人代码
            userName = vsmarkDto.getUserName(); // 使用机构/人名称

            ProvideTimes = vsmarkDto.getProvideTimes(); // 发放次数
            RecycleTimes = vsmarkDto.getRecycleTimes(); // 回收次数

            BusinessNo = vsmarkDto.getBusinessNo(); // 业务号

            while (result.hasNext()) {
                VsMarkDto vsMarkDto = (VsMarkDto) result.next();
                if (visaCode.equals(vsMarkDto.getVisaCode())) { // 同一单证类型
                    // Same code and same status: the range is extended only if the serial
                    // continues it, otherwise it is closed.
                    if (visaStatus.equals(vsMarkDto.getVisaStatus())) {
                        // 同一单证类型、同一单证状态
                        if (Long.parseLong(endSerialNo) == Long
                            .parseLong(vsMarkDto.getVisaSerialNo()) - 1) { // 流水号连续
                            // Worked example for code A, status S, serials 1001, 1002, 1004. 1002
                            // equals 1001+1, so the end becomes 1002. 1004 is not 1003, so the
                            // range 1001–1002 is saved and 1004 opens a new one. Long.parseLong
                            // throws NumberFormatException on a null or non-numeric serial.
                            endSerialNo = vsMarkDto.getVisaSerialNo();
                            // 连续记录，将其作为“止号”
                        }else {
                        	
                            // 一组连续流水结束，保存该号段
                        	UnUseMarkTranDataDto markTranDataDto = new UnUseMarkTranDataDto();
                            markTranDataDto.setVisaCode(visaCode); // 单证编码
                            markTranDataDto.setStartSerialNo(startSerialNo); // 起号
                            markTranDataDto.setEndSerialNo(endSerialNo); // 止号
                            markTranDataDto.setVisaStatus(visaStatus); // 单证状态
                            markTranDataDto.setVisaName(visaName); // 单证名称
                            markTranDataDto.setUserType(userType);
                            markTranDataDto.setUserCode(userCode);
                            markTranDataDto.setUserName(userName);
                            markTranDataDto.setProvideTimes(ProvideTimes);
                            markTranDataDto.setRecycleTimes(RecycleTimes);
                            markTranDataDto.setBusinessNo(BusinessNo); 
                            markList.add(markTranDataDto);    
                            
                         // 以当前记录开始下一组号段
                            visaCode = vsMarkDto.getVisaCode();
                            visaName = vsMarkDto.getVisaName();
                            startSerialNo = vsMarkDto.getVisaSerialNo();
                            endSerialNo = vsMarkDto.getVisaSerialNo();
                            visaStatus = vsMarkDto.getVisaStatus();                         
                        }
                    }else {            
                    	// A status change closes the open range even when the serial would have
                    	// continued it, so one unbroken run can be split by status.
                    	UnUseMarkTranDataDto markTranDataDto = new UnUseMarkTranDataDto();
                    	// 单证状态变化，保存上一组号段
                        markTranDataDto.setVisaCode(visaCode); // 单证编码
                        markTranDataDto.setStartSerialNo(startSerialNo); // 起号
                        markTranDataDto.setEndSerialNo(endSerialNo); // 止号
                        markTranDataDto.setVisaStatus(visaStatus); // 单证状态
                        markTranDataDto.setVisaName(visaName); // 单证名称
                        markTranDataDto.setUserType(userType);
                        markTranDataDto.setUserCode(userCode);
                        markTranDataDto.setUserName(userName);
                        markTranDataDto.setProvideTimes(ProvideTimes);
                        markTranDataDto.setRecycleTimes(RecycleTimes);
                        markTranDataDto.setBusinessNo(BusinessNo); 
                        markList.add(markTranDataDto);
                        
                        // 以当前记录开始下一组号段
                        visaCode = vsMarkDto.getVisaCode();
                        visaName = vsMarkDto.getVisaName();
                        startSerialNo = vsMarkDto.getVisaSerialNo();
                        endSerialNo = vsMarkDto.getVisaSerialNo();
                        visaStatus = vsMarkDto.getVisaStatus();
                        
                    }
                }else {       
                	// A code change closes the open range regardless of status or serial
                	// continuity.
                	UnUseMarkTranDataDto markTranDataDto = new UnUseMarkTranDataDto();
                    // 单证类型变化，保存上一组号段
                    markTranDataDto.setVisaCode(visaCode); // 单证编码
                    markTranDataDto.setStartSerialNo(startSerialNo); // 起号
                    markTranDataDto.setEndSerialNo(endSerialNo); // 止号
                    markTranDataDto.setVisaStatus(visaStatus); // 单证状态
                    markTranDataDto.setVisaName(visaName); // 单证名称                   
                    markTranDataDto.setUserType(userType);
                    markTranDataDto.setUserCode(userCode);
                    markTranDataDto.setUserName(userName);
                    markTranDataDto.setProvideTimes(ProvideTimes);
                    markTranDataDto.setRecycleTimes(RecycleTimes);
                    markTranDataDto.setBusinessNo(BusinessNo); 
                    markList.add(markTranDataDto);                                           

                    // 以当前记录开始下一组号段
                    visaCode = vsMarkDto.getVisaCode();
                    visaName = vsMarkDto.getVisaName();
                    startSerialNo = vsMarkDto.getVisaSerialNo();
                    endSerialNo = vsMarkDto.getVisaSerialNo();
                    visaStatus = vsMarkDto.getVisaStatus();
                }
            }
            
            // 最后一组号段，保存
            UnUseMarkTranDataDto markTranDataDto = new UnUseMarkTranDataDto();
            // The loop saves a range only when a later record breaks it, so the last open range is
            // saved here after iteration. A single-record input yields one range whose start
            // equals its end.
            markTranDataDto.setVisaCode(visaCode); // 单证编码
            markTranDataDto.setStartSerialNo(startSerialNo); // 起号
            markTranDataDto.setEndSerialNo(endSerialNo); // 止号
            markTranDataDto.setVisaStatus(visaStatus); // 单证状态
            markTranDataDto.setVisaName(visaName); // 单证名称
            markTranDataDto.setUserType(userType);
            markTranDataDto.setUserCode(userCode);
            markTranDataDto.setUserName(userName);
            markTranDataDto.setProvideTimes(ProvideTimes);
            markTranDataDto.setRecycleTimes(RecycleTimes);
            markTranDataDto.setBusinessNo(BusinessNo); 
            markList.add(markTranDataDto);                                           
            
            return markList;
        } else { // 若无数据，将空数据集合返回
            return markList;
        }
    }

    /**
     * 按表类型查询单证明细
     * 
     * @return PageRecord
     * @throws UserException
     * @throws Exception
     */
    private PageRecord MarkQueryfindByConditions(String conditions,
                                                 HttpServletRequest httpServletRequest)
        throws UserException, Exception {
        String TableType = httpServletRequest.getParameter("TableType");
        int pageNo = 0;
        int rowsPerPage = 0;
        PageRecord pageRecord = null;
        UIVsVisaAction uIVsVisaAction = new UIVsVisaAction();

        // The prefix ends with "where", so the conditions text must be a bare predicate that can
        // follow it directly.
        conditions = getQueryTable(TableType) + conditions;

        // Page number and rows per page are both passed as zero.
        pageRecord = uIVsVisaAction.findByCondition(conditions, pageNo,
                                                    rowsPerPage);
        return pageRecord;
    }

    // Builds two statements with the same conditions, one on the unissued table ("1") and one on
    // the issued table ("0"), and hands both to findByConditionAll.
    public PageRecord MarkQueryfindByConditionsAll(String conditions,
			HttpServletRequest httpServletRequest) throws UserException,
			Exception {
		int pageNo = 0;
		int rowsPerPage = 0;
		PageRecord pageRecord = null;
		UIVsVisaAction uIVsVisaAction = new UIVsVisaAction();

		String conditions_UnMark = getQueryTable("1") + conditions;// 未发放
		String conditions_Mark = getQueryTable("0") + conditions;// 已发放
		pageRecord = uIVsVisaAction.findByConditionAll(conditions_UnMark,
				conditions_Mark, pageNo, rowsPerPage);
		return pageRecord;
	}

    /**
     * 获得按表类型查询的语句前缀
     * 
     * @return String
     */
    public String getQueryTable(String TableType) {
        // The column list is shared by every table, so the three tables are read through the same
        // column layout.
        String sql = "Select VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag From  ";
        // Integer.parseInt throws NumberFormatException on null or non-numeric text. A numeric
        // value other than 0, 1 or 2 leaves the statement ending at "From" with no table or where
        // clause.
        switch(Integer.parseInt(TableType)) {
            case 0: sql += "VsMark  where  ";break;
            case 1: sql += "VsUnUsedMark  where  ";break;
            case 2: sql += "VsMarkHis  where  ";break;
        }
        return sql;
    }    
}
