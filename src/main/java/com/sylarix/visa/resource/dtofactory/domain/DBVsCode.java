/*
 * Maps rows of the VsCode table to and from VsCodeDto objects through a DBManager supplied by the
 * caller. Key-based methods (insert, update, delete, findByPrimaryKey) use the manager's
 * prepared-statement cycle in a fixed order: prepareStatement, then one set call per placeholder,
 * then executePreparedUpdate or executePreparedQuery. Condition-based methods instead append a
 * caller-written predicate after "Where" and run it with executeQuery or executeUpdate. Each read
 * maps the same 33 columns by position, so the select lists, the insert column list and every
 * setter index must stay in step. Each method logs its SQL at debug level before running it, and
 * logs an info line only after the call returns without an exception.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCodeDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsCode on the caller's DBManager.
 */
public class DBVsCode {
    /**
     * Holds the statement and result state for every call. It is assigned only by the constructor,
     * and nothing here opens or closes it.
     */
    protected DBManager dbManager = null;

    /**
     * One logger is shared by all instances. It records the SQL text at debug level and the
     * success lines at info level.
     */
    private static Logger logger = Logger.getLogger(DBVsCode.class);

    public DBVsCode(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Inserts one row from the DTO; VisaCode, the key that delete, update and findByPrimaryKey
     * match on, is bound like any other column. A duplicate key or other database error surfaces
     * as the exception from executePreparedUpdate, and the info line is then not logged.
     */
    public void insert(VsCodeDto vsCodeDto) throws Exception {
        String sql = "Insert Into VsCode (VisaCode, VisaName, VisaKind, VisaPre, VisaNoLength, DesignerCode, DesignerName, ApproverCode, ApproverName, Height, Width, Color, ParValue, PageFormat, CalcUnit, ReleaseDate, StartUseDate, EndUseDate, Obverse, Verso, WarningCount, OperatorCode, ComCode, ComName, VisaIssueFlag, VisaFlag, NewVisaCode, ValidStatus, Remark, TotalSheet, OriginSheet, CopySheet, RiskCode)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        // Placeholder indexes 1 to 33 below follow the column list from left to right. Adding or
        // reordering a column needs the same change here, in update and in both readers.
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsCodeDto.getVisaCode());
        dbManager.setString(2, vsCodeDto.getVisaName());
        dbManager.setString(3, vsCodeDto.getVisaKind());
        dbManager.setString(4, vsCodeDto.getVisaPre());
        dbManager.setInt(5, vsCodeDto.getVisaNoLength());
        dbManager.setString(6, vsCodeDto.getDesignerCode());
        dbManager.setString(7, vsCodeDto.getDesignerName());
        dbManager.setString(8, vsCodeDto.getApproverCode());
        dbManager.setString(9, vsCodeDto.getApproverName());
        dbManager.setDouble(10, vsCodeDto.getHeight());
        dbManager.setDouble(11, vsCodeDto.getWidth());
        dbManager.setString(12, vsCodeDto.getColor());
        dbManager.setDouble(13, vsCodeDto.getParValue());
        dbManager.setString(14, vsCodeDto.getPageFormat());
        dbManager.setString(15, vsCodeDto.getCalcUnit());
        dbManager.setDateTime(16, vsCodeDto.getReleaseDate());
        dbManager.setDateTime(17, vsCodeDto.getStartUseDate());
        dbManager.setDateTime(18, vsCodeDto.getEndUseDate());
        dbManager.setString(19, vsCodeDto.getObverse());
        dbManager.setString(20, vsCodeDto.getVerso());
        dbManager.setInt(21, vsCodeDto.getWarningCount());
        dbManager.setString(22, vsCodeDto.getOperatorCode());
        dbManager.setString(23, vsCodeDto.getComCode());
        dbManager.setString(24, vsCodeDto.getComName());
        dbManager.setString(25, vsCodeDto.getVisaIssueFlag());
        dbManager.setString(26, vsCodeDto.getVisaFlag());
        dbManager.setString(27, vsCodeDto.getNewVisaCode());
        dbManager.setString(28, vsCodeDto.getValidStatus());
        dbManager.setString(29, vsCodeDto.getRemark());
        dbManager.setInt(30, vsCodeDto.getTotalSheet());
        dbManager.setInt(31, vsCodeDto.getOriginSheet());
        dbManager.setInt(32, vsCodeDto.getCopySheet());
        dbManager.setString(33, vsCodeDto.getRiskCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCode.insert() success!");
    }

    /**
     * Inserts each element in iteration order, one statement per element. Every element must be a
     * VsCodeDto, or the cast throws, and this method leaves the rows already inserted as they are.
     * An empty collection runs no SQL.
     */
    public void insertAll(Collection vsCodeDtos) throws Exception {
        Iterator it = vsCodeDtos.iterator();
        while (it.hasNext()) {
            insert((VsCodeDto) it.next());
        }
    }

    /**
     * Removes the row with the given VisaCode. The update count is not returned, so a key that
     * matches no row ends normally with nothing deleted.
     */
    public void delete(String par_VisaCode) throws Exception {
        String sql = "Delete From VsCode Where VisaCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.executePreparedUpdate();
        logger.info("DBVsCode.delete() success!");
    }

    /**
     * Rewrites every non-key column of the row whose VisaCode equals the DTO's. The key itself
     * cannot be changed through this method, and a key that matches no row updates nothing without
     * an error.
     */
    public void update(VsCodeDto vsCodeDto) throws Exception {
        String sql = "Update VsCode Set VisaName = ?, VisaKind = ?, VisaPre = ?, VisaNoLength = ?, DesignerCode = ?, DesignerName = ?, ApproverCode = ?, ApproverName = ?, Height = ?, Width = ?, Color = ?, ParValue = ?, PageFormat = ?, CalcUnit = ?, ReleaseDate = ?, StartUseDate = ?, EndUseDate = ?, Obverse = ?, Verso = ?, WarningCount = ?, OperatorCode = ?, ComCode = ?, ComName = ?, VisaIssueFlag = ?, VisaFlag = ?, NewVisaCode = ?, ValidStatus = ?, Remark = ?, TotalSheet = ?, OriginSheet = ?, CopySheet = ?, RiskCode = ?"
                + " Where VisaCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        // Index 1 starts at VisaName because the Set clause leaves out VisaCode; the key is bound
        // last, at index 33, for the Where clause.
        dbManager.setString(1, vsCodeDto.getVisaName());
        dbManager.setString(2, vsCodeDto.getVisaKind());
        dbManager.setString(3, vsCodeDto.getVisaPre());
        dbManager.setInt(4, vsCodeDto.getVisaNoLength());
        dbManager.setString(5, vsCodeDto.getDesignerCode());
        dbManager.setString(6, vsCodeDto.getDesignerName());
        dbManager.setString(7, vsCodeDto.getApproverCode());
        dbManager.setString(8, vsCodeDto.getApproverName());
        dbManager.setDouble(9, vsCodeDto.getHeight());
        dbManager.setDouble(10, vsCodeDto.getWidth());
        dbManager.setString(11, vsCodeDto.getColor());
        dbManager.setDouble(12, vsCodeDto.getParValue());
        dbManager.setString(13, vsCodeDto.getPageFormat());
        dbManager.setString(14, vsCodeDto.getCalcUnit());
        dbManager.setDateTime(15, vsCodeDto.getReleaseDate());
        dbManager.setDateTime(16, vsCodeDto.getStartUseDate());
        dbManager.setDateTime(17, vsCodeDto.getEndUseDate());
        dbManager.setString(18, vsCodeDto.getObverse());
        dbManager.setString(19, vsCodeDto.getVerso());
        dbManager.setInt(20, vsCodeDto.getWarningCount());
        dbManager.setString(21, vsCodeDto.getOperatorCode());
        dbManager.setString(22, vsCodeDto.getComCode());
        dbManager.setString(23, vsCodeDto.getComName());
        dbManager.setString(24, vsCodeDto.getVisaIssueFlag());
        dbManager.setString(25, vsCodeDto.getVisaFlag());
        dbManager.setString(26, vsCodeDto.getNewVisaCode());
        dbManager.setString(27, vsCodeDto.getValidStatus());
        dbManager.setString(28, vsCodeDto.getRemark());
        dbManager.setInt(29, vsCodeDto.getTotalSheet());
        dbManager.setInt(30, vsCodeDto.getOriginSheet());
        dbManager.setInt(31, vsCodeDto.getCopySheet());
        dbManager.setString(32, vsCodeDto.getRiskCode());
        dbManager.setString(33, vsCodeDto.getVisaCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCode.update() success!");
    }

    /**
     * Returns the row for the key, mapped into a new VsCodeDto, or null when no row matches. Only
     * the first row of the result is read.
     */
    public VsCodeDto findByPrimaryKey(String par_VisaCode) throws Exception {
        String sql = "Select VisaCode, VisaName, VisaKind, VisaPre, VisaNoLength, DesignerCode, DesignerName, ApproverCode, ApproverName, Height, Width, Color, ParValue, PageFormat, CalcUnit, ReleaseDate, StartUseDate, EndUseDate, Obverse, Verso, WarningCount, OperatorCode, ComCode, ComName, VisaIssueFlag, VisaFlag, NewVisaCode, ValidStatus, Remark, TotalSheet, OriginSheet, CopySheet, RiskCode From VsCode"
                + " Where VisaCode = ?";
        VsCodeDto vsCodeDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        // Columns are read back by position, 1 to 33, in the order of the select list; for
        // example, position 5 is VisaNoLength, read with getInt.
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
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
        }
        rs.close();
        logger.info("DBVsCode.findByPrimaryKey() success!");
        return vsCodeDto;
    }

    /**
     * Reads the rows matching a caller-written predicate, which is appended verbatim after
     * "Where", so it must be a complete condition; "1=1" matches every row. A pageNo of 0 or less
     * returns every matching row; otherwise at most rowsPerPage rows are returned for that page.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaCode, VisaName, VisaKind, VisaPre, VisaNoLength, DesignerCode, DesignerName, ApproverCode, ApproverName, Height, Width, Color, ParValue, PageFormat, CalcUnit, ReleaseDate, StartUseDate, EndUseDate, Obverse, Verso, WarningCount, OperatorCode, ComCode, ComName, VisaIssueFlag, VisaFlag, NewVisaCode, ValidStatus, Remark, TotalSheet, OriginSheet, CopySheet, RiskCode From VsCode Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsCodeDto vsCodeDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // For pageNo 3 and rowsPerPage 10, the offset passed to locate is 10 * (3 - 1) = 20,
            // the rows of pages 1 and 2. Page 1 passes no offset.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        // count counts the rows fetched after positioning. With rowsPerPage 10, fetches 1 to 10
        // are mapped, and the 11th fetch breaks out without being mapped. If pageNo is positive
        // and rowsPerPage is 0, the first fetch already breaks, and the result is empty.
        while (rs.next()) {
            count++;
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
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
        rs.close();
        logger.info("DBVsCode.findByConditions() success!");
        return collection;
    }

    /**
     * Unpaged form: pageNo 0 turns off both the offset and the row limit, so every matching row is
     * returned.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Deletes every row matching the predicate and returns the count reported by executeUpdate,
     * which is 0 when nothing matches.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsCode Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsCode.deleteByConditions() success!");
        return count;
    }

    /**
     * Returns the number of rows matching the predicate. count(*) yields exactly one row even when
     * nothing matches, so rs.next() always lands on a row, and 0 comes back when there are no
     * matches.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsCode Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsCode.getCount() success!");
        return count;
    }
}
