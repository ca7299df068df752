/*
 * Queries BLVsProvideFacade.findByBetweenSerial by reflection with five strings: two company
 * values, a visa code, and a start and an end serial number. It returns the facade's result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsProvideEcardByBetweenCommand extends BaseCommand {

    private Object[] params;

    private Class[] paramTypes;

    public VsProvideEcardByBetweenCommand(String pcom,String acom,String visacode,String StartSerialNo ,String EndSerialNo) throws Exception {
        // invoke passes the values by position, so this order must match the target; since all
        // five are Strings, swapping the start and end serial would go unnoticed by the type
        // check.
        params = new Object[5];
        params[0] = pcom;
        params[1] = acom;
        params[2] = visacode;
        params[3] = StartSerialNo;
        params[4] = EndSerialNo;

        paramTypes = new Class[5];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        paramTypes[3] = String.class;
        paramTypes[4] = String.class;
    }

     public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsProvideFacade");
        Object objectBL = classBL.newInstance();
        // A fresh facade is built for each call; a missing method gives NoSuchMethodException.
        Method methodCommand = classBL.getMethod("findByBetweenSerial", paramTypes);
        return methodCommand.invoke(objectBL, params);
     }

}
