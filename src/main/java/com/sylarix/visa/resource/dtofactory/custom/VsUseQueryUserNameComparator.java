/*
 * Orders VsMarkUseQueryDto objects by user name in String natural order; other types throw
 * ClassCastException, and a null name throws NullPointerException.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.visa.dto.custom.VsMarkUseQueryDto;

import java.util.Comparator;

public final class VsUseQueryUserNameComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		VsMarkUseQueryDto obj1=(VsMarkUseQueryDto) o1;
		VsMarkUseQueryDto obj2=(VsMarkUseQueryDto) o2;
		return obj1.getUserName().compareTo(obj2.getUserName());
	}
	
}
