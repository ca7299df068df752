/*
 * Maps rows of table VsUnUsedMark to and from VsUnUsedMarkDto on the caller's DBManager, following
 * the same positional pattern as the other table classes here. Writes bind 19 getters to ?
 * placeholders in column-list order, and reads copy columns 1 to 19 back through the setters in
 * that order. Single rows are keyed by VisaSerialNo plus VisaCode, always passed in that order.
 * The conditions-based methods splice caller text after Where, findByConditions can return one
 * page of results, and getPressBatchCount counts distinct batch numbers among matching rows.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsUnUsedMark on the caller's DBManager.
 */
public class DBVsUnUsedMark {
    /**
     * Set once by the constructor; every statement of this class runs on it, and no method opens,
     * commits or closes it.
     */
    protected DBManager dbManager = null;

    /**
     * One logger for all instances: debug lines carry each SQL text, and info lines follow only
     * calls that returned without an exception.
     */
    private static Logger logger = Logger.getLogger(DBVsUnUsedMark.class);

    public DBVsUnUsedMark(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds all 19 columns and runs one insert; VisaPre, the first column, is stored as given and
     * is not part of the key.
     */
    public void insert(VsUnUsedMarkDto vsUnUsedMarkDto) throws Exception {
        String sql = "Insert Into VsUnUsedMark (VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag, ComCode)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsUnUsedMarkDto.getVisaPre());
        dbManager.setString(2, vsUnUsedMarkDto.getVisaSerialNo());
        dbManager.setString(3, vsUnUsedMarkDto.getVisaCode());
        dbManager.setString(4, vsUnUsedMarkDto.getVisaName());
        dbManager.setString(5, vsUnUsedMarkDto.getPressBatchNo());
        dbManager.setString(6, vsUnUsedMarkDto.getBusinessNo());
        // VisaAmount binds as double, UseDate as date-time, and ProvideTimes and RecycleTimes as
        // int; every other column is text.
        dbManager.setDouble(7, vsUnUsedMarkDto.getVisaAmount());
        dbManager.setDateTime(8, vsUnUsedMarkDto.getUseDate());
        dbManager.setString(9, vsUnUsedMarkDto.getUserType());
        dbManager.setString(10, vsUnUsedMarkDto.getUserCode());
        dbManager.setString(11, vsUnUsedMarkDto.getUserName());
        dbManager.setString(12, vsUnUsedMarkDto.getVisaStatus());
        dbManager.setInt(13, vsUnUsedMarkDto.getProvideTimes());
        dbManager.setInt(14, vsUnUsedMarkDto.getRecycleTimes());
        dbManager.setString(15, vsUnUsedMarkDto.getVerifiedCancelFlag());
        dbManager.setString(16, vsUnUsedMarkDto.getBeforeStatus());
        dbManager.setString(17, vsUnUsedMarkDto.getRemark());
        dbManager.setString(18, vsUnUsedMarkDto.getFlag());
        dbManager.setString(19, vsUnUsedMarkDto.getComCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsUnUsedMark.insert() success!");
    }

    /**
     * Inserts each element in iterator order as a separate statement. A non-VsUnUsedMarkDto
     * element throws ClassCastException, and the first exception ends the loop with earlier rows
     * already sent and not rolled back here.
     */
    public void insertAll(Collection vsUnUsedMarkDtos) throws Exception {
        Iterator it = vsUnUsedMarkDtos.iterator();
        while (it.hasNext()) {
            insert((VsUnUsedMarkDto) it.next());
        }
    }

    /**
     * The serial number comes first and the visa code second, matching the placeholders in Where;
     * swapping the arguments targets a different row or none.
     */
    public void delete(String par_VisaSerialNo, String par_VisaCode) throws Exception {
        String sql = "Delete From VsUnUsedMark Where VisaSerialNo = ? And VisaCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaSerialNo);
        dbManager.setString(2, par_VisaCode);
        dbManager.executePreparedUpdate();
        logger.info("DBVsUnUsedMark.delete() success!");
    }

    public void update(VsUnUsedMarkDto vsUnUsedMarkDto) throws Exception {
        // VisaPre, PressBatchNo and the other 15 non-key columns are all rewritten from the DTO,
        // but VisaSerialNo and VisaCode are only matched in Where, so changing a key needs a
        // delete then an insert.
        String sql = "Update VsUnUsedMark Set VisaPre = ?, VisaName = ?, PressBatchNo = ?, BusinessNo = ?, VisaAmount = ?, UseDate = ?, UserType = ?, UserCode = ?, UserName = ?, VisaStatus = ?, ProvideTimes = ?, RecycleTimes = ?, VerifiedCancelFlag = ?, BeforeStatus = ?, Remark = ?, Flag = ?, ComCode = ?"
                + " Where VisaSerialNo = ? And VisaCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsUnUsedMarkDto.getVisaPre());
        dbManager.setString(2, vsUnUsedMarkDto.getVisaName());
        dbManager.setString(3, vsUnUsedMarkDto.getPressBatchNo());
        dbManager.setString(4, vsUnUsedMarkDto.getBusinessNo());
        dbManager.setDouble(5, vsUnUsedMarkDto.getVisaAmount());
        dbManager.setDateTime(6, vsUnUsedMarkDto.getUseDate());
        dbManager.setString(7, vsUnUsedMarkDto.getUserType());
        dbManager.setString(8, vsUnUsedMarkDto.getUserCode());
        dbManager.setString(9, vsUnUsedMarkDto.getUserName());
        dbManager.setString(10, vsUnUsedMarkDto.getVisaStatus());
        dbManager.setInt(11, vsUnUsedMarkDto.getProvideTimes());
        dbManager.setInt(12, vsUnUsedMarkDto.getRecycleTimes());
        dbManager.setString(13, vsUnUsedMarkDto.getVerifiedCancelFlag());
        dbManager.setString(14, vsUnUsedMarkDto.getBeforeStatus());
        dbManager.setString(15, vsUnUsedMarkDto.getRemark());
        dbManager.setString(16, vsUnUsedMarkDto.getFlag());
        dbManager.setString(17, vsUnUsedMarkDto.getComCode());
        // The key values take the last two positions, 18 and 19, after the 17 Set placeholders;
        // the bind order must track the SQL text exactly.
        dbManager.setString(18, vsUnUsedMarkDto.getVisaSerialNo());
        dbManager.setString(19, vsUnUsedMarkDto.getVisaCode());
        // When no row matches, the update changes nothing and this method does not report it.
        dbManager.executePreparedUpdate();
        logger.info("DBVsUnUsedMark.update() success!");
    }

    /**
     * Returns null if no row matches both keys; otherwise it returns one DTO built from the first
     * row, with columns read in Select order, so column 1 is VisaPre, not a key.
     */
    public VsUnUsedMarkDto findByPrimaryKey(String par_VisaSerialNo, String par_VisaCode) throws Exception {
        String sql = "Select VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag, ComCode From VsUnUsedMark"
                + " Where VisaSerialNo = ? And VisaCode = ?";
        VsUnUsedMarkDto vsUnUsedMarkDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaSerialNo);
        dbManager.setString(2, par_VisaCode);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsUnUsedMarkDto = new VsUnUsedMarkDto();
            vsUnUsedMarkDto.setVisaPre(dbManager.getString(rs, 1));
            vsUnUsedMarkDto.setVisaSerialNo(dbManager.getString(rs, 2));
            vsUnUsedMarkDto.setVisaCode(dbManager.getString(rs, 3));
            vsUnUsedMarkDto.setVisaName(dbManager.getString(rs, 4));
            vsUnUsedMarkDto.setPressBatchNo(dbManager.getString(rs, 5));
            vsUnUsedMarkDto.setBusinessNo(dbManager.getString(rs, 6));
            vsUnUsedMarkDto.setVisaAmount(dbManager.getDouble(rs, 7));
            vsUnUsedMarkDto.setUseDate(dbManager.getDateTime(rs, 8));
            vsUnUsedMarkDto.setUserType(dbManager.getString(rs, 9));
            vsUnUsedMarkDto.setUserCode(dbManager.getString(rs, 10));
            vsUnUsedMarkDto.setUserName(dbManager.getString(rs, 11));
            vsUnUsedMarkDto.setVisaStatus(dbManager.getString(rs, 12));
            vsUnUsedMarkDto.setProvideTimes(dbManager.getInt(rs, 13));
            vsUnUsedMarkDto.setRecycleTimes(dbManager.getInt(rs, 14));
            vsUnUsedMarkDto.setVerifiedCancelFlag(dbManager.getString(rs, 15));
            vsUnUsedMarkDto.setBeforeStatus(dbManager.getString(rs, 16));
            vsUnUsedMarkDto.setRemark(dbManager.getString(rs, 17));
            vsUnUsedMarkDto.setFlag(dbManager.getString(rs, 18));
            vsUnUsedMarkDto.setComCode(dbManager.getString(rs, 19));
        }
        rs.close();
        logger.info("DBVsUnUsedMark.findByPrimaryKey() success!");
        return vsUnUsedMarkDto;
    }

    /**
     * The conditions text is appended after Where as it stands, so it must be a full predicate; an
     * Order By at its end is the only thing fixing row order, which paging depends on. pageNo 0 or
     * below returns all rows, pageNo 1 the first rowsPerPage, and later pages skip what came
     * before.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag, ComCode From VsUnUsedMark Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsUnUsedMarkDto vsUnUsedMarkDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // The skip offset is rowsPerPage times (pageNo - 1): pageNo 2 with rowsPerPage 50
            // passes 50, so reading should start at row 51.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // With a positive pageNo, the loop stops on the row that makes count exceed
            // rowsPerPage, which is read but not kept. Page 2 of 50 thus yields rows 51 to 100 at
            // most, and fewer on a short last page.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsUnUsedMarkDto = new VsUnUsedMarkDto();
            vsUnUsedMarkDto.setVisaPre(dbManager.getString(rs, 1));
            vsUnUsedMarkDto.setVisaSerialNo(dbManager.getString(rs, 2));
            vsUnUsedMarkDto.setVisaCode(dbManager.getString(rs, 3));
            vsUnUsedMarkDto.setVisaName(dbManager.getString(rs, 4));
            vsUnUsedMarkDto.setPressBatchNo(dbManager.getString(rs, 5));
            vsUnUsedMarkDto.setBusinessNo(dbManager.getString(rs, 6));
            vsUnUsedMarkDto.setVisaAmount(dbManager.getDouble(rs, 7));
            vsUnUsedMarkDto.setUseDate(dbManager.getDateTime(rs, 8));
            vsUnUsedMarkDto.setUserType(dbManager.getString(rs, 9));
            vsUnUsedMarkDto.setUserCode(dbManager.getString(rs, 10));
            vsUnUsedMarkDto.setUserName(dbManager.getString(rs, 11));
            vsUnUsedMarkDto.setVisaStatus(dbManager.getString(rs, 12));
            vsUnUsedMarkDto.setProvideTimes(dbManager.getInt(rs, 13));
            vsUnUsedMarkDto.setRecycleTimes(dbManager.getInt(rs, 14));
            vsUnUsedMarkDto.setVerifiedCancelFlag(dbManager.getString(rs, 15));
            vsUnUsedMarkDto.setBeforeStatus(dbManager.getString(rs, 16));
            vsUnUsedMarkDto.setRemark(dbManager.getString(rs, 17));
            vsUnUsedMarkDto.setFlag(dbManager.getString(rs, 18));
            vsUnUsedMarkDto.setComCode(dbManager.getString(rs, 19));
            collection.add(vsUnUsedMarkDto);
        }
        rs.close();
        logger.info("DBVsUnUsedMark.findByConditions() success!");
        return collection;
    }

    /**
     * pageNo 0 disables both skipping and the limit, giving every matching row.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Deletes all rows matching the conditions and returns the count dbManager.executeUpdate gives
     * back.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsUnUsedMark Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsUnUsedMark.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsUnUsedMark Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) without Group By returns exactly one row even when nothing matches, so next is
        // called without checking its result.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsUnUsedMark.getCount() success!");
        return count;
    }

    /**
     * The number of distinct press batches among the rows that match the conditions.
     */
    public int getPressBatchCount(String conditions) throws Exception {
        // Counts each PressBatchNo value once: with batch numbers 7, 7 and 8 among the matching
        // rows the result is 2. Under SQL count(distinct), rows whose PressBatchNo is null are not
        // counted at all.
        String sql = "Select count(distinct PressBatchNo) From VsUnUsedMark Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsUnUsedMark.getPressBatchCount() success!");
        return count;
    }
}
