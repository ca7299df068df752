/*
 * A serializable holder that pairs a code with its name and a company code with its name, with
 * plain accessors and no validation.
 */
package com.sylarix.visa.dto.custom;

import java.io.Serializable;

/**
 * 定义用于传递代码和名称的自定义dto类型
 */
public class CodeNameDto implements Serializable {

	/**
	 * Every field starts as an empty string, so the getters return "" rather than null until a
	 * setter is called.
	 */
	private String codeCode = "";

	private String codeName = "";

	private String comCode = "";

	private String comCodeName = "";

	/**
	 * setCodeCode
	 * 
	 * @param iCodeCode
	 *            String
	 */
	public void setCodeCode(String iCodeCode) {
		this.codeCode = iCodeCode;
	}

	/**
	 * getCodeCode
	 * 
	 * @return String
	 */
	public String getCodeCode() {
		return codeCode;
	}

	/**
	 * setCodeName
	 * 
	 * @param iCodeName
	 *            String
	 */
	public void setCodeName(String iCodeName) {
		this.codeName = iCodeName;
	}

	/**
	 * getCodeName
	 * 
	 * @return String
	 */
	public String getCodeName() {
		return codeName;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCodeName(String comCodeName) {
		this.comCodeName = comCodeName;
	}

	public String getComCodeName() {
		return comCodeName;
	}

}
