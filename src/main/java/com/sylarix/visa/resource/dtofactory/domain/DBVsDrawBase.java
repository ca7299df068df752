/*
 * Maps rows of table VsDraw to VsDrawDto objects and back through a DBManager given by the caller
 * and shared by all methods. Key-based insert, update, delete and lookup bind twenty-nine values
 * to a statement prepared on that manager and must keep the order prepareStatement, setters by
 * index, then execute. Condition-based reads, deletes and counts append a caller-written predicate
 * after "Where" and run it as plain text. The subclass DBVsDraw reuses the same manager for an
 * update that clears CollectID across all draws of one collective draw.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsDrawDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsDraw on the caller's DBManager.
 */
public class DBVsDrawBase {
    /**
     * Protected so the subclass DBVsDraw can prepare its own statements on the same manager;
     * setters and executors are called on the manager itself, so it carries the current statement
     * and a prepare must be followed by its own setters and execute before another method of this
     * instance runs.
     */
    protected DBManager dbManager = null;

    /**
     * Logs the SQL at debug before each call and a success message at info only once the call
     * returned without an exception.
     */
    private static Logger logger = Logger.getLogger(DBVsDrawBase.class);

    /**
     * Stores the caller's manager without copying or opening anything, so the connection and
     * transaction in use are the caller's.
     */
    public DBVsDrawBase(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds the twenty-nine columns in the order of the column list, DrawID at index 1 and
     * CollectID at 29; Quantity is bound with setInt and OperateDate, InputDate and InputTime with
     * setDateTime, so inserting a column means renumbering every setter after it.
     */
    public void insert(VsDrawDto vsDrawDto) throws Exception {
        String sql = "Insert Into VsDraw (DrawID, VisaCode, VisaName, VisaKind, Quantity, OperateStatus, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, AgreementNo, AccountName, ProvideRefuseView, Flag, Notion, CollectID)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsDrawDto.getDrawID());
        dbManager.setString(2, vsDrawDto.getVisaCode());
        dbManager.setString(3, vsDrawDto.getVisaName());
        dbManager.setString(4, vsDrawDto.getVisaKind());
        dbManager.setInt(5, vsDrawDto.getQuantity());
        dbManager.setString(6, vsDrawDto.getOperateStatus());
        dbManager.setString(7, vsDrawDto.getProviderType());
        dbManager.setString(8, vsDrawDto.getProviderCode());
        dbManager.setString(9, vsDrawDto.getProviderName());
        dbManager.setString(10, vsDrawDto.getAccepterType());
        dbManager.setString(11, vsDrawDto.getAccepterCode());
        dbManager.setString(12, vsDrawDto.getAccepterName());
        dbManager.setString(13, vsDrawDto.getAccepterComCode());
        dbManager.setString(14, vsDrawDto.getAccepterComName());
        dbManager.setString(15, vsDrawDto.getApproverCode());
        dbManager.setString(16, vsDrawDto.getApproverName());
        dbManager.setString(17, vsDrawDto.getHandlerCode());
        dbManager.setString(18, vsDrawDto.getHandlerName());
        dbManager.setString(19, vsDrawDto.getOperateExplain());
        dbManager.setDateTime(20, vsDrawDto.getOperateDate());
        dbManager.setString(21, vsDrawDto.getOperatorCode());
        dbManager.setDateTime(22, vsDrawDto.getInputDate());
        dbManager.setDateTime(23, vsDrawDto.getInputTime());
        dbManager.setString(24, vsDrawDto.getAgreementNo());
        dbManager.setString(25, vsDrawDto.getAccountName());
        dbManager.setString(26, vsDrawDto.getProvideRefuseView());
        dbManager.setString(27, vsDrawDto.getFlag());
        dbManager.setString(28, vsDrawDto.getNotion());
        dbManager.setString(29, vsDrawDto.getCollectID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsDrawBase.insert() success!");
    }

    /**
     * Delegates to insert for each element in iteration order, one prepared statement per row; a
     * non-VsDrawDto element throws ClassCastException and a failing row ends the loop with the
     * rows before it already executed.
     */
    public void insertAll(Collection vsDrawDtos) throws Exception {
        Iterator it = vsDrawDtos.iterator();
        while (it.hasNext()) {
            insert((VsDrawDto) it.next());
        }
    }

    /**
     * Deletes by DrawID only and returns nothing, so the caller cannot tell from the result
     * whether a row existed.
     */
    public void delete(String par_DrawID) throws Exception {
        String sql = "Delete From VsDraw Where DrawID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_DrawID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsDrawBase.delete() success!");
    }

    /**
     * Sets the twenty-eight non-key columns, including CollectID, from the DTO, so a null field
     * overwrites the stored value rather than keeping it.
     */
    public void update(VsDrawDto vsDrawDto) throws Exception {
        String sql = "Update VsDraw Set VisaCode = ?, VisaName = ?, VisaKind = ?, Quantity = ?, OperateStatus = ?, ProviderType = ?, ProviderCode = ?, ProviderName = ?, AccepterType = ?, AccepterCode = ?, AccepterName = ?, AccepterComCode = ?, AccepterComName = ?, ApproverCode = ?, ApproverName = ?, HandlerCode = ?, HandlerName = ?, OperateExplain = ?, OperateDate = ?, OperatorCode = ?, InputDate = ?, InputTime = ?, AgreementNo = ?, AccountName = ?, ProvideRefuseView = ?, Flag = ?, Notion = ?, CollectID = ?"
                + " Where DrawID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsDrawDto.getVisaCode());
        dbManager.setString(2, vsDrawDto.getVisaName());
        dbManager.setString(3, vsDrawDto.getVisaKind());
        dbManager.setInt(4, vsDrawDto.getQuantity());
        dbManager.setString(5, vsDrawDto.getOperateStatus());
        dbManager.setString(6, vsDrawDto.getProviderType());
        dbManager.setString(7, vsDrawDto.getProviderCode());
        dbManager.setString(8, vsDrawDto.getProviderName());
        dbManager.setString(9, vsDrawDto.getAccepterType());
        dbManager.setString(10, vsDrawDto.getAccepterCode());
        dbManager.setString(11, vsDrawDto.getAccepterName());
        dbManager.setString(12, vsDrawDto.getAccepterComCode());
        dbManager.setString(13, vsDrawDto.getAccepterComName());
        dbManager.setString(14, vsDrawDto.getApproverCode());
        dbManager.setString(15, vsDrawDto.getApproverName());
        dbManager.setString(16, vsDrawDto.getHandlerCode());
        dbManager.setString(17, vsDrawDto.getHandlerName());
        dbManager.setString(18, vsDrawDto.getOperateExplain());
        dbManager.setDateTime(19, vsDrawDto.getOperateDate());
        dbManager.setString(20, vsDrawDto.getOperatorCode());
        dbManager.setDateTime(21, vsDrawDto.getInputDate());
        dbManager.setDateTime(22, vsDrawDto.getInputTime());
        dbManager.setString(23, vsDrawDto.getAgreementNo());
        dbManager.setString(24, vsDrawDto.getAccountName());
        dbManager.setString(25, vsDrawDto.getProvideRefuseView());
        dbManager.setString(26, vsDrawDto.getFlag());
        dbManager.setString(27, vsDrawDto.getNotion());
        dbManager.setString(28, vsDrawDto.getCollectID());
        // DrawID is bound last, at 29, because the Where placeholder follows all twenty-eight Set
        // placeholders in the statement text.
        dbManager.setString(29, vsDrawDto.getDrawID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsDrawBase.update() success!");
    }

    /**
     * Gives null when no row matches DrawID; otherwise maps the first row read, using the same
     * 1-to-29 column indexes as the insert.
     */
    public VsDrawDto findByPrimaryKey(String par_DrawID) throws Exception {
        String sql = "Select DrawID, VisaCode, VisaName, VisaKind, Quantity, OperateStatus, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, AgreementNo, AccountName, ProvideRefuseView, Flag, Notion, CollectID From VsDraw"
                + " Where DrawID = ?";
        VsDrawDto vsDrawDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_DrawID);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsDrawDto = new VsDrawDto();
            vsDrawDto.setDrawID(dbManager.getString(rs, 1));
            vsDrawDto.setVisaCode(dbManager.getString(rs, 2));
            vsDrawDto.setVisaName(dbManager.getString(rs, 3));
            vsDrawDto.setVisaKind(dbManager.getString(rs, 4));
            vsDrawDto.setQuantity(dbManager.getInt(rs, 5));
            vsDrawDto.setOperateStatus(dbManager.getString(rs, 6));
            vsDrawDto.setProviderType(dbManager.getString(rs, 7));
            vsDrawDto.setProviderCode(dbManager.getString(rs, 8));
            vsDrawDto.setProviderName(dbManager.getString(rs, 9));
            vsDrawDto.setAccepterType(dbManager.getString(rs, 10));
            vsDrawDto.setAccepterCode(dbManager.getString(rs, 11));
            vsDrawDto.setAccepterName(dbManager.getString(rs, 12));
            vsDrawDto.setAccepterComCode(dbManager.getString(rs, 13));
            vsDrawDto.setAccepterComName(dbManager.getString(rs, 14));
            vsDrawDto.setApproverCode(dbManager.getString(rs, 15));
            vsDrawDto.setApproverName(dbManager.getString(rs, 16));
            vsDrawDto.setHandlerCode(dbManager.getString(rs, 17));
            vsDrawDto.setHandlerName(dbManager.getString(rs, 18));
            vsDrawDto.setOperateExplain(dbManager.getString(rs, 19));
            vsDrawDto.setOperateDate(dbManager.getDateTime(rs, 20));
            vsDrawDto.setOperatorCode(dbManager.getString(rs, 21));
            vsDrawDto.setInputDate(dbManager.getDateTime(rs, 22));
            vsDrawDto.setInputTime(dbManager.getDateTime(rs, 23));
            vsDrawDto.setAgreementNo(dbManager.getString(rs, 24));
            vsDrawDto.setAccountName(dbManager.getString(rs, 25));
            vsDrawDto.setProvideRefuseView(dbManager.getString(rs, 26));
            vsDrawDto.setFlag(dbManager.getString(rs, 27));
            vsDrawDto.setNotion(dbManager.getString(rs, 28));
            vsDrawDto.setCollectID(dbManager.getString(rs, 29));
        }
        rs.close();
        logger.info("DBVsDrawBase.findByPrimaryKey() success!");
        return vsDrawDto;
    }

    /**
     * The predicate is appended to "Where" unchanged, so it must be a full condition, such as
     * "1=1" for every row. A pageNo of zero or less disables paging and returns all rows; pageNo 1
     * reads from the first row without locating; a larger pageNo first locates by the size of the
     * pages before it.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select DrawID, VisaCode, VisaName, VisaKind, Quantity, OperateStatus, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, AgreementNo, AccountName, ProvideRefuseView, Flag, Notion, CollectID From VsDraw Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsDrawDto vsDrawDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Example: pageNo 2 and rowsPerPage 15 give offset 15 * (2 - 1) = 15, so the rows
            // returned start with the sixteenth match.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // With paging on, the row that makes count exceed rowsPerPage is read by next() but
            // not mapped; for rowsPerPage 15 the loop stops at count 16, so at most 15 DTOs are
            // added.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsDrawDto = new VsDrawDto();
            vsDrawDto.setDrawID(dbManager.getString(rs, 1));
            vsDrawDto.setVisaCode(dbManager.getString(rs, 2));
            vsDrawDto.setVisaName(dbManager.getString(rs, 3));
            vsDrawDto.setVisaKind(dbManager.getString(rs, 4));
            vsDrawDto.setQuantity(dbManager.getInt(rs, 5));
            vsDrawDto.setOperateStatus(dbManager.getString(rs, 6));
            vsDrawDto.setProviderType(dbManager.getString(rs, 7));
            vsDrawDto.setProviderCode(dbManager.getString(rs, 8));
            vsDrawDto.setProviderName(dbManager.getString(rs, 9));
            vsDrawDto.setAccepterType(dbManager.getString(rs, 10));
            vsDrawDto.setAccepterCode(dbManager.getString(rs, 11));
            vsDrawDto.setAccepterName(dbManager.getString(rs, 12));
            vsDrawDto.setAccepterComCode(dbManager.getString(rs, 13));
            vsDrawDto.setAccepterComName(dbManager.getString(rs, 14));
            vsDrawDto.setApproverCode(dbManager.getString(rs, 15));
            vsDrawDto.setApproverName(dbManager.getString(rs, 16));
            vsDrawDto.setHandlerCode(dbManager.getString(rs, 17));
            vsDrawDto.setHandlerName(dbManager.getString(rs, 18));
            vsDrawDto.setOperateExplain(dbManager.getString(rs, 19));
            vsDrawDto.setOperateDate(dbManager.getDateTime(rs, 20));
            vsDrawDto.setOperatorCode(dbManager.getString(rs, 21));
            vsDrawDto.setInputDate(dbManager.getDateTime(rs, 22));
            vsDrawDto.setInputTime(dbManager.getDateTime(rs, 23));
            vsDrawDto.setAgreementNo(dbManager.getString(rs, 24));
            vsDrawDto.setAccountName(dbManager.getString(rs, 25));
            vsDrawDto.setProvideRefuseView(dbManager.getString(rs, 26));
            vsDrawDto.setFlag(dbManager.getString(rs, 27));
            vsDrawDto.setNotion(dbManager.getString(rs, 28));
            vsDrawDto.setCollectID(dbManager.getString(rs, 29));
            // Each row gets a fresh DTO, so the returned entries are distinct objects; no rows
            // give an empty list, never null.
            collection.add(vsDrawDto);
        }
        rs.close();
        logger.info("DBVsDrawBase.findByConditions() success!");
        return collection;
    }

    /**
     * Passing pageNo 0 makes both paging checks false, so every row matching the predicate is
     * mapped.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * The predicate is appended unchanged, and the value returned is whatever count
     * dbManager.executeUpdate reports for the statement.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsDraw Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsDrawBase.deleteByConditions() success!");
        return count;
    }

    /**
     * Counts rows matching the same kind of predicate that findByConditions takes, so callers can
     * size pages before asking for one.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsDraw Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // A count(*) query always returns one row, so a single next() is enough and column 1 holds
        // the total.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsDrawBase.getCount() success!");
        return count;
    }
}
