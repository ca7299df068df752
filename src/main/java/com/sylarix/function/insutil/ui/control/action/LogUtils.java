package com.sylarix.function.insutil.ui.control.action;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.dto.domain.VslogDto;
import com.sylarix.visa.ui.model.VslogInsertCommand;
import com.sylarix.visa.utility.pub.BLGetMaxNoHelperFacade;
import com.sylarix.visa.utility.pub.DateTool;

/**
 * Writes operations of a user into the operation log (Vslog).
 */
public class LogUtils {

    /**
     * Logs one operation of the user, e.g. ("登陆", "成功"). A null user (a log-on that failed
     * on the user code or password) is logged with an empty user code and name. No request is
     * given here, so the IP address stays empty.
     */
    public static void info(PrpDuserDto prpDuserDto, String operation, String result)
            throws Exception {
        String userCode = "";
        String userName = "";
        if (prpDuserDto != null) {
            userCode = prpDuserDto.getUserCode();
            userName = prpDuserDto.getUserName();
        }
        VslogDto vslogDto = new VslogDto();
        vslogDto.setId(BLGetMaxNoHelperFacade.getMAXno("vslog", "id", 10));
        vslogDto.setIp("");
        vslogDto.setOperatorDate(new DateTime(DateTool.getdatetime()));
        vslogDto.setUseCode(userCode);
        vslogDto.setUseName(userName);
        vslogDto.setOperatorContent("用户 " + userCode + " " + operation + result);
        vslogDto.setOperatorExplain(operation + result);
        new VslogInsertCommand(vslogDto).execute();
    }
}
