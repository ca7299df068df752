/*
 * Calls provideSaveEcardTrans on BLSaveTransFacade by reflection. One constructor sets up a
 * four-argument form: the DTO list, a limit DTO, a serial map and a draw ID. The other sets up a
 * two-argument form: the DTO list and an account DTO. executeCommand uses the same method name for
 * both, so the stored paramTypes alone decide which overload runs.
 */
package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsLimitDto;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;

public class SaveTransProvideSaveEcardTransCommand extends BaseCommand {

    private Object[] params;
    private Class[] paramTypes;

    public SaveTransProvideSaveEcardTransCommand(Collection vsprovideDtoList,
                                                 VsLimitDto vslimitDto,
                                                 HashMap serialHashMap,
                                                 String drawID)
    throws Exception {
        params = new Object[4];
        params[0] = vsprovideDtoList;
        params[1] = vslimitDto;
        params[2] = serialHashMap;
        params[3] = drawID;

        paramTypes = new Class[4];
        paramTypes[0] = Collection.class;
        paramTypes[1] = VsLimitDto.class;
        // HashMap.class, not Map.class, so the target overload must declare HashMap exactly for
        // getMethod to find it.
        paramTypes[2] = HashMap.class;
        paramTypes[3] = String.class;

    }

    public SaveTransProvideSaveEcardTransCommand(Collection vsprovideDtoList,VsAccountDto vsAccountDto)
    throws Exception {
        params = new Object[2];
        params[0] = vsprovideDtoList;
        params[1] = vsAccountDto;

        paramTypes = new Class[2];
        paramTypes[0] = Collection.class;
        paramTypes[1] = VsAccountDto.class;

    }

    public Object executeCommand() throws Exception {
        Class classBL = Class.forName("com.sylarix.visa.bl.facade.BLSaveTransFacade");
        Object objectBL = classBL.newInstance();

        // getMethod picks the overload whose parameter types equal paramTypes, either the
        // four-argument or the two-argument one; if the facade lacks the matching overload it
        // throws NoSuchMethodException.
        Method methodCommand = classBL.getMethod("provideSaveEcardTrans", paramTypes);
        return methodCommand.invoke(objectBL, params);
    }

}
