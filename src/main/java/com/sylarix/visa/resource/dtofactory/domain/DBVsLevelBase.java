/*
 * Maps rows of the VsLevel table to VsLevelDto objects and back through the DBManager given to the
 * constructor. Each operation builds SQL text, binds values by position, runs the statement, then
 * logs success. Insert, update, delete and key lookups use placeholders keyed on the UnitType plus
 * UnitCode pair. The condition-based query, delete and count append a caller-supplied WHERE
 * fragment as is. Prepared calls depend on prepareStatement coming before the setters and the
 * execute call, because the DBManager keeps the current statement between these steps.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsLevelDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DBVsLevelBase {
    protected DBManager dbManager = null; // 默认数据引用对象

    /**
     * Static, so one logger serves every instance; success goes to info, statement text to debug.
     */
    private static Logger logger = Logger.getLogger(DBVsLevelBase.class);

    public DBVsLevelBase(DBManager engine) {
        dbManager = engine;
    }

    public void insert(VsLevelDto vsLevelDto) throws Exception {
    	String tmp;
        String sql = " Insert Into VsLevel" + " ( UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag)";
        String sql2 = sql + " values(?,?,?,?,?,?,?,?,?,?)";
        // The readable statement is built only when debug is on, which avoids the concatenation
        // cost otherwise. It inlines values for logging only: strings are quoted, and the two int
        // columns are not.
        if (logger.isDebugEnabled()) {
              tmp = sql   + " values(" + 
              "'" + vsLevelDto.getUnitType() + "'," + 
              "'" + vsLevelDto.getUnitCode() + "'," + 
              "'" + vsLevelDto.getUnitName() + "'," + 
              "'" + vsLevelDto.getComCode() + "'," + 
              "'" + vsLevelDto.getComName() + "'," + 
              "" + vsLevelDto.getLevelNo() + "," + 
              "" + vsLevelDto.getManageLevel() + "," + 
              "'" + vsLevelDto.getValidStatus() + "'," + 
              "'" + vsLevelDto.getRemark() + "'," + 
              "'" + vsLevelDto.getFlag() + "'" + ")";
            logger.debug(tmp);
        }
        // Placeholder indexes 1 to 10 must follow the column order of the insert list above, or
        // values land in the wrong columns.
        dbManager.prepareStatement(sql2);
        dbManager.setString(1, vsLevelDto.getUnitType());
        dbManager.setString(2, vsLevelDto.getUnitCode());
        dbManager.setString(3, vsLevelDto.getUnitName());
        dbManager.setString(4, vsLevelDto.getComCode());
        dbManager.setString(5, vsLevelDto.getComName());
        // LevelNo and ManageLevel are bound as ints; the rest are strings.
        dbManager.setInt(6, vsLevelDto.getLevelNo());
        dbManager.setInt(7, vsLevelDto.getManageLevel());
        dbManager.setString(8, vsLevelDto.getValidStatus());
        dbManager.setString(9, vsLevelDto.getRemark());
        dbManager.setString(10, vsLevelDto.getFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBVsLevelBase.insert() success!");
    }

    /**
     * Inserts one row per element in iteration order, so an empty collection does nothing. An
     * element that is not a VsLevelDto throws ClassCastException. A failing insert stops the loop,
     * and the earlier statements have already been executed.
     */
    public void insertAll(Collection vsLevelDtos) throws Exception {
        Iterator it = vsLevelDtos.iterator();
        while (it.hasNext()) {
            VsLevelDto vsLevelDto = (VsLevelDto) it.next();
            insert(vsLevelDto);
        }
    }

    /**
     * Matches on both key columns. When no row matches, it still completes and logs success,
     * because no affected count is checked or returned.
     */
    public void delete(String par_UnitType, String par_UnitCode) throws Exception {
    	String tmp;
        String sql = " Delete From VsLevel Where " + " UnitType = ? And " + " UnitCode = ?";
        if (logger.isDebugEnabled()) {
            tmp = "Delete From VsLevel Where " + " UnitType = '" + par_UnitType + "' And " + " UnitCode = '" + par_UnitCode + "'";
            logger.debug(tmp);
        }
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_UnitType);
        dbManager.setString(2, par_UnitCode);
        dbManager.executePreparedUpdate();
        logger.info("DBVsLevelBase.delete() success!");
    }

    public void update(VsLevelDto vsLevelDto) throws Exception {
    	String tmp = "";
    	// The SET columns take indexes 1 to 8 and the key columns 9 and 10, so the binding order
    	// below differs from the insert order.
    	String sql = " Update VsLevel Set" + " UnitName = ?," + " ComCode = ?," + " ComName = ?," + " LevelNo = ?," + " ManageLevel = ?," + " ValidStatus = ?," + " Remark = ?," + " Flag = ?" + " Where " + " UnitType = ? And " + " UnitCode = ?";
        if (logger.isDebugEnabled()) {
            tmp = "Update VsLevel Set " + " UnitType = '" + vsLevelDto.getUnitType() + "'," + " UnitCode = '" + vsLevelDto.getUnitCode() + "'," + " UnitName = '" + vsLevelDto.getUnitName() + "'," + " ComCode = '" + vsLevelDto.getComCode() + "'," + " ComName = '" + vsLevelDto.getComName() + "'," + " LevelNo = " + vsLevelDto.getLevelNo() + "," + " ManageLevel = " + vsLevelDto.getManageLevel() + "," + " ValidStatus = '" + vsLevelDto.getValidStatus() + "'," + " Remark = '" + vsLevelDto.getRemark() + "'," + " Flag = '" + vsLevelDto.getFlag() + "'" +
                    " Where " + " UnitType = '" + vsLevelDto.getUnitType() + "' And " + " UnitCode = '" + vsLevelDto.getUnitCode() + "'";

            logger.debug(tmp);
        }
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsLevelDto.getUnitName());
        dbManager.setString(2, vsLevelDto.getComCode());
        dbManager.setString(3, vsLevelDto.getComName());
        dbManager.setInt(4, vsLevelDto.getLevelNo());
        dbManager.setInt(5, vsLevelDto.getManageLevel());
        dbManager.setString(6, vsLevelDto.getValidStatus());
        dbManager.setString(7, vsLevelDto.getRemark());
        dbManager.setString(8, vsLevelDto.getFlag());
        // UnitType and UnitCode only select the row here. They are never changed by an update.
        dbManager.setString(9, vsLevelDto.getUnitType());
        dbManager.setString(10, vsLevelDto.getUnitCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsLevelBase.update() success!");
    }

    public VsLevelDto findByPrimaryKey(String par_UnitType, String par_UnitCode)
            throws Exception {
    	String tmp;
        String sql = " Select UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag From VsLevel";
        String sql2 = sql + " Where " + " UnitType = ? And " + " UnitCode = ?";
        // Stays null when no row matches, so callers get null for a missing key.
        VsLevelDto vsLevelDto = null;
        if (logger.isDebugEnabled()) {
            tmp = sql + " Where " + " UnitType = '" + par_UnitType + "' And " + " UnitCode = '" + par_UnitCode + "'";
            logger.debug(tmp);
        }
        dbManager.prepareStatement(sql2);
        dbManager.setString(1, par_UnitType);
        dbManager.setString(2, par_UnitCode);
        ResultSet rs = dbManager.executePreparedQuery();
        // Only the first row is read; any further matching rows are ignored.
        if (rs.next()) {
            vsLevelDto = new VsLevelDto();
            vsLevelDto.setUnitType(dbManager.getString(rs, 1));
            vsLevelDto.setUnitCode(dbManager.getString(rs, 2));
            vsLevelDto.setUnitName(dbManager.getString(rs, 3));
            vsLevelDto.setComCode(dbManager.getString(rs, 4));
            vsLevelDto.setComName(dbManager.getString(rs, 5));
            vsLevelDto.setLevelNo(dbManager.getInt(rs, 6));
            vsLevelDto.setManageLevel(dbManager.getInt(rs, 7));
            vsLevelDto.setValidStatus(dbManager.getString(rs, 8));
            vsLevelDto.setRemark(dbManager.getString(rs, 9));
            vsLevelDto.setFlag(dbManager.getString(rs, 10));
        }
        rs.close();
        logger.info("DBVsLevelBase.findByPrimaryKey() success!");
        return vsLevelDto;
    }
    
    /**
     * Same lookup as the two-key version, but it also requires ComCode to match, so a row with the
     * right key and another ComCode returns null.
     */
    public VsLevelDto findByPrimaryKey(String par_UnitType, String par_UnitCode,String comCode)
            throws Exception {
    	String tmp;
        String sql = " Select UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag From VsLevel";
        String sql2 = sql + " Where " + " UnitType = ? And " + " UnitCode = ? And "+" ComCode = ?  ";
        VsLevelDto vsLevelDto = null;
        if (logger.isDebugEnabled()) {
            tmp = sql + " Where " + " UnitType = '" + par_UnitType + "' And " + " UnitCode = '" + par_UnitCode + "' And " + " ComCode = '" + comCode + "'";
            logger.debug(tmp);
        }
        dbManager.prepareStatement(sql2);
        dbManager.setString(1, par_UnitType);
        dbManager.setString(2, par_UnitCode);
        dbManager.setString(3, comCode);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsLevelDto = new VsLevelDto();
            vsLevelDto.setUnitType(dbManager.getString(rs, 1));
            vsLevelDto.setUnitCode(dbManager.getString(rs, 2));
            vsLevelDto.setUnitName(dbManager.getString(rs, 3));
            vsLevelDto.setComCode(dbManager.getString(rs, 4));
            vsLevelDto.setComName(dbManager.getString(rs, 5));
            vsLevelDto.setLevelNo(dbManager.getInt(rs, 6));
            vsLevelDto.setManageLevel(dbManager.getInt(rs, 7));
            vsLevelDto.setValidStatus(dbManager.getString(rs, 8));
            vsLevelDto.setRemark(dbManager.getString(rs, 9));
            vsLevelDto.setFlag(dbManager.getString(rs, 10));
        }
        rs.close();
        logger.info("DBVsLevelBase.findByPrimaryKey() success!");
        return vsLevelDto;
    }

    public Collection findByConditions(String sWhereClause, int iRecordNo,
                                       int aRowsPerPage) throws Exception {
        // The fragment is appended after Where as is, so callers must pass a complete condition,
        // for example 1=1 for all rows.
        String sql = "Select UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag From VsLevel" +
                " Where " + sWhereClause;
        logger.debug(sql);
        Collection vsLevelDtos = new ArrayList();
        VsLevelDto vsLevelDto = null;
        System.out.println("Sql is======"+sql);
        ResultSet rs = dbManager.executeQuery(sql);

        int i = 0;
        // skip the rows of the preceding pages
        if (iRecordNo > 1) {
            // For page 3 with 10 rows per page, the offset passed is 10 * (3 - 1) = 20. Pages 1
            // and below pass no offset.
            dbManager.locate(rs, aRowsPerPage * (iRecordNo - 1));
        }
        while (rs.next()) {
            i++;
            // With iRecordNo above zero, i reaches 11 on the eleventh row read and stops, so at
            // most aRowsPerPage rows are kept. With iRecordNo at zero or below, every remaining
            // row is collected.
            if (iRecordNo > 0 && i > aRowsPerPage) {
                break;
            }
            vsLevelDto = new VsLevelDto();
            vsLevelDto.setUnitType(dbManager.getString(rs, 1));
            vsLevelDto.setUnitCode(dbManager.getString(rs, 2));
            vsLevelDto.setUnitName(dbManager.getString(rs, 3));
            vsLevelDto.setComCode(dbManager.getString(rs, 4));
            vsLevelDto.setComName(dbManager.getString(rs, 5));
            vsLevelDto.setLevelNo(dbManager.getInt(rs, 6));
            vsLevelDto.setManageLevel(dbManager.getInt(rs, 7));
            vsLevelDto.setValidStatus(dbManager.getString(rs, 8));
            vsLevelDto.setRemark(dbManager.getString(rs, 9));
            vsLevelDto.setFlag(dbManager.getString(rs, 10));
            vsLevelDtos.add(vsLevelDto);
        }
        rs.close();
        logger.info("DBVsLevelBase.findByConditions() success!");
        return vsLevelDtos;
    }

    /**
     * Passing 0 for the page number turns off both the offset and the row limit, so every matching
     * row is returned.
     */
    public Collection findByConditions(String sWhereClause) throws Exception {
        return findByConditions(sWhereClause, 0, 0);
    }

    public int deleteByConditions(String sWhereClause) throws Exception {
        String sql = "Delete From VsLevel Where " + sWhereClause;
        logger.debug(sql);
        // Returns the number of rows removed as reported by executeUpdate, which can be zero.
        int iResultCount = dbManager.executeUpdate(sql);
        logger.info("DBVsLevelBase.deleteByConditions() success!");
        return iResultCount;
    }

    public int getCount(String sWhereClause) throws Exception {
        // The -1 is replaced by the count read from the first row below.
        int iResultCount = -1;
        String sql = "Select count(*) from VsLevel Where " + sWhereClause;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // The return value of next is not checked; count(*) yields one row, which is read from
        // column 1.
        rs.next();
        iResultCount = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsLevelBase.getCount() success!");
        return iResultCount;
    }
}
