/*
 * Orders VsProvideDto objects by the compareTo order of their operator names.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.visa.dto.domain.VsProvideDto;

import java.util.Comparator;

/**
 * <p>Description: VsProvideDto的排序比较器</p>
 * 
 */
public final class OperatorNameComparator implements Comparator
{
    //定义比较的方式
    public int compare(Object arg0, Object arg1)
    {
    	VsProvideDto obj1 = (VsProvideDto)arg0;
    	VsProvideDto obj2 = (VsProvideDto)arg1;
        // A non-VsProvideDto argument fails the cast; a null name on the first argument throws
        // NullPointerException.
        return obj1.getOperatorName().compareTo(obj2.getOperatorName());
    }
}
