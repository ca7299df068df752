/*
 * Holds two-digit status codes as strings, each paired with a Chinese display text, for the states
 * that numbered documents and activation cards pass through. These cover stock, issue, usable,
 * used, lost, voided, recovery submitted, recovered, cancelled and in delivery, along with card
 * states awaiting payment or refund and the codes for stock entry with a print check. Codes are
 * not declared in numeric order.
 */
package com.sylarix.visa.utility.pub;

public class ConstantVisa {
	
	public static final String M = "0";
	public static final String E = "3";
	
	//E通卡复核印刷
	public static final String Status_ECheck = "99";
	public static final String TEXT_EKC = "E通卡复核印刷入库";
	
	//有号单证复核印刷
	public static final String Status_Check = "98";
	/**
	 * Both texts describe numbered-document stock entry, one without a print check and one with
	 * it; neither is tied to a code by the code itself.
	 */
	public static final String TEXT_KC_NoCheck = "有号单证无需复核印刷入库";
	public static final String TEXT_KC_Check = "有号单证复核印刷入库";
	
	//出入库状态
	public static final String Status_KC = "01";
	public static final String TEXT_KC = "库存状态";
	
	public static final String Status_YFF = "02";
	public static final String TEXT_YFF = "已发放状态";
	
	public static final String Status_KSY = "03";
	public static final String TEXT_KSY = "有号单证可使用状态";
	/**
	 * Where a state has an _E text, it shares the numbered-document code: "03" carries both
	 * TEXT_KSY and TEXT_KSY_E.
	 */
	public static final String TEXT_KSY_E = "激活卡可使用状态";
	
	public static final String Status_YSY = "04";
	public static final String TEXT_YSY = "有号单证已使用状态";
	public static final String TEXT_YSY_E = "激活卡已使用状态";
	
	public static final String Status_YDS = "05";
	public static final String TEXT_YDS = "有号单证已丢失状态";
	
	public static final String Status_ZF = "06";
	public static final String TEXT_ZF = "有号单证作废状态";
	
	public static final String Status_HSTJ = "07";
	public static final String TEXT_HSTJ = "有号单证回收提交状态";
	
	public static final String Status_YHS = "08";
	public static final String TEXT_YHS = "有号单证已回收状态";
	
	public static final String Status_ZX = "11";
	public static final String TEXT_ZX = "有号单证注销(销毁)状态";
	
	
	public static final String Status_PSZ = "22";
	public static final String TEXT_PSZ = "有号单证配送中状态";
	
	public static final String Status_DJF = "25";
	public static final String TEXT_DJF = "激活卡发放成功,待缴费状态";
	
	public static final String Status_DTF = "21";
	public static final String TEXT_DTF = "激活卡退卡成功,待退费状态";
}
