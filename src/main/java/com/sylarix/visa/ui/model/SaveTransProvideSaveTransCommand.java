/*
 * Calls provideSaveTrans on a facade loaded by name, passing a collection plus either a limit DTO
 * or an account DTO. The constructor that ran sets the second entry of paramTypes, and
 * executeCommand uses it to choose the matching overload, invoking that overload on a new facade
 * instance and returning its result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsLimitDto;

import java.lang.reflect.Method;

public class SaveTransProvideSaveTransCommand extends BaseCommand{
	public SaveTransProvideSaveTransCommand(java.util.Collection vsprovideDtoList, VsLimitDto vslimitDto) throws UserException, Exception{
		this.params = new Object[]{
		vsprovideDtoList,
		vslimitDto
		};
		this.paramTypes = new Class[]{
		java.util.Collection.class,
		VsLimitDto.class
		};
	}
	
	public SaveTransProvideSaveTransCommand(java.util.Collection vsprovideDtoList, VsAccountDto vsAccountDto) throws UserException, Exception{
		this.params = new Object[]{
		vsprovideDtoList,
		vsAccountDto
		};
		// The overload is chosen from this declared class, not from the runtime argument, so a
		// null DTO still reaches the account variant.
		this.paramTypes = new Class[]{
		java.util.Collection.class,
		VsAccountDto.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("provideSaveTrans", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
