/*
 * Orders VsMarkStorageQueryDto objects by user name in String natural order; other types throw
 * ClassCastException, and a null name throws NullPointerException.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.visa.dto.custom.VsMarkStorageQueryDto;

import java.util.Comparator;

public final class VsStorageUserNameComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		VsMarkStorageQueryDto obj1=(VsMarkStorageQueryDto) o1;
		VsMarkStorageQueryDto obj2=(VsMarkStorageQueryDto) o2;
		return obj1.getUserName().compareTo(obj2.getUserName());
	}
	
}
