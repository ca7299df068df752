/*
 * Stores a user's new password as the upper-cased MD5 digest of the plain text held in the DTO,
 * then writes the whole DTO back through the user table access object on the caller's connection.
 */
package com.sylarix.function.insutil.bl.action.custom;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.common.util.EncryptUtils;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.SQLException;

public class BLChangePasswordAction {


    public void changePassword(PrpDuserDto prpDuserDto,DBManager dbManager) throws SQLException, Exception {
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
       String password = prpDuserDto.getPassword();
       String userCode = prpDuserDto.getUserCode();
       String encriptPwd = EncryptUtils.md5(password).toUpperCase();

       // The DTO is changed in place, so after this call the caller's object holds the digest, not
       // the plain text.
       prpDuserDto.setPassword(encriptPwd);
        System.out.println(prpDuserDto);
        if (prpDuserDto != null) {
            dbPrpDuser.update(prpDuserDto);
       }
        System.out.println("$$$$$$$$$$$$$$");
    }
}
