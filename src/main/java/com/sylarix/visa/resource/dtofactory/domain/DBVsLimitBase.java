/*
 * Maps rows of table VsLimit to VsLimitDto objects and back, keyed by VisaCode, UserType and
 * UserCode together. Keyed operations prepare a statement on the shared DBManager, bind values by
 * position and execute it. Condition operations append caller SQL after Where and execute it
 * directly. The binds go to the statement the DBManager last prepared, so each prepare must be
 * followed by its own binds and execute before anything else is prepared on it.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsLimitDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsLimit on the caller's DBManager.
 */
public class DBVsLimitBase {
    /**
     * Supplied by the constructor and never replaced; if it is null, the first call fails with
     * NullPointerException.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsLimitBase.class);

    public DBVsLimitBase(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds the eight placeholders in column-list order: Providelimit and ProvidedCount as ints,
     * InputDate and InputTime as DateTime, and the rest as strings.
     */
    public void insert(VsLimitDto vsLimitDto) throws Exception {
        String sql = "Insert Into VsLimit (VisaCode, UserType, UserCode, Providelimit, ProvidedCount, InputDate, InputTime, OperatorCode)"
                + " values(?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsLimitDto.getVisaCode());
        dbManager.setString(2, vsLimitDto.getUserType());
        dbManager.setString(3, vsLimitDto.getUserCode());
        dbManager.setInt(4, vsLimitDto.getProvidelimit());
        dbManager.setInt(5, vsLimitDto.getProvidedCount());
        dbManager.setDateTime(6, vsLimitDto.getInputDate());
        dbManager.setDateTime(7, vsLimitDto.getInputTime());
        dbManager.setString(8, vsLimitDto.getOperatorCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsLimitBase.insert() success!");
    }

    /**
     * Calls insert once per element in iteration order. A failure stops the loop, and this method
     * leaves the earlier inserts in place.
     */
    public void insertAll(Collection vsLimitDtos) throws Exception {
        Iterator it = vsLimitDtos.iterator();
        while (it.hasNext()) {
            insert((VsLimitDto) it.next());
        }
    }

    /**
     * Removes the row whose three key columns all equal the arguments. The affected count is
     * ignored, so a missing row raises nothing.
     */
    public void delete(String par_VisaCode, String par_UserType, String par_UserCode) throws Exception {
        String sql = "Delete From VsLimit Where VisaCode = ? And UserType = ? And UserCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_UserType);
        dbManager.setString(3, par_UserCode);
        dbManager.executePreparedUpdate();
        logger.info("DBVsLimitBase.delete() success!");
    }

    /**
     * Rewrites only the two counters, the input date and time, and OperatorCode. The three key
     * columns are bound last, as 6 to 8, to fill the Where, so this method cannot move a limit to
     * another visa or user.
     */
    public void update(VsLimitDto vsLimitDto) throws Exception {
        String sql = "Update VsLimit Set Providelimit = ?, ProvidedCount = ?, InputDate = ?, InputTime = ?, OperatorCode = ?"
                + " Where VisaCode = ? And UserType = ? And UserCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setInt(1, vsLimitDto.getProvidelimit());
        dbManager.setInt(2, vsLimitDto.getProvidedCount());
        dbManager.setDateTime(3, vsLimitDto.getInputDate());
        dbManager.setDateTime(4, vsLimitDto.getInputTime());
        dbManager.setString(5, vsLimitDto.getOperatorCode());
        dbManager.setString(6, vsLimitDto.getVisaCode());
        dbManager.setString(7, vsLimitDto.getUserType());
        dbManager.setString(8, vsLimitDto.getUserCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsLimitBase.update() success!");
    }

    /**
     * Returns null when the three-part key matches no row; otherwise the first row is copied into
     * a new DTO.
     */
    public VsLimitDto findByPrimaryKey(String par_VisaCode, String par_UserType, String par_UserCode) throws Exception {
        String sql = "Select VisaCode, UserType, UserCode, Providelimit, ProvidedCount, InputDate, InputTime, OperatorCode From VsLimit"
                + " Where VisaCode = ? And UserType = ? And UserCode = ?";
        VsLimitDto vsLimitDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_UserType);
        dbManager.setString(3, par_UserCode);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsLimitDto = new VsLimitDto();
            vsLimitDto.setVisaCode(dbManager.getString(rs, 1));
            vsLimitDto.setUserType(dbManager.getString(rs, 2));
            vsLimitDto.setUserCode(dbManager.getString(rs, 3));
            vsLimitDto.setProvidelimit(dbManager.getInt(rs, 4));
            vsLimitDto.setProvidedCount(dbManager.getInt(rs, 5));
            vsLimitDto.setInputDate(dbManager.getDateTime(rs, 6));
            vsLimitDto.setInputTime(dbManager.getDateTime(rs, 7));
            vsLimitDto.setOperatorCode(dbManager.getString(rs, 8));
        }
        rs.close();
        logger.info("DBVsLimitBase.findByPrimaryKey() success!");
        return vsLimitDto;
    }

    /**
     * conditions is appended verbatim after Where, so it must be a non-empty predicate, optionally
     * followed by Order By.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaCode, UserType, UserCode, Providelimit, ProvidedCount, InputDate, InputTime, OperatorCode From VsLimit Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsLimitDto vsLimitDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Example: page 2 at 15 rows per page skips 15 rows; pages 0 and 1 skip nothing.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // Reading stops at the first row beyond a page, so page 1 at 15 per page returns rows
            // 1 to 15. A pageNo of 0 or less turns the limit off and returns all rows.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsLimitDto = new VsLimitDto();
            vsLimitDto.setVisaCode(dbManager.getString(rs, 1));
            vsLimitDto.setUserType(dbManager.getString(rs, 2));
            vsLimitDto.setUserCode(dbManager.getString(rs, 3));
            vsLimitDto.setProvidelimit(dbManager.getInt(rs, 4));
            vsLimitDto.setProvidedCount(dbManager.getInt(rs, 5));
            vsLimitDto.setInputDate(dbManager.getDateTime(rs, 6));
            vsLimitDto.setInputTime(dbManager.getDateTime(rs, 7));
            vsLimitDto.setOperatorCode(dbManager.getString(rs, 8));
            collection.add(vsLimitDto);
        }
        rs.close();
        logger.info("DBVsLimitBase.findByConditions() success!");
        return collection;
    }

    /**
     * Passing 0 for both arguments means no skipping and no limit.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Returns the row count DBManager reports for the delete; conditions must be a non-empty
     * predicate.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsLimit Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsLimitBase.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsLimit Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // A count with no Group By always gives one row, so next() is called once and its result
        // is not checked.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsLimitBase.getCount() success!");
        return count;
    }
}
