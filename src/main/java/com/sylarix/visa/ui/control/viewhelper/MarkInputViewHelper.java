/*
 * Turns submitted mark-document form rows from an HttpServletRequest into MarkInputDto collections
 * for several operations (entry, reverse-use, recycle, no-number entry, status change), and sets
 * up request attributes for a blank entry page. Most builders read parallel parameter arrays by
 * the same row index and take shared fields from single parameters. They give each row an
 * ExhaustID made of the first nine characters of createID plus a millisecond counter that rises by
 * one per row. seperateByVisaStatus then splits a built list into two caller-owned collections by
 * status code.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.MarkInputDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *mark单证录入类
 * 
 */
public class MarkInputViewHelper {
	public static Logger logger = Logger.getLogger(MarkInputViewHelper.class);
	
    /**
     * 用户初次进入时数据初始化操作,request的初次取值，用于用户登录后初始化执行记录用户信息
     * 请求处理时的初始化
     * @param request
     */
    public void requestBeforeInputIni(HttpServletRequest request) {
    	//初始化MarkInputDto
    	MarkInputDto markInputDto = new MarkInputDto();
    	// The session values DZSYS, comCode, comName, userCode and userName are copied into the
    	// request below. The same DTO instance is exposed both as the only element of
    	// MarkInputDtoList and as markInputDto.
    	HttpSession session = request.getSession();
        //今天的日期
    	String strDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Parsed to 0, so the blank row starts with visa number length and quantity both at zero.
        String Qtt="0";
        markInputDto.setVisaNoLength(Integer.parseInt(Qtt));
        markInputDto.setVisaCode("");
        markInputDto.setVisaName("");
        markInputDto.setVisaKind("");
        markInputDto.setQuantity(Integer.parseInt(Qtt));
        // User type comes from the session's DZSYS attribute rather than from a request parameter,
        // and is null if the session holds none.
        markInputDto.setUserType((String)session.getAttribute("DZSYS"));
        markInputDto.setUserCode("");
        markInputDto.setUserName("");
        markInputDto.setStartSerialNo("");
        markInputDto.setEndSerialNo("");
        markInputDto.setVisaStatus("01");//默认新录入备存单证录入
        //初始化MarkInputDtoList
        Collection MarkInputDtoList = new ArrayList();
        //添加MarkInputDto到MarkInputDtoList里
        MarkInputDtoList.add(markInputDto);
        request.setAttribute("comCode",(String)session.getAttribute("comCode"));
        request.setAttribute("comName",(String)session.getAttribute("comName"));
        request.setAttribute("userCode",(String)session.getAttribute("userCode"));
        // userCode is published under two keys so that the page's OperatorCode field starts as the
        // logged-in user.
        request.setAttribute("OperatorCode",(String)session.getAttribute("userCode"));
        request.setAttribute("userName",(String)session.getAttribute("userName"));
        request.setAttribute("MarkInputDtoList", MarkInputDtoList);
        request.setAttribute("InputTime", strDateTime);
        request.setAttribute("UseDate", strDateTime);
        request.setAttribute("markInputDto",markInputDto);
    }
    
    /**
     * 将多条mark单证信息经拆分组装为Collection
     * request 取信息services
     * @return MarkInputDto集合
     */
    public Collection requestToDtoList(HttpServletRequest request) throws Exception{
    	Collection MarkInputDtoList = new ArrayList();
	    Calendar utiCalendar = new GregorianCalendar();
        
        int i=0;
        String calendarTime = "";
        
        // Read once per call; AppConfig must hold an integer string under sysconst.VISALENGTH, or
        // Integer.parseInt throws NumberFormatException before any row is built.
        int intVisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
        // The array parameters are parallel: entry i of every array describes the same mark line.
        // Each array must have at least as many entries as arrVisaCode, except BusinessNo, which
        // is checked before use.
        String[] arrVisaCode = request.getParameterValues("vsUnUsedMarkVisaCode");//mark编码
        String[] arrVisaName = request.getParameterValues("vsUnUsedMarkVisaName");//mark名称
        String[] arrBusinessNo = request.getParameterValues("BusinessNo");//险种索引号
        String VisaKind = request.getParameter("vsCodeVisaKind");//Mark种类
        String[] arrStartSerialNo = request.getParameterValues("vsProvideStartSerialNo");//mark起始号
        String[] arrEndSerialNo = request.getParameterValues("vsProvideEndSerialNo");//mark终止号
        String[] arrQuantity = request.getParameterValues("Quantity");//mark数量
        String UserType = request.getParameter("userType");//接受方类型
        String UserCode = request.getParameter("vsUnUsedMarkUserCode");//接受方代码
        String UserName = request.getParameter("vsUnUsedMarkUserName");//接受方名称
        String strUseDate = request.getParameter("vsUnUsedMarkUseDate");//使用日期
        String strInputTime = request.getParameter("InputTime");//录入日期
        String strApproverCode = request.getParameter("vsExhaustApproverCode");//审批人代码
        String strApproverName = request.getParameter("vsExhaustApproverName");//审批人名称
        String strHandlerCode = request.getParameter("vsExhaustHandlerCode");//经办人代码
        String strHandlerName = request.getParameter("vsExhaustHandlerName");//经办人姓名
        String strOperatorCode = request.getParameter("OperatorCode");//操作人代码
        String[] arrVisaStatus = request.getParameterValues("visaStatus");//Mark状态
        String[] arrOperateExplain = request.getParameterValues("vsExhaustOperateExplain");//操作描述
        
        // The base millisecond timestamp is read once, and each row adds one before use. With a
        // base of 5000 the rows get 5001, 5002 and so on, so ExhaustIDs stay distinct within one
        // call.
        calendarTime = Long.toString(utiCalendar.getTime().getTime());
        //填充DTO与TABLE字段，每条记录的时间值加1以保证主键不重复
        for(i=1;i<arrVisaCode.length;i++)
        {
        	// The loop begins at index 1, so entry 0 of each array is never turned into a DTO; a
        	// request with a single row yields an empty list.
        	calendarTime = Long.toString((Long.parseLong(calendarTime)+1));
        	MarkInputDto markInputDto = new MarkInputDto();
        	markInputDto.setVisaNoLength(intVisaNoLength);
        	markInputDto.setVisaCode(arrVisaCode[i]);
        	markInputDto.setVisaName(arrVisaName[i]);
        	markInputDto.setVisaKind(VisaKind);
        	// Each row's quantity must be an integer string; a blank or non-numeric entry throws
        	// NumberFormatException and aborts the whole list.
        	markInputDto.setQuantity(Integer.parseInt(arrQuantity[i]));
        	markInputDto.setUserType(UserType);
        	markInputDto.setUserCode(UserCode);
        	markInputDto.setUserName(UserName);
        	// BusinessNo is optional: it is set only when the parameter exists and has an entry
        	// for this row; otherwise the DTO keeps its default.
        	if(arrBusinessNo != null&&i<arrBusinessNo.length){
        	   markInputDto.setBusinessNo(arrBusinessNo[i]);
        	}
        	markInputDto.setStartSerialNo(arrStartSerialNo[i]);
        	markInputDto.setEndSerialNo(arrEndSerialNo[i]);
        	markInputDto.setUseDate(strUseDate);
        	markInputDto.setInputTime(strInputTime);
        	// createID is called per row and reads the clock again, but only its first nine
        	// characters are kept and the row's own counter is appended. For example, prefix
        	// "EAB123456" plus 5001 gives "EAB1234565001".
        	markInputDto.setExhaustID(createID(request).substring(0,9)+calendarTime);
        	markInputDto.setOperatorCode(strOperatorCode);
        	markInputDto.setVisaStatus(arrVisaStatus[i]);
        	markInputDto.setOperateExplain(arrOperateExplain[i]);
        	markInputDto.setApproverCode(strApproverCode);
        	markInputDto.setApproverName(strApproverName);
        	markInputDto.setHandlerCode(strHandlerCode);
        	markInputDto.setHandlerName(strHandlerName);
        	MarkInputDtoList.add(markInputDto);
        }
        
        return MarkInputDtoList;
    }
    
    /**
     * 将已使用单证查询列表中选中的流水号组装为反使用登记的Collection
     * 每个流水号一条（起止号相同、数量为1），状态为已使用，跳过流水号为空的行
     * request 取信息services
     * @return MarkInputDto集合
     */
    public Collection requestToReUsedDtoList(HttpServletRequest request) throws Exception{
    	Collection MarkInputDtoList = new ArrayList();
	    Calendar utiCalendar = new GregorianCalendar();
        
        int i=0;
        String calendarTime = "";
        
        int intVisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
        // Unlike requestToDtoList, rows here start at index 0 and the user fields come per row
        // from arrays. visaCode, visaName, userType, userCode and userName must align by index
        // with visaSerialno.
        String[] arrVisaCode = request.getParameterValues("visaCode");//mark编码
        String[] arrVisaName = request.getParameterValues("visaName");//mark名称
        String[] arrVisaSerialNo = request.getParameterValues("visaSerialno");//mark流水号
        String[] arrUserType = request.getParameterValues("userType");//使用人类型
        String[] arrUserCode = request.getParameterValues("userCode");//使用人代码
        String[] arrUserName = request.getParameterValues("userName");//使用人名称
        String VisaKind = request.getParameter("vsCodeVisaKind");//Mark种类
        String strUseDate = request.getParameter("vsUnUsedMarkUseDate");//反使用日期
        String strInputTime = request.getParameter("InputTime");//录入日期
        String strOperatorCode = request.getParameter("OperatorCode");//操作人代码
        String strOperateExplain = request.getParameter("vsExhaustOperateExplain");//操作描述
        
        calendarTime = Long.toString(utiCalendar.getTime().getTime());
        //填充DTO与TABLE字段，每条记录的时间值加1以保证主键不重复
        for(i=0;i<arrVisaSerialNo.length;i++)
        {
        	// Blank or whitespace-only serial numbers are skipped before the counter moves, so
        	// timestamps stay consecutive across the rows actually kept.
        	if(arrVisaSerialNo[i]==null||arrVisaSerialNo[i].trim().length()==0)
        	{
        		continue;
        	}
        	calendarTime = Long.toString((Long.parseLong(calendarTime)+1));
        	MarkInputDto markInputDto = new MarkInputDto();
        	markInputDto.setVisaNoLength(intVisaNoLength);
        	markInputDto.setVisaCode(arrVisaCode[i]);
        	markInputDto.setVisaName(arrVisaName[i]);
        	markInputDto.setVisaKind(VisaKind);
        	// Each serial number becomes its own one-piece range: quantity 1, with start and end
        	// both set to that serial.
        	markInputDto.setQuantity(1);
        	markInputDto.setUserType(arrUserType[i]);
        	markInputDto.setUserCode(arrUserCode[i]);
        	markInputDto.setUserName(arrUserName[i]);
        	markInputDto.setStartSerialNo(arrVisaSerialNo[i]);
        	markInputDto.setEndSerialNo(arrVisaSerialNo[i]);
        	markInputDto.setUseDate(strUseDate);
        	markInputDto.setInputTime(strInputTime);
        	markInputDto.setExhaustID(createID(request).substring(0,9)+calendarTime);
        	markInputDto.setOperatorCode(strOperatorCode);
        	//只有已使用的单证可以反使用
        	markInputDto.setVisaStatus(AppConfig.get("sysconst.VISASTATUS.USED"));
        	markInputDto.setOperateExplain(strOperateExplain);
        	MarkInputDtoList.add(markInputDto);
        }
        
        return MarkInputDtoList;
    }
    
    /**
     * 产生一个新的单证或发票的主键值
     *按前缀(F/T/E)+机构代码+当前毫秒时间生成
	 * @param request request请求
	 * @return 主键值
     */
	public String createID(HttpServletRequest request)
	{
		// EditType picks the prefix letter: LoseBack gives F, StatusTrans gives T, and any other
		// value, including a missing parameter, gives E.
		String EditType = request.getParameter("EditType");	
		HttpSession session = request.getSession();
        Calendar utiCalendar = new GregorianCalendar();
        // The current time in milliseconds as a decimal string. With comCode "AB12" and a clock of
        // 1234567890123, the E case returns "EAB121234567890123".
        String calendarTime = Long.toString(utiCalendar.getTime().getTime());
        String comcode = (String) session.getAttribute("comCode");
        if(EditType!=null&&EditType.equals("LoseBack"))
        {
        	return "F"+comcode+calendarTime;
        }
        else if(EditType!=null&&EditType.equals("StatusTrans"))
        {
        	return "T"+comcode+calendarTime;
        }
        else
        {
        	return "E"+comcode+calendarTime;
        }

	}
    
    /**
     * 按单证状态将提交过来的Mark信息分到两个集合
     */
    public void seperateByVisaStatus(Collection MarkInputDtoList,Collection MarkInputDtoList1,Collection MarkInputDtoList2)
    {
    	MarkInputDto markInputDto = new MarkInputDto();
    	// Both output collections are supplied and owned by the caller. Items are appended without
    	// clearing, and each DTO goes to exactly one of them.
    	Iterator itMarkInputDto = MarkInputDtoList.iterator();
        
        //状态为01、02、08、12的放入MarkInputDtoList1，其余放入MarkInputDtoList2
        while(itMarkInputDto.hasNext())
        {
        	markInputDto = (MarkInputDto) itMarkInputDto.next();
        	
 	        // getVisaStatus() must be non-null for every item, since equals is called on it. For
 	        // example, status "08" lands in MarkInputDtoList1 and "03" in MarkInputDtoList2.
 	        if(markInputDto.getVisaStatus().equals("01")
 	        	||markInputDto.getVisaStatus().equals("02")
 	        	||markInputDto.getVisaStatus().equals("08")
				||markInputDto.getVisaStatus().equals("12"))
 	        {
 	        	MarkInputDtoList1.add(markInputDto);
 	        }
 	        else
 	        {
 	        	MarkInputDtoList2.add(markInputDto);
 	        }
        }
        
    }
    
    /**
     * 将多条mark单证注册信息转换为Collection，用于回收
     * @param request 请求
     * @return MarkInputDto集合
     */
    public Collection requestRecycleRegistToDtoList(HttpServletRequest request)
    {
    	// Builds recycle rows with no ExhaustID, dates, operator or visa number length. Kind and
    	// status are taken per row, while submitter type, code and name are shared by all rows.
    	Collection MarkInputDtoList = new ArrayList();
        
        int i=0;
        String[] arrVisaCode = request.getParameterValues("vsRecycleVisaCode");//mark编码
        String[] arrVisaName = request.getParameterValues("vsRecycleVisaName");//mark名称
        String[] arrVisaKind = request.getParameterValues("vsRecycleVisaKind");//Mark种类
        String[] arrStartSerialNo = request.getParameterValues("vsRecycleStartSerialNo");//mark起始号
        String[] arrEndSerialNo = request.getParameterValues("vsRecycleEndSerialNo");//mark终止号
        String[] arrQuantity = request.getParameterValues("vsRecycleQuantity");//mark数量
        String UserType = request.getParameter("submitType");//提交方类型
        String UserCode = request.getParameter("vsRecycleSubmitCode");//提交方代码
        String UserName = request.getParameter("vsRecycleSubmitName");//提交方名称
        String[] arrVisaStatus = request.getParameterValues("vsRecycleVisaStatus");//Mark状态
        
        //填充DTO与TABLE字段
        for(i=1;i<arrVisaCode.length;i++)
        {
        	// As in the other builders, rows start at index 1, and every array read here must have
        	// an entry at each index below arrVisaCode.length.
        	MarkInputDto markInputDto = new MarkInputDto();
        	markInputDto.setVisaCode(arrVisaCode[i]);
        	markInputDto.setVisaName(arrVisaName[i]);
        	markInputDto.setVisaKind(arrVisaKind[i]);
        	// A non-integer quantity throws NumberFormatException; this method declares no checked
        	// exceptions, so only unchecked ones like this can escape.
        	markInputDto.setQuantity(Integer.parseInt(arrQuantity[i]));
        	markInputDto.setUserType(UserType);
        	markInputDto.setUserCode(UserCode);
        	markInputDto.setUserName(UserName);
        	markInputDto.setStartSerialNo(arrStartSerialNo[i]);
        	markInputDto.setEndSerialNo(arrEndSerialNo[i]);
        	markInputDto.setVisaStatus(arrVisaStatus[i]);
        	
        	MarkInputDtoList.add(markInputDto);
        }
        
        return MarkInputDtoList;
    }
    
    /**
     * 将多条无号单证信息转换为Collection
     * request 取信息services
     * @return MarkInputDto集合
     */
    public Collection noMarkRequestToDtoList(HttpServletRequest request)
    throws Exception{
    	// No-number entry: rows carry code, name, quantity and status but no serial range, visa
    	// number length or operation description. The ID and timestamp counter follow the same
    	// scheme as requestToDtoList.
    	Collection MarkInputDtoList = new ArrayList();
	    Calendar utiCalendar = new GregorianCalendar();
        
        int i=0;
        String calendarTime = "";
        
        //填充DTO与TABLE字段
        String[] arrVisaCode = request.getParameterValues("vsUnUsedMarkVisaCode");//mark编码
        String[] arrVisaName = request.getParameterValues("vsUnUsedMarkVisaName");//mark名称
        String VisaKind = request.getParameter("vsCodeVisaKind");//Mark种类
        String[] arrQuantity = request.getParameterValues("Quantity");//mark数量
        String UserType = request.getParameter("userType");//接受方类型
        String UserCode = request.getParameter("vsUnUsedMarkUserCode");//接受方代码(单证扫描人员代码)
        String UserName = request.getParameter("vsUnUsedMarkUserName");//接受方名称
        String[] arrVisaStatus = request.getParameterValues("visaStatus");//mark状态
        String strUseDate = request.getParameter("vsUnUsedMarkUseDate");//使用日期
        String strInputTime = request.getParameter("InputTime");//录入日期
        String strOperatorCode = request.getParameter("OperatorCode");//操作人代码
        String strApproverCode = request.getParameter("vsExhaustApproverCode");//审批人代码
        String strApproverName = request.getParameter("vsExhaustApproverName");//审批人名称
        String strHandlerCode = request.getParameter("vsExhaustHandlerCode");//经办人代码
        String strHandlerName = request.getParameter("vsExhaustHandlerName");//经办人姓名
        
        calendarTime = Long.toString(utiCalendar.getTime().getTime());
        //填充DTO与TABLE字段，每条记录的时间值加1以保证主键不重复
        for(i=1;i<arrVisaCode.length;i++)
        {
        	// Incremented before use, so the first row built (index 1) gets the base plus one.
        	calendarTime = Long.toString((Long.parseLong(calendarTime)+1));
        	MarkInputDto markInputDto = new MarkInputDto();
        	markInputDto.setVisaCode(arrVisaCode[i]);
        	markInputDto.setVisaName(arrVisaName[i]);
        	markInputDto.setVisaKind(VisaKind);
        	markInputDto.setQuantity(Integer.parseInt(arrQuantity[i]));
        	markInputDto.setUserType(UserType);
        	markInputDto.setUserCode(UserCode);
        	markInputDto.setUserName(UserName);
        	markInputDto.setVisaStatus(arrVisaStatus[i]);
        	markInputDto.setUseDate(strUseDate);
        	markInputDto.setInputTime(strInputTime);
        	markInputDto.setExhaustID(createID(request).substring(0,9)+calendarTime);
        	markInputDto.setOperatorCode(strOperatorCode);
        	markInputDto.setApproverCode(strApproverCode);
        	markInputDto.setApproverName(strApproverName);
        	markInputDto.setHandlerCode(strHandlerCode);
        	markInputDto.setHandlerName(strHandlerName);
        	MarkInputDtoList.add(markInputDto);
        }
        
        return MarkInputDtoList;
    }
    
    /**
     * 将多条mark状态信息转换为Collection
     * request 取信息
     * @return MarkInputDto集合
     * @throws Exception 
     */
    public Collection requestStatusTransToDtoList(HttpServletRequest request) throws Exception{
    	Collection MarkInputDtoList = new ArrayList();
	    Calendar utiCalendar = new GregorianCalendar();
        
        int i=0;
        String calendarTime = "";
        // Works like requestToDtoList, except that each row carries both its old and its new
        // status, taken from two parallel arrays.
        int intVisaNoLength = Integer.parseInt(AppConfig.get("sysconst.VISALENGTH"));
        String[] arrVisaCode = request.getParameterValues("vsUnUsedMarkVisaCode");//mark编码
        String[] arrVisaName = request.getParameterValues("vsUnUsedMarkVisaName");//mark名称
        String VisaKind = request.getParameter("vsCodeVisaKind");//Mark种类
        String[] arrStartSerialNo = request.getParameterValues("vsProvideStartSerialNo");//mark起始号
        String[] arrEndSerialNo = request.getParameterValues("vsProvideEndSerialNo");//mark终止号
        String[] arrQuantity = request.getParameterValues("Quantity");//mark数量
        String strUserType = request.getParameter("userType");//提交方类型
        String strUserCode = request.getParameter("vsUnUsedMarkUserCode");//提交方代码
        String strUserName = request.getParameter("vsUnUsedMarkUserName");//提交方名称
        String strUseDate = request.getParameter("vsUnUsedMarkUseDate");//使用日期
        String strInputTime = request.getParameter("InputTime");//录入日期
        String strOperatorCode = request.getParameter("OperatorCode");//操作人代码
        String[] arrVisaStatusOld = request.getParameterValues("visaStatusOld");//改变前的mark状态
        String[] arrVisaStatusNew = request.getParameterValues("visaStatusNew");//改变后的mark状态
        String[] arrOperateExplain = request.getParameterValues("vsStatusTransRemark");//操作描述
        
        calendarTime = Long.toString(utiCalendar.getTime().getTime());
        //填充DTO与TABLE字段，每条记录的时间值加1以保证主键不重复
        for(i=1;i<arrVisaCode.length;i++)
        {
        	calendarTime = Long.toString((Long.parseLong(calendarTime)+1));
        	MarkInputDto markInputDto = new MarkInputDto();
        	markInputDto.setVisaNoLength(intVisaNoLength);
        	markInputDto.setVisaCode(arrVisaCode[i]);
        	markInputDto.setVisaName(arrVisaName[i]);
        	markInputDto.setVisaKind(VisaKind);
        	markInputDto.setQuantity(Integer.parseInt(arrQuantity[i]));
        	markInputDto.setUserType(strUserType);
        	markInputDto.setUserCode(strUserCode);
        	markInputDto.setUserName(strUserName);
        	
        	markInputDto.setStartSerialNo(arrStartSerialNo[i]);
        	markInputDto.setEndSerialNo(arrEndSerialNo[i]);
        	markInputDto.setUseDate(strUseDate);
        	markInputDto.setInputTime(strInputTime);
        	// When EditType is StatusTrans, the kept nine-character prefix begins with T.
        	markInputDto.setExhaustID(createID(request).substring(0,9)+calendarTime);
        	markInputDto.setOperatorCode(strOperatorCode);
        	// The new status becomes the row's visa status.
        	markInputDto.setVisaStatus(arrVisaStatusNew[i]);
        	// The status before the change is carried in the pressBatchNo field, so consumers must
        	// read it from there rather than from a status field.
        	markInputDto.setPressBatchNo(arrVisaStatusOld[i]);//改变前的状态
        	markInputDto.setOperateExplain(arrOperateExplain[i]);
        	MarkInputDtoList.add(markInputDto);
        }
        
        return MarkInputDtoList;
    }
}
