/*
 * Moves VsStatusTrans rows between the database and VsStatusTransDto objects over the DBManager
 * given to the constructor. Key-based insert, update, delete and lookup use prepared statements
 * whose parameter indexes follow the column order in the SQL text. The condition-based methods
 * append a caller-written predicate after Where and execute it directly. Apart from the manager,
 * the instance holds no state. The manager's current statement is shared, though, so each prepare,
 * bind and execute sequence must finish before the next begins on the same manager.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsStatusTransDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsStatusTrans on the caller's DBManager.
 */
public class DBVsStatusTrans {
    /**
     * Bind calls carry no statement handle and act on the statement last prepared on this manager.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsStatusTrans.class);

    public DBVsStatusTrans(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Writes all 14 columns, with parameter n belonging to the n-th name in the column list.
     * Quantity is bound as an int and UseDate as a date-time, matching how the find methods read
     * them back. Existing rows with the same TransID are not looked for.
     */
    public void insert(VsStatusTransDto vsStatusTransDto) throws Exception {
        String sql = "Insert Into VsStatusTrans (TransID, VisaStatus, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, UserType, UserCode, UserName, UseDate, Remark, OldStatus)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsStatusTransDto.getTransID());
        dbManager.setString(2, vsStatusTransDto.getVisaStatus());
        dbManager.setString(3, vsStatusTransDto.getVisaCode());
        dbManager.setString(4, vsStatusTransDto.getVisaName());
        dbManager.setString(5, vsStatusTransDto.getVisaKind());
        dbManager.setString(6, vsStatusTransDto.getStartSerialNo());
        dbManager.setString(7, vsStatusTransDto.getEndSerialNo());
        dbManager.setInt(8, vsStatusTransDto.getQuantity());
        dbManager.setString(9, vsStatusTransDto.getUserType());
        dbManager.setString(10, vsStatusTransDto.getUserCode());
        dbManager.setString(11, vsStatusTransDto.getUserName());
        dbManager.setDateTime(12, vsStatusTransDto.getUseDate());
        dbManager.setString(13, vsStatusTransDto.getRemark());
        dbManager.setString(14, vsStatusTransDto.getOldStatus());
        dbManager.executePreparedUpdate();
        logger.info("DBVsStatusTrans.insert() success!");
    }

    /**
     * Inserts in iteration order. An element that is not a VsStatusTransDto throws
     * ClassCastException, and any failure ends the loop with earlier inserts left in place, since
     * this method does nothing to undo them.
     */
    public void insertAll(Collection vsStatusTransDtos) throws Exception {
        Iterator it = vsStatusTransDtos.iterator();
        while (it.hasNext()) {
            insert((VsStatusTransDto) it.next());
        }
    }

    /**
     * Whether any row matched is not checked, so an unknown TransID returns normally.
     */
    public void delete(String par_TransID) throws Exception {
        String sql = "Delete From VsStatusTrans Where TransID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_TransID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsStatusTrans.delete() success!");
    }

    /**
     * Every non-key column is overwritten from the DTO. TransID is bound last, as parameter 14,
     * because its placeholder sits in the Where clause after the 13 Set placeholders.
     */
    public void update(VsStatusTransDto vsStatusTransDto) throws Exception {
        String sql = "Update VsStatusTrans Set VisaStatus = ?, VisaCode = ?, VisaName = ?, VisaKind = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, UserType = ?, UserCode = ?, UserName = ?, UseDate = ?, Remark = ?, OldStatus = ?"
                + " Where TransID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsStatusTransDto.getVisaStatus());
        dbManager.setString(2, vsStatusTransDto.getVisaCode());
        dbManager.setString(3, vsStatusTransDto.getVisaName());
        dbManager.setString(4, vsStatusTransDto.getVisaKind());
        dbManager.setString(5, vsStatusTransDto.getStartSerialNo());
        dbManager.setString(6, vsStatusTransDto.getEndSerialNo());
        dbManager.setInt(7, vsStatusTransDto.getQuantity());
        dbManager.setString(8, vsStatusTransDto.getUserType());
        dbManager.setString(9, vsStatusTransDto.getUserCode());
        dbManager.setString(10, vsStatusTransDto.getUserName());
        dbManager.setDateTime(11, vsStatusTransDto.getUseDate());
        dbManager.setString(12, vsStatusTransDto.getRemark());
        dbManager.setString(13, vsStatusTransDto.getOldStatus());
        dbManager.setString(14, vsStatusTransDto.getTransID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsStatusTrans.update() success!");
    }

    /**
     * Returns the row for TransID, or null if there is none; only the first row of the result is
     * read.
     */
    public VsStatusTransDto findByPrimaryKey(String par_TransID) throws Exception {
        String sql = "Select TransID, VisaStatus, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, UserType, UserCode, UserName, UseDate, Remark, OldStatus From VsStatusTrans"
                + " Where TransID = ?";
        VsStatusTransDto vsStatusTransDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_TransID);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsStatusTransDto = new VsStatusTransDto();
            vsStatusTransDto.setTransID(dbManager.getString(rs, 1));
            vsStatusTransDto.setVisaStatus(dbManager.getString(rs, 2));
            vsStatusTransDto.setVisaCode(dbManager.getString(rs, 3));
            vsStatusTransDto.setVisaName(dbManager.getString(rs, 4));
            vsStatusTransDto.setVisaKind(dbManager.getString(rs, 5));
            vsStatusTransDto.setStartSerialNo(dbManager.getString(rs, 6));
            vsStatusTransDto.setEndSerialNo(dbManager.getString(rs, 7));
            vsStatusTransDto.setQuantity(dbManager.getInt(rs, 8));
            vsStatusTransDto.setUserType(dbManager.getString(rs, 9));
            vsStatusTransDto.setUserCode(dbManager.getString(rs, 10));
            vsStatusTransDto.setUserName(dbManager.getString(rs, 11));
            vsStatusTransDto.setUseDate(dbManager.getDateTime(rs, 12));
            vsStatusTransDto.setRemark(dbManager.getString(rs, 13));
            vsStatusTransDto.setOldStatus(dbManager.getString(rs, 14));
        }
        rs.close();
        logger.info("DBVsStatusTrans.findByPrimaryKey() success!");
        return vsStatusTransDto;
    }

    /**
     * A pageNo of 0 or below returns all matches. Otherwise at most rowsPerPage rows are returned,
     * starting after the rowsPerPage * (pageNo - 1) rows handed to locate. For example, pageNo 2
     * with 25 per page skips 25 rows and keeps the next 25. Row order comes only from whatever the
     * caller writes into conditions.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // conditions becomes the text after Where verbatim, and the query is run unprepared, so it
        // must be a full predicate with literals already quoted.
        String sql = "Select TransID, VisaStatus, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity, UserType, UserCode, UserName, UseDate, Remark, OldStatus From VsStatusTrans Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsStatusTransDto vsStatusTransDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // The row that makes count exceed rowsPerPage has been fetched but is not converted.
            // rowsPerPage 0 with a positive pageNo yields an empty collection.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsStatusTransDto = new VsStatusTransDto();
            vsStatusTransDto.setTransID(dbManager.getString(rs, 1));
            vsStatusTransDto.setVisaStatus(dbManager.getString(rs, 2));
            vsStatusTransDto.setVisaCode(dbManager.getString(rs, 3));
            vsStatusTransDto.setVisaName(dbManager.getString(rs, 4));
            vsStatusTransDto.setVisaKind(dbManager.getString(rs, 5));
            vsStatusTransDto.setStartSerialNo(dbManager.getString(rs, 6));
            vsStatusTransDto.setEndSerialNo(dbManager.getString(rs, 7));
            vsStatusTransDto.setQuantity(dbManager.getInt(rs, 8));
            vsStatusTransDto.setUserType(dbManager.getString(rs, 9));
            vsStatusTransDto.setUserCode(dbManager.getString(rs, 10));
            vsStatusTransDto.setUserName(dbManager.getString(rs, 11));
            vsStatusTransDto.setUseDate(dbManager.getDateTime(rs, 12));
            vsStatusTransDto.setRemark(dbManager.getString(rs, 13));
            vsStatusTransDto.setOldStatus(dbManager.getString(rs, 14));
            collection.add(vsStatusTransDto);
        }
        rs.close();
        logger.info("DBVsStatusTrans.findByConditions() success!");
        return collection;
    }

    /**
     * pageNo 0 disables paging, so all matching rows come back.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Returns the affected row count reported by executeUpdate.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsStatusTrans Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsStatusTrans.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsStatusTrans Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) yields one row even when nothing matches, as long as conditions adds no Group
        // By, so the result of next() is not tested.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsStatusTrans.getCount() success!");
        return count;
    }
}
