package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCodeAction;
import com.sylarix.visa.bl.action.domain.BLVsCodeCompanyAction;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.dto.domain.VsCodeDto;

import java.util.Collection;
import java.util.Iterator;

/**
 * 单证类型登记保存: the visa type and its company links in one transaction.
 */
public class BLVersionRegistSaveAction {
    private static Logger logger = Logger.getLogger(BLVersionRegistSaveAction.class);

    /**
     * Inserts the VsCode row, then one VsCodeCompany row per DTO of the collection, on its own
     * DBManager (BLVsCodeFacade.save passes none). Any failure rolls back both.
     */
    public void Save(VsCodeDto vsCodeDto, Collection vsCodeCompanyDtoList) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsCodeAction blVsCodeAction = new BLVsCodeAction();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsCodeAction.insert(dbManager, vsCodeDto);
            Iterator it = vsCodeCompanyDtoList.iterator();
            while (it.hasNext()) {
                blVsCodeCompanyAction.insert(dbManager, (VsCodeCompanyDto) it.next());
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }
}
