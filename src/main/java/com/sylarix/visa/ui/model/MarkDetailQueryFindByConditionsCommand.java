/*
 * Calls findByConditions on a facade class loaded by name at run time. Each constructor fills two
 * parallel arrays, the argument values and their declared types. executeCommand creates a new
 * facade instance, looks up the overload whose parameters match those types and invokes it,
 * returning its result as an Object.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class MarkDetailQueryFindByConditionsCommand extends BaseCommand{
	public MarkDetailQueryFindByConditionsCommand(String tableType, String orderWay, String conditions, String paymentFlag) throws  Exception{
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
	
	public MarkDetailQueryFindByConditionsCommand(String tableType, String orderWay, String conditions, String paymentFlag, int pageNo, int rowsPerPage) throws  Exception{
		this.params = new Object[]{
		tableType,
		orderWay,
		conditions,
		paymentFlag,
		new Integer(pageNo),
		new Integer(rowsPerPage)
		};
		// These are int.class, not Integer.class, so getMethod picks the overload with primitive
		// paging parameters, and invoke unboxes the Integer values.
		this.paramTypes = new Class[]{
		String.class,
		String.class,
		String.class,
		String.class,
		int.class,
		int.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLMarkDetailQueryFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("findByConditions", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
