/*
 * Maps rows of table VsDossier to VsDossierDto objects and back through a DBManager handed in by
 * the caller, which every method uses. Single-row methods bind values to a statement prepared on
 * that manager, so each one keeps the order prepareStatement, setters by placeholder index, then
 * executePreparedUpdate or executePreparedQuery. The condition methods instead append a
 * caller-written predicate after "Where" and run the text directly. Both read paths copy the
 * thirteen columns into a DTO in the order the Select lists them, so the select list and the
 * getter indexes must change together.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsDossierDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsDossier on the caller's DBManager.
 */
public class DBVsDossier {
    /**
     * Set by the constructor and used by every method; because setters and executors are called on
     * it rather than on a statement object, it holds the current prepared statement, so calls on
     * one instance must not interleave between a prepareStatement and its execute.
     */
    protected DBManager dbManager = null;

    /**
     * Logs each SQL text at debug before it runs, and a success line at info only after the
     * statement returned without throwing.
     */
    private static Logger logger = Logger.getLogger(DBVsDossier.class);

    public DBVsDossier(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds all thirteen columns in the order the column list names them, DossierNo first;
     * Quantity goes through setInt, InputDate and InputTime through setDateTime, and the rest as
     * strings.
     */
    public void insert(VsDossierDto vsDossierDto) throws Exception {
        String sql = "Insert Into VsDossier (DossierNo, UserType, UserCode, UserName, VisaCode, VisaName, StartSerialNo, EndSerialNo, Quantity, OperatorCode, InputDate, InputTime, Remark)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsDossierDto.getDossierNo());
        dbManager.setString(2, vsDossierDto.getUserType());
        dbManager.setString(3, vsDossierDto.getUserCode());
        dbManager.setString(4, vsDossierDto.getUserName());
        dbManager.setString(5, vsDossierDto.getVisaCode());
        dbManager.setString(6, vsDossierDto.getVisaName());
        dbManager.setString(7, vsDossierDto.getStartSerialNo());
        dbManager.setString(8, vsDossierDto.getEndSerialNo());
        dbManager.setInt(9, vsDossierDto.getQuantity());
        dbManager.setString(10, vsDossierDto.getOperatorCode());
        dbManager.setDateTime(11, vsDossierDto.getInputDate());
        dbManager.setDateTime(12, vsDossierDto.getInputTime());
        dbManager.setString(13, vsDossierDto.getRemark());
        dbManager.executePreparedUpdate();
        logger.info("DBVsDossier.insert() success!");
    }

    /**
     * Calls insert once per element, so each row prepares and runs its own statement; an element
     * that is not a VsDossierDto raises ClassCastException, and any failure stops the loop after
     * the earlier rows were already executed. An empty collection does nothing.
     */
    public void insertAll(Collection vsDossierDtos) throws Exception {
        Iterator it = vsDossierDtos.iterator();
        while (it.hasNext()) {
            insert((VsDossierDto) it.next());
        }
    }

    /**
     * Removes the row whose DossierNo equals the argument; no affected-row count is returned, so
     * deleting a key that is absent looks the same to the caller as deleting one that exists.
     */
    public void delete(String par_DossierNo) throws Exception {
        String sql = "Delete From VsDossier Where DossierNo = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_DossierNo);
        dbManager.executePreparedUpdate();
        logger.info("DBVsDossier.delete() success!");
    }

    /**
     * Rewrites every non-key column from the DTO; DossierNo is bound last, at index 13, because
     * its placeholder sits in the Where clause after the twelve Set placeholders, so adding a
     * column means shifting that index as well.
     */
    public void update(VsDossierDto vsDossierDto) throws Exception {
        String sql = "Update VsDossier Set UserType = ?, UserCode = ?, UserName = ?, VisaCode = ?, VisaName = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, OperatorCode = ?, InputDate = ?, InputTime = ?, Remark = ?"
                + " Where DossierNo = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsDossierDto.getUserType());
        dbManager.setString(2, vsDossierDto.getUserCode());
        dbManager.setString(3, vsDossierDto.getUserName());
        dbManager.setString(4, vsDossierDto.getVisaCode());
        dbManager.setString(5, vsDossierDto.getVisaName());
        dbManager.setString(6, vsDossierDto.getStartSerialNo());
        dbManager.setString(7, vsDossierDto.getEndSerialNo());
        dbManager.setInt(8, vsDossierDto.getQuantity());
        dbManager.setString(9, vsDossierDto.getOperatorCode());
        dbManager.setDateTime(10, vsDossierDto.getInputDate());
        dbManager.setDateTime(11, vsDossierDto.getInputTime());
        dbManager.setString(12, vsDossierDto.getRemark());
        dbManager.setString(13, vsDossierDto.getDossierNo());
        dbManager.executePreparedUpdate();
        logger.info("DBVsDossier.update() success!");
    }

    /**
     * Returns null when no row has the key; otherwise the first row read is mapped, column 1 to
     * DossierNo through column 13 to Remark.
     */
    public VsDossierDto findByPrimaryKey(String par_DossierNo) throws Exception {
        String sql = "Select DossierNo, UserType, UserCode, UserName, VisaCode, VisaName, StartSerialNo, EndSerialNo, Quantity, OperatorCode, InputDate, InputTime, Remark From VsDossier"
                + " Where DossierNo = ?";
        VsDossierDto vsDossierDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_DossierNo);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsDossierDto = new VsDossierDto();
            vsDossierDto.setDossierNo(dbManager.getString(rs, 1));
            vsDossierDto.setUserType(dbManager.getString(rs, 2));
            vsDossierDto.setUserCode(dbManager.getString(rs, 3));
            vsDossierDto.setUserName(dbManager.getString(rs, 4));
            vsDossierDto.setVisaCode(dbManager.getString(rs, 5));
            vsDossierDto.setVisaName(dbManager.getString(rs, 6));
            vsDossierDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsDossierDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsDossierDto.setQuantity(dbManager.getInt(rs, 9));
            vsDossierDto.setOperatorCode(dbManager.getString(rs, 10));
            vsDossierDto.setInputDate(dbManager.getDateTime(rs, 11));
            vsDossierDto.setInputTime(dbManager.getDateTime(rs, 12));
            vsDossierDto.setRemark(dbManager.getString(rs, 13));
        }
        rs.close();
        logger.info("DBVsDossier.findByPrimaryKey() success!");
        return vsDossierDto;
    }

    /**
     * Appends conditions straight after "Where", so the argument must be a complete non-empty
     * predicate, for example "1=1" for all rows. A pageNo of zero or less returns every row; a
     * positive pageNo returns at most rowsPerPage rows of that page. Example: pageNo 3 with
     * rowsPerPage 10 locates at offset 20, reads rows 21 to 30, and the eleventh next() raises
     * count to 11 and ends the loop.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select DossierNo, UserType, UserCode, UserName, VisaCode, VisaName, StartSerialNo, EndSerialNo, Quantity, OperatorCode, InputDate, InputTime, Remark From VsDossier Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsDossierDto vsDossierDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // The count is tested after it is incremented, so with pageNo 1 and rowsPerPage 0 the
            // first row already breaks and an empty collection is returned.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsDossierDto = new VsDossierDto();
            vsDossierDto.setDossierNo(dbManager.getString(rs, 1));
            vsDossierDto.setUserType(dbManager.getString(rs, 2));
            vsDossierDto.setUserCode(dbManager.getString(rs, 3));
            vsDossierDto.setUserName(dbManager.getString(rs, 4));
            vsDossierDto.setVisaCode(dbManager.getString(rs, 5));
            vsDossierDto.setVisaName(dbManager.getString(rs, 6));
            vsDossierDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsDossierDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsDossierDto.setQuantity(dbManager.getInt(rs, 9));
            vsDossierDto.setOperatorCode(dbManager.getString(rs, 10));
            vsDossierDto.setInputDate(dbManager.getDateTime(rs, 11));
            vsDossierDto.setInputTime(dbManager.getDateTime(rs, 12));
            vsDossierDto.setRemark(dbManager.getString(rs, 13));
            collection.add(vsDossierDto);
        }
        rs.close();
        logger.info("DBVsDossier.findByConditions() success!");
        return collection;
    }

    /**
     * Passes pageNo 0 so both paging checks are skipped and all matching rows come back.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Returns the count that dbManager.executeUpdate reports for the appended predicate; the same
     * rule as findByConditions applies to the argument.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsDossier Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsDossier.deleteByConditions() success!");
        return count;
    }

    /**
     * A count(*) query yields exactly one row, so the single next() positions on it and column 1
     * holds the number of rows matching the appended predicate.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsDossier Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsDossier.getCount() success!");
        return count;
    }
}
