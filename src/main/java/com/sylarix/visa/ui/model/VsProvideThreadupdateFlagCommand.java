/*
 * Passes one VsProvideDto to Threadupdate on BLVsProvideFacade by reflection and returns the
 * result.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsProvideDto;

import java.lang.reflect.Method;

public class VsProvideThreadupdateFlagCommand extends BaseCommand {

    private Object[] params;

    private Class[] paramTypes;

    public VsProvideThreadupdateFlagCommand(VsProvideDto ecardImportDto) throws Exception {
        params = new Object[1];
        params[0] = ecardImportDto;

        paramTypes = new Class[1];
        // The lookup needs a method declared with VsProvideDto exactly; a parameter declared as a
        // supertype would not be matched by getMethod.
        paramTypes[0] = VsProvideDto.class;
    }

     public Object executeCommand() throws Exception {
         Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLVsProvideFacade");
         Object objectBL = classBL.newInstance();
         // The method name is matched exactly, including its capital first letter.
         Method methodCommand = classBL.getMethod("Threadupdate", paramTypes);
         return methodCommand.invoke(objectBL, params);
     }

}
