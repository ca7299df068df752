/*
 * Moves VsRecycle rows between the database and VsRecycleDto objects, using the DBManager handed
 * to the constructor for every statement. Key-based insert, update, delete and lookup bind values
 * as parameters of a prepared statement, in the column order of their SQL text. The
 * condition-based query, delete and count instead append a caller-written predicate to the
 * statement text and run it directly. Apart from the manager, an instance keeps no state between
 * calls, and on a normal return each method has closed any result set it opened.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsRecycleDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsRecycle on the caller's DBManager.
 */
public class DBVsRecycle {
    /**
     * Connection and statement holder shared with the caller. The set calls here pass no statement
     * handle, so they bind to whatever statement was last prepared on this manager. That is why
     * each method runs prepare, bind and execute back to back, with no other call on the same
     * manager in between.
     */
    protected DBManager dbManager = null;

    /**
     * One logger serves all instances: each method logs its SQL text at debug level before running
     * it, and logs a success line at info level only when it returns normally.
     */
    private static Logger logger = Logger.getLogger(DBVsRecycle.class);

    /**
     * The manager is stored as given and not checked; a null one fails only when the first method
     * uses it.
     */
    public DBVsRecycle(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Writes one row with all 34 columns. Placeholder n is bound to the n-th name in the column
     * list, so adding or reordering a column means changing the SQL text and every following index
     * together. Nothing here looks for an existing row with the same RecycleID.
     */
    public void insert(VsRecycleDto vsRecycleDto) throws Exception {
        String sql = "Insert Into VsRecycle (RecycleID, ProvideID, VisaCode, VisaName, VisaKind, VisaStatus, StartSerialNo, EndSerialNo, Quantity, SubmitType, SubmitCode, SubmitName, SubmitComCode, SubmitComName, SubmitDate, ConfirmType, ConfirmCode, ConfirmName, ConfirmDate, ApproverCode, ApproverName, HandlerCode, HandlerName, RecycleExplain, TempStopFlag, OperatorSubmitCode, OperatorSubmitName, OperatorConCode, OperatorConName, InputDate, InputTime, ACCOUNTNAME, BANK, ACCOUNT)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsRecycleDto.getRecycleID());
        dbManager.setString(2, vsRecycleDto.getProvideID());
        dbManager.setString(3, vsRecycleDto.getVisaCode());
        dbManager.setString(4, vsRecycleDto.getVisaName());
        dbManager.setString(5, vsRecycleDto.getVisaKind());
        dbManager.setString(6, vsRecycleDto.getVisaStatus());
        dbManager.setString(7, vsRecycleDto.getStartSerialNo());
        dbManager.setString(8, vsRecycleDto.getEndSerialNo());
        // Quantity is the only column bound as an int. The four date columns use setDateTime and
        // the rest are strings, matching the getters the find methods use at the same positions.
        dbManager.setInt(9, vsRecycleDto.getQuantity());
        dbManager.setString(10, vsRecycleDto.getSubmitType());
        dbManager.setString(11, vsRecycleDto.getSubmitCode());
        dbManager.setString(12, vsRecycleDto.getSubmitName());
        dbManager.setString(13, vsRecycleDto.getSubmitComCode());
        dbManager.setString(14, vsRecycleDto.getSubmitComName());
        dbManager.setDateTime(15, vsRecycleDto.getSubmitDate());
        dbManager.setString(16, vsRecycleDto.getConfirmType());
        dbManager.setString(17, vsRecycleDto.getConfirmCode());
        dbManager.setString(18, vsRecycleDto.getConfirmName());
        dbManager.setDateTime(19, vsRecycleDto.getConfirmDate());
        dbManager.setString(20, vsRecycleDto.getApproverCode());
        dbManager.setString(21, vsRecycleDto.getApproverName());
        dbManager.setString(22, vsRecycleDto.getHandlerCode());
        dbManager.setString(23, vsRecycleDto.getHandlerName());
        dbManager.setString(24, vsRecycleDto.getRecycleExplain());
        dbManager.setString(25, vsRecycleDto.getTempStopFlag());
        dbManager.setString(26, vsRecycleDto.getOperatorSubmitCode());
        dbManager.setString(27, vsRecycleDto.getOperatorSubmitName());
        dbManager.setString(28, vsRecycleDto.getOperatorConCode());
        dbManager.setString(29, vsRecycleDto.getOperatorConName());
        dbManager.setDateTime(30, vsRecycleDto.getInputDate());
        dbManager.setDateTime(31, vsRecycleDto.getInputTime());
        dbManager.setString(32, vsRecycleDto.getACCOUNTNAME());
        dbManager.setString(33, vsRecycleDto.getBANK());
        dbManager.setString(34, vsRecycleDto.getACCOUNT());
        dbManager.executePreparedUpdate();
        logger.info("DBVsRecycle.insert() success!");
    }

    /**
     * Inserts the elements one at a time in iteration order, and an empty collection runs no SQL.
     * An element that is not a VsRecycleDto throws ClassCastException. Any failure ends the loop
     * with earlier rows already inserted, since this method does nothing to undo them.
     */
    public void insertAll(Collection vsRecycleDtos) throws Exception {
        Iterator it = vsRecycleDtos.iterator();
        while (it.hasNext()) {
            insert((VsRecycleDto) it.next());
        }
    }

    /**
     * The outcome of the update is not examined, so an id with no matching row returns normally,
     * just like one that matched.
     */
    public void delete(String par_RecycleID) throws Exception {
        String sql = "Delete From VsRecycle Where RecycleID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_RecycleID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsRecycle.delete() success!");
    }

    /**
     * Every non-key column is set from the DTO, so there is no partial update: a field the caller
     * left unfilled is still bound and written.
     */
    public void update(VsRecycleDto vsRecycleDto) throws Exception {
        String sql = "Update VsRecycle Set ProvideID = ?, VisaCode = ?, VisaName = ?, VisaKind = ?, VisaStatus = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, SubmitType = ?, SubmitCode = ?, SubmitName = ?, SubmitComCode = ?, SubmitComName = ?, SubmitDate = ?, ConfirmType = ?, ConfirmCode = ?, ConfirmName = ?, ConfirmDate = ?, ApproverCode = ?, ApproverName = ?, HandlerCode = ?, HandlerName = ?, RecycleExplain = ?, TempStopFlag = ?, OperatorSubmitCode = ?, OperatorSubmitName = ?, OperatorConCode = ?, OperatorConName = ?, InputDate = ?, InputTime = ?, ACCOUNTNAME = ?, BANK = ?, ACCOUNT = ?"
                + " Where RecycleID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsRecycleDto.getProvideID());
        dbManager.setString(2, vsRecycleDto.getVisaCode());
        dbManager.setString(3, vsRecycleDto.getVisaName());
        dbManager.setString(4, vsRecycleDto.getVisaKind());
        dbManager.setString(5, vsRecycleDto.getVisaStatus());
        dbManager.setString(6, vsRecycleDto.getStartSerialNo());
        dbManager.setString(7, vsRecycleDto.getEndSerialNo());
        dbManager.setInt(8, vsRecycleDto.getQuantity());
        dbManager.setString(9, vsRecycleDto.getSubmitType());
        dbManager.setString(10, vsRecycleDto.getSubmitCode());
        dbManager.setString(11, vsRecycleDto.getSubmitName());
        dbManager.setString(12, vsRecycleDto.getSubmitComCode());
        dbManager.setString(13, vsRecycleDto.getSubmitComName());
        dbManager.setDateTime(14, vsRecycleDto.getSubmitDate());
        dbManager.setString(15, vsRecycleDto.getConfirmType());
        dbManager.setString(16, vsRecycleDto.getConfirmCode());
        dbManager.setString(17, vsRecycleDto.getConfirmName());
        dbManager.setDateTime(18, vsRecycleDto.getConfirmDate());
        dbManager.setString(19, vsRecycleDto.getApproverCode());
        dbManager.setString(20, vsRecycleDto.getApproverName());
        dbManager.setString(21, vsRecycleDto.getHandlerCode());
        dbManager.setString(22, vsRecycleDto.getHandlerName());
        dbManager.setString(23, vsRecycleDto.getRecycleExplain());
        dbManager.setString(24, vsRecycleDto.getTempStopFlag());
        dbManager.setString(25, vsRecycleDto.getOperatorSubmitCode());
        dbManager.setString(26, vsRecycleDto.getOperatorSubmitName());
        dbManager.setString(27, vsRecycleDto.getOperatorConCode());
        dbManager.setString(28, vsRecycleDto.getOperatorConName());
        dbManager.setDateTime(29, vsRecycleDto.getInputDate());
        dbManager.setDateTime(30, vsRecycleDto.getInputTime());
        dbManager.setString(31, vsRecycleDto.getACCOUNTNAME());
        dbManager.setString(32, vsRecycleDto.getBANK());
        dbManager.setString(33, vsRecycleDto.getACCOUNT());
        // The key is bound last, as parameter 34, because its placeholder sits in the Where clause
        // after the 33 Set placeholders. RecycleID itself is never changed by this statement.
        dbManager.setString(34, vsRecycleDto.getRecycleID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsRecycle.update() success!");
    }

    /**
     * Returns the row with the given RecycleID, or null when the query yields no row.
     */
    public VsRecycleDto findByPrimaryKey(String par_RecycleID) throws Exception {
        String sql = "Select RecycleID, ProvideID, VisaCode, VisaName, VisaKind, VisaStatus, StartSerialNo, EndSerialNo, Quantity, SubmitType, SubmitCode, SubmitName, SubmitComCode, SubmitComName, SubmitDate, ConfirmType, ConfirmCode, ConfirmName, ConfirmDate, ApproverCode, ApproverName, HandlerCode, HandlerName, RecycleExplain, TempStopFlag, OperatorSubmitCode, OperatorSubmitName, OperatorConCode, OperatorConName, InputDate, InputTime, ACCOUNTNAME, BANK, ACCOUNT From VsRecycle"
                + " Where RecycleID = ?";
        VsRecycleDto vsRecycleDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_RecycleID);
        ResultSet rs = dbManager.executePreparedQuery();
        // Only the first row is read, so if the key matched several rows the rest are ignored.
        // Columns are read by position, so the getter indexes must follow the Select list order.
        if (rs.next()) {
            vsRecycleDto = new VsRecycleDto();
            vsRecycleDto.setRecycleID(dbManager.getString(rs, 1));
            vsRecycleDto.setProvideID(dbManager.getString(rs, 2));
            vsRecycleDto.setVisaCode(dbManager.getString(rs, 3));
            vsRecycleDto.setVisaName(dbManager.getString(rs, 4));
            vsRecycleDto.setVisaKind(dbManager.getString(rs, 5));
            vsRecycleDto.setVisaStatus(dbManager.getString(rs, 6));
            vsRecycleDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsRecycleDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsRecycleDto.setQuantity(dbManager.getInt(rs, 9));
            vsRecycleDto.setSubmitType(dbManager.getString(rs, 10));
            vsRecycleDto.setSubmitCode(dbManager.getString(rs, 11));
            vsRecycleDto.setSubmitName(dbManager.getString(rs, 12));
            vsRecycleDto.setSubmitComCode(dbManager.getString(rs, 13));
            vsRecycleDto.setSubmitComName(dbManager.getString(rs, 14));
            vsRecycleDto.setSubmitDate(dbManager.getDateTime(rs, 15));
            vsRecycleDto.setConfirmType(dbManager.getString(rs, 16));
            vsRecycleDto.setConfirmCode(dbManager.getString(rs, 17));
            vsRecycleDto.setConfirmName(dbManager.getString(rs, 18));
            vsRecycleDto.setConfirmDate(dbManager.getDateTime(rs, 19));
            vsRecycleDto.setApproverCode(dbManager.getString(rs, 20));
            vsRecycleDto.setApproverName(dbManager.getString(rs, 21));
            vsRecycleDto.setHandlerCode(dbManager.getString(rs, 22));
            vsRecycleDto.setHandlerName(dbManager.getString(rs, 23));
            vsRecycleDto.setRecycleExplain(dbManager.getString(rs, 24));
            vsRecycleDto.setTempStopFlag(dbManager.getString(rs, 25));
            vsRecycleDto.setOperatorSubmitCode(dbManager.getString(rs, 26));
            vsRecycleDto.setOperatorSubmitName(dbManager.getString(rs, 27));
            vsRecycleDto.setOperatorConCode(dbManager.getString(rs, 28));
            vsRecycleDto.setOperatorConName(dbManager.getString(rs, 29));
            vsRecycleDto.setInputDate(dbManager.getDateTime(rs, 30));
            vsRecycleDto.setInputTime(dbManager.getDateTime(rs, 31));
            vsRecycleDto.setACCOUNTNAME(dbManager.getString(rs, 32));
            vsRecycleDto.setBANK(dbManager.getString(rs, 33));
            vsRecycleDto.setACCOUNT(dbManager.getString(rs, 34));
        }
        rs.close();
        logger.info("DBVsRecycle.findByPrimaryKey() success!");
        return vsRecycleDto;
    }

    /**
     * Returns DTOs for rows matching the caller's predicate, optionally one page at a time. A
     * pageNo of 0 or any negative value returns every row. pageNo 1 returns the first rowsPerPage
     * rows, and a higher page first skips the earlier pages. With a positive pageNo and
     * rowsPerPage 0 the result is empty, because the first row fetched already makes count exceed
     * the limit.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // conditions is appended after Where exactly as given, so it must be a complete SQL
        // predicate with any literals already quoted; to select all rows the caller still has to
        // supply one, such as 1=1. No ordering is added here, so page contents are only stable if
        // conditions ends with an Order By.
        String sql = "Select RecycleID, ProvideID, VisaCode, VisaName, VisaKind, VisaStatus, StartSerialNo, EndSerialNo, Quantity, SubmitType, SubmitCode, SubmitName, SubmitComCode, SubmitComName, SubmitDate, ConfirmType, ConfirmCode, ConfirmName, ConfirmDate, ApproverCode, ApproverName, HandlerCode, HandlerName, RecycleExplain, TempStopFlag, OperatorSubmitCode, OperatorSubmitName, OperatorConCode, OperatorConName, InputDate, InputTime, ACCOUNTNAME, BANK, ACCOUNT From VsRecycle Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsRecycleDto vsRecycleDto = null;
        // A plain query, not a prepared one, because the whole text comes from conditions and no
        // parameters are bound.
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Example: pageNo 3 and rowsPerPage 10 give 10 * (3 - 1) = 20, the rows of pages 1 and
            // 2 that locate is asked to pass over.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // Example: on page 3 with 10 rows per page, the loop keeps 10 rows counted from the
            // located position and stops when the 11th is fetched. With pageNo 0 this test never
            // fires, so all remaining rows are collected.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsRecycleDto = new VsRecycleDto();
            vsRecycleDto.setRecycleID(dbManager.getString(rs, 1));
            vsRecycleDto.setProvideID(dbManager.getString(rs, 2));
            vsRecycleDto.setVisaCode(dbManager.getString(rs, 3));
            vsRecycleDto.setVisaName(dbManager.getString(rs, 4));
            vsRecycleDto.setVisaKind(dbManager.getString(rs, 5));
            vsRecycleDto.setVisaStatus(dbManager.getString(rs, 6));
            vsRecycleDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsRecycleDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsRecycleDto.setQuantity(dbManager.getInt(rs, 9));
            vsRecycleDto.setSubmitType(dbManager.getString(rs, 10));
            vsRecycleDto.setSubmitCode(dbManager.getString(rs, 11));
            vsRecycleDto.setSubmitName(dbManager.getString(rs, 12));
            vsRecycleDto.setSubmitComCode(dbManager.getString(rs, 13));
            vsRecycleDto.setSubmitComName(dbManager.getString(rs, 14));
            vsRecycleDto.setSubmitDate(dbManager.getDateTime(rs, 15));
            vsRecycleDto.setConfirmType(dbManager.getString(rs, 16));
            vsRecycleDto.setConfirmCode(dbManager.getString(rs, 17));
            vsRecycleDto.setConfirmName(dbManager.getString(rs, 18));
            vsRecycleDto.setConfirmDate(dbManager.getDateTime(rs, 19));
            vsRecycleDto.setApproverCode(dbManager.getString(rs, 20));
            vsRecycleDto.setApproverName(dbManager.getString(rs, 21));
            vsRecycleDto.setHandlerCode(dbManager.getString(rs, 22));
            vsRecycleDto.setHandlerName(dbManager.getString(rs, 23));
            vsRecycleDto.setRecycleExplain(dbManager.getString(rs, 24));
            vsRecycleDto.setTempStopFlag(dbManager.getString(rs, 25));
            vsRecycleDto.setOperatorSubmitCode(dbManager.getString(rs, 26));
            vsRecycleDto.setOperatorSubmitName(dbManager.getString(rs, 27));
            vsRecycleDto.setOperatorConCode(dbManager.getString(rs, 28));
            vsRecycleDto.setOperatorConName(dbManager.getString(rs, 29));
            vsRecycleDto.setInputDate(dbManager.getDateTime(rs, 30));
            vsRecycleDto.setInputTime(dbManager.getDateTime(rs, 31));
            vsRecycleDto.setACCOUNTNAME(dbManager.getString(rs, 32));
            vsRecycleDto.setBANK(dbManager.getString(rs, 33));
            vsRecycleDto.setACCOUNT(dbManager.getString(rs, 34));
            collection.add(vsRecycleDto);
        }
        rs.close();
        logger.info("DBVsRecycle.findByConditions() success!");
        return collection;
    }

    /**
     * Passes pageNo 0, which turns paging off, so every row matching conditions is returned.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Deletes every row matching the predicate, appended after Where exactly as given, and returns
     * the count that executeUpdate reports.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsRecycle Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsRecycle.deleteByConditions() success!");
        return count;
    }

    /**
     * Counts the rows matching the predicate, which follows the same text rules as in
     * findByConditions.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsRecycle Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // The result of next() is not tested because a count(*) query returns exactly one row,
        // with 0 when nothing matches, as long as conditions adds no Group By.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsRecycle.getCount() success!");
        return count;
    }
}
