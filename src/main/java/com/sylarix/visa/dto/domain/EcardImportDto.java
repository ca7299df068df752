/*
 * Adds salerName and salerNumber String fields, both starting empty, to EcardImportDtoBase.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class EcardImportDto extends EcardImportDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String salerName = "";
	private String salerNumber = "";

	public void setSalerName(String salerName) {
		// Stores StringUtils.rightTrim of the argument, not the argument itself, so the getter may
		// return a different string than was passed.
		this.salerName = StringUtils.rightTrim(salerName);
	}

	public String getSalerName() {
		return salerName;
	}

	public void setSalerNumber(String salerNumber) {
		this.salerNumber = StringUtils.rightTrim(salerNumber);
	}

	public String getSalerNumber() {
		return salerNumber;
	}
}
