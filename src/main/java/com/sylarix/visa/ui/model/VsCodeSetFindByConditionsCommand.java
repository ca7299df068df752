/*
 * Runs a paged conditions search through the code-set facade, which is found and called by
 * reflection with the arguments and types the constructor stores.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsCodeSetFindByConditionsCommand extends BaseCommand{
	public VsCodeSetFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws  Exception{
		this.params = new Object[]{
		conditions,
		new Integer(pageNo),
		new Integer(rowsPerPage)
		};
		// Primitive int.class lets getMethod match int parameters, and invoke unboxes the Integer
		// values in params.
		this.paramTypes = new Class[]{
		String.class,
		int.class,
		int.class
		};
	}
	
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLVsCodeSetFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("findByConditions", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
