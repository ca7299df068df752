/*
 * Orders VsReturnQueryDto objects ascending by visa code; DBVsReturnQuery holds one instance, and
 * a null code on the left throws.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.visa.dto.custom.VsReturnQueryDto;

import java.util.Comparator;

public final class VsReturnVisaCodeComparator implements Comparator {

	// 定义比较的方式
	public int compare(Object arg0, Object arg1) {
		VsReturnQueryDto obj1 = (VsReturnQueryDto) arg0;
		VsReturnQueryDto obj2 = (VsReturnQueryDto) arg1;
		return obj1.getVisaCode().compareTo(obj2.getVisaCode());
	}
}
