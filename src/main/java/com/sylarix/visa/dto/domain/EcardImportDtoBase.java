package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Most String setters right-trim their input. visacode and pressbatchno are stored exactly as
 * passed, so trailing spaces survive there. DateTime fields start as new DateTime() rather than
 * null.
 */
public class EcardImportDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String visaSerialNo=""; //电子卡序列号
	private String visaAmount=""; //签证卡面值
	private String passWord=""; //电子卡密码
	private DateTime startDate=new DateTime(); //有效起始日期
	private DateTime endDate=new DateTime(); //有效终止日期
	private DateTime useDate=new DateTime(); //使用日期
	private String visaStatus=""; //电子卡状态（初始化，启用，停用，作废）
	private String groupFlag=""; //电子卡分组
	private String cardType=""; //产品类型
	private String authorization=""; //授权码
	private String agreementNo=""; //协议号（保额）
	/**
	 * The error count is held as a String, so callers must parse it before doing arithmetic.
	 */
	private String errorNum=""; //错误次数
	private String remark=""; //备注
	/**
	 * Per the field comment, "1" marks online-sales use and "0" other use.
	 */
	private String flag=""; //电子卡标志，1为网销使用，0非网销使用
	private String visacode = "";     //卡种
	private String pressbatchno = ""; //批次号
	/**
	 * The field name starts with a capital letter. setOperateDate assigns it directly.
	 */
	private DateTime OperateDate= new DateTime(); //导入时间
	/**
	 * Set property 电子卡序列号
	 */
	public void setVisaSerialNo(String visaSerialNo) {
		this.visaSerialNo = StringUtils.rightTrim(visaSerialNo);
	}

	/**
	 * Get property 电子卡序列号
	 */
	public String getVisaSerialNo() {
		return visaSerialNo;
	}

	/**
	 * Set property 签证卡面值
	 */
	public void setVisaAmount(String visaAmount) {
		this.visaAmount = StringUtils.rightTrim(visaAmount);
	}

	/**
	 * Get property 签证卡面值
	 */
	public String getVisaAmount() {
		return visaAmount;
	}

	/**
	 * Set property 电子卡密码
	 */
	public void setPassWord(String passWord) {
		this.passWord = StringUtils.rightTrim(passWord);
	}

	/**
	 * Get property 电子卡密码
	 */
	public String getPassWord() {
		return passWord;
	}

	/**
	 * Set property 有效起始日期
	 */
	public void setStartDate(DateTime startDate) {
		// The passed object itself is stored, with no trim or check, so null is kept as given.
		this.startDate = startDate;
	}

	/**
	 * Get property 有效起始日期
	 */
	public DateTime getStartDate() {
		return startDate;
	}

	/**
	 * Set property 有效终止日期
	 */
	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	/**
	 * Get property 有效终止日期
	 */
	public DateTime getEndDate() {
		return endDate;
	}

	/**
	 * Set property 使用日期
	 */
	public void setUseDate(DateTime useDate) {
		this.useDate = useDate;
	}

	/**
	 * Get property 使用日期
	 */
	public DateTime getUseDate() {
		return useDate;
	}

	/**
	 * Set property 电子卡状态（初始化，启用，停用，作废）
	 */
	public void setVisaStatus(String visaStatus) {
		this.visaStatus = StringUtils.rightTrim(visaStatus);
	}

	/**
	 * Get property 电子卡状态（初始化，启用，停用，作废）
	 */
	public String getVisaStatus() {
		return visaStatus;
	}

	/**
	 * Set property 电子卡分组
	 */
	public void setGroupFlag(String groupFlag) {
		this.groupFlag = StringUtils.rightTrim(groupFlag);
	}

	/**
	 * Get property 电子卡分组
	 */
	public String getGroupFlag() {
		return groupFlag;
	}

	/**
	 * Set property 产品类型
	 */
	public void setCardType(String cardType) {
		this.cardType = StringUtils.rightTrim(cardType);
	}

	/**
	 * Get property 产品类型
	 */
	public String getCardType() {
		return cardType;
	}

	/**
	 * Set property 授权码
	 */
	public void setAuthorization(String authorization) {
		this.authorization = StringUtils.rightTrim(authorization);
	}

	/**
	 * Get property 授权码
	 */
	public String getAuthorization() {
		return authorization;
	}

	/**
	 * Set property 协议号（保额）
	 */
	public void setAgreementNo(String agreementNo) {
		this.agreementNo = StringUtils.rightTrim(agreementNo);
	}

	/**
	 * Get property 协议号（保额）
	 */
	public String getAgreementNo() {
		return agreementNo;
	}

	/**
	 * Set property 错误次数
	 */
	public void setErrorNum(String errorNum) {
		this.errorNum = StringUtils.rightTrim(errorNum);
	}

	/**
	 * Get property 错误次数
	 */
	public String getErrorNum() {
		return errorNum;
	}

	/**
	 * Set property 备注
	 */
	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	/**
	 * Get property 备注
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * Set property 电子卡标志，1为网销使用，0非网销使用
	 */
	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	/**
	 * Get property 电子卡标志，1为网销使用，0非网销使用
	 */
	public String getFlag() {
		return flag;
	}
	public String getVisacode() {
		return visacode;
	}

	public void setVisacode(String visacode) {
		// Stored untrimmed, unlike the commented setters above.
		this.visacode = visacode;
	}

	public String getPressbatchno() {
		return pressbatchno;
	}

	public void setPressbatchno(String pressbatchno) {
		this.pressbatchno = pressbatchno;
	}

	public DateTime getOperateDate() {
		return OperateDate;
	}

	public void setOperateDate(DateTime operateDate) {
		OperateDate = operateDate;
	}
}
