/*
 * Totals the stock of unnumbered visas for one visa code, user and status. It fetches every
 * matching row and adds their quantities in Java, across all print batches. The four inputs are
 * embedded in a WHERE string after escapeSql doubles their single quotes.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.ui.model.VsNoMarkFindByConditionsCommand;

import java.util.Collection;
import java.util.Iterator;

/**
 * 无号单证库存 UIVsNoMarkAction
 */
public class UIVsNoMarkAction {
	public UIVsNoMarkAction() {
	}

	/**
	 * 某人某类单证在某状态下的结存数量（各印刷批次之和）
	 * @param visaCode 单证代码
	 * @param userType 使用人类型
	 * @param userCode 使用人代码
	 * @param visaStatus 单证状态
	 * @return 数量合计，无记录时为0
	 * @throws Exception
	 */
	public int sumQuantity(String visaCode, String userType, String userCode,
			String visaStatus) throws Exception {
		// Each value is wrapped in quotes after escaping, so AB'C becomes 'AB''C'. A null input
		// concatenates as the text null, giving 'null'.
		String conditions = " VisaCode = '" + escapeSql(visaCode)
				+ "' AND UserType = '" + escapeSql(userType)
				+ "' AND UserCode = '" + escapeSql(userCode)
				+ "' AND VisaStatus = '" + escapeSql(visaStatus) + "'";
		VsNoMarkFindByConditionsCommand command = new VsNoMarkFindByConditionsCommand(
				conditions);
		Collection collection = (Collection) command.execute();
		// The total starts at 0, so a condition matching no rows returns 0; batches of 30 and 20
		// give 50.
		int intSumQuantity = 0;
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			VsNoMarkDto vsNoMarkDto = (VsNoMarkDto) it.next();
			intSumQuantity = intSumQuantity + vsNoMarkDto.getQuantity();
		}
		return intSumQuantity;
	}

	// 单引号转义，使请求参数只能作为SQL字符串值使用
	private static String escapeSql(String value) {
		// Only single quotes are doubled, and a null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
