/*
 * Maps rows of table VsMarkHis to VsMarkHisDto objects and back, keyed by VisaSerialNo together
 * with VisaCode. Writes and keyed reads prepare one parameterized statement on the shared
 * DBManager, bind all values by position and execute it. The condition methods put caller-written
 * SQL after Where and execute it directly. The binds go to whatever statement the DBManager last
 * prepared, so a method's prepare, bind and execute steps must not be interleaved with other work
 * on the same DBManager.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsMarkHisDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsMarkHis on the caller's DBManager.
 */
public class DBVsMarkHisBase {
    /**
     * Given by the constructor and used by every method; none of them opens, commits or closes its
     * connection.
     */
    protected DBManager dbManager = null;

    /**
     * Static and shared by all instances; SQL goes to debug before execution, and success goes to
     * info after it.
     */
    private static Logger logger = Logger.getLogger(DBVsMarkHisBase.class);

    /**
     * Stores the DBManager without checking it, so a null one fails on the first call.
     */
    public DBVsMarkHisBase(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds all 18 columns in list order: VisaAmount as a double, UseDate as DateTime,
     * ProvideTimes and RecycleTimes as ints, and all others as strings. VisaPre is the first
     * column but is not part of the key.
     */
    public void insert(VsMarkHisDto vsMarkHisDto) throws Exception {
        String sql = "Insert Into VsMarkHis (VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsMarkHisDto.getVisaPre());
        dbManager.setString(2, vsMarkHisDto.getVisaSerialNo());
        dbManager.setString(3, vsMarkHisDto.getVisaCode());
        dbManager.setString(4, vsMarkHisDto.getVisaName());
        dbManager.setString(5, vsMarkHisDto.getPressBatchNo());
        dbManager.setString(6, vsMarkHisDto.getBusinessNo());
        dbManager.setDouble(7, vsMarkHisDto.getVisaAmount());
        dbManager.setDateTime(8, vsMarkHisDto.getUseDate());
        dbManager.setString(9, vsMarkHisDto.getUserType());
        dbManager.setString(10, vsMarkHisDto.getUserCode());
        dbManager.setString(11, vsMarkHisDto.getUserName());
        dbManager.setString(12, vsMarkHisDto.getVisaStatus());
        dbManager.setInt(13, vsMarkHisDto.getProvideTimes());
        dbManager.setInt(14, vsMarkHisDto.getRecycleTimes());
        dbManager.setString(15, vsMarkHisDto.getVerifiedCancelFlag());
        dbManager.setString(16, vsMarkHisDto.getBeforeStatus());
        dbManager.setString(17, vsMarkHisDto.getRemark());
        dbManager.setString(18, vsMarkHisDto.getFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBVsMarkHisBase.insert() success!");
    }

    /**
     * Each element gets its own insert, in iteration order. When one throws, the earlier rows stay
     * inserted and the later ones are skipped. Every element must be a VsMarkHisDto, or its cast
     * fails.
     */
    public void insertAll(Collection vsMarkHisDtos) throws Exception {
        Iterator it = vsMarkHisDtos.iterator();
        while (it.hasNext()) {
            insert((VsMarkHisDto) it.next());
        }
    }

    /**
     * The serial number comes first and the visa code second, matching the Where; swapping them
     * targets a different row or none. The affected count is ignored.
     */
    public void delete(String par_VisaSerialNo, String par_VisaCode) throws Exception {
        String sql = "Delete From VsMarkHis Where VisaSerialNo = ? And VisaCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaSerialNo);
        dbManager.setString(2, par_VisaCode);
        dbManager.executePreparedUpdate();
        logger.info("DBVsMarkHisBase.delete() success!");
    }

    /**
     * Rewrites all 16 non-key columns from the DTO, so fill the DTO completely, for example from
     * findByPrimaryKey, before changing single fields.
     */
    public void update(VsMarkHisDto vsMarkHisDto) throws Exception {
        String sql = "Update VsMarkHis Set VisaPre = ?, VisaName = ?, PressBatchNo = ?, BusinessNo = ?, VisaAmount = ?, UseDate = ?, UserType = ?, UserCode = ?, UserName = ?, VisaStatus = ?, ProvideTimes = ?, RecycleTimes = ?, VerifiedCancelFlag = ?, BeforeStatus = ?, Remark = ?, Flag = ?"
                + " Where VisaSerialNo = ? And VisaCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsMarkHisDto.getVisaPre());
        dbManager.setString(2, vsMarkHisDto.getVisaName());
        dbManager.setString(3, vsMarkHisDto.getPressBatchNo());
        dbManager.setString(4, vsMarkHisDto.getBusinessNo());
        dbManager.setDouble(5, vsMarkHisDto.getVisaAmount());
        dbManager.setDateTime(6, vsMarkHisDto.getUseDate());
        dbManager.setString(7, vsMarkHisDto.getUserType());
        dbManager.setString(8, vsMarkHisDto.getUserCode());
        dbManager.setString(9, vsMarkHisDto.getUserName());
        dbManager.setString(10, vsMarkHisDto.getVisaStatus());
        dbManager.setInt(11, vsMarkHisDto.getProvideTimes());
        dbManager.setInt(12, vsMarkHisDto.getRecycleTimes());
        dbManager.setString(13, vsMarkHisDto.getVerifiedCancelFlag());
        dbManager.setString(14, vsMarkHisDto.getBeforeStatus());
        dbManager.setString(15, vsMarkHisDto.getRemark());
        dbManager.setString(16, vsMarkHisDto.getFlag());
        // VisaSerialNo and VisaCode come last, as 17 and 18, because the Where follows the Set
        // list; this method cannot change a row's key.
        dbManager.setString(17, vsMarkHisDto.getVisaSerialNo());
        dbManager.setString(18, vsMarkHisDto.getVisaCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsMarkHisBase.update() success!");
    }

    /**
     * Takes the serial number before the visa code, as delete does. Returns null when no row
     * matches; otherwise a DTO filled from the first row.
     */
    public VsMarkHisDto findByPrimaryKey(String par_VisaSerialNo, String par_VisaCode) throws Exception {
        String sql = "Select VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag From VsMarkHis"
                + " Where VisaSerialNo = ? And VisaCode = ?";
        VsMarkHisDto vsMarkHisDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaSerialNo);
        dbManager.setString(2, par_VisaCode);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsMarkHisDto = new VsMarkHisDto();
            vsMarkHisDto.setVisaPre(dbManager.getString(rs, 1));
            vsMarkHisDto.setVisaSerialNo(dbManager.getString(rs, 2));
            vsMarkHisDto.setVisaCode(dbManager.getString(rs, 3));
            vsMarkHisDto.setVisaName(dbManager.getString(rs, 4));
            vsMarkHisDto.setPressBatchNo(dbManager.getString(rs, 5));
            vsMarkHisDto.setBusinessNo(dbManager.getString(rs, 6));
            // VisaAmount is read as a double, the same type that insert and update bind.
            vsMarkHisDto.setVisaAmount(dbManager.getDouble(rs, 7));
            vsMarkHisDto.setUseDate(dbManager.getDateTime(rs, 8));
            vsMarkHisDto.setUserType(dbManager.getString(rs, 9));
            vsMarkHisDto.setUserCode(dbManager.getString(rs, 10));
            vsMarkHisDto.setUserName(dbManager.getString(rs, 11));
            vsMarkHisDto.setVisaStatus(dbManager.getString(rs, 12));
            vsMarkHisDto.setProvideTimes(dbManager.getInt(rs, 13));
            vsMarkHisDto.setRecycleTimes(dbManager.getInt(rs, 14));
            vsMarkHisDto.setVerifiedCancelFlag(dbManager.getString(rs, 15));
            vsMarkHisDto.setBeforeStatus(dbManager.getString(rs, 16));
            vsMarkHisDto.setRemark(dbManager.getString(rs, 17));
            vsMarkHisDto.setFlag(dbManager.getString(rs, 18));
        }
        rs.close();
        logger.info("DBVsMarkHisBase.findByPrimaryKey() success!");
        return vsMarkHisDto;
    }

    /**
     * conditions is appended verbatim after Where, so it must be a non-empty predicate. It may end
     * in Order By; without one, the row order, and so what each page holds, is left to the
     * database.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaPre, VisaSerialNo, VisaCode, VisaName, PressBatchNo, BusinessNo, VisaAmount, UseDate, UserType, UserCode, UserName, VisaStatus, ProvideTimes, RecycleTimes, VerifiedCancelFlag, BeforeStatus, Remark, Flag From VsMarkHis Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsMarkHisDto vsMarkHisDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // For pageNo 2 and rowsPerPage 50, locate is asked to skip 50 rows; a pageNo of 1 or
            // lower skips nothing.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // The row after a full page ends the loop without being mapped: page 2 at 50 per page
            // maps rows 51 to 100 and stops on row 101. With pageNo 0 the test is never true, so
            // every remaining row is mapped. With rowsPerPage 0 and pageNo 1, the first row
            // already breaks, giving an empty result.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsMarkHisDto = new VsMarkHisDto();
            vsMarkHisDto.setVisaPre(dbManager.getString(rs, 1));
            vsMarkHisDto.setVisaSerialNo(dbManager.getString(rs, 2));
            vsMarkHisDto.setVisaCode(dbManager.getString(rs, 3));
            vsMarkHisDto.setVisaName(dbManager.getString(rs, 4));
            vsMarkHisDto.setPressBatchNo(dbManager.getString(rs, 5));
            vsMarkHisDto.setBusinessNo(dbManager.getString(rs, 6));
            vsMarkHisDto.setVisaAmount(dbManager.getDouble(rs, 7));
            vsMarkHisDto.setUseDate(dbManager.getDateTime(rs, 8));
            vsMarkHisDto.setUserType(dbManager.getString(rs, 9));
            vsMarkHisDto.setUserCode(dbManager.getString(rs, 10));
            vsMarkHisDto.setUserName(dbManager.getString(rs, 11));
            vsMarkHisDto.setVisaStatus(dbManager.getString(rs, 12));
            vsMarkHisDto.setProvideTimes(dbManager.getInt(rs, 13));
            vsMarkHisDto.setRecycleTimes(dbManager.getInt(rs, 14));
            vsMarkHisDto.setVerifiedCancelFlag(dbManager.getString(rs, 15));
            vsMarkHisDto.setBeforeStatus(dbManager.getString(rs, 16));
            vsMarkHisDto.setRemark(dbManager.getString(rs, 17));
            vsMarkHisDto.setFlag(dbManager.getString(rs, 18));
            collection.add(vsMarkHisDto);
        }
        rs.close();
        logger.info("DBVsMarkHisBase.findByConditions() success!");
        return collection;
    }

    /**
     * A pageNo of 0 turns off both the skip and the row limit, so this returns all matches.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Returns the count of deleted rows that DBManager reports; conditions must be a non-empty
     * predicate.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsMarkHis Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsMarkHisBase.deleteByConditions() success!");
        return count;
    }

    /**
     * Pairs with findByConditions to size the paging: with the same conditions, 120 matches at 50
     * per page means pages 1 to 3.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsMarkHis Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) with no Group By returns one row even when nothing matches, so next() is called
        // once and its result is not checked.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsMarkHisBase.getCount() success!");
        return count;
    }
}
