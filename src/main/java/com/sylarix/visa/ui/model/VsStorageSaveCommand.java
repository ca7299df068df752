/*
 * Hands a collection to save on a facade loaded by name at run time. executeCommand makes a new
 * facade instance on each call, looks up save by its Collection parameter and returns its result;
 * exceptions thrown inside save arrive wrapped in InvocationTargetException.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsStorageSaveCommand extends BaseCommand{
	public VsStorageSaveCommand(java.util.Collection vsStorageDtoList) throws Exception{
		this.params = new Object[]{
		vsStorageDtoList
		};
		this.paramTypes = new Class[]{
		java.util.Collection.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLVsStorageFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("save", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
