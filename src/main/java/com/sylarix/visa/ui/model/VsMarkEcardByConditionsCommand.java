/*
 * Calls findByEcardConditions on BLVsMarkFacade by reflection, either with a condition string
 * alone or with a page number and rows per page as well. The constructor used decides the
 * overload, and executeCommand returns the facade's result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsMarkEcardByConditionsCommand extends BaseCommand {

    private Object[] params;

    private Class[] paramTypes;

    public VsMarkEcardByConditionsCommand(String conditionStr) throws Exception {
        params = new Object[1];
        params[0] = conditionStr;

        paramTypes = new Class[1];
        paramTypes[0] = String.class;
    }

    public VsMarkEcardByConditionsCommand(String conditionStr, int pageNo, int rowsPerPage) throws Exception {
        params = new Object[3];
        params[0] = conditionStr;
        // The page values are boxed into params while paramTypes records int.class, so getMethod
        // finds the primitive-int overload and invoke unboxes them.
        params[1] = new Integer(pageNo);
        params[2] = new Integer(rowsPerPage);

        paramTypes = new Class[3];
        paramTypes[0] = String.class;
        paramTypes[1] = int.class;
        paramTypes[2] = int.class;
    }

     public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsMarkFacade");
        Object objectBL = classBL.newInstance();
        // The method name is the same for both forms; a missing overload gives
        // NoSuchMethodException.
        Method methodCommand = classBL.getMethod("findByEcardConditions", paramTypes);
        return methodCommand.invoke(objectBL, params);
     }

}
