/*
 * Orders VsOutInStorageQueryDto objects ascending by visa code, using that value's own compareTo;
 * a null code on the left, or any other argument type, throws.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.visa.dto.custom.VsOutInStorageQueryDto;

import java.util.Comparator;

public final class VsOutInStorageVisaCodeComparator implements Comparator {

	// 定义比较的方式
	public int compare(Object arg0, Object arg1) {
		VsOutInStorageQueryDto obj1 = (VsOutInStorageQueryDto) arg0;
		VsOutInStorageQueryDto obj2 = (VsOutInStorageQueryDto) arg1;
		return obj1.getVisaCode().compareTo(obj2.getVisaCode());
	}
}
