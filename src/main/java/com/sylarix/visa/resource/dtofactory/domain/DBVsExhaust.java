/*
 * Maps rows of table VsExhaust to VsExhaustDto objects and back through a DBManager supplied by
 * the caller, which all methods share. The key-based methods prepare a statement on that manager,
 * bind twenty values by index and execute it, so their calls follow the order prepareStatement,
 * setters, then execute. The condition-based methods append the caller's predicate after "Where"
 * and run the resulting text directly. Reads map columns 1 to 20 in select-list order, with
 * ExhaustID first and HandlerName last, so the SQL text and the index numbers must be edited
 * together.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsExhaustDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsExhaust on the caller's DBManager.
 */
public class DBVsExhaust {
    /**
     * Given by the constructor and shared by every method; since values are bound on the manager
     * itself, it keeps the statement last prepared, and a method's prepare, setters and execute
     * must run as one sequence on this instance.
     */
    protected DBManager dbManager = null;

    /**
     * Writes each SQL string at debug before execution and a success line at info, reached only if
     * the call did not throw.
     */
    private static Logger logger = Logger.getLogger(DBVsExhaust.class);

    public DBVsExhaust(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds ExhaustID at 1 through HandlerName at 20 in column-list order; the serial numbers are
     * strings, Quantity at index 8 uses setInt, and InputDate and InputTime use setDateTime.
     */
    public void insert(VsExhaustDto vsExhaustDto) throws Exception {
        String sql = "Insert Into VsExhaust (ExhaustID, OperateStatus, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, OperatorCode, InputDate, InputTime, OperateExplain, UserType, UserCode, UserName, ComCode, ApproverCode, ApproverName, HandlerCode, HandlerName)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsExhaustDto.getExhaustID());
        dbManager.setString(2, vsExhaustDto.getOperateStatus());
        dbManager.setString(3, vsExhaustDto.getVisaCode());
        dbManager.setString(4, vsExhaustDto.getVisaName());
        dbManager.setString(5, vsExhaustDto.getVisaKind());
        dbManager.setString(6, vsExhaustDto.getStartSerialNo());
        dbManager.setString(7, vsExhaustDto.getEndSerialNo());
        dbManager.setInt(8, vsExhaustDto.getQuantity());
        dbManager.setString(9, vsExhaustDto.getOperatorCode());
        dbManager.setDateTime(10, vsExhaustDto.getInputDate());
        dbManager.setDateTime(11, vsExhaustDto.getInputTime());
        dbManager.setString(12, vsExhaustDto.getOperateExplain());
        dbManager.setString(13, vsExhaustDto.getUserType());
        dbManager.setString(14, vsExhaustDto.getUserCode());
        dbManager.setString(15, vsExhaustDto.getUserName());
        dbManager.setString(16, vsExhaustDto.getComCode());
        dbManager.setString(17, vsExhaustDto.getApproverCode());
        dbManager.setString(18, vsExhaustDto.getApproverName());
        dbManager.setString(19, vsExhaustDto.getHandlerCode());
        dbManager.setString(20, vsExhaustDto.getHandlerName());
        dbManager.executePreparedUpdate();
        logger.info("DBVsExhaust.insert() success!");
    }

    /**
     * Runs insert per element, each with its own prepared statement; an element of another type
     * raises ClassCastException, and a failure ends the loop after the preceding rows were
     * executed. An empty collection runs nothing.
     */
    public void insertAll(Collection vsExhaustDtos) throws Exception {
        Iterator it = vsExhaustDtos.iterator();
        while (it.hasNext()) {
            insert((VsExhaustDto) it.next());
        }
    }

    /**
     * Deletes by ExhaustID with no result returned, so a missing key gives no signal to the
     * caller.
     */
    public void delete(String par_ExhaustID) throws Exception {
        String sql = "Delete From VsExhaust Where ExhaustID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_ExhaustID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsExhaust.delete() success!");
    }

    /**
     * All nineteen non-key columns are overwritten from the DTO, so any field left null in it
     * replaces the stored value.
     */
    public void update(VsExhaustDto vsExhaustDto) throws Exception {
        String sql = "Update VsExhaust Set OperateStatus = ?, VisaCode = ?, VisaName = ?, VisaKind = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, OperatorCode = ?, InputDate = ?, InputTime = ?, OperateExplain = ?, UserType = ?, UserCode = ?, UserName = ?, ComCode = ?, ApproverCode = ?, ApproverName = ?, HandlerCode = ?, HandlerName = ?"
                + " Where ExhaustID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsExhaustDto.getOperateStatus());
        dbManager.setString(2, vsExhaustDto.getVisaCode());
        dbManager.setString(3, vsExhaustDto.getVisaName());
        dbManager.setString(4, vsExhaustDto.getVisaKind());
        dbManager.setString(5, vsExhaustDto.getStartSerialNo());
        dbManager.setString(6, vsExhaustDto.getEndSerialNo());
        dbManager.setInt(7, vsExhaustDto.getQuantity());
        dbManager.setString(8, vsExhaustDto.getOperatorCode());
        dbManager.setDateTime(9, vsExhaustDto.getInputDate());
        dbManager.setDateTime(10, vsExhaustDto.getInputTime());
        dbManager.setString(11, vsExhaustDto.getOperateExplain());
        dbManager.setString(12, vsExhaustDto.getUserType());
        dbManager.setString(13, vsExhaustDto.getUserCode());
        dbManager.setString(14, vsExhaustDto.getUserName());
        dbManager.setString(15, vsExhaustDto.getComCode());
        dbManager.setString(16, vsExhaustDto.getApproverCode());
        dbManager.setString(17, vsExhaustDto.getApproverName());
        dbManager.setString(18, vsExhaustDto.getHandlerCode());
        dbManager.setString(19, vsExhaustDto.getHandlerName());
        // The key goes last, at 20, because the Where placeholder comes after the nineteen Set
        // placeholders.
        dbManager.setString(20, vsExhaustDto.getExhaustID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsExhaust.update() success!");
    }

    /**
     * Returns null if no row has the given ExhaustID, otherwise the first row read mapped with the
     * same indexes the insert uses.
     */
    public VsExhaustDto findByPrimaryKey(String par_ExhaustID) throws Exception {
        String sql = "Select ExhaustID, OperateStatus, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, OperatorCode, InputDate, InputTime, OperateExplain, UserType, UserCode, UserName, ComCode, ApproverCode, ApproverName, HandlerCode, HandlerName From VsExhaust"
                + " Where ExhaustID = ?";
        VsExhaustDto vsExhaustDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_ExhaustID);
        ResultSet rs = dbManager.executePreparedQuery();
        // Only one row is read, so if the key were not unique any further rows would be ignored.
        if (rs.next()) {
            vsExhaustDto = new VsExhaustDto();
            vsExhaustDto.setExhaustID(dbManager.getString(rs, 1));
            vsExhaustDto.setOperateStatus(dbManager.getString(rs, 2));
            vsExhaustDto.setVisaCode(dbManager.getString(rs, 3));
            vsExhaustDto.setVisaName(dbManager.getString(rs, 4));
            vsExhaustDto.setVisaKind(dbManager.getString(rs, 5));
            vsExhaustDto.setStartSerialNo(dbManager.getString(rs, 6));
            vsExhaustDto.setEndSerialNo(dbManager.getString(rs, 7));
            vsExhaustDto.setQuantity(dbManager.getInt(rs, 8));
            vsExhaustDto.setOperatorCode(dbManager.getString(rs, 9));
            vsExhaustDto.setInputDate(dbManager.getDateTime(rs, 10));
            vsExhaustDto.setInputTime(dbManager.getDateTime(rs, 11));
            vsExhaustDto.setOperateExplain(dbManager.getString(rs, 12));
            vsExhaustDto.setUserType(dbManager.getString(rs, 13));
            vsExhaustDto.setUserCode(dbManager.getString(rs, 14));
            vsExhaustDto.setUserName(dbManager.getString(rs, 15));
            vsExhaustDto.setComCode(dbManager.getString(rs, 16));
            vsExhaustDto.setApproverCode(dbManager.getString(rs, 17));
            vsExhaustDto.setApproverName(dbManager.getString(rs, 18));
            vsExhaustDto.setHandlerCode(dbManager.getString(rs, 19));
            vsExhaustDto.setHandlerName(dbManager.getString(rs, 20));
        }
        rs.close();
        logger.info("DBVsExhaust.findByPrimaryKey() success!");
        return vsExhaustDto;
    }

    /**
     * The predicate follows "Where" verbatim and must be a full condition, such as "1=1" for all
     * rows. Paging applies only when pageNo is above zero: pageNo 1 reads from the start, and a
     * higher pageNo first locates by rowsPerPage * (pageNo - 1).
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select ExhaustID, OperateStatus, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, OperatorCode, InputDate, InputTime, OperateExplain, UserType, UserCode, UserName, ComCode, ApproverCode, ApproverName, HandlerCode, HandlerName From VsExhaust Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsExhaustDto vsExhaustDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Example: pageNo 4 and rowsPerPage 25 give offset 25 * 3 = 75, so the first DTO built
            // is the seventy-sixth matching row.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // Counting happens before the check, so for rowsPerPage 25 the twenty-sixth row read
            // ends the loop unmapped and at most 25 DTOs are collected.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsExhaustDto = new VsExhaustDto();
            vsExhaustDto.setExhaustID(dbManager.getString(rs, 1));
            vsExhaustDto.setOperateStatus(dbManager.getString(rs, 2));
            vsExhaustDto.setVisaCode(dbManager.getString(rs, 3));
            vsExhaustDto.setVisaName(dbManager.getString(rs, 4));
            vsExhaustDto.setVisaKind(dbManager.getString(rs, 5));
            vsExhaustDto.setStartSerialNo(dbManager.getString(rs, 6));
            vsExhaustDto.setEndSerialNo(dbManager.getString(rs, 7));
            vsExhaustDto.setQuantity(dbManager.getInt(rs, 8));
            vsExhaustDto.setOperatorCode(dbManager.getString(rs, 9));
            vsExhaustDto.setInputDate(dbManager.getDateTime(rs, 10));
            vsExhaustDto.setInputTime(dbManager.getDateTime(rs, 11));
            vsExhaustDto.setOperateExplain(dbManager.getString(rs, 12));
            vsExhaustDto.setUserType(dbManager.getString(rs, 13));
            vsExhaustDto.setUserCode(dbManager.getString(rs, 14));
            vsExhaustDto.setUserName(dbManager.getString(rs, 15));
            vsExhaustDto.setComCode(dbManager.getString(rs, 16));
            vsExhaustDto.setApproverCode(dbManager.getString(rs, 17));
            vsExhaustDto.setApproverName(dbManager.getString(rs, 18));
            vsExhaustDto.setHandlerCode(dbManager.getString(rs, 19));
            vsExhaustDto.setHandlerName(dbManager.getString(rs, 20));
            // A new DTO is created per row, so entries never share state; no matching rows leave
            // an empty list rather than null.
            collection.add(vsExhaustDto);
        }
        rs.close();
        logger.info("DBVsExhaust.findByConditions() success!");
        return collection;
    }

    /**
     * pageNo 0 turns both paging tests off, so all rows matching the predicate are returned.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Appends the predicate unchanged and returns the count that dbManager.executeUpdate reports
     * for it.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsExhaust Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsExhaust.deleteByConditions() success!");
        return count;
    }

    /**
     * Counts rows for the same kind of predicate findByConditions takes, letting callers work out
     * how many pages of a given size exist.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsExhaust Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) yields one row even when nothing matches, so a single next() suffices and
        // column 1 is the total, zero in that case.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsExhaust.getCount() success!");
        return count;
    }
}
