/*
 * Maps VsCancelDto to and from rows keyed by CancelID. It binds each of 23 fields to a numbered
 * placeholder and reads them back by column position. insert, update, delete and findByPrimaryKey
 * use prepared statements. findByConditions, deleteByConditions and getCount append the caller's
 * condition text after Where and run it unprepared. Each method prepares, binds and executes on
 * the shared DBManager before returning, so those steps must not interleave with another call on
 * the same DBManager. Result sets are closed before a method returns.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCancelDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsCancel on the caller's DBManager.
 */
public class DBVsCancelBase {
    /**
     * Caller-owned and used by every method; this class never commits, rolls back or closes it.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsCancelBase.class);

    public DBVsCancelBase(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(VsCancelDto vsCancelDto) throws Exception {
        // The 23 placeholders follow the column list order, so every set index below depends on
        // that list.
        String sql = "Insert Into VsCancel (CancelID, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, CancelerType, CancelerCode, CancelerName, CancelerComCode, CancelerComName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, SubmitDate, CancelExplain, OperatorCode, InputDate, InputTime, Remark)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsCancelDto.getCancelID());
        dbManager.setString(2, vsCancelDto.getVisaCode());
        dbManager.setString(3, vsCancelDto.getVisaName());
        dbManager.setString(4, vsCancelDto.getVisaKind());
        dbManager.setString(5, vsCancelDto.getStartSerialNo());
        dbManager.setString(6, vsCancelDto.getEndSerialNo());
        // Quantity is the only integer binding. SubmitDate, InputDate and InputTime are each bound
        // with setDateTime.
        dbManager.setInt(7, vsCancelDto.getQuantity());
        dbManager.setString(8, vsCancelDto.getCancelerType());
        dbManager.setString(9, vsCancelDto.getCancelerCode());
        dbManager.setString(10, vsCancelDto.getCancelerName());
        dbManager.setString(11, vsCancelDto.getCancelerComCode());
        dbManager.setString(12, vsCancelDto.getCancelerComName());
        dbManager.setString(13, vsCancelDto.getAccepterType());
        dbManager.setString(14, vsCancelDto.getAccepterCode());
        dbManager.setString(15, vsCancelDto.getAccepterName());
        dbManager.setString(16, vsCancelDto.getAccepterComCode());
        dbManager.setString(17, vsCancelDto.getAccepterComName());
        dbManager.setDateTime(18, vsCancelDto.getSubmitDate());
        dbManager.setString(19, vsCancelDto.getCancelExplain());
        dbManager.setString(20, vsCancelDto.getOperatorCode());
        dbManager.setDateTime(21, vsCancelDto.getInputDate());
        dbManager.setDateTime(22, vsCancelDto.getInputTime());
        dbManager.setString(23, vsCancelDto.getRemark());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCancelBase.insert() success!");
    }

    public void insertAll(Collection vsCancelDtos) throws Exception {
        // Inserts one DTO at a time. The first failure ends the loop, and rows already inserted
        // are not removed here. An empty collection does nothing.
        Iterator it = vsCancelDtos.iterator();
        while (it.hasNext()) {
            insert((VsCancelDto) it.next());
        }
    }

    public void delete(String par_CancelID) throws Exception {
        String sql = "Delete From VsCancel Where CancelID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        // The affected-row count is discarded, so a CancelID with no row passes silently.
        dbManager.setString(1, par_CancelID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsCancelBase.delete() success!");
    }

    public void update(VsCancelDto vsCancelDto) throws Exception {
        // The key is left out of the SET list and bound last as placeholder 23, after the 22 data
        // columns in SET order. Every non-key column is overwritten from the DTO.
        String sql = "Update VsCancel Set VisaCode = ?, VisaName = ?, VisaKind = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, CancelerType = ?, CancelerCode = ?, CancelerName = ?, CancelerComCode = ?, CancelerComName = ?, AccepterType = ?, AccepterCode = ?, AccepterName = ?, AccepterComCode = ?, AccepterComName = ?, SubmitDate = ?, CancelExplain = ?, OperatorCode = ?, InputDate = ?, InputTime = ?, Remark = ?"
                + " Where CancelID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsCancelDto.getVisaCode());
        dbManager.setString(2, vsCancelDto.getVisaName());
        dbManager.setString(3, vsCancelDto.getVisaKind());
        dbManager.setString(4, vsCancelDto.getStartSerialNo());
        dbManager.setString(5, vsCancelDto.getEndSerialNo());
        dbManager.setInt(6, vsCancelDto.getQuantity());
        dbManager.setString(7, vsCancelDto.getCancelerType());
        dbManager.setString(8, vsCancelDto.getCancelerCode());
        dbManager.setString(9, vsCancelDto.getCancelerName());
        dbManager.setString(10, vsCancelDto.getCancelerComCode());
        dbManager.setString(11, vsCancelDto.getCancelerComName());
        dbManager.setString(12, vsCancelDto.getAccepterType());
        dbManager.setString(13, vsCancelDto.getAccepterCode());
        dbManager.setString(14, vsCancelDto.getAccepterName());
        dbManager.setString(15, vsCancelDto.getAccepterComCode());
        dbManager.setString(16, vsCancelDto.getAccepterComName());
        dbManager.setDateTime(17, vsCancelDto.getSubmitDate());
        dbManager.setString(18, vsCancelDto.getCancelExplain());
        dbManager.setString(19, vsCancelDto.getOperatorCode());
        dbManager.setDateTime(20, vsCancelDto.getInputDate());
        dbManager.setDateTime(21, vsCancelDto.getInputTime());
        dbManager.setString(22, vsCancelDto.getRemark());
        dbManager.setString(23, vsCancelDto.getCancelID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCancelBase.update() success!");
    }

    public VsCancelDto findByPrimaryKey(String par_CancelID) throws Exception {
        String sql = "Select CancelID, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, CancelerType, CancelerCode, CancelerName, CancelerComCode, CancelerComName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, SubmitDate, CancelExplain, OperatorCode, InputDate, InputTime, Remark From VsCancel"
                + " Where CancelID = ?";
        // Stays null when no row has the key, and that null is returned.
        VsCancelDto vsCancelDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_CancelID);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsCancelDto = new VsCancelDto();
            // Read by position in the select list, so the list and indexes 1 to 23 must stay in
            // step.
            vsCancelDto.setCancelID(dbManager.getString(rs, 1));
            vsCancelDto.setVisaCode(dbManager.getString(rs, 2));
            vsCancelDto.setVisaName(dbManager.getString(rs, 3));
            vsCancelDto.setVisaKind(dbManager.getString(rs, 4));
            vsCancelDto.setStartSerialNo(dbManager.getString(rs, 5));
            vsCancelDto.setEndSerialNo(dbManager.getString(rs, 6));
            vsCancelDto.setQuantity(dbManager.getInt(rs, 7));
            vsCancelDto.setCancelerType(dbManager.getString(rs, 8));
            vsCancelDto.setCancelerCode(dbManager.getString(rs, 9));
            vsCancelDto.setCancelerName(dbManager.getString(rs, 10));
            vsCancelDto.setCancelerComCode(dbManager.getString(rs, 11));
            vsCancelDto.setCancelerComName(dbManager.getString(rs, 12));
            vsCancelDto.setAccepterType(dbManager.getString(rs, 13));
            vsCancelDto.setAccepterCode(dbManager.getString(rs, 14));
            vsCancelDto.setAccepterName(dbManager.getString(rs, 15));
            vsCancelDto.setAccepterComCode(dbManager.getString(rs, 16));
            vsCancelDto.setAccepterComName(dbManager.getString(rs, 17));
            vsCancelDto.setSubmitDate(dbManager.getDateTime(rs, 18));
            vsCancelDto.setCancelExplain(dbManager.getString(rs, 19));
            vsCancelDto.setOperatorCode(dbManager.getString(rs, 20));
            // InputDate and InputTime are both read with getDateTime, matching how insert and
            // update bind them.
            vsCancelDto.setInputDate(dbManager.getDateTime(rs, 21));
            vsCancelDto.setInputTime(dbManager.getDateTime(rs, 22));
            vsCancelDto.setRemark(dbManager.getString(rs, 23));
        }
        rs.close();
        logger.info("DBVsCancelBase.findByPrimaryKey() success!");
        return vsCancelDto;
    }

    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // conditions is appended verbatim after Where, so it must be a complete condition, such as
        // "VisaCode = 'X' order by CancelID"; "1=1" selects everything. Paging depends on the
        // order it sets.
        String sql = "Select CancelID, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, CancelerType, CancelerCode, CancelerName, CancelerComCode, CancelerComName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, SubmitDate, CancelExplain, OperatorCode, InputDate, InputTime, Remark From VsCancel Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsCancelDto vsCancelDto = null;
        // Runs unprepared, so values in conditions must be written into the text.
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Page 4 with 10 rows per page passes 30 to locate, the rows of pages 1 to 3. Pages 0
            // and 1 start at the top.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // With page 0 every row is mapped. Otherwise the first row past the page ends the
            // loop, so page 4 with 10 rows per page yields rows 31 to 40.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsCancelDto = new VsCancelDto();
            // Same positional mapping as findByPrimaryKey.
            vsCancelDto.setCancelID(dbManager.getString(rs, 1));
            vsCancelDto.setVisaCode(dbManager.getString(rs, 2));
            vsCancelDto.setVisaName(dbManager.getString(rs, 3));
            vsCancelDto.setVisaKind(dbManager.getString(rs, 4));
            vsCancelDto.setStartSerialNo(dbManager.getString(rs, 5));
            vsCancelDto.setEndSerialNo(dbManager.getString(rs, 6));
            vsCancelDto.setQuantity(dbManager.getInt(rs, 7));
            vsCancelDto.setCancelerType(dbManager.getString(rs, 8));
            vsCancelDto.setCancelerCode(dbManager.getString(rs, 9));
            vsCancelDto.setCancelerName(dbManager.getString(rs, 10));
            vsCancelDto.setCancelerComCode(dbManager.getString(rs, 11));
            vsCancelDto.setCancelerComName(dbManager.getString(rs, 12));
            vsCancelDto.setAccepterType(dbManager.getString(rs, 13));
            vsCancelDto.setAccepterCode(dbManager.getString(rs, 14));
            vsCancelDto.setAccepterName(dbManager.getString(rs, 15));
            vsCancelDto.setAccepterComCode(dbManager.getString(rs, 16));
            vsCancelDto.setAccepterComName(dbManager.getString(rs, 17));
            vsCancelDto.setSubmitDate(dbManager.getDateTime(rs, 18));
            vsCancelDto.setCancelExplain(dbManager.getString(rs, 19));
            vsCancelDto.setOperatorCode(dbManager.getString(rs, 20));
            vsCancelDto.setInputDate(dbManager.getDateTime(rs, 21));
            vsCancelDto.setInputTime(dbManager.getDateTime(rs, 22));
            vsCancelDto.setRemark(dbManager.getString(rs, 23));
            collection.add(vsCancelDto);
        }
        rs.close();
        logger.info("DBVsCancelBase.findByConditions() success!");
        return collection;
    }

    public Collection findByConditions(String conditions) throws Exception {
        // Page 0 returns every matching row.
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        // Takes the same verbatim condition text, so "1=1" would clear the table. Returns the
        // count reported by executeUpdate.
        String sql = "Delete From VsCancel Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsCancelBase.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsCancel Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // An ungrouped count(*) always yields one row, so next() is called without a check.
        rs.next();
        // Counts every matching row regardless of paging, so 25 rows make three pages of 10.
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsCancelBase.getCount() success!");
        return count;
    }
}
