package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Most String setters right-trim. useName and operatorExplain are stored as passed. operatorDate
 * starts as new DateTime() rather than null.
 */
public class VslogDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String id = "";                  //流水号
	private String ip = "";                  //ip地址
	private String useCode = "";             //操作员代码
	private String useName = "";             //操作员
	private DateTime operatorDate = new DateTime();  //操作时间
	private String operatorContent = "";     //操作内容
	private String operatorExplain = "";     //内容简述

	/**
	 * Set property 流水号
	 */
	public void setId(String id) {
		this.id = StringUtils.rightTrim(id);
	}

	/**
	 * Get property 流水号
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set property ip地址
	 */
	public void setIp(String ip) {
		this.ip = StringUtils.rightTrim(ip);
	}

	/**
	 * Get property ip地址
	 */
	public String getIp() {
		return ip;
	}

    /**
     * Set property 操作员代码
     */
    public void setUseCode(String useCode) {
        this.useCode = StringUtils.rightTrim(useCode);
    }

    /**
     * Get property 操作员代码
     */
    public String getUseCode() {
        return useCode;
    }

	/**
	 * Set property 操作时间
	 */
	public void setOperatorDate(DateTime operatorDate) {
		this.operatorDate = operatorDate;
	}

	/**
	 * Get property 操作时间
	 */
	public DateTime getOperatorDate() {
		return operatorDate;
	}

	/**
	 * Set property 操作内容
	 */
	public void setOperatorContent(String operatorContent) {
		this.operatorContent = StringUtils.rightTrim(operatorContent);
	}

	/**
	 * Get property 操作内容
	 */
	public String getOperatorContent() {
		return operatorContent;
	}

	/**
	 * Set property 内容简述
	 */
	public void setOperatorExplain(String operatorExplain) {
		// Stored untrimmed, unlike operatorContent.
		this.operatorExplain = operatorExplain;
	}

	/**
	 * Get property 内容简述
	 */
	public String getOperatorExplain() {
		return operatorExplain;
	}

    
    public VslogDtoBase() {
    }

	public String getUseName() {
		return useName;
	}

	public void setUseName(String useName) {
		// Stored untrimmed, unlike useCode.
		this.useName = useName;
	}
}
