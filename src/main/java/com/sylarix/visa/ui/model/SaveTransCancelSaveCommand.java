package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsCancelDto;

import java.lang.reflect.Method;

/**
 * Calls CancelSave on BLSaveTransFacade with one VsCancelDto. The facade returns an empty string
 * on success and the reason otherwise.
 */
public class SaveTransCancelSaveCommand extends BaseCommand{
	public SaveTransCancelSaveCommand(VsCancelDto vsCancelDto) throws UserException, Exception{
		this.params = new Object[]{
		vsCancelDto
		};
		this.paramTypes = new Class[]{
		VsCancelDto.class
		};
	}

	public Object executeCommand() throws Exception{

		Class loaderClass = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");

		Object object = loaderClass.newInstance();

		Method method = loaderClass.getMethod("CancelSave", this.paramTypes);

		Object obj = method.invoke(object, this.params);

		return obj;
	}

	private Object[] params;

	private Class[] paramTypes;
}
