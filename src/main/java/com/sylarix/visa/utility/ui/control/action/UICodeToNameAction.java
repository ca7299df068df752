/*
 * Turns stored code values into Chinese display names for JSP pages. A static initializer fills
 * one HashMap per code type once at class load, choosing some contents from two configuration
 * values, and translateCode picks a map by its type string and looks the code up. The maps are
 * written only in that initializer, so every later call reads the same fixed tables.
 */
package com.sylarix.visa.utility.ui.control.action;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;

import java.util.HashMap;

public class UICodeToNameAction {

  /**单证种类对应单证名称*/
  private static HashMap hashVisaKind;
  /**单证状态对应单证状态名称*/
  private static HashMap hashVisaStatus;

  /**单证类型对应单证类型名称*/
  private static HashMap hashVisaCertiType;

  /**人员类型对应人员类型*/
  private static HashMap hashUserType;
  /**颁布标志对应名称*/
  private static HashMap hashVisaIssueFlag;
  /**复核标志对应名称*/
  private static HashMap hashVisaFlag_1;
  /**有效标志对应名称*/
  private static HashMap hashValidStatus;
  /**结付标志对应名称*/
  private static HashMap hashPaidFlag;
  /**领用方式对应名称*/
  private static HashMap hashPayMode;
  /**作业状态对应名称*/
  private static HashMap hashDrawOperateStatus;
  /**交接类型*/
  private static HashMap hashHandOverType;

 /**
  * Invoice status names, read by translateCode only for the CertiTypeAndVisaStatus type when the
  * certificate type is R.
  */
 private static HashMap hashCertiTypeAndVisaStatus;  
  static {
    //初始化
	 String strLocalComCode = "";
	 hashVisaKind = new HashMap();
	 try {
		 strLocalComCode = AppConfig.get("sysconst.LOCAL_COMCODE");
	 } catch( Exception e ) {
		 e.printStackTrace();
	    }
	 /*******************************************************************************
      * 下列Hash表主要用于JSP页面代码转名称
     ******************************************************************************/
	//单证种类
    if(strLocalComCode.equals("DUBANG")){
        hashVisaKind.put("1","有价有号单证");
        hashVisaKind.put("2","有价无号单证");
        hashVisaKind.put("3","无价有号单证");
        hashVisaKind.put("4","无价无号单证");
    }else{
	    hashVisaKind.put("0","有号单证");
	    hashVisaKind.put("1","无号单证");
	    hashVisaKind.put("2","非印刷单证");
    }
    //单证类型
    hashVisaCertiType = new HashMap();
    hashVisaCertiType.put("P","保单");
    hashVisaCertiType.put("E","批单");
    hashVisaCertiType.put("R","发票");
    //单证状态
    hashVisaStatus = new HashMap();
    // The two status tables share keys 01 to 13 but differ in the name for 03, and only the first
    // has 14.
    if(strLocalComCode.equals("DUBANG")){
	    hashVisaStatus.put("01","库存");
	    hashVisaStatus.put("02","已发放");
	    hashVisaStatus.put("03","已确认");
	    hashVisaStatus.put("04","已使用");
	    hashVisaStatus.put("05","已丢失");
	    hashVisaStatus.put("06","作废");
	    hashVisaStatus.put("07","回收提交");
	    hashVisaStatus.put("08","已回收");
	    hashVisaStatus.put("09","停用回收提交");
	    hashVisaStatus.put("10","停用已回收");
	    hashVisaStatus.put("11","注销");
	    hashVisaStatus.put("12","逾期");
	    hashVisaStatus.put("13","核销");
	    hashVisaStatus.put("14","销毁");
    }else{
	    
	    hashVisaStatus.put("01","库存");
	    hashVisaStatus.put("02","已发放");
	    hashVisaStatus.put("03","可使用");
	    hashVisaStatus.put("04","已使用");
	    hashVisaStatus.put("05","已丢失");
	    hashVisaStatus.put("06","作废");
	    hashVisaStatus.put("07","回收提交");
	    hashVisaStatus.put("08","已回收");
	    hashVisaStatus.put("09","停用回收提交");
	    hashVisaStatus.put("10","停用已回收");
	    hashVisaStatus.put("11","注销");
	    hashVisaStatus.put("12","逾期");
	    hashVisaStatus.put("13","核销");
    }
    //用户类型
    hashUserType = new HashMap();
    // Key 4 exists only under that same company code; 0 and 1 are present in every configuration.
    if(strLocalComCode.equals("DUBANG")){
    	hashUserType.put("4","机构");
    }
    hashUserType.put("0","部门");
    hashUserType.put("1","人员");
    //颁布标志
    hashVisaIssueFlag = new HashMap();
    hashVisaIssueFlag.put("0","保监会颁布");
    hashVisaIssueFlag.put("1","总公司颁布");
    hashVisaIssueFlag.put("2","地方颁布");
    //复核标志
    hashVisaFlag_1 = new HashMap();
    hashVisaFlag_1.put("1","需要复核");
    hashVisaFlag_1.put("0","无需复核");
    //有效标志
    hashValidStatus = new HashMap();
    hashValidStatus.put("0","无效");
    hashValidStatus.put("1","有效");
    hashValidStatus.put("2","待定");
    //结付标志
    hashPaidFlag = new HashMap();
    hashPaidFlag.put("0","未结付");
    hashPaidFlag.put("1","已结付");
    //领用方式
    hashPayMode = new HashMap();
    hashPayMode.put("0","现金");
    hashPayMode.put("1","转账");
    hashPayMode.put("2","支票");
    hashPayMode.put("3","信用卡");
    hashPayMode.put("4","现金支票");
    hashPayMode.put("5","托收");
    hashPayMode.put("9","其他");
    //作业状态
    hashDrawOperateStatus = new HashMap();
    // Same fallback as above: if reading the print switch throws, the empty value selects the
    // shorter operate-status table.
    String strPrint = "";
    try{
    	strPrint = AppConfig.get("sysconst.PRINTSWITCH");
    }catch(Exception e){
    	e.printStackTrace();
    }
    // With the switch at 1 the table has eight stages keyed 0 to 7; otherwise only 0, 1 and 7
    // exist, and other codes translate to the unknown name.
    if(strPrint.equals("1")){
    	hashDrawOperateStatus.put("0","暂存");
    	hashDrawOperateStatus.put("1","已发放");
    	hashDrawOperateStatus.put("2","已提交");
    	hashDrawOperateStatus.put("3","审核通过");
    	hashDrawOperateStatus.put("4","已打回");
    	hashDrawOperateStatus.put("5","汇总");
    	hashDrawOperateStatus.put("6","已汇总");
    	hashDrawOperateStatus.put("7","已印刷");
    }else{
    	hashDrawOperateStatus.put("0","申领");
    	hashDrawOperateStatus.put("1","已发放");
    	hashDrawOperateStatus.put("7","已印刷");
    }
    //交接
    hashHandOverType = new HashMap();
    hashHandOverType.put("0","已提交");
    hashHandOverType.put("1","已确认");
    // Same keys as the status tables, but 05, 07 and 08 carry invoice-specific names.
    hashCertiTypeAndVisaStatus = new HashMap();
    hashCertiTypeAndVisaStatus.put("01","库存");
    hashCertiTypeAndVisaStatus.put("02","已发放");
    hashCertiTypeAndVisaStatus.put("03","可使用");
    hashCertiTypeAndVisaStatus.put("04","已使用");
    hashCertiTypeAndVisaStatus.put("05","到款开票");
    hashCertiTypeAndVisaStatus.put("06","作废");
    hashCertiTypeAndVisaStatus.put("07","挂失");
    hashCertiTypeAndVisaStatus.put("08","发票退回");
    hashCertiTypeAndVisaStatus.put("09","停用回收提交");
    hashCertiTypeAndVisaStatus.put("10","停用已回收");
    hashCertiTypeAndVisaStatus.put("11","注销");
    hashCertiTypeAndVisaStatus.put("12","逾期");
    hashCertiTypeAndVisaStatus.put("13","核销");
    
  }

  /**
   * 将代码转换为名称
   * @param iCodeType 需要转换的代码类型
   * @param iCodeCode 需要转换名称的代码
   * @param iCertiType 单证类型，用于CertiTypeAndVisaStatus
   * @return 代码对应的名称，找不到时为"未知"
   * @throws UserException 代码类型未定义
   */
  public static String translateCode(String iCodeType,String iCodeCode,String iCertiType) throws UserException{
    String strMessage = "";
    /**单证种类*/
    if(iCodeType.equals("VisaKind"))
    {
      strMessage = (String)hashVisaKind.get(iCodeCode);
    }else if(iCodeType.equals("VisaStatus"))
    {
    /**单证状态*/
      strMessage = (String)hashVisaStatus.get(iCodeCode);
    }else if(iCodeType.equals("CertiType"))
    {
    /**单证类型*/
      strMessage = (String)hashVisaCertiType.get(iCodeCode);
    }else if(iCodeType.equals("UserType"))
    {
    /**用户类型*/
      strMessage = (String)hashUserType.get(iCodeCode);
    }
    else if(iCodeType.equals("VisaIssueFlag"))
    {
    /**颁布标志*/
      strMessage = (String)hashVisaIssueFlag.get(iCodeCode);
    }
    else if(iCodeType.equals("VisaFlag_1"))
    {
      // Only the first character is looked up, so 10 reads as 1 and gives the needs-review name;
      // an empty code is looked up as is and ends as the unknown name.
      strMessage = (String)hashVisaFlag_1.get(iCodeCode.length() > 0 ? iCodeCode.substring(0,1) : iCodeCode);
    }
    else if(iCodeType.equals("ValidStatus"))
    {
      strMessage = (String)hashValidStatus.get(iCodeCode);
    }
    else if(iCodeType.equals("PaidFlag"))
    {
      // Same first-character rule, e.g. 01 becomes 0 and gives the unpaid name.
      strMessage = (String)hashPaidFlag.get(iCodeCode.length() > 0 ? iCodeCode.substring(0,1) : iCodeCode);
    }
    else if(iCodeType.equals("PayMode"))
    {
      strMessage = (String)hashPayMode.get(iCodeCode);
    }else if (iCodeType.equals("DrawOperateStatus")){
    	strMessage = (String) hashDrawOperateStatus.get(iCodeCode);
    }else if (iCodeType.equals("HandOverType")){
    	strMessage = (String) hashHandOverType.get(iCodeCode);
    }else if(iCodeType.equals("CertiTypeAndVisaStatus")){
    	// Only this type reads iCertiType: R selects the invoice table, any other value the
    	// general status table, so code 05 gives the invoicing name for R and the lost name
    	// otherwise.
    	if(iCertiType.equals("R")){
    		strMessage = (String) hashCertiTypeAndVisaStatus.get(iCodeCode);
    	}else{
    		strMessage = (String) hashVisaStatus.get(iCodeCode);
    	}
    	
    }
    else
    {
 	  // An undefined type is raised as an error rather than given the unknown name, so callers can
 	  // tell a bad type from a missing code.
 	  throw new UserException(-98,-1007,"ExtraUtil.translateCode","没有定义代码类型:"+iCodeType);
    }
    // A code absent from the chosen map makes get return null, turned here into the fixed unknown
    // name; e.g. VisaStatus 14 without that company configuration returns it.
    if(strMessage == null ) strMessage = "未知";
    return strMessage;
  }
}
