/*
 * Calls updatePostpone on BLVsMarkFacade by reflection with an array of visa serial numbers and
 * one postpone date string, and returns the result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsMarkEcardPostByConditionsCommand extends BaseCommand {
    private Object[] params;

    private Class[] paramTypes;

    /**
     *批量延期录入
     * @param VisaSerialNo_Array String[]
     * @param Postponedate String
     */
    public VsMarkEcardPostByConditionsCommand(String[] VisaSerialNo_Array,String Postponedate
                                   )
            throws Exception {
        params = new Object[2];
        // The array is one element of params, so invoke passes it as a single argument; paramTypes
        // uses String[].class to match.
        params[0] = VisaSerialNo_Array;
        params[1] = Postponedate;

        paramTypes = new Class[2];
        paramTypes[0] = String[].class;
        paramTypes[1] = String.class;

       }

     public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsMarkFacade");
        Object objectBL = classBL.newInstance();
        // Needs a public method declared with exactly (String[], String); another signature gives
        // NoSuchMethodException.
        Method methodCommand = classBL.getMethod("updatePostpone", paramTypes);
        return methodCommand.invoke(objectBL, params);
    }
}
