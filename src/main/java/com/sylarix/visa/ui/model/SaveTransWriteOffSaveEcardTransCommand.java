/*
 * Sends a collection of recycle DTOs to writeOffSaveEcardTrans on BLSaveTransFacade by reflection
 * and returns the result of the facade call.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class SaveTransWriteOffSaveEcardTransCommand extends BaseCommand
{
    private Object[] params;

    private Class[] paramTypes;

    public SaveTransWriteOffSaveEcardTransCommand(Collection vsRecycleDtoList) throws Exception
    {
        params = new Object[1];
        params[0] = vsRecycleDtoList;
        paramTypes = new Class[1];
        paramTypes[0] = Collection.class;
    }

    public Object executeCommand() throws Exception
    {
        // Each run loads the class by name and creates a new facade; failures inside the facade
        // come back wrapped in InvocationTargetException.
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
        Object objectBL = classBL.newInstance();
        Method methodCommand = classBL.getMethod("writeOffSaveEcardTrans", paramTypes);
        return methodCommand.invoke(objectBL, params);
    }
}
