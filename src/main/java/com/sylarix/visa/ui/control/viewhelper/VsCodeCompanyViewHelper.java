/*
 * Carries the visa type / company screen state from the code that fills it to the page: the
 * operation, an error message and the rows. Both strings start empty; the row list stays null
 * until setCodeCompanyList is called.
 */
package com.sylarix.visa.ui.control.viewhelper;

import java.io.Serializable;
import java.util.List;

/**
 * View state of the visa type / company rows (operation, error message, rows).
 */
public class VsCodeCompanyViewHelper implements Serializable {
	private String operateType = "";
	private String erroMessage = "";
	private List codeCompanyList;

	public VsCodeCompanyViewHelper() {
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setErroMessage(String erroMessage) {
		this.erroMessage = erroMessage;
	}

	public String getErroMessage() {
		return erroMessage;
	}

	public void setCodeCompanyList(List codeCompanyList) {
		this.codeCompanyList = codeCompanyList;
	}

	public List getCodeCompanyList() {
		return codeCompanyList;
	}
}
