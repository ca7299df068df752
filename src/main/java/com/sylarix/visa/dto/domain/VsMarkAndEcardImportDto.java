/*
 * Serializable holder for one card query row, carrying card type, serial number, name, batch,
 * agreement, face value and validity dates. It has only plain getters and setters. Unlike the
 * DtoBase classes, its setters store strings exactly as given, with no rightTrim.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;

import java.io.Serializable;

/**
 * <p>Title: 签证卡信息查询,封装查询内容</p>
 */

public class VsMarkAndEcardImportDto implements Serializable{
    private String visaCode = "";         //卡种
    private String visaSerialNo = "";     //电子卡序列号
    private String visaName = "";         //卡种名称
    private String pressBatchNo = "";     //批次号
    private String agreementNo = "";      //协议号
    /**
     * The face value is a double that defaults to 0, while EcardImportDtoBase keeps it as a
     * String, so moving data between them needs a conversion.
     */
    private double visaAmount = 0;        //签证卡面值
    /**
     * Each instance starts with its own new DateTime rather than null, so the getters return
     * non-null until a setter stores null.
     */
    private DateTime StartDate = new DateTime();   //签证卡有效起始日期
    private DateTime EndDate = new DateTime();     //签证卡有效终止日期

    public String getVisaCode() {
        return visaCode;
    }

    public void setVisaCode(String visaCode) {
        this.visaCode = visaCode;
    }

    public String getVisaSerialNo() {
        return visaSerialNo;
    }

    /**
     * Stored untrimmed, so a value with trailing spaces will not equal the rightTrimmed serial
     * number held by the other DTOs.
     */
    public void setVisaSerialNo(String visaSerialNo) {
        this.visaSerialNo = visaSerialNo;
    }

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public String getPressBatchNo() {
        return pressBatchNo;
    }

    public void setPressBatchNo(String pressBatchNo) {
        this.pressBatchNo = pressBatchNo;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public double getVisaAmount() {
        return visaAmount;
    }

    public void setVisaAmount(double visaAmount) {
        this.visaAmount = visaAmount;
    }

    public DateTime getStartDate() {
        return StartDate;
    }

    /**
     * Writes the field StartDate; the setter's parameter is lower-case, so the bare assignment
     * hits the field without needing this.
     */
    public void setStartDate(DateTime startDate) {
        StartDate = startDate;
    }

    public DateTime getEndDate() {
        return EndDate;
    }

    public void setEndDate(DateTime endDate) {
        EndDate = endDate;
    }
}
