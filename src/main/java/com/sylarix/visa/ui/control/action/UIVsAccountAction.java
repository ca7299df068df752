package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.ui.model.VsAccountFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsAccountSetPrintProvideAccountCommand;

/**
 * 功能：签证费用管理 UIVsAccountAction: the settlement accounts (VsAccount) and the marking of
 * ledger rows settled (UIVsAccountFacade).
 */
public class UIVsAccountAction {
	public UIVsAccountAction() {
	}

	public PageRecord findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		VsAccountFindByConditionsCommand command = new VsAccountFindByConditionsCommand(
				conditions, pageNo, rowsPerPage);
		return (PageRecord) command.execute();
	}

	/**
	 * Marks ledger rows settled: strType "print" printery bills by visa code, "provide" provides
	 * by provide ID, "settle" settlement accounts by account ID.
	 */
	public void setPrintProvideAccount(String[] strID, String strType)
			throws Exception {
		VsAccountSetPrintProvideAccountCommand command = new VsAccountSetPrintProvideAccountCommand(
				strID, strType);
		command.execute();
	}

}
