/*
 * Calls findByConditions on a facade loaded by name, either with a condition string alone or with
 * a page number and page size added. The constructor used fixes paramTypes, and executeCommand
 * picks the matching overload from them, invoking it on a new facade instance.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsUnUsedMarkFindByConditionsCommand extends BaseCommand{
	public VsUnUsedMarkFindByConditionsCommand(String conditions) throws  Exception{
		this.params = new Object[]{
		conditions
		};
		this.paramTypes = new Class[]{
		String.class
		};
	}
	
	public VsUnUsedMarkFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws  Exception{
		this.params = new Object[]{
		conditions,
		new Integer(pageNo),
		new Integer(rowsPerPage)
		};
		// Primitive int types here select the paged overload.
		this.paramTypes = new Class[]{
		String.class,
		int.class,
		int.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLVsUnUsedMarkFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("findByConditions", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
