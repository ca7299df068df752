/*
 * Inserts a code-set DTO by calling the facade's insert method through reflection, with the single
 * argument and type the constructor stores.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsCodeSetDto;

import java.lang.reflect.Method;

public class VsCodeSetInsertCommand extends BaseCommand{
	public VsCodeSetInsertCommand(VsCodeSetDto vsCodeSetDto) throws  Exception{
		this.params = new Object[]{
		vsCodeSetDto
		};
		this.paramTypes = new Class[]{
		VsCodeSetDto.class
		};
	}
	
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLVsCodeSetFacade");
	
		Object object = loaderClass.newInstance();
	
		// getMethod needs a public insert whose only parameter is exactly VsCodeSetDto, or it
		// throws NoSuchMethodException; whatever insert returns is passed back.
		Method method = loaderClass.getMethod("insert", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
