/*
 * Calls findThread on BLVsProvideFacade by reflection with one string argument and returns the
 * facade's result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsProvideThreadCommand extends BaseCommand {

    private Object[] params;

    private Class[] paramTypes;

    public VsProvideThreadCommand(String pcom) throws Exception {
        params = new Object[1];
        params[0] = pcom;

        paramTypes = new Class[1];
        paramTypes[0] = String.class;
    }

     public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsProvideFacade");
        Object objectBL = classBL.newInstance();
        // A new facade is made on each call; exceptions from inside findThread come back wrapped
        // in InvocationTargetException.
        Method methodCommand = classBL.getMethod("findThread", paramTypes);
        return methodCommand.invoke(objectBL, params);
     }

}
