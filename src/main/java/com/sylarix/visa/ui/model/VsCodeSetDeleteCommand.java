/*
 * Calls delete with five String keys on a facade loaded by name at run time. All five share one
 * type, so getMethod cannot catch a swapped order, and params must follow the facade method's own
 * parameter order. Each call uses a new facade instance.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsCodeSetDeleteCommand extends BaseCommand{
	public VsCodeSetDeleteCommand(String visaCode, String riskCode, String certiType, String comCode, String rationType) throws  Exception{
		this.params = new Object[]{
		visaCode,
		riskCode,
		certiType,
		comCode,
		rationType
		};
		this.paramTypes = new Class[]{
		String.class,
		String.class,
		String.class,
		String.class,
		String.class
		};
	}
	
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLVsCodeSetFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("delete", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
