/*
 * Calls getCount with four String arguments on a facade class loaded by name at run time.
 * executeCommand creates a new facade instance on each call, finds the method whose parameter
 * types match paramTypes and returns its result as an Object; an exception thrown inside getCount
 * reaches the caller wrapped in InvocationTargetException.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class MarkDetailQueryGetRowsCountCommand extends BaseCommand{
	public MarkDetailQueryGetRowsCountCommand(String tableType, String orderWay, String conditions, String paymentFlag) throws  Exception{
		this.params = new Object[]{
		tableType,
		orderWay,
		conditions,
		paymentFlag
		};
		this.paramTypes = new Class[]{
		String.class,
		String.class,
		String.class,
		String.class
		};
	}
	
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLMarkDetailQueryFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("getCount", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
