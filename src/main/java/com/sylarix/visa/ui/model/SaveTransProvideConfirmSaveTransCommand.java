package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsProvideDto;

import java.lang.reflect.Method;

public class SaveTransProvideConfirmSaveTransCommand extends BaseCommand{
	/**
	 * Selects the provideConfirmSaveTrans overload taking VsProvideDto, String.
	 * The declared paramTypes decide the overload, so a null argument still resolves to it.
	 */
	public SaveTransProvideConfirmSaveTransCommand(VsProvideDto vsprovideDto, String strVisaKind) throws Exception{
		this.params = new Object[]{
		vsprovideDto,
		strVisaKind
		};
		this.paramTypes = new Class[]{
		VsProvideDto.class,
		String.class
		};
	}
	
	/**
	 * Selects the provideConfirmSaveTrans overload taking List, String, String.
	 * The declared paramTypes decide the overload, so a null argument still resolves to it.
	 */
	public SaveTransProvideConfirmSaveTransCommand(java.util.List confirmList, String strVisaKind, String strAction) throws Exception{
		this.params = new Object[]{
		confirmList,
		strVisaKind,
		strAction
		};
		this.paramTypes = new Class[]{
		java.util.List.class,
		String.class,
		String.class
		};
	}
	
	public Object executeCommand() throws Exception{
	
		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
	
		Object object = loaderClass.newInstance();
	
		Method method = loaderClass.getMethod("provideConfirmSaveTrans", this.paramTypes);
	
		Object obj = method.invoke(object, this.params);
	
		return obj;
	}
	
	private Object[] params;
	
	private Class[] paramTypes;
}
