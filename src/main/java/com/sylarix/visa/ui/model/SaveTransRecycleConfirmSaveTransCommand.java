/*
 * Hands a collection to BLSaveTransFacade.RecycleConfirmSaveTrans through reflection and returns
 * that method's result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SaveTransRecycleConfirmSaveTransCommand extends BaseCommand{
	public SaveTransRecycleConfirmSaveTransCommand(java.util.Collection vsRecycleDtoList) throws Exception{
		this.params = new Object[]{
		vsRecycleDtoList
		};
		this.paramTypes = new Class[]{
		java.util.Collection.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		// Class.forName, getMethod and invoke run again on every executeCommand call. This class
		// caches nothing, so each execution repeats the full lookup.
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("RecycleConfirmSaveTrans", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
