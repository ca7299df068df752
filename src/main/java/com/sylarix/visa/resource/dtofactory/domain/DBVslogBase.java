/*
 * Maps rows of table Vslog to and from VslogDto on the caller's DBManager, each row addressed by
 * the single key Id. Insert, update and the reads move seven columns by position, with update
 * leaving Id for its final placeholder. findByConditions splices caller text after Where and can
 * return one page of rows.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VslogDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table Vslog on the caller's DBManager.
 */
public class DBVslogBase {
    /**
     * Set by the constructor; every method runs its statement on it, and none opens, commits or
     * closes it.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVslogBase.class);

    public DBVslogBase(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Id is bound from the DTO like any other column, so the caller must supply it; this method
     * does not generate one.
     */
    public void insert(VslogDto vslogDto) throws Exception {
        String sql = "Insert Into Vslog (Id, Ip, UseCode, UseName, OperatorDate, OperatorContent, OperatorExplain)"
                + " values(?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vslogDto.getId());
        dbManager.setString(2, vslogDto.getIp());
        dbManager.setString(3, vslogDto.getUseCode());
        dbManager.setString(4, vslogDto.getUseName());
        // OperatorDate is the one date-time column; the other six are bound as text.
        dbManager.setDateTime(5, vslogDto.getOperatorDate());
        dbManager.setString(6, vslogDto.getOperatorContent());
        dbManager.setString(7, vslogDto.getOperatorExplain());
        dbManager.executePreparedUpdate();
        logger.info("DBVslogBase.insert() success!");
    }

    /**
     * One insert per element, in iterator order. A wrong element type throws ClassCastException,
     * and the first exception ends the loop, leaving earlier rows in place as far as this method
     * goes.
     */
    public void insertAll(Collection vslogDtos) throws Exception {
        Iterator it = vslogDtos.iterator();
        while (it.hasNext()) {
            insert((VslogDto) it.next());
        }
    }

    /**
     * Deletes the row with the given Id; a missing Id changes nothing and is not reported, since
     * the affected count is dropped.
     */
    public void delete(String par_Id) throws Exception {
        String sql = "Delete From Vslog Where Id = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_Id);
        dbManager.executePreparedUpdate();
        logger.info("DBVslogBase.delete() success!");
    }

    public void update(VslogDto vslogDto) throws Exception {
        // Id is matched in Where only, so update cannot rename a row's key; the six other columns
        // are all overwritten.
        String sql = "Update Vslog Set Ip = ?, UseCode = ?, UseName = ?, OperatorDate = ?, OperatorContent = ?, OperatorExplain = ?"
                + " Where Id = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vslogDto.getIp());
        dbManager.setString(2, vslogDto.getUseCode());
        dbManager.setString(3, vslogDto.getUseName());
        dbManager.setDateTime(4, vslogDto.getOperatorDate());
        dbManager.setString(5, vslogDto.getOperatorContent());
        dbManager.setString(6, vslogDto.getOperatorExplain());
        // Id binds at 7, after the six Set values, matching its place as the last placeholder.
        dbManager.setString(7, vslogDto.getId());
        dbManager.executePreparedUpdate();
        logger.info("DBVslogBase.update() success!");
    }

    /**
     * Returns null when no row carries the Id; otherwise a DTO from the first row read.
     */
    public VslogDto findByPrimaryKey(String par_Id) throws Exception {
        String sql = "Select Id, Ip, UseCode, UseName, OperatorDate, OperatorContent, OperatorExplain From Vslog"
                + " Where Id = ?";
        VslogDto vslogDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_Id);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vslogDto = new VslogDto();
            vslogDto.setId(dbManager.getString(rs, 1));
            vslogDto.setIp(dbManager.getString(rs, 2));
            vslogDto.setUseCode(dbManager.getString(rs, 3));
            vslogDto.setUseName(dbManager.getString(rs, 4));
            vslogDto.setOperatorDate(dbManager.getDateTime(rs, 5));
            vslogDto.setOperatorContent(dbManager.getString(rs, 6));
            vslogDto.setOperatorExplain(dbManager.getString(rs, 7));
        }
        rs.close();
        logger.info("DBVslogBase.findByPrimaryKey() success!");
        return vslogDto;
    }

    /**
     * Conditions go verbatim after Where. pageNo 0 or less returns all rows, while pageNo 1 with
     * rowsPerPage 25 skips nothing and keeps at most the first 25 rows, in whatever order the
     * conditions text imposes through an Order By.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select Id, Ip, UseCode, UseName, OperatorDate, OperatorContent, OperatorExplain From Vslog Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VslogDto vslogDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Page 4 with 25 rows per page passes 75, the rows of pages 1 to 3.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // The row that pushes count past rowsPerPage is read but dropped, ending the loop.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vslogDto = new VslogDto();
            vslogDto.setId(dbManager.getString(rs, 1));
            vslogDto.setIp(dbManager.getString(rs, 2));
            vslogDto.setUseCode(dbManager.getString(rs, 3));
            vslogDto.setUseName(dbManager.getString(rs, 4));
            vslogDto.setOperatorDate(dbManager.getDateTime(rs, 5));
            vslogDto.setOperatorContent(dbManager.getString(rs, 6));
            vslogDto.setOperatorExplain(dbManager.getString(rs, 7));
            collection.add(vslogDto);
        }
        rs.close();
        logger.info("DBVslogBase.findByConditions() success!");
        return collection;
    }

    /**
     * pageNo 0 turns off both skipping and the page limit.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From Vslog Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVslogBase.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From Vslog Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) always yields one row, so next is not checked.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVslogBase.getCount() success!");
        return count;
    }
}
