/*
 * Login helpers that each open a DBManager, delegate one lookup and close the connection in a
 * finally block. checkUser uses "visaDataSource", while checkCom and getUserGrade open the source
 * named by the sysconst.VISA_JNDI config entry.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.function.insutil.bl.action.domain.BLPrpDcompanyAction;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLLogonAction;

import java.sql.SQLException;
import java.util.Collection;

public class BLLogonFacade {
    public BLLogonFacade() {
    }

    /**
     * Method checkUser.
     * 
     * @param usercode
     * @param password
     * @return
     * @throws SQLException
     * @throws Exception
     */

    public PrpDuserDto checkUser(String usercode, String password)
            throws SQLException, Exception {
        PrpDuserDto prpDuserDto = null;
        DBManager dbManager = new DBManager();
        dbManager.open("visaDataSource");
        try {
            // Whatever BLLogonAction returns for the code and password, including null, is passed
            // back to the caller.
            prpDuserDto = new BLLogonAction().checkUser(usercode, password,
                    dbManager);
        } catch (Exception e) {
            throw e;
        } finally {
            dbManager.close();
        }

        return prpDuserDto;
    }

    public PrpDcompanyDto checkCom(String comcode) throws SQLException,
            Exception {

        PrpDcompanyDto prpDcompanyDto = null;
        DBManager dbManager = new DBManager();
        dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
        try {
            // The company is looked up by comcode as its primary key.
            prpDcompanyDto = new BLPrpDcompanyAction().findByPrimaryKey(
                    dbManager, comcode);
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            dbManager.close();
        }

        return prpDcompanyDto;

    }

    /**
     * The grades (PrpUserGradeDto) of the user the WHERE clause names.
     */
    public Collection getUserGrade(String conditions) throws SQLException, Exception {
        Collection prpUserGradeDtoList = null;
        DBManager dbManager = new DBManager();
        dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
        try {
            // conditions is passed straight through to BLLogonAction, so the caller writes the
            // WHERE clause text.
            prpUserGradeDtoList = new BLLogonAction().getUserGrade(conditions, dbManager);
        } finally {
            dbManager.close();
        }
        return prpUserGradeDtoList;
    }
}
