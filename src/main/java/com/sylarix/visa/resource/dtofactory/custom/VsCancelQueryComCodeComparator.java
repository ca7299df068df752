/*
 * Orders VsMarkCancelQueryDto objects by the compareTo order of their ComCode values.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.visa.dto.custom.VsMarkCancelQueryDto;

import java.util.Comparator;

public final class VsCancelQueryComCodeComparator implements Comparator {

	// 定义比较的方式
	public int compare(Object arg0, Object arg1) {
		VsMarkCancelQueryDto obj1 = (VsMarkCancelQueryDto) arg0;
		VsMarkCancelQueryDto obj2 = (VsMarkCancelQueryDto) arg1;
		// Any other argument type fails the cast, and a null ComCode on the first argument throws
		// NullPointerException.
		return obj1.getComCode().compareTo(obj2.getComCode());
	}
}
