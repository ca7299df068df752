/*
 * Maps rows of table VsNoMark to and from VsNoMarkDto through the caller's DBManager, with a
 * five-column key: VisaCode, PressBatchNo, UserType, UserCode and VisaStatus. The key methods bind
 * their values to ? placeholders in the order they appear in the SQL. The condition methods append
 * the caller's text after Where and run it unbound. Each method logs its SQL at debug before
 * running it and a success line at info only after the statement ran, so an exception leaves no
 * success line.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsNoMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsNoMark on the caller's DBManager.
 */
public class DBVsNoMark {
    /**
     * Every method calls prepareStatement, then its numbered set calls, then execute, all on this
     * one manager. The set calls name no statement, so that order is what ties each value to its
     * SQL.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsNoMark.class);

    /**
     * The manager is stored as given and nothing is opened or checked here, so a null manager
     * fails only when a method first uses it.
     */
    public DBVsNoMark(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(VsNoMarkDto vsNoMarkDto) throws Exception {
        // Placeholders 1-9 follow the column list. UseDate is bound with setDateTime and Quantity
        // with setInt, so reordering the list means moving those typed calls too.
        String sql = "Insert Into VsNoMark (VisaCode, PressBatchNo, UserType, UserCode, VisaStatus, VisaName, UserName, UseDate, Quantity)"
                + " values(?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsNoMarkDto.getVisaCode());
        dbManager.setString(2, vsNoMarkDto.getPressBatchNo());
        dbManager.setString(3, vsNoMarkDto.getUserType());
        dbManager.setString(4, vsNoMarkDto.getUserCode());
        dbManager.setString(5, vsNoMarkDto.getVisaStatus());
        dbManager.setString(6, vsNoMarkDto.getVisaName());
        dbManager.setString(7, vsNoMarkDto.getUserName());
        dbManager.setDateTime(8, vsNoMarkDto.getUseDate());
        dbManager.setInt(9, vsNoMarkDto.getQuantity());
        dbManager.executePreparedUpdate();
        logger.info("DBVsNoMark.insert() success!");
    }

    /**
     * Inserts element by element through insert, in iteration order, and an empty collection does
     * nothing. An element that is not a VsNoMarkDto throws ClassCastException after the earlier
     * elements are already inserted, and this method does not undo them.
     */
    public void insertAll(Collection vsNoMarkDtos) throws Exception {
        Iterator it = vsNoMarkDtos.iterator();
        while (it.hasNext()) {
            insert((VsNoMarkDto) it.next());
        }
    }

    public void delete(String par_VisaCode, String par_PressBatchNo, String par_UserType, String par_UserCode, String par_VisaStatus) throws Exception {
        String sql = "Delete From VsNoMark Where VisaCode = ? And PressBatchNo = ? And UserType = ? And UserCode = ? And VisaStatus = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_PressBatchNo);
        dbManager.setString(3, par_UserType);
        dbManager.setString(4, par_UserCode);
        dbManager.setString(5, par_VisaStatus);
        dbManager.executePreparedUpdate();
        logger.info("DBVsNoMark.delete() success!");
    }

    public void update(VsNoMarkDto vsNoMarkDto) throws Exception {
        // Only the four non-key columns change, and the row is found by all five keys, so changing
        // a key takes delete then insert. Indexes 1-4 carry the set values and 5-9 the keys
        // because they follow the placeholders' order in the text.
        String sql = "Update VsNoMark Set VisaName = ?, UserName = ?, UseDate = ?, Quantity = ?"
                + " Where VisaCode = ? And PressBatchNo = ? And UserType = ? And UserCode = ? And VisaStatus = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsNoMarkDto.getVisaName());
        dbManager.setString(2, vsNoMarkDto.getUserName());
        dbManager.setDateTime(3, vsNoMarkDto.getUseDate());
        dbManager.setInt(4, vsNoMarkDto.getQuantity());
        dbManager.setString(5, vsNoMarkDto.getVisaCode());
        dbManager.setString(6, vsNoMarkDto.getPressBatchNo());
        dbManager.setString(7, vsNoMarkDto.getUserType());
        dbManager.setString(8, vsNoMarkDto.getUserCode());
        dbManager.setString(9, vsNoMarkDto.getVisaStatus());
        dbManager.executePreparedUpdate();
        logger.info("DBVsNoMark.update() success!");
    }

    /**
     * Returns null when no row matches all five keys; otherwise it returns the first row, read by
     * column index in Select-list order.
     */
    public VsNoMarkDto findByPrimaryKey(String par_VisaCode, String par_PressBatchNo, String par_UserType, String par_UserCode, String par_VisaStatus) throws Exception {
        String sql = "Select VisaCode, PressBatchNo, UserType, UserCode, VisaStatus, VisaName, UserName, UseDate, Quantity From VsNoMark"
                + " Where VisaCode = ? And PressBatchNo = ? And UserType = ? And UserCode = ? And VisaStatus = ?";
        VsNoMarkDto vsNoMarkDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_PressBatchNo);
        dbManager.setString(3, par_UserType);
        dbManager.setString(4, par_UserCode);
        dbManager.setString(5, par_VisaStatus);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsNoMarkDto = new VsNoMarkDto();
            vsNoMarkDto.setVisaCode(dbManager.getString(rs, 1));
            vsNoMarkDto.setPressBatchNo(dbManager.getString(rs, 2));
            vsNoMarkDto.setUserType(dbManager.getString(rs, 3));
            vsNoMarkDto.setUserCode(dbManager.getString(rs, 4));
            vsNoMarkDto.setVisaStatus(dbManager.getString(rs, 5));
            vsNoMarkDto.setVisaName(dbManager.getString(rs, 6));
            vsNoMarkDto.setUserName(dbManager.getString(rs, 7));
            vsNoMarkDto.setUseDate(dbManager.getDateTime(rs, 8));
            vsNoMarkDto.setQuantity(dbManager.getInt(rs, 9));
        }
        rs.close();
        logger.info("DBVsNoMark.findByPrimaryKey() success!");
        return vsNoMarkDto;
    }

    /**
     * conditions follows Where directly, so it must be a whole predicate; "1=1" selects every row.
     * pageNo 0 or below returns all rows; otherwise it returns page pageNo of rowsPerPage rows,
     * e.g. pageNo 3 with rowsPerPage 10 passes 20 to locate and keeps at most 10 rows.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaCode, PressBatchNo, UserType, UserCode, VisaStatus, VisaName, UserName, UseDate, Quantity From VsNoMark Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsNoMarkDto vsNoMarkDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // The read that makes count rowsPerPage + 1 is dropped and ends the loop, so pageNo 1
            // with rowsPerPage 0 returns an empty collection. With pageNo 0 or below this test is
            // never true.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsNoMarkDto = new VsNoMarkDto();
            vsNoMarkDto.setVisaCode(dbManager.getString(rs, 1));
            vsNoMarkDto.setPressBatchNo(dbManager.getString(rs, 2));
            vsNoMarkDto.setUserType(dbManager.getString(rs, 3));
            vsNoMarkDto.setUserCode(dbManager.getString(rs, 4));
            vsNoMarkDto.setVisaStatus(dbManager.getString(rs, 5));
            vsNoMarkDto.setVisaName(dbManager.getString(rs, 6));
            vsNoMarkDto.setUserName(dbManager.getString(rs, 7));
            vsNoMarkDto.setUseDate(dbManager.getDateTime(rs, 8));
            vsNoMarkDto.setQuantity(dbManager.getInt(rs, 9));
            collection.add(vsNoMarkDto);
        }
        rs.close();
        logger.info("DBVsNoMark.findByConditions() success!");
        return collection;
    }

    /**
     * pageNo 0 turns off both locate and the row limit, so every matching row comes back.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsNoMark Where " + conditions;
        logger.debug(sql);
        // Returns whatever row count executeUpdate reports; conditions follows the same rules as
        // in findByConditions.
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsNoMark.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsNoMark Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) without Group By always yields one row, so the result of next() needs no check.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsNoMark.getCount() success!");
        return count;
    }
}
