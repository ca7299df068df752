/*
 * Maps VsAgHandOverDto to and from rows keyed by HandOverID. It binds each field to a numbered
 * placeholder and reads each field back by its position in the column list. The key-based methods
 * use prepared statements, while findByConditions, deleteByConditions and getCount splice the
 * caller's condition text after Where. prepareStatement returns nothing and the execute calls take
 * no statement, so each method's prepare, bind and execute steps must finish before another call
 * prepares a statement on the same DBManager. Result sets are closed before a method returns.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsAgHandOver on the caller's DBManager.
 */
public class DBVsAgHandOverBase {
    /**
     * Caller-owned and used by every method; this class never commits, rolls back or closes it.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsAgHandOverBase.class);

    public DBVsAgHandOverBase(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(VsAgHandOverDto vsAgHandOverDto) throws Exception {
        // Placeholders 1 to 21 follow the column list order, so adding or moving a column means
        // renumbering every set call below.
        String sql = "Insert Into VsAgHandOver (HandOverID, HandOverType, VisaCode, VisaName, VisaKind, VisaStatus, StartSerialNo, EndSerialNo, Quantity, SubmitType, SubmitCode, AccepterType, AccepterCode, AccepterName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperatorCode, ConfirmCode, ConfirmDate)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsAgHandOverDto.getHandOverID());
        dbManager.setString(2, vsAgHandOverDto.getHandOverType());
        dbManager.setString(3, vsAgHandOverDto.getVisaCode());
        dbManager.setString(4, vsAgHandOverDto.getVisaName());
        dbManager.setString(5, vsAgHandOverDto.getVisaKind());
        dbManager.setString(6, vsAgHandOverDto.getVisaStatus());
        dbManager.setString(7, vsAgHandOverDto.getStartSerialNo());
        dbManager.setString(8, vsAgHandOverDto.getEndSerialNo());
        // Quantity is the only integer binding.
        dbManager.setInt(9, vsAgHandOverDto.getQuantity());
        dbManager.setString(10, vsAgHandOverDto.getSubmitType());
        dbManager.setString(11, vsAgHandOverDto.getSubmitCode());
        dbManager.setString(12, vsAgHandOverDto.getAccepterType());
        dbManager.setString(13, vsAgHandOverDto.getAccepterCode());
        dbManager.setString(14, vsAgHandOverDto.getAccepterName());
        dbManager.setString(15, vsAgHandOverDto.getApproverCode());
        dbManager.setString(16, vsAgHandOverDto.getApproverName());
        dbManager.setString(17, vsAgHandOverDto.getHandlerCode());
        dbManager.setString(18, vsAgHandOverDto.getHandlerName());
        dbManager.setString(19, vsAgHandOverDto.getOperatorCode());
        dbManager.setString(20, vsAgHandOverDto.getConfirmCode());
        // ConfirmDate is bound with setDateTime and read back with getDateTime at position 21.
        dbManager.setDateTime(21, vsAgHandOverDto.getConfirmDate());
        dbManager.executePreparedUpdate();
        logger.info("DBVsAgHandOverBase.insert() success!");
    }

    public void insertAll(Collection vsAgHandOverDtos) throws Exception {
        // Inserts one DTO at a time, each with its own prepared statement. If one fails, the
        // exception ends the loop and rows already inserted are not removed here. An empty
        // collection does nothing.
        Iterator it = vsAgHandOverDtos.iterator();
        while (it.hasNext()) {
            insert((VsAgHandOverDto) it.next());
        }
    }

    public void delete(String par_HandOverID) throws Exception {
        String sql = "Delete From VsAgHandOver Where HandOverID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        // The affected-row count is discarded, so a key that matches no row passes silently.
        dbManager.setString(1, par_HandOverID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsAgHandOverBase.delete() success!");
    }

    public void update(VsAgHandOverDto vsAgHandOverDto) throws Exception {
        // The SET list leaves out HandOverID, which is bound last as placeholder 21 for the Where
        // clause. Every other column is overwritten from the DTO, so fields left unset there are
        // written as they stand.
        String sql = "Update VsAgHandOver Set HandOverType = ?, VisaCode = ?, VisaName = ?, VisaKind = ?, VisaStatus = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, SubmitType = ?, SubmitCode = ?, AccepterType = ?, AccepterCode = ?, AccepterName = ?, ApproverCode = ?, ApproverName = ?, HandlerCode = ?, HandlerName = ?, OperatorCode = ?, ConfirmCode = ?, ConfirmDate = ?"
                + " Where HandOverID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsAgHandOverDto.getHandOverType());
        dbManager.setString(2, vsAgHandOverDto.getVisaCode());
        dbManager.setString(3, vsAgHandOverDto.getVisaName());
        dbManager.setString(4, vsAgHandOverDto.getVisaKind());
        dbManager.setString(5, vsAgHandOverDto.getVisaStatus());
        dbManager.setString(6, vsAgHandOverDto.getStartSerialNo());
        dbManager.setString(7, vsAgHandOverDto.getEndSerialNo());
        dbManager.setInt(8, vsAgHandOverDto.getQuantity());
        dbManager.setString(9, vsAgHandOverDto.getSubmitType());
        dbManager.setString(10, vsAgHandOverDto.getSubmitCode());
        dbManager.setString(11, vsAgHandOverDto.getAccepterType());
        dbManager.setString(12, vsAgHandOverDto.getAccepterCode());
        dbManager.setString(13, vsAgHandOverDto.getAccepterName());
        dbManager.setString(14, vsAgHandOverDto.getApproverCode());
        dbManager.setString(15, vsAgHandOverDto.getApproverName());
        dbManager.setString(16, vsAgHandOverDto.getHandlerCode());
        dbManager.setString(17, vsAgHandOverDto.getHandlerName());
        dbManager.setString(18, vsAgHandOverDto.getOperatorCode());
        dbManager.setString(19, vsAgHandOverDto.getConfirmCode());
        dbManager.setDateTime(20, vsAgHandOverDto.getConfirmDate());
        dbManager.setString(21, vsAgHandOverDto.getHandOverID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsAgHandOverBase.update() success!");
    }

    public VsAgHandOverDto findByPrimaryKey(String par_HandOverID) throws Exception {
        String sql = "Select HandOverID, HandOverType, VisaCode, VisaName, VisaKind, VisaStatus, StartSerialNo, EndSerialNo, Quantity, SubmitType, SubmitCode, AccepterType, AccepterCode, AccepterName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperatorCode, ConfirmCode, ConfirmDate From VsAgHandOver"
                + " Where HandOverID = ?";
        // Stays null when no row has the key, and that null is returned.
        VsAgHandOverDto vsAgHandOverDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_HandOverID);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsAgHandOverDto = new VsAgHandOverDto();
            // Columns are read by position in the select list, so the list and indexes 1 to 21
            // must stay in step.
            vsAgHandOverDto.setHandOverID(dbManager.getString(rs, 1));
            vsAgHandOverDto.setHandOverType(dbManager.getString(rs, 2));
            vsAgHandOverDto.setVisaCode(dbManager.getString(rs, 3));
            vsAgHandOverDto.setVisaName(dbManager.getString(rs, 4));
            vsAgHandOverDto.setVisaKind(dbManager.getString(rs, 5));
            vsAgHandOverDto.setVisaStatus(dbManager.getString(rs, 6));
            vsAgHandOverDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsAgHandOverDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsAgHandOverDto.setQuantity(dbManager.getInt(rs, 9));
            vsAgHandOverDto.setSubmitType(dbManager.getString(rs, 10));
            vsAgHandOverDto.setSubmitCode(dbManager.getString(rs, 11));
            vsAgHandOverDto.setAccepterType(dbManager.getString(rs, 12));
            vsAgHandOverDto.setAccepterCode(dbManager.getString(rs, 13));
            vsAgHandOverDto.setAccepterName(dbManager.getString(rs, 14));
            vsAgHandOverDto.setApproverCode(dbManager.getString(rs, 15));
            vsAgHandOverDto.setApproverName(dbManager.getString(rs, 16));
            vsAgHandOverDto.setHandlerCode(dbManager.getString(rs, 17));
            vsAgHandOverDto.setHandlerName(dbManager.getString(rs, 18));
            vsAgHandOverDto.setOperatorCode(dbManager.getString(rs, 19));
            vsAgHandOverDto.setConfirmCode(dbManager.getString(rs, 20));
            vsAgHandOverDto.setConfirmDate(dbManager.getDateTime(rs, 21));
        }
        // Closed once the single expected row is mapped, because the primary key allows at most
        // one match.
        rs.close();
        logger.info("DBVsAgHandOverBase.findByPrimaryKey() success!");
        return vsAgHandOverDto;
    }

    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // conditions is placed verbatim after Where, so it must be a complete condition, such as
        // "VisaCode = 'X' order by HandOverID". "1=1" selects every row. Pages follow whatever
        // order the condition sets.
        String sql = "Select HandOverID, HandOverType, VisaCode, VisaName, VisaKind, VisaStatus, StartSerialNo, EndSerialNo, Quantity, SubmitType, SubmitCode, AccepterType, AccepterCode, AccepterName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperatorCode, ConfirmCode, ConfirmDate From VsAgHandOver Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsAgHandOverDto vsAgHandOverDto = null;
        // Runs unprepared, so conditions cannot use placeholders and values must be written into
        // the text.
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Page 2 with 15 rows per page passes 15 to locate, the rows of page 1; pages 0 and 1
            // start at the top.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // Page 0 takes every row. Otherwise the fetch after the page's last row ends the loop,
            // so page 2 with 15 rows per page maps rows 16 to 30.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsAgHandOverDto = new VsAgHandOverDto();
            // Same positional mapping as findByPrimaryKey.
            vsAgHandOverDto.setHandOverID(dbManager.getString(rs, 1));
            vsAgHandOverDto.setHandOverType(dbManager.getString(rs, 2));
            vsAgHandOverDto.setVisaCode(dbManager.getString(rs, 3));
            vsAgHandOverDto.setVisaName(dbManager.getString(rs, 4));
            vsAgHandOverDto.setVisaKind(dbManager.getString(rs, 5));
            vsAgHandOverDto.setVisaStatus(dbManager.getString(rs, 6));
            vsAgHandOverDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsAgHandOverDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsAgHandOverDto.setQuantity(dbManager.getInt(rs, 9));
            vsAgHandOverDto.setSubmitType(dbManager.getString(rs, 10));
            vsAgHandOverDto.setSubmitCode(dbManager.getString(rs, 11));
            vsAgHandOverDto.setAccepterType(dbManager.getString(rs, 12));
            vsAgHandOverDto.setAccepterCode(dbManager.getString(rs, 13));
            vsAgHandOverDto.setAccepterName(dbManager.getString(rs, 14));
            vsAgHandOverDto.setApproverCode(dbManager.getString(rs, 15));
            vsAgHandOverDto.setApproverName(dbManager.getString(rs, 16));
            vsAgHandOverDto.setHandlerCode(dbManager.getString(rs, 17));
            vsAgHandOverDto.setHandlerName(dbManager.getString(rs, 18));
            vsAgHandOverDto.setOperatorCode(dbManager.getString(rs, 19));
            vsAgHandOverDto.setConfirmCode(dbManager.getString(rs, 20));
            vsAgHandOverDto.setConfirmDate(dbManager.getDateTime(rs, 21));
            collection.add(vsAgHandOverDto);
        }
        rs.close();
        logger.info("DBVsAgHandOverBase.findByConditions() success!");
        return collection;
    }

    public Collection findByConditions(String conditions) throws Exception {
        // Page 0 returns every matching row.
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        // Takes the same verbatim condition text as findByConditions, so "1=1" would delete every
        // row. Returns the count reported by executeUpdate.
        String sql = "Delete From VsAgHandOver Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsAgHandOverBase.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsAgHandOver Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // An ungrouped count(*) always yields one row, so next() is called without a check.
        rs.next();
        // Counts every matching row regardless of paging; 37 rows make three pages of 15.
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsAgHandOverBase.getCount() success!");
        return count;
    }
}
