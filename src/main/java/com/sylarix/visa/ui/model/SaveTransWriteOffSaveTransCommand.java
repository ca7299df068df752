/*
 * Calls BLSaveTransFacade.writeOffSaveTrans reflectively with a collection and returns its result
 * as an Object.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SaveTransWriteOffSaveTransCommand extends BaseCommand{
	public SaveTransWriteOffSaveTransCommand(java.util.Collection MarkInputDtoList) throws Exception{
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
	
		// Because paramTypes holds Collection.class, a facade overload taking List or ArrayList
		// would not be found here, even when the passed collection is a List.
		Method method = loaderClass.getMethod("writeOffSaveTrans", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
