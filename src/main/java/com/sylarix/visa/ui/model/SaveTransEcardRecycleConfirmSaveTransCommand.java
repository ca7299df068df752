/*
 * Calls EcardRecycleConfirmSaveTrans on BLSaveTransFacade by reflection, passing a DTO collection,
 * a company code and a company name, and returns the result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class SaveTransEcardRecycleConfirmSaveTransCommand extends BaseCommand {

    private Object[] params;
    private Class[] paramTypes;

    public SaveTransEcardRecycleConfirmSaveTransCommand(Collection vsprovideDtoList,
                                                     String comCode,
                                                     String comName)
    throws Exception {
        // params and paramTypes are kept in the same order; invoke passes the values by position,
        // so swapping comCode and comName here would swap them in the call.
        params = new Object[3];
        params[0] = vsprovideDtoList;
        params[1] = comCode;
        params[2] = comName;

        paramTypes = new Class[3];
        paramTypes[0] = Collection.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;

    }

    public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
        Object objectBL = classBL.newInstance();

        // The method name is matched exactly, including its capital first letter, and a mismatch
        // in name or types gives NoSuchMethodException.
        Method methodCommand = classBL.getMethod(
                "EcardRecycleConfirmSaveTrans", paramTypes);
        return methodCommand.invoke(objectBL, params);
    }

}
