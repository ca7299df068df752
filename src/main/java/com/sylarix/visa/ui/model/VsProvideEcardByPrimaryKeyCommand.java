/*
 * Looks up a provide record by reflection through BLVsProvideFacade.findBySerial, using a visa
 * sort number, a visa serial number and a draw ID, and returns the result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsProvideEcardByPrimaryKeyCommand extends BaseCommand {

    private Object[] params;

    private Class[] paramTypes;

    public VsProvideEcardByPrimaryKeyCommand(String visasortno,String VisaSerialNo,String DrawID) throws Exception {
        // The three Strings go in the order the target declares them; a wrong order passes the
        // type check and only changes the lookup.
        params = new Object[3];
        params[0] = visasortno;
        params[1] = VisaSerialNo;
        params[2] = DrawID;

        paramTypes = new Class[3];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
    }

     public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsProvideFacade");
        Object objectBL = classBL.newInstance();
        // A missing three-String findBySerial gives NoSuchMethodException.
        Method methodCommand = classBL.getMethod("findBySerial", paramTypes);
        return methodCommand.invoke(objectBL, params);
     }

}
