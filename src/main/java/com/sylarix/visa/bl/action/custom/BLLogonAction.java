package com.sylarix.visa.bl.action.custom;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.common.util.EncryptUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Log-on checks on the caller's DBManager.
 */
public class BLLogonAction {
    private static Logger logger = Logger.getLogger(BLLogonAction.class);

    public BLLogonAction() {
    }

    /**
     * The user with this code when the password matches, otherwise null. PrpDuser keeps the
     * password as BLChangePasswordAction stores it: the MD5 digest in upper-case hex.
     */
    public PrpDuserDto checkUser(String usercode, String password, DBManager dbManager)
            throws Exception {
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = dbPrpDuser.findByPrimaryKey(usercode);
        if (prpDuserDto == null || password == null) {
            return null;
        }
        String encriptPwd = EncryptUtils.md5(password).toUpperCase();
        if (!encriptPwd.equals(prpDuserDto.getPassword())) {
            return null;
        }
        return prpDuserDto;
    }

    /**
     * The user's grades (PrpUserGradeDto) that match the WHERE clause.
     */
    public Collection getUserGrade(String conditions, DBManager dbManager) throws Exception {
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        return dbPrpDuser.getUserGrade(conditions);
    }
}
