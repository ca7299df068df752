/*
 * Passes one collection to LoseBackSaveTrans on a facade class loaded by name at run time. The
 * declared type is Collection, so getMethod needs a method with exactly that parameter type;
 * executeCommand invokes it on a new instance and returns the result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SaveTransLoseBackSaveTransCommand extends BaseCommand{
	public SaveTransLoseBackSaveTransCommand(java.util.Collection MarkInputDtoList) throws  Exception{
		this.params = new Object[]{
		MarkInputDtoList
		};
		this.paramTypes = new Class[]{
		java.util.Collection.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("LoseBackSaveTrans", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
