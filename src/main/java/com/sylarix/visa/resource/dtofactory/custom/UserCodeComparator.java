/*
 * Orders VsMarkDto objects ascending by user code, using that value's own compareTo; a null code
 * on the left, or any other argument type, throws.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.visa.dto.domain.VsMarkDto;

import java.util.Comparator;

/**
 * <p>Description: VsMarkDto的排序比较器</p>
 * 
 */
public final class UserCodeComparator implements Comparator
{
    //定义比较的方式
    public int compare(Object arg0, Object arg1)
    {
    	VsMarkDto obj1 = (VsMarkDto)arg0;
    	VsMarkDto obj2 = (VsMarkDto)arg1;
        return obj1.getUserCode().compareTo(obj2.getUserCode());
    }
}
