/*
 * Calls findByPrimaryKey with five String keys on a facade loaded by name at run time, returning
 * its result as an Object for the caller to cast. All five keys share one type, so their order in
 * params must match the facade's parameters, because reflection does not detect a swap.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsCodeSetFindByPrimaryKeyCommand extends BaseCommand{
	public VsCodeSetFindByPrimaryKeyCommand(String visaCode, String riskCode, String certiType, String comCode, String rationType) throws  Exception{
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
	
		Method method = loaderClass.getMethod("findByPrimaryKey", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
