/*
 * Maps rows of table VsStorage to and from VsStorageDto, running every statement on the DBManager
 * given to the constructor, which the class neither opens nor closes. Writes bind DTO getters to ?
 * placeholders by position, in the order of each statement's column list. Reads copy result
 * columns 1 to 22 back through the setters in that same order, so a column added to one statement
 * has to be added at matching positions in the others. Single rows are addressed by VisaCode
 * together with PressBatchNo, while the conditions-based methods place caller text directly after
 * Where. GetPressBatchNo adds a numeric maximum of batch numbers per visa code.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsStorageDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsStorage on the caller's DBManager.
 */
public class DBVsStorage {
    /**
     * Set once by the constructor and used by every method; each method prepares or runs its own
     * statement on it, so connection and commit handling stay with whoever built it.
     */
    protected DBManager dbManager = null;

    /**
     * One logger for all instances; debug lines carry the SQL text, with placeholders unfilled for
     * prepared statements, and info lines are written only after a statement returns without
     * throwing.
     */
    private static Logger logger = Logger.getLogger(DBVsStorage.class);

    public DBVsStorage(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds all 22 columns from the DTO and runs one insert; a null DTO fails with
     * NullPointerException at the first getter, before the statement is executed.
     */
    public void insert(VsStorageDto vsStorageDto) throws Exception {
        String sql = "Insert Into VsStorage (VisaCode, PressBatchNo, VisaName, VisaKind, CalcUnit, StorageQuantity, Importquantity, StartSerialNo, EndSerialNo, PrinteryCode, BindPages, UnitPrice, OperatorCode, InputDate, CheckerType, CheckerCode, CheckerName, PaidFlag, ComCode, ComName, ApplyComCode, ApplyComName)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsStorageDto.getVisaCode());
        dbManager.setString(2, vsStorageDto.getPressBatchNo());
        dbManager.setString(3, vsStorageDto.getVisaName());
        dbManager.setString(4, vsStorageDto.getVisaKind());
        dbManager.setString(5, vsStorageDto.getCalcUnit());
        // StorageQuantity and BindPages are bound as int and UnitPrice as double, while
        // Importquantity at position 7 goes through setString like the code and name columns.
        dbManager.setInt(6, vsStorageDto.getStorageQuantity());
        dbManager.setString(7, vsStorageDto.getImportquantity());
        dbManager.setString(8, vsStorageDto.getStartSerialNo());
        dbManager.setString(9, vsStorageDto.getEndSerialNo());
        dbManager.setString(10, vsStorageDto.getPrinteryCode());
        dbManager.setInt(11, vsStorageDto.getBindPages());
        dbManager.setDouble(12, vsStorageDto.getUnitPrice());
        dbManager.setString(13, vsStorageDto.getOperatorCode());
        // InputDate is the only column bound as a date-time.
        dbManager.setDateTime(14, vsStorageDto.getInputDate());
        dbManager.setString(15, vsStorageDto.getCheckerType());
        dbManager.setString(16, vsStorageDto.getCheckerCode());
        dbManager.setString(17, vsStorageDto.getCheckerName());
        dbManager.setString(18, vsStorageDto.getPaidFlag());
        dbManager.setString(19, vsStorageDto.getComCode());
        dbManager.setString(20, vsStorageDto.getComName());
        dbManager.setString(21, vsStorageDto.getApplyComCode());
        dbManager.setString(22, vsStorageDto.getApplyComName());
        dbManager.executePreparedUpdate();
        logger.info("DBVsStorage.insert() success!");
    }

    /**
     * Inserts the elements one by one in iterator order, each as its own prepared statement. An
     * element that is not a VsStorageDto throws ClassCastException, and any exception stops the
     * loop with earlier rows already sent and not undone here; an empty collection does nothing.
     */
    public void insertAll(Collection vsStorageDtos) throws Exception {
        Iterator it = vsStorageDtos.iterator();
        while (it.hasNext()) {
            insert((VsStorageDto) it.next());
        }
    }

    /**
     * Deletes the row whose two key parts both match; the affected-row count is not returned, so a
     * missing row goes unnoticed here.
     */
    public void delete(String par_VisaCode, String par_PressBatchNo) throws Exception {
        String sql = "Delete From VsStorage Where VisaCode = ? And PressBatchNo = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_PressBatchNo);
        dbManager.executePreparedUpdate();
        logger.info("DBVsStorage.delete() success!");
    }

    public void update(VsStorageDto vsStorageDto) throws Exception {
        // The two key columns appear only in Where, never in Set, so this cannot move a row to
        // another VisaCode or PressBatchNo; that takes a delete followed by an insert. All 20
        // other columns are overwritten from the DTO.
        String sql = "Update VsStorage Set VisaName = ?, VisaKind = ?, CalcUnit = ?, StorageQuantity = ?, Importquantity = ?, StartSerialNo = ?, EndSerialNo = ?, PrinteryCode = ?, BindPages = ?, UnitPrice = ?, OperatorCode = ?, InputDate = ?, CheckerType = ?, CheckerCode = ?, CheckerName = ?, PaidFlag = ?, ComCode = ?, ComName = ?, ApplyComCode = ?, ApplyComName = ?"
                + " Where VisaCode = ? And PressBatchNo = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsStorageDto.getVisaName());
        dbManager.setString(2, vsStorageDto.getVisaKind());
        dbManager.setString(3, vsStorageDto.getCalcUnit());
        dbManager.setInt(4, vsStorageDto.getStorageQuantity());
        dbManager.setString(5, vsStorageDto.getImportquantity());
        dbManager.setString(6, vsStorageDto.getStartSerialNo());
        dbManager.setString(7, vsStorageDto.getEndSerialNo());
        dbManager.setString(8, vsStorageDto.getPrinteryCode());
        dbManager.setInt(9, vsStorageDto.getBindPages());
        dbManager.setDouble(10, vsStorageDto.getUnitPrice());
        dbManager.setString(11, vsStorageDto.getOperatorCode());
        dbManager.setDateTime(12, vsStorageDto.getInputDate());
        dbManager.setString(13, vsStorageDto.getCheckerType());
        dbManager.setString(14, vsStorageDto.getCheckerCode());
        dbManager.setString(15, vsStorageDto.getCheckerName());
        dbManager.setString(16, vsStorageDto.getPaidFlag());
        dbManager.setString(17, vsStorageDto.getComCode());
        dbManager.setString(18, vsStorageDto.getComName());
        dbManager.setString(19, vsStorageDto.getApplyComCode());
        dbManager.setString(20, vsStorageDto.getApplyComName());
        // The key values bind last, at 21 and 22, because their placeholders follow the 20 in the
        // Set list; reordering these binds would write values into the wrong columns.
        dbManager.setString(21, vsStorageDto.getVisaCode());
        dbManager.setString(22, vsStorageDto.getPressBatchNo());
        dbManager.executePreparedUpdate();
        logger.info("DBVsStorage.update() success!");
    }

    /**
     * Returns null when no row has both key values; otherwise builds one DTO from the first row
     * read, taking columns in the Select order.
     */
    public VsStorageDto findByPrimaryKey(String par_VisaCode, String par_PressBatchNo) throws Exception {
        String sql = "Select VisaCode, PressBatchNo, VisaName, VisaKind, CalcUnit, StorageQuantity, Importquantity, StartSerialNo, EndSerialNo, PrinteryCode, BindPages, UnitPrice, OperatorCode, InputDate, CheckerType, CheckerCode, CheckerName, PaidFlag, ComCode, ComName, ApplyComCode, ApplyComName From VsStorage"
                + " Where VisaCode = ? And PressBatchNo = ?";
        VsStorageDto vsStorageDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_PressBatchNo);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsStorageDto = new VsStorageDto();
            vsStorageDto.setVisaCode(dbManager.getString(rs, 1));
            vsStorageDto.setPressBatchNo(dbManager.getString(rs, 2));
            vsStorageDto.setVisaName(dbManager.getString(rs, 3));
            vsStorageDto.setVisaKind(dbManager.getString(rs, 4));
            vsStorageDto.setCalcUnit(dbManager.getString(rs, 5));
            vsStorageDto.setStorageQuantity(dbManager.getInt(rs, 6));
            vsStorageDto.setImportquantity(dbManager.getString(rs, 7));
            vsStorageDto.setStartSerialNo(dbManager.getString(rs, 8));
            vsStorageDto.setEndSerialNo(dbManager.getString(rs, 9));
            vsStorageDto.setPrinteryCode(dbManager.getString(rs, 10));
            vsStorageDto.setBindPages(dbManager.getInt(rs, 11));
            vsStorageDto.setUnitPrice(dbManager.getDouble(rs, 12));
            vsStorageDto.setOperatorCode(dbManager.getString(rs, 13));
            vsStorageDto.setInputDate(dbManager.getDateTime(rs, 14));
            vsStorageDto.setCheckerType(dbManager.getString(rs, 15));
            vsStorageDto.setCheckerCode(dbManager.getString(rs, 16));
            vsStorageDto.setCheckerName(dbManager.getString(rs, 17));
            vsStorageDto.setPaidFlag(dbManager.getString(rs, 18));
            vsStorageDto.setComCode(dbManager.getString(rs, 19));
            vsStorageDto.setComName(dbManager.getString(rs, 20));
            vsStorageDto.setApplyComCode(dbManager.getString(rs, 21));
            vsStorageDto.setApplyComName(dbManager.getString(rs, 22));
        }
        rs.close();
        logger.info("DBVsStorage.findByPrimaryKey() success!");
        return vsStorageDto;
    }

    /**
     * Selects with the caller's conditions placed verbatim after Where, so they must form a
     * complete predicate and may end with an Order By clause; without one, the row order, and so
     * which rows land on a page, is up to the database. pageNo 0 or below returns every match,
     * pageNo 1 returns the first rowsPerPage rows, and higher pages skip the earlier ones first.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaCode, PressBatchNo, VisaName, VisaKind, CalcUnit, StorageQuantity, Importquantity, StartSerialNo, EndSerialNo, PrinteryCode, BindPages, UnitPrice, OperatorCode, InputDate, CheckerType, CheckerCode, CheckerName, PaidFlag, ComCode, ComName, ApplyComCode, ApplyComName From VsStorage Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsStorageDto vsStorageDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // The offset is rowsPerPage times the number of earlier pages: pageNo 3 with
            // rowsPerPage 10 passes 20, so reading should start at the 21st row.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // count numbers the rows read after the skip. With a positive pageNo, the row that
            // makes count exceed rowsPerPage is read but not kept, so the example above collects
            // rows 21 to 30 at most; a rowsPerPage of 0 with pageNo above 0 gives an empty
            // collection.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsStorageDto = new VsStorageDto();
            vsStorageDto.setVisaCode(dbManager.getString(rs, 1));
            vsStorageDto.setPressBatchNo(dbManager.getString(rs, 2));
            vsStorageDto.setVisaName(dbManager.getString(rs, 3));
            vsStorageDto.setVisaKind(dbManager.getString(rs, 4));
            vsStorageDto.setCalcUnit(dbManager.getString(rs, 5));
            vsStorageDto.setStorageQuantity(dbManager.getInt(rs, 6));
            vsStorageDto.setImportquantity(dbManager.getString(rs, 7));
            vsStorageDto.setStartSerialNo(dbManager.getString(rs, 8));
            vsStorageDto.setEndSerialNo(dbManager.getString(rs, 9));
            vsStorageDto.setPrinteryCode(dbManager.getString(rs, 10));
            vsStorageDto.setBindPages(dbManager.getInt(rs, 11));
            vsStorageDto.setUnitPrice(dbManager.getDouble(rs, 12));
            vsStorageDto.setOperatorCode(dbManager.getString(rs, 13));
            vsStorageDto.setInputDate(dbManager.getDateTime(rs, 14));
            vsStorageDto.setCheckerType(dbManager.getString(rs, 15));
            vsStorageDto.setCheckerCode(dbManager.getString(rs, 16));
            vsStorageDto.setCheckerName(dbManager.getString(rs, 17));
            vsStorageDto.setPaidFlag(dbManager.getString(rs, 18));
            vsStorageDto.setComCode(dbManager.getString(rs, 19));
            vsStorageDto.setComName(dbManager.getString(rs, 20));
            vsStorageDto.setApplyComCode(dbManager.getString(rs, 21));
            vsStorageDto.setApplyComName(dbManager.getString(rs, 22));
            collection.add(vsStorageDto);
        }
        rs.close();
        logger.info("DBVsStorage.findByConditions() success!");
        return collection;
    }

    /**
     * Passing pageNo 0 switches off both the skip and the limit, so this returns every matching
     * row.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Deletes every row matching the conditions text and returns what dbManager.executeUpdate
     * reports for the statement.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsStorage Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsStorage.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsStorage Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // An aggregate without Group By always yields exactly one row, so the result of next is
        // not checked.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsStorage.getCount() success!");
        return count;
    }

    /**
     * The highest press batch number stocked in for the visa code, as text ("" when there is
     * none). Batch numbers are numeric text and compare as numbers, so "10" follows "9".
     */
    public String GetPressBatchNo(String visaCode) throws Exception {
        // Every PressBatchNo stored for the visa code must be integer text, since one value the
        // database cannot cast can fail the whole query; the maximum comes back as a number and is
        // read out as text through getString.
        String sql = "Select max(cast(PressBatchNo as integer)) From VsStorage Where VisaCode = ?";
        String pressBatchNo = "";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, visaCode);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            pressBatchNo = dbManager.getString(rs, 1);
        }
        rs.close();
        logger.info("DBVsStorage.GetPressBatchNo() success!");
        return pressBatchNo;
    }
}
