/*
 * Reads visa-type rows into VsCodeDto objects by running one SELECT over VsCode left-joined to
 * VsCodeCompany, with the caller's condition text appended after Where. The DBManager given to the
 * constructor both executes the query and reads each column, so its connection and transaction
 * state govern the read. findByConditions maps the 33 selected columns by position onto VsCodeDto
 * setters and returns the objects in the order the database yields the rows.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCodeDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Visa-type look-up over VsCode and its company links (VsCodeCompany), for the code pickers whose
 * conditions name both tables (VsCode.VisaCode, VsCodeCompany.ComCode; see UICodeAction).
 */
public class DBVsCodeExt {
    /**
     * Supplied by the constructor and used for every query; this class neither opens nor closes
     * it.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsCodeExt.class);

    public DBVsCodeExt(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Each visa type once, whatever the number of its company rows; a type without company rows
     * is kept for conditions that do not name VsCodeCompany.
     */
    public Collection findByConditions(String conditions) throws Exception {
        // Because no VsCodeCompany column is selected, Distinct collapses the repeated rows the
        // join yields when one visa code has several company rows. conditions is inserted after
        // Where unchanged, so it must be a complete boolean expression; an empty string leaves a
        // bare Where, which is not valid SQL.
        String sql = "Select Distinct VsCode.VisaCode, VsCode.VisaName, VsCode.VisaKind, VsCode.VisaPre,"
                + " VsCode.VisaNoLength, VsCode.DesignerCode, VsCode.DesignerName,"
                + " VsCode.ApproverCode, VsCode.ApproverName, VsCode.Height, VsCode.Width,"
                + " VsCode.Color, VsCode.ParValue, VsCode.PageFormat, VsCode.CalcUnit,"
                + " VsCode.ReleaseDate, VsCode.StartUseDate, VsCode.EndUseDate,"
                + " VsCode.Obverse, VsCode.Verso, VsCode.WarningCount, VsCode.OperatorCode,"
                + " VsCode.ComCode, VsCode.ComName, VsCode.VisaIssueFlag, VsCode.VisaFlag,"
                + " VsCode.NewVisaCode, VsCode.ValidStatus, VsCode.Remark, VsCode.TotalSheet,"
                + " VsCode.OriginSheet, VsCode.CopySheet, VsCode.RiskCode"
                + " From VsCode Left Join VsCodeCompany On VsCode.VisaCode = VsCodeCompany.VisaCode"
                + " Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsCodeDto vsCodeDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        // Reads each column by its position in the select list above. For example, VisaNoLength is
        // the 5th column and is read with getInt(rs, 5), and RiskCode is the 33rd. Adding,
        // removing or reordering a selected column therefore requires shifting every index after
        // it.
        while (rs.next()) {
            vsCodeDto = new VsCodeDto();
            vsCodeDto.setVisaCode(dbManager.getString(rs, 1));
            vsCodeDto.setVisaName(dbManager.getString(rs, 2));
            vsCodeDto.setVisaKind(dbManager.getString(rs, 3));
            vsCodeDto.setVisaPre(dbManager.getString(rs, 4));
            vsCodeDto.setVisaNoLength(dbManager.getInt(rs, 5));
            vsCodeDto.setDesignerCode(dbManager.getString(rs, 6));
            vsCodeDto.setDesignerName(dbManager.getString(rs, 7));
            vsCodeDto.setApproverCode(dbManager.getString(rs, 8));
            vsCodeDto.setApproverName(dbManager.getString(rs, 9));
            vsCodeDto.setHeight(dbManager.getDouble(rs, 10));
            vsCodeDto.setWidth(dbManager.getDouble(rs, 11));
            vsCodeDto.setColor(dbManager.getString(rs, 12));
            vsCodeDto.setParValue(dbManager.getDouble(rs, 13));
            vsCodeDto.setPageFormat(dbManager.getString(rs, 14));
            vsCodeDto.setCalcUnit(dbManager.getString(rs, 15));
            vsCodeDto.setReleaseDate(dbManager.getDateTime(rs, 16));
            vsCodeDto.setStartUseDate(dbManager.getDateTime(rs, 17));
            vsCodeDto.setEndUseDate(dbManager.getDateTime(rs, 18));
            vsCodeDto.setObverse(dbManager.getString(rs, 19));
            vsCodeDto.setVerso(dbManager.getString(rs, 20));
            vsCodeDto.setWarningCount(dbManager.getInt(rs, 21));
            vsCodeDto.setOperatorCode(dbManager.getString(rs, 22));
            vsCodeDto.setComCode(dbManager.getString(rs, 23));
            vsCodeDto.setComName(dbManager.getString(rs, 24));
            vsCodeDto.setVisaIssueFlag(dbManager.getString(rs, 25));
            vsCodeDto.setVisaFlag(dbManager.getString(rs, 26));
            vsCodeDto.setNewVisaCode(dbManager.getString(rs, 27));
            vsCodeDto.setValidStatus(dbManager.getString(rs, 28));
            vsCodeDto.setRemark(dbManager.getString(rs, 29));
            vsCodeDto.setTotalSheet(dbManager.getInt(rs, 30));
            vsCodeDto.setOriginSheet(dbManager.getInt(rs, 31));
            vsCodeDto.setCopySheet(dbManager.getInt(rs, 32));
            vsCodeDto.setRiskCode(dbManager.getString(rs, 33));
            collection.add(vsCodeDto);
        }
        // Closed once every row has been copied; the returned list holds only DTOs, with no
        // reference to the result set.
        rs.close();
        logger.info("DBVsCodeExt.findByConditions() success!");
        // A query that matches nothing returns an empty list, not null.
        return collection;
    }
}
