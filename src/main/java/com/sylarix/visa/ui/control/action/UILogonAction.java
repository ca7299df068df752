package com.sylarix.visa.ui.control.action;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.visa.bl.facade.BLLogonFacade;

import java.sql.SQLException;
import java.util.Collection;

/**
 * Log-on calls of the web layer, over BLLogonFacade.
 */
public class UILogonAction {

    /**
     * The user when the code and password match, otherwise null.
     */
    public PrpDuserDto checkUser(String userCode, String password) throws SQLException, Exception {
        BLLogonFacade blLogonFacade = new BLLogonFacade();
        return blLogonFacade.checkUser(userCode, password);
    }

    /**
     * The grades (PrpUserGradeDto) that match the WHERE clause, e.g. " UserCode = '3400U001'".
     */
    public Collection getUserGrade(String conditions) throws SQLException, Exception {
        BLLogonFacade blLogonFacade = new BLLogonFacade();
        return blLogonFacade.getUserGrade(conditions);
    }
}
