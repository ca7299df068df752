/*
 * Queries BLVsDrawFacade.findByPrivateWhere by reflection with a draw ID, a visa kind and an
 * operate status, and returns the facade's result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class VsDrawFindByPrivateWhereCommand extends BaseCommand {

    private Object[] params;

    private Class[] paramTypes;

    public VsDrawFindByPrivateWhereCommand(String DrawId,String VisaKind,String OperateStatus) throws Exception {
        // The three values go in the order the target declares them; all are Strings, so a wrong
        // order still passes the type check and only changes the query.
        params = new Object[3];
        params[0] = DrawId;
        params[1] = VisaKind;
        params[2] = OperateStatus;

        paramTypes = new Class[3];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
    }

     public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsDrawFacade");
        Object objectBL = classBL.newInstance();
        // Matches exactly three String parameters; any other signature gives
        // NoSuchMethodException.
        Method methodCommand = classBL.getMethod("findByPrivateWhere", paramTypes);
        return methodCommand.invoke(objectBL, params);
     }

}
