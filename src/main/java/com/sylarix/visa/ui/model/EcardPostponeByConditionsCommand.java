/*
 * Calls findByEcardConditions on BLVsMarkFacade by reflection, either with a condition string
 * alone or with page number and rows per page, and returns the result. Each constructor builds
 * params and paramTypes together, and executeCommand uses those two arrays to pick the overload
 * and to call it.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 充值卡延期
 */
public class EcardPostponeByConditionsCommand extends BaseCommand {
    private Object[] params;

    private Class[] paramTypes;

    public EcardPostponeByConditionsCommand(String strConditions)
            throws Exception {
        this.params = new Object[] { strConditions };
        this.paramTypes = new Class[] { String.class };
    }

    public EcardPostponeByConditionsCommand(String strConditions,
                                            int intPageNo, int intRowsPerPage)
            throws Exception {
        this.params = new Object[] { strConditions, new Integer(intPageNo),
                                     new Integer(intRowsPerPage) };
        // int.class rather than Integer.class, so getMethod finds the overload declared with
        // primitive ints; invoke unboxes the Integer values in params.
        this.paramTypes = new Class[] { String.class, int.class, int.class };
    }

    public Object executeCommand() throws Exception {
        Class classBL = Class.forName(
                "com.sylarix.visa.bl.facade.BLVsMarkFacade");
        // A fresh facade is made on each run, which needs a public no-argument constructor; a
        // missing method gives NoSuchMethodException, and exceptions from the facade come back
        // wrapped in InvocationTargetException.
        Object objectBL = classBL.newInstance();
        Method methodCommand = classBL.getMethod("findByEcardConditions",
                paramTypes);
        return methodCommand.invoke(objectBL, params);
    }

}
