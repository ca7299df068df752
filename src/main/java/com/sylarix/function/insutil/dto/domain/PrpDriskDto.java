/*
 * Holds one PrpDrisk row, a risk code and its name, as DBPrpDrisk reads and writes it; both fields
 * stay "" until a setter runs.
 */
package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpDriskDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String riskCode = "";
	private String riskCName = "";

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCName(String riskCName) {
		this.riskCName = StringUtils.rightTrim(riskCName);
	}

	public String getRiskCName() {
		return riskCName;
	}
}
