/*
 * Reads electronic-card data by joining VsMark with EcardImport on visa code and serial number,
 * returning one VsMarkAndEcardImportDto per joined row. Both query methods wrap the join in the
 * derived table ECARD_VIEW, so the caller's conditions refer to its eight output columns. Because
 * the counting method applies the same join, its totals match the rows the paging query walks
 * through.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsMarkAndEcardImportDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * VsMark表数据访问类：在DBVsMarkBase的CRUD之外，查询电子卡（VsMark行及其在EcardImport中的卡信息）。
 */
public class DBVsMark extends DBVsMarkBase {

    /**
     * Logs this class's two query methods under DBVsMark.
     */
    private static Logger logger = Logger.getLogger(DBVsMark.class);

    /**
     * VsMark rows joined with the card data EcardImport holds for the same serial and visa code.
     * Conditions name the columns of this view (VisaSerialNo, EndDate, ...) without a prefix.
     */
    private static final String ECARD_VIEW = "(Select m.VisaCode, m.VisaSerialNo, m.VisaName, m.PressBatchNo,"
            + " e.AgreementNo, e.VisaAmount, e.StartDate, e.EndDate"
            + " From VsMark m, EcardImport e"
            + " Where m.VisaSerialNo = e.VisaSerialNo And m.VisaCode = e.VisaCode) V";

    public DBVsMark(DBManager dbManager) {
        super(dbManager);
    }

    /**
     * 按条件分页查询电子卡信息；pageNo为0时返回全部
     * @param conditions 查询条件（可带Order By）
     * @return VsMarkAndEcardImportDto集合
     */
    public Collection findByEcardConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // The columns come from the alias V, so a condition on EndDate needs no m. or e. prefix. A
        // VsMark row appears once for each EcardImport row that matches it.
        String sql = "Select VisaCode, VisaSerialNo, VisaName, PressBatchNo, AgreementNo, VisaAmount, StartDate, EndDate"
                + " From " + ECARD_VIEW + " Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsMarkAndEcardImportDto vsMarkAndEcardImportDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Pages the same way as the table finders: page 4 at 20 rows skips 60 rows, then reads
            // at most 20; a pageNo of 0 returns everything.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsMarkAndEcardImportDto = new VsMarkAndEcardImportDto();
            vsMarkAndEcardImportDto.setVisaCode(dbManager.getString(rs, 1));
            vsMarkAndEcardImportDto.setVisaSerialNo(dbManager.getString(rs, 2));
            vsMarkAndEcardImportDto.setVisaName(dbManager.getString(rs, 3));
            vsMarkAndEcardImportDto.setPressBatchNo(dbManager.getString(rs, 4));
            vsMarkAndEcardImportDto.setAgreementNo(dbManager.getString(rs, 5));
            vsMarkAndEcardImportDto.setVisaAmount(dbManager.getDouble(rs, 6));
            // The start and end dates are read through the DateTime.YEAR_TO_DAY overload of
            // getDateTime, unlike the other columns' plain getters.
            vsMarkAndEcardImportDto.setStartDate(dbManager.getDateTime(rs, DateTime.YEAR_TO_DAY, 7));
            vsMarkAndEcardImportDto.setEndDate(dbManager.getDateTime(rs, DateTime.YEAR_TO_DAY, 8));
            collection.add(vsMarkAndEcardImportDto);
        }
        rs.close();
        logger.info("DBVsMark.findByEcardConditions() success!");
        return collection;
    }

    /**
     * 按条件统计电子卡数量
     * @param conditions 查询条件（不带Order By）
     */
    public int getEcardCount(String conditions) throws Exception {
        // Counts over the same ECARD_VIEW join, so the condition from findByEcardConditions,
        // without any Order By, gives the total that paging divides up. For example, 45 rows at 20
        // per page means pages 1 to 3, with 5 rows on the last.
        String sql = "Select count(*) From " + ECARD_VIEW + " Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsMark.getEcardCount() success!");
        return count;
    }
}
