package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;

import java.lang.reflect.Method;

public class SaveTransProvideNoMarkSaveTransCommand extends BaseCommand{
	/**
	 * Selects the provideNoMarkSaveTrans overload taking Collection, VsLimitDto, VsNoMarkDto.
	 * The declared paramTypes decide the overload, so a null argument still resolves to it.
	 */
	public SaveTransProvideNoMarkSaveTransCommand(java.util.Collection vsprovideDtoList, VsLimitDto vslimitDto, VsNoMarkDto vsnomarkDto) throws Exception{
		this.params = new Object[]{
		vsprovideDtoList,
		vslimitDto,
		vsnomarkDto
		};
		this.paramTypes = new Class[]{
		java.util.Collection.class,
		VsLimitDto.class,
		VsNoMarkDto.class
		};
	}
	
	/**
	 * Selects the provideNoMarkSaveTrans overload taking Collection, VsAccountDto.
	 * The declared paramTypes decide the overload, so a null argument still resolves to it.
	 */
	public SaveTransProvideNoMarkSaveTransCommand(java.util.Collection vsprovideDtoList, VsAccountDto vsAccountDto) throws Exception{
		this.params = new Object[]{
		vsprovideDtoList,
		vsAccountDto
		};
		this.paramTypes = new Class[]{
		java.util.Collection.class,
		VsAccountDto.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("provideNoMarkSaveTrans", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
