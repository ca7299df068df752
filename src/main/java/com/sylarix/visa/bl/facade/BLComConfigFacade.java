/*
 * Maintains which companies a visa code is configured for in the VsCodeCompany table. insert
 * replaces the row for each listed company under one visa code. globalinsert clears every row for
 * the DTO's visa code and then inserts that single row. Each method runs in its own transaction on
 * "visaDataSource" and rolls back and rethrows on failure.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsCodeCompanyAction;
import com.sylarix.visa.dto.custom.ComConfigDto;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;

import java.util.ArrayList;
import java.util.List;

public class BLComConfigFacade {
    private static Logger logger = Logger.getLogger(BLComConfigFacade.class);

    public BLComConfigFacade() {

    }

    /**
     * Method insert.<br>
     * 方法说明：
     * 
     * @param comConfigDto
     * @throws Exception
     */
    public void insert(ComConfigDto comConfigDto) throws Exception
    {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        List comcodelist = comConfigDto.getComCodeList();
        // The new rows are collected first so that every delete runs before any insert.
        List vscodecompanylist = new ArrayList();
        String visacode = comConfigDto.getVisacode();
        String visaname = comConfigDto.getVisaname();

        try
        {
            dbManager.open("visaDataSource");

            dbManager.beginTransaction();
            System.out.println("=====开始清空子记录======");
            for (int i = 0; i < comcodelist.size(); i++)
            {
                VsCodeCompanyDto vsCodeCompanyDto = (VsCodeCompanyDto)comcodelist.get(i);

                // Deleting by visa code and company code first means an already configured company
                // is replaced rather than added twice.
                blVsCodeCompanyAction.delete(dbManager, visacode,
                    vsCodeCompanyDto.getComCode());
                VsCodeCompanyDto vscompanydto = new VsCodeCompanyDto();
                // Visa code and name come from the config DTO and override whatever the list items
                // carry. Company, operate date and operator come from each item.
                vscompanydto.setVisaCode(visacode);
                vscompanydto.setVisaName(visaname);
                vscompanydto.setComCode(vsCodeCompanyDto.getComCode());
                vscompanydto.setComName(vsCodeCompanyDto.getComName());
                vscompanydto.setOperateDate(vsCodeCompanyDto.getOperateDate());
                vscompanydto.setOperatorCode(vsCodeCompanyDto
                    .getOperatorCode());

                vscodecompanylist.add(vscompanydto);

            }// end for
            System.out.println("=====开始保存记录======");
            for (int j = 0; j < vscodecompanylist.size(); j++)
            {
                System.out.println("visacode is===="
                    + ((VsCodeCompanyDto)vscodecompanylist.get(j)).getVisaCode());
                blVsCodeCompanyAction.insert(dbManager,
                    (VsCodeCompanyDto)vscodecompanylist.get(j));
            }
            dbManager.commitTransaction();
        }

        catch (Exception e)
        {
            dbManager.rollbackTransaction();
            throw e;
        } finally
        {
            dbManager.close();
        }
    }

    public void globalinsert(VsCodeCompanyDto vsCodeCompanyDto)
        throws Exception
    {
        DBManager dbManager = new DBManager();
        BLVsCodeCompanyAction blVsCodeCompanyAction = new BLVsCodeCompanyAction();
        try
        {
            dbManager.open("visaDataSource");

            dbManager.beginTransaction();
            // 转义单引号，防止拼接的条件被注入
            String visaCode = vsCodeCompanyDto.getVisaCode();
            // Example: the visa code O'K becomes visacode = 'O''K'. A null code concatenates as
            // the text visacode = 'null'.
            String conditions = "visacode = '"
                + (visaCode == null ? null : visaCode.replace("'", "''"))
                + "'";
            System.out.println("conditions is ====" + conditions);
            System.out.println("=====开始清空子记录======");
            // Deleting by visa code alone removes every company row for that visa before the
            // single DTO is inserted.
            blVsCodeCompanyAction.deleteByConditions(dbManager, conditions);

            System.out.println("=====开始保存记录Global======");
            blVsCodeCompanyAction.insert(dbManager, vsCodeCompanyDto);

            dbManager.commitTransaction();
        }

        catch (Exception e)
        {
            dbManager.rollbackTransaction();
            throw e;
        } finally
        {
            dbManager.close();
        }
    }
}
