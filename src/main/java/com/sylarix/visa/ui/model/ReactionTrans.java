/*
 * Sends a collection of recycle DTOs to reductionSaveEcardTrans on BLSaveTransFacade by reflection
 * and returns the result of that call.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class ReactionTrans extends BaseCommand {
    private Object[] params;
    private Class[] paramTypes;

    public ReactionTrans(Collection vsRecycleDtoList) throws Exception {
        params = new Object[1];
        params[0] = vsRecycleDtoList;

        // paramTypes must equal the declared parameter types of the target; a method declared with
        // a List instead of Collection would not be found.
        paramTypes = new Class[1];
        paramTypes[0] = Collection.class;

    }

    public Object executeCommand() throws Exception {
        Class classBL = Class.forName(
                                      "com.sylarix.visa.bl.facade.BLSaveTransFacade");

        Object objectBL = classBL.newInstance();

        Method methodCommand = classBL.getMethod(
                "reductionSaveEcardTrans",
                paramTypes);

        // Errors thrown inside the facade arrive wrapped in InvocationTargetException.
        return methodCommand.invoke(objectBL, params);
    }

}
