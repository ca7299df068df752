/*
 * Calls updateAccredit on BLVsMarkFacade by reflection with an array of visa serial numbers and
 * returns the result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsMarkEcardAccrByConditionsCommand extends BaseCommand {

    private Object[] params;

    private Class[] paramTypes;

    public VsMarkEcardAccrByConditionsCommand(String[] visaSerialNo) throws Exception {
        params = new Object[1];
        params[0] = visaSerialNo;

        paramTypes = new Class[1];
        // String[].class matches a method taking one array. The array sits as the single element
        // of params, so invoke passes it whole rather than as separate arguments.
        paramTypes[0] = String[].class;
    }

     public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsMarkFacade");
        Object objectBL = classBL.newInstance();
        Method methodCommand = classBL.getMethod("updateAccredit", paramTypes);
        return methodCommand.invoke(objectBL, params);
     }

}
