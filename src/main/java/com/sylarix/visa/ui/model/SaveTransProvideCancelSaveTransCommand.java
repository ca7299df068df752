/*
 * Invokes BLSaveTransFacade.provideCancelSaveTrans by reflection with the one VsProvideDto given
 * at construction and returns its result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsProvideDto;

import java.lang.reflect.Method;

public class SaveTransProvideCancelSaveTransCommand extends BaseCommand{
	public SaveTransProvideCancelSaveTransCommand(VsProvideDto vsprovideDto) throws Exception{
		this.params = new Object[]{
		vsprovideDto
		};
		// The lookup uses this declared type, not the argument's runtime class, so a null or
		// subclass DTO still finds the method taking VsProvideDto.
		this.paramTypes = new Class[]{
		VsProvideDto.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("provideCancelSaveTrans", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
